/*
 * Response type for cancellation executors, adding nothing to ExecutorResponse.
 */
package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.framework.executor.ExecutorResponse;

public class CancellationResponse extends ExecutorResponse
{

}
