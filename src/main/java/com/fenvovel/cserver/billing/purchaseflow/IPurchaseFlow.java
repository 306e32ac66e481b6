/*
 * Purchase flow contract: charge, confirm or decline a purchase, each reporting its outcome by
 * writing a status into the passed response rather than returning it.
 */
package com.fenvovel.cserver.billing.purchaseflow;

import com.fenvovel.cserver.billing.datatype.PurchaseRequest;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.billing.loginflow.IBillingManagement;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

public interface IPurchaseFlow extends IBillingManagement{

	public void doPurchase(PurchaseRequest request, PurchaseResponse resp, ExecutorContext context);

	void confirmPurchase(PurchaseRequest request, PurchaseResponse resp, ExecutorContext context);

	void declinePurchase(PurchaseRequest request, PurchaseResponse resp, ExecutorContext context);
}
