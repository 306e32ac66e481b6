package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.framework.executor.ExecutorRequest;

/**
 * A purchase of one product for the request's user.
 */
public class PurchaseRequest extends ExecutorRequest
{
    private String productCode;

    /**
     * @return the productCode
     */
    public String getProductCode()
    {
        return productCode;
    }

    /**
     * @param productCode
     *            the productCode to set
     */
    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }
}
