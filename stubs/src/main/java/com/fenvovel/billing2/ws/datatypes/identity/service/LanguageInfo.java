/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.ws.datatypes.identity.service;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;

public class LanguageInfo {
    private String languageCode;
    private NonEmptyValue<Boolean> isDefault;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public NonEmptyValue<Boolean> getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(NonEmptyValue<Boolean> isDefault) {
        this.isDefault = isDefault;
    }
}
