/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class AuthorizeRequestDTO extends BaseRequestDTO {
    private boolean resetEQPin;

    public boolean isResetEQPin() {
        return resetEQPin;
    }

    public void setResetEQPin(boolean resetEQPin) {
        this.resetEQPin = resetEQPin;
    }
}
