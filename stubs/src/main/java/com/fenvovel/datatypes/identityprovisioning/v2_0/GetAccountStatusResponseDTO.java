/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class GetAccountStatusResponseDTO extends BaseResponseDTO {
    private int accountStatus;
    private Product[] activeProducts;
    private long accountExpirationTime;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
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
