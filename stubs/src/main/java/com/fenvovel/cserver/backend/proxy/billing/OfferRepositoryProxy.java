/*
 * Stand-in for the platform's billing proxy OfferRepositoryProxy: it answers from the billing back end stand-in.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionRequest;
import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

public class OfferRepositoryProxy {

    public GetPurchaseOptionResponse getPurchaseOption(GetPurchaseOptionRequest request, TnContext tc)
            throws ThrottlingException {
        return BillingBackend.get().getPurchaseOption(request);
    }
}
