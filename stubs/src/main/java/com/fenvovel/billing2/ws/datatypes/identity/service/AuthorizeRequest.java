/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.ws.datatypes.identity.service;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;
import com.fenvovel.billing2.common.dataTypes.Property;

public class AuthorizeRequest {
    private String ptn;
    private String pin;
    private String userId;
    private String productCode;
    private NonEmptyValue<Boolean> resetEqpin;
    private Property[] extraProperty;

    public String getPtn() {
        return ptn;
    }

    public void setPtn(String ptn) {
        this.ptn = ptn;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public NonEmptyValue<Boolean> getResetEqpin() {
        return resetEqpin;
    }

    public void setResetEqpin(NonEmptyValue<Boolean> resetEqpin) {
        this.resetEqpin = resetEqpin;
    }

    public void setExtraProperty(Property[] extraProperty) {
        this.extraProperty = extraProperty;
    }
}
