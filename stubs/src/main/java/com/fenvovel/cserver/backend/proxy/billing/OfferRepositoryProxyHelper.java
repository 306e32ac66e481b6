/*
 * Stand-in for the platform's billing request helper OfferRepositoryProxyHelper: requests built from the user profile.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionRequest;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class OfferRepositoryProxyHelper {

    /**
     * The user by PTN, or by user id when the profile has no PTN.
     */
    public static GetPurchaseOptionRequest newGetPurchaseOptionRequest(UserProfile userProfile, TnContext tc) {
        GetPurchaseOptionRequest request = new GetPurchaseOptionRequest();
        request.setPtn(userProfile.getMin());
        request.setUserId(userProfile.getUserId());
        return request;
    }

    /**
     * The user by user id and MAC address alone.
     */
    public static GetPurchaseOptionRequest getPurchaseOptionRequestByUserIdMacID(UserProfile userProfile,
            TnContext tc) {
        GetPurchaseOptionRequest request = new GetPurchaseOptionRequest();
        request.setUserId(userProfile.getUserId());
        request.setMacId(userProfile.getMacID());
        return request;
    }
}
