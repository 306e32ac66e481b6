/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.offerrepository.dataTypes;

public class OfferInfo {
    private String offerCode;
    private OfferTerm offerTerm;

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public OfferTerm getOfferTerm() {
        return offerTerm;
    }

    public void setOfferTerm(OfferTerm offerTerm) {
        this.offerTerm = offerTerm;
    }
}
