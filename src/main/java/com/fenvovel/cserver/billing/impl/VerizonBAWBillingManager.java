/*
 * Maps billing results to login status codes for Verizon BAW accounts, and derives the product
 * family from the prefix of the profile's product name.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;

public class VerizonBAWBillingManager extends AbstractBillingManager
{

    /**
     * Family names returned by getProductFamily. Note that each one lacks the trailing underscore
     * of the prefix it matches.
     */
    private static final String BAW_FREE_PRODUCT_FAMILY = "BAW_FREE";
    private static final String BAW_PAID_PRODUCT_FAMILY = "BAW_PAID";

    @Override
    protected String getProductFamily(UserProfile userProfile)
    {
        // Defaults to an empty string when neither prefix matches. For example, "BAW_FREE_X" gives
        // BAW_FREE and "BAW_X" gives "". A null product throws a NullPointerException from
        // startsWith.
        String productFamily = "";
        if (userProfile.getProduct().startsWith("BAW_FREE_"))
        {
            productFamily = BAW_FREE_PRODUCT_FAMILY;
        }
        else if (userProfile.getProduct().startsWith("BAW_PAID_"))
        {
            productFamily = BAW_PAID_PRODUCT_FAMILY;
        }
        return productFamily;
    }

    @Override
    public int getAccountStatus4Login(int errCode, int billingAccountStatusTNBilling, boolean isMapsUser)
    {
        // Defaults to exceptional rather than normal, so any unlisted pair, such as NO_ERROR with
        // TYPE_NOT_FOUND, yields INFO_EXCEPTIONAL_ACCOUNT.
        int accountStatus = INFO_EXCEPTIONAL_ACCOUNT;
        if (errCode == NO_ERROR && billingAccountStatusTNBilling == TYPE_EXPIRED) {
            accountStatus = INFO_COMMON_EXPIRED;
        } else if (errCode == BillingErrorCode.FREE_TRIAL_USED_UP
                && billingAccountStatusTNBilling == TYPE_EXPIRED) {
            accountStatus = INFO_COMMON_TRIAL_EXPIRED;
        } else if (errCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN
                && billingAccountStatusTNBilling == TYPE_PIN_MISMATCH) {
            accountStatus = INFO_COMMON_PIN_MISMATCH;
        } else if (errCode == NO_ERROR && billingAccountStatusTNBilling == TYPE_ACTIVE) {
            accountStatus = INFO_COMMON_NORMAL;
        }
        return accountStatus;
    }
}
