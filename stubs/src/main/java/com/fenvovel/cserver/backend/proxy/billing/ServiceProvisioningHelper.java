/*
 * Stand-in for the platform's billing request helper ServiceProvisioningHelper: requests built from the user profile.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeRequest;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class ServiceProvisioningHelper {

    /**
     * PTN, PIN and user id from the profile, for the given product.
     */
    public static AuthorizeRequest newAuthenticateRequest4NavigationLogin(UserProfile userProfile, TnContext tc,
            String product) {
        AuthorizeRequest request = new AuthorizeRequest();
        request.setPtn(userProfile.getMin());
        request.setPin(userProfile.getPassword());
        request.setUserId(userProfile.getUserId());
        request.setProductCode(product);
        return request;
    }
}
