/*
 * Billing manager for one white-label variant. It reports the product family "AN2.3" and maps
 * login results to account status codes. Everything else comes from ATTWhiteLabelBillingManager.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;

public class ATT23BillingManager extends  ATTWhiteLabelBillingManager{
	
    @Override
    protected String getProductFamily(UserProfile userProfile) {
        return "AN2.3";
    }
    
    /**
     * Maps the login error code and status to an account status value.
     */
    @Override
    public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser)
    {
        // Any pair of error code and status not handled below stays normal. The result depends
        // only on errorCode and status.
        int accountStatus = INFO_COMMON_NORMAL;
        if (errorCode == BillingErrorCode.BILLING_UDPATED && status == TYPE_ACTIVE)
        {
            // An updated billing record with an active status is reported as a new account.
            accountStatus = INFO_COMMON_NEW;
        }
        else if (errorCode == NO_ERROR && status == TYPE_ACTIVE)
        {
            accountStatus = INFO_COMMON_NORMAL;
        }
        else if(errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && status == TYPE_PIN_MISMATCH)
        {
        	// A login rejected as invalid with a PIN mismatch status maps to the PIN mismatch
        	// code.
        	accountStatus = INFO_COMMON_PIN_MISMATCH;
        }
        else if(errorCode == BillingErrorCode.FREE_TRIAL_USED_UP && status == TYPE_ACTIVE)
        {
            // Here a used-up free trial is detected while the status is still active.
            accountStatus = INFO_COMMON_TRIAL_EXPIRED;
        }
        return accountStatus;
    }

}
