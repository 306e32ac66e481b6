/*
 * Holds the result of an authentication call against billing: account status, response code, user
 * id, PINs, products and expiry. setAccountStatus fills most fields at once from an
 * AuthorizeResponse. It wraps each active product in a CSUserProduct and treats the last one as
 * the current product. For an active account it then sets isNew and decides whether the user is a
 * map user from the current product code. The plain setters let callers override single fields
 * before or after that call.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeResponse;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Product;

public class AuthenticateStatus extends BillingBaseResp {
    /**
     * These three product codes are the ones setAccountStatus compares against; an active account
     * whose current product matches any of them is marked as a map user.
     */
    public static final String PRODUCT_CODE_TNMAP_CINGULAR = "tn_map_free_trips";
    public static final String PRODUCT_CODE_TNMAP_ATT_55 = "tn_55_free";
    public static final String PRODUCT_CODE_TNMAP_ATT_12 = "tn_att12_free";
    /**
     * Stays TYPE_INVALID (-1) until setAccountStatus copies the response's account status or
     * setPostCondition is called.
     */
    private int postCondition = BillingAccountStatus.TYPE_INVALID;
    private long expiredTime = -1;
    /**
     * -1 means no id yet; setAccountStatus only replaces it with a positive id from the response.
     */
    private long userID = -1;
    private String password = "";
    private String eqPin = "";
    private CSUserProduct[] upgradePathItemInfo = null;
    private boolean isNew = false;
    private boolean isTnMapUser = false;
    /**
     * Set from the last entry of the response's active products, not the first.
     */
    private CSUserProduct currentUserProduct = null;
    private CSUserProduct[] activeProducts = null;
    private String errorMessage = "";
    private boolean isSuccess = true;
    private long lastLoginTime = 0;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getEqPin() {
        return eqPin;
    }

    public void setEqPin(String eqPin) {
        this.eqPin = eqPin;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isTnMapUser() {
        return isTnMapUser;
    }

    public void setTnMapUser(boolean isTnMapUser) {
        this.isTnMapUser = isTnMapUser;
    }

    /**
     * Writes the inverse into the same flag as setTnMapUser, so setTnUser(true) makes
     * isTnMapUser() false, and whichever of the two setters runs last decides the value.
     */
    public void setTnUser(boolean isTnUser) {
        this.isTnMapUser = !isTnUser;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public CSUserProduct[] getUpgradePathItemInfo() {
        return upgradePathItemInfo;
    }

    public void setUpgradePathItemInfo(CSUserProduct[] upgradePathItemInfo) {
        this.upgradePathItemInfo = upgradePathItemInfo;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setAccountStatus(AuthorizeResponse authenticateResponse) {
        this.postCondition = authenticateResponse.getAccountStatus();
        this.errorCode = authenticateResponse.getResponseCode();
        this.lastLoginTime = authenticateResponse.getLastLoginTime();
        // A response id of zero or below is ignored, so an id set earlier through setUserID
        // survives.
        if (authenticateResponse.getUserId() > 0)
            this.userID = authenticateResponse.getUserId();
        this.password = authenticateResponse.getPin();
        this.eqPin = authenticateResponse.getEqpin();
        // With a null or empty product array, activeProducts and currentUserProduct keep whatever
        // values they held before this call.
        if (authenticateResponse.getActiveProducts() != null) {
            // set subscription product
            Product[] products = authenticateResponse.getActiveProducts();
            // The length check matters because the index productSize - 1 below would be -1 for an
            // empty array.
            if (products != null && products.length > 0) {
                int productSize = products.length;
                this.activeProducts = new CSUserProduct[productSize];
                for (int i = 0; i < productSize; i++) {
                    this.activeProducts[i] = new CSUserProduct(products[i]);
                }
                // For example, with three products the entry at index 2 becomes current; a null
                // last entry leaves currentUserProduct unchanged.
                Product lastProduct = products[productSize - 1];
                if (lastProduct != null) {
                    this.currentUserProduct = new CSUserProduct(lastProduct);
                }
            }
        }

        // isNew and the map-user flag are only touched for TYPE_ACTIVE (0); for any other status
        // they keep their earlier values.
        if (authenticateResponse.getAccountStatus() == BillingAccountStatus.TYPE_ACTIVE) {
            // BILLING_UDPATED is 1100, the response code that marks a new account here.
            if (this.errorCode == BillingErrorCode.BILLING_UDPATED) {

                isNew = true;
            }
            if (this.currentUserProduct != null && this.currentUserProduct.getProductCode() != null)
            {
                String productCode = this.currentUserProduct.getProductCode();
                // The null check on the product code just above lets equals be called on it
                // directly.
                if (productCode.equals(PRODUCT_CODE_TNMAP_CINGULAR)
                        || productCode.equals(PRODUCT_CODE_TNMAP_ATT_55)
                        || productCode.equals(PRODUCT_CODE_TNMAP_ATT_12)) {
                    setTnMapUser(true);
                } else {
                    // Any other code goes through setTnUser(true), which leaves isTnMapUser false.
                    setTnUser(true);
                }
            }

        }

        // Expiry is copied for every account status, not only for active accounts.
        this.expiredTime = authenticateResponse.getAccountExpirationTime();
    }


    public CSUserProduct getCurrentUserProduct() {
        return currentUserProduct;
    }

    public void setCurrentUserProduct(CSUserProduct currentUserProduct) {
        this.currentUserProduct = currentUserProduct;
    }

    /**
     * The inherited errorCode is printed as responseCode and postCondition as accountStatus.
     */
    public String toString() {
        String res = "AuthenticateStatus[ ";
        res += "responseCode = " + this.errorCode + "; ";
        res += "accountStatus = " + this.postCondition + "; ";
        res += "userID = " + this.userID + ";";
        res += "password = " + this.password + "; ";
        res += "eqPin = " + this.eqPin + "; ";
        res += "errorMessage = " + this.errorMessage + "; ";
        res += "currentProduct = " + this.currentUserProduct + "; ";
        res += "upgradePath = " + this.upgradePathItemInfo;
        res += "expireTime = " + this.expiredTime;
        return res;
    }

    public int getPostCondition() {
        return postCondition;
    }

    public void setPostCondition(int postCondition) {
        this.postCondition = postCondition;
    }

    public CSUserProduct[] getActiveProducts() {
        return activeProducts;
    }

    public void setActiveProducts(CSUserProduct[] activeProduct) {
        this.activeProducts = activeProduct;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

}
