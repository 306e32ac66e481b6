/*
 * Declares the single cancellation entry point, which fills the given response from the request
 * and executor context; it also inherits the IBillingManagement contract.
 */
package com.fenvovel.cserver.billing.cancellationflow;

import com.fenvovel.cserver.billing.datatype.CancellationRequest;
import com.fenvovel.cserver.billing.datatype.CancellationResponse;
import com.fenvovel.cserver.billing.loginflow.IBillingManagement;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

public interface ICancelFlow extends IBillingManagement{
	
	void doCancel(CancellationRequest request, CancellationResponse response, ExecutorContext context);

}
