/*
 * Default purchase flow: the inherited doPurchase charges through the billing manager and this
 * hook maps the result onto the response; confirm and decline leave the response untouched.
 */
package com.fenvovel.cserver.billing.purchaseflow;

import com.fenvovel.cserver.billing.BillingBaseResp;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.billing.datatype.PurchaseRequest;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

public class CommonPurchaseFlow extends AbstractPurchaseFlow {

    void postPurchase(PurchaseRequest request, PurchaseResponse resp, ExecutorContext context, BillingBaseResp billingResp) {
        // NO_ERROR gives status 0, any other code status 2; status 4 comes only from the inherited
        // exception handler.
        if (billingResp.getErrorCode() == BillingErrorCode.NO_ERROR) {
            resp.setStatus(0);
        } else {
            resp.setStatus(2);
        }
        resp.setErrorMessage(billingResp.getErrorMessage());
        if (logger.isDebugEnabled()) {
            logger.debug("purchase errorcode:" + billingResp.getErrorCode() + " and errorMsg:" + billingResp.getErrorMessage());
        }
        // The CLI transaction is still open here because doPurchase completes it only after this
        // hook returns.
        getCommonFlowCli(context).addData("purchase#errorCode,msg", billingResp.getErrorCode() + "," + billingResp.getErrorMessage());
    }

	@Override
	public void confirmPurchase(PurchaseRequest request, PurchaseResponse resp,
			ExecutorContext context) {
	}

	@Override
	public void declinePurchase(PurchaseRequest request, PurchaseResponse resp,
			ExecutorContext context) {
	}

}
