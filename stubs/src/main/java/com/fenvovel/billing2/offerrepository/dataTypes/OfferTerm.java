/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.offerrepository.dataTypes;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;

public class OfferTerm {
    private NonEmptyValue<Integer> promoPeriod;

    public NonEmptyValue<Integer> getPromoPeriod() {
        return promoPeriod;
    }

    public void setPromoPeriod(NonEmptyValue<Integer> promoPeriod) {
        this.promoPeriod = promoPeriod;
    }
}
