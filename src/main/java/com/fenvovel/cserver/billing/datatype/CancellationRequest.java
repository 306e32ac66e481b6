/*
 * Request type for cancellation executors, adding nothing to ExecutorRequest.
 */
package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.framework.executor.ExecutorRequest;

public class CancellationRequest extends ExecutorRequest
{

}
