/*
 * Base response type for purchase executors; IPHONEPurchaseResponse extends it.
 */
package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.framework.executor.ExecutorResponse;

public class PurchaseResponse extends ExecutorResponse
{

}
