/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.offerrepository.dataTypes;

public class PurchaseOption {
    private OfferInfo[] optionOffer;

    public OfferInfo[] getOptionOffer() {
        return optionOffer;
    }

    public void setOptionOffer(OfferInfo[] optionOffer) {
        this.optionOffer = optionOffer;
    }
}
