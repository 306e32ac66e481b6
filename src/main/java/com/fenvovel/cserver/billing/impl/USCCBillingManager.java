package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * Billing manager that never asks for a PIN login and marks UN_MAPS products as map users.
 */
public class USCCBillingManager extends AbstractBillingManager {

    public static final String UN_MAPS = "UN_MAPS";

    @Override
    protected boolean needPinLogin(UserProfile userProfile, TnContext tc)
    {
        // PIN login is never required for this manager, whatever the profile or context.
        return false;
    }

    @Override
    public int getAccountStatus4Login(int errCode, int billingAccountStatusTNBilling, boolean isMapsUser)
    {
        // Any pair of codes not matched below keeps the default 10, so the last two branches only
        // restate it.
        int accountStatus = 10;

        // An account status of 13 or -1 with errCode -1 both give 12.
        if (errCode == -1 && (billingAccountStatusTNBilling == 13 || 
        		billingAccountStatusTNBilling == -1)) {
            accountStatus = 12;
        } else if (errCode == -1 && billingAccountStatusTNBilling == 1) {
            accountStatus = 11;
        } else if (errCode == 1006 &&
                billingAccountStatusTNBilling == 8) {
            accountStatus = 15;
        } else if (errCode == 10009 &&
                billingAccountStatusTNBilling == -1) {
            accountStatus = 18;
        } else if (errCode == -1 && billingAccountStatusTNBilling == 0) {
            accountStatus = 10;
        } else if (errCode == 1100 && billingAccountStatusTNBilling == 0) {
            accountStatus = 10;
        }
        return accountStatus;
    }

    @Override
    protected void setTnMapUser(AuthenticateStatus as, UserProfile userProfile)
    {
        // Calling equals on the constant gives false for a null product, and the flag is only ever
        // set to true, never cleared.
        if (UN_MAPS.equals(userProfile.getProduct())) { 
            as.setTnMapUser(true);
        }
    }
}
