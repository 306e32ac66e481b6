/*
 * Maps billing results to login status codes for USCC accounts, and marks profiles whose product
 * equals UN_MAPS as map users on the authentication status. The mapping depends on both the error
 * code and the account type.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class USCCBillingManager extends AbstractBillingManager {

    /**
     * Product value that setTnMapUser compares against the profile's product.
     */
    public static final String UN_MAPS = "UN_MAPS";

    @Override
    protected boolean needPinLogin(UserProfile userProfile, TnContext tc)
    {
        return false;
    }

    @Override
    public int getAccountStatus4Login(int errCode, int billingAccountStatusTNBilling, boolean isMapsUser)
    {
        // Any pairing not matched below stays normal. For example, INVALID_PTN with TYPE_ACTIVE
        // returns INFO_COMMON_NORMAL.
        int accountStatus = INFO_COMMON_NORMAL;

        // TYPE_INVALID resolves by error code: with NO_ERROR it means not found, while with
        // INVALID_PTN (the later branch) it means invalid PTN.
        if (errCode == NO_ERROR && (billingAccountStatusTNBilling == TYPE_NOT_FOUND || 
        		billingAccountStatusTNBilling == BillingAccountStatus.TYPE_INVALID)) {
            accountStatus = INFO_COMMON_NOT_FOUND;
        } else if (errCode == NO_ERROR && billingAccountStatusTNBilling == TYPE_EXPIRED) {
            accountStatus = INFO_COMMON_EXPIRED;
        } else if (errCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN &&
                billingAccountStatusTNBilling == TYPE_PIN_MISMATCH) {
            accountStatus = INFO_COMMON_PIN_MISMATCH;
        } else if (errCode == BillingErrorCode.INVALID_PTN &&
                billingAccountStatusTNBilling == BillingAccountStatus.TYPE_INVALID) {
            accountStatus = INFO_COMMON_INAVLID_PTN;
        } else if (errCode == NO_ERROR && billingAccountStatusTNBilling == TYPE_ACTIVE) {
            accountStatus = INFO_COMMON_NORMAL;
        } else if (errCode == BillingErrorCode.BILLING_UDPATED && billingAccountStatusTNBilling == TYPE_ACTIVE) {
            accountStatus = INFO_COMMON_NORMAL;
        }
        return accountStatus;
    }

    @Override
    protected void setTnMapUser(AuthenticateStatus as, UserProfile userProfile)
    {
        // Calling equals on the constant means a null product gives false. The flag is only ever
        // set to true here and never cleared.
        if (UN_MAPS.equals(userProfile.getProduct())) { 
            as.setTnMapUser(true);
        }
    }
}
