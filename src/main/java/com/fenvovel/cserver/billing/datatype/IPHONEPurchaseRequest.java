package com.fenvovel.cserver.billing.datatype;

/**
 * An App Store purchase: the order id and the store's receipt, as the client sent them.
 */
public class IPHONEPurchaseRequest extends PurchaseRequest
{
    private String orderId;

    private String receipt;

    /**
     * @return the orderId
     */
    public String getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return the receipt
     */
    public String getReceipt()
    {
        return receipt;
    }

    /**
     * @param receipt
     *            the receipt to set
     */
    public void setReceipt(String receipt)
    {
        this.receipt = receipt;
    }

    @Override
    public String toString()
    {
        return "IPHONEPurchaseRequest[productCode=" + getProductCode() + ", orderId=" + orderId + ", receipt="
                + receipt + "]";
    }
}
