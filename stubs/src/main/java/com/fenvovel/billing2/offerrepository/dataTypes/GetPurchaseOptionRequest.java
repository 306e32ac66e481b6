/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.offerrepository.dataTypes;

public class GetPurchaseOptionRequest {
    private String ptn;
    private String userId;
    private String macId;

    public String getPtn() {
        return ptn;
    }

    public void setPtn(String ptn) {
        this.ptn = ptn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
