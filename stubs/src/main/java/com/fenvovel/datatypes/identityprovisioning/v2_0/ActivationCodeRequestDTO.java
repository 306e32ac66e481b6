/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

import java.util.Calendar;

public class ActivationCodeRequestDTO extends BaseRequestDTO {
    private String activationCode;
    private Calendar startDate;

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }
}
