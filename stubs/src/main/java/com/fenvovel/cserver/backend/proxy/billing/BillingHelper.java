/*
 * Stand-in for the platform's billing request helper BillingHelper: requests built from the user profile.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.ws.datatypes.account.BindDeviceRequest;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class BillingHelper {

    public static BindDeviceRequest getBindDeviceRequest(UserProfile userProfile, TnContext tc) {
        BindDeviceRequest request = new BindDeviceRequest();
        request.setPtn(userProfile.getMin());
        request.setUserId(userProfile.getUserId());
        request.setDeviceId(userProfile.getDeviceID());
        return request;
    }
}
