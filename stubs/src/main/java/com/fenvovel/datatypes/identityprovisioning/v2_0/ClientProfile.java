/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class ClientProfile {
    private int carrierCode;
    private String platform;
    private String clientVersion;
    private String phoneModel;
    private String clientProductType;

    public void setCarrierCode(int carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setClientProductType(String clientProductType) {
        this.clientProductType = clientProductType;
    }
}
