/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.offerrepository.dataTypes;

public class OfferInfo {
    private OfferTerm offerTerm;

    public OfferTerm getOfferTerm() {
        return offerTerm;
    }

    public void setOfferTerm(OfferTerm offerTerm) {
        this.offerTerm = offerTerm;
    }
}
