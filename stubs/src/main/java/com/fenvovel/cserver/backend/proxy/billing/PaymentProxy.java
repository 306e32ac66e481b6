/*
 * Stand-in for the platform's billing proxy PaymentProxy: it answers from the billing back end stand-in.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.ws.datatypes.payment.ConfirmPurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.DeclinePurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

public class PaymentProxy {

    public PurchaseResponse confirmPurchase(ConfirmPurchaseRequest request, TnContext tc) throws ThrottlingException {
        return BillingBackend.get().confirmPurchase(request);
    }

    public PurchaseResponse declinePurchase(DeclinePurchaseRequest request, TnContext tc) throws ThrottlingException {
        return BillingBackend.get().declinePurchase(request);
    }
}
