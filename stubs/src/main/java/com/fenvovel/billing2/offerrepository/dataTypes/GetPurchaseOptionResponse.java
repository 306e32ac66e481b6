/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.offerrepository.dataTypes;

public class GetPurchaseOptionResponse {
    private String responseCode;
    private PurchaseOption purchaseOption;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public PurchaseOption getPurchaseOption() {
        return purchaseOption;
    }

    public void setPurchaseOption(PurchaseOption purchaseOption) {
        this.purchaseOption = purchaseOption;
    }
}
