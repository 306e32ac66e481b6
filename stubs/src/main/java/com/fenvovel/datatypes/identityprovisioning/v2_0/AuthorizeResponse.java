/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class AuthorizeResponse extends BaseResponse {
    private int accountStatus;
    private long lastLoginTime;
    private long userId;
    private String pin;
    private String eqpin;
    private Product[] activeProducts;
    private long accountExpirationTime;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getEqpin() {
        return eqpin;
    }

    public void setEqpin(String eqpin) {
        this.eqpin = eqpin;
    }

    public Product[] getActiveProducts() {
        return activeProducts;
    }

    public void setActiveProducts(Product[] activeProducts) {
        this.activeProducts = activeProducts;
    }

    public long getAccountExpirationTime() {
        return accountExpirationTime;
    }

    public void setAccountExpirationTime(long accountExpirationTime) {
        this.accountExpirationTime = accountExpirationTime;
    }
}
