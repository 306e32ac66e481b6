/*
 * Turns the billing manager's cancel result into the response. Status is 0 when the error code
 * equals BillingErrorCode.NO_ERROR and 2 otherwise, and the billing error message is copied in
 * either case.
 */
package com.fenvovel.cserver.billing.cancellationflow;

import com.fenvovel.cserver.billing.BillingBaseResp;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.billing.datatype.CancellationRequest;
import com.fenvovel.cserver.billing.datatype.CancellationResponse;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

public class CommonCancelFlow extends AbstractCancleFlow{

	@Override
	public void postCancel(CancellationRequest request, CancellationResponse response,
			ExecutorContext context, BillingBaseResp billingResp) {
		// A null billingResp throws here; doCancel catches that and sets status 4 through
		// handleException.
		if(billingResp.getErrorCode() == BillingErrorCode.NO_ERROR) {
			response.setStatus(0);
		}else {
			response.setStatus(2);
		}
		response.setErrorMessage(billingResp.getErrorMessage());
		if(logger.isDebugEnabled()) {
			logger.debug("cancellation errorcode:"+billingResp.getErrorCode() + " and errorMsg:" + billingResp.getErrorMessage());
		}
		
		// Code and message go in as one comma-joined value in the transaction that doCancel
		// stored.
		getCommonFlowCli(context).addData("cancel#errorCode,msg", billingResp.getErrorCode()+","+billingResp.getErrorMessage());
	}

}
