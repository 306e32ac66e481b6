/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.ws.datatypes.payment;

public class DeclinePurchaseRequest {
    private String ptn;
    private String userId;
    private String orderId;

    public void setPtn(String ptn) {
        this.ptn = ptn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
