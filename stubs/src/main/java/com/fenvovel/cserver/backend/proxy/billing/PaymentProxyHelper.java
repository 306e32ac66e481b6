/*
 * Stand-in for the platform's billing request helper PaymentProxyHelper: requests built from the user profile.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.ws.datatypes.payment.ConfirmPurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.DeclinePurchaseRequest;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class PaymentProxyHelper {

    public static ConfirmPurchaseRequest newConfirmPurchaseRequest(UserProfile userProfile, TnContext tc,
            String orderId, String receipt) {
        ConfirmPurchaseRequest request = new ConfirmPurchaseRequest();
        request.setPtn(userProfile.getMin());
        request.setUserId(userProfile.getUserId());
        request.setOrderId(orderId);
        request.setReceipt(receipt);
        return request;
    }

    public static DeclinePurchaseRequest newDeclinePurchaseRequest(UserProfile userProfile, TnContext tc,
            String orderId) {
        DeclinePurchaseRequest request = new DeclinePurchaseRequest();
        request.setPtn(userProfile.getMin());
        request.setUserId(userProfile.getUserId());
        request.setOrderId(orderId);
        return request;
    }
}
