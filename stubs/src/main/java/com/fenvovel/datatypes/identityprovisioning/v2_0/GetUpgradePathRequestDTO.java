/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class GetUpgradePathRequestDTO extends BaseRequestDTO {
    private String currentProductCode;

    public String getCurrentProductCode() {
        return currentProductCode;
    }

    public void setCurrentProductCode(String currentProductCode) {
        this.currentProductCode = currentProductCode;
    }
}
