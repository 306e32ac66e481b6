/*
 * Static factories that assemble request objects for the identity provisioning service: a
 * credential, a client profile, an empty base request, and a property array built from a map. Each
 * call creates new objects and copies its arguments into them, with no state kept between calls.
 */
package com.fenvovel.cserver.billing.util;

import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ClientProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdentityCredential;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Property;

import java.util.Map;
import java.util.Set;

public class BillingServiceUtil {
    public static IdentityCredential createIdentityCredential(String id,
            String password,
            String type) {
        IdentityCredential identityCredential = new IdentityCredential();
        identityCredential.setId(id);
        identityCredential.setPassword(password);
        identityCredential.setType(type);

        return identityCredential;
    }

    public static ClientProfile createClientProfile(int carrierCode,
            String platform, String clientVersion, String phoneModel,
            String clientProductType) {
        ClientProfile clientProfile = new ClientProfile();

        clientProfile.setCarrierCode(carrierCode);
        // getBillingPlatform passes the value through as given.
        clientProfile.setPlatform(getBillingPlatform(platform));
        clientProfile.setClientVersion(clientVersion);
        clientProfile.setPhoneModel(phoneModel);

        // Only the product type is skipped when null; every other field is set even if its
        // argument is null.
        if (clientProductType != null)
            clientProfile.setClientProductType(clientProductType);

        return clientProfile;
    }

    /**
     * Returns platform unchanged, null included.
     */
    private static String getBillingPlatform(String platform) {
        return platform;
    }

    public static BaseRequestDTO createBaseRequestDTO() {
        return new BaseRequestDTO();
    }

    /**
     * Returns null, not an empty array, for a null or empty map; otherwise one Property per entry
     * in the key set's iteration order, so two entries give an array of length 2.
     */
    public static Property[] createExtraPropertiesArray(
            Map<PropName, String> extraProperties) {
        Property[] properties = null;
        if (null != extraProperties && !extraProperties.isEmpty()) {
            properties = new Property[extraProperties.size()];
            Set<PropName> keySet = extraProperties.keySet();
            int i = 0;
            for (PropName e : keySet) {
                Property param = new Property();
                param.setKey(e);
                param.setValue(extraProperties.get(e));
                properties[i] = param;
                i++;
            }
        }
        return properties;
    }
}
