/*
 * Maps billing results to login status codes for Verizon accounts. The mapping is the same as the
 * BAW variant.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingErrorCode;

public class VerizonBillingManager extends AbstractBillingManager
{

    @Override
    public int getAccountStatus4Login(int errCode, int billingAccountStatusTNBilling, boolean isMapsUser)
    {
        // Unlisted pairs stay exceptional. For example, FREE_TRIAL_USED_UP with TYPE_ACTIVE yields
        // INFO_EXCEPTIONAL_ACCOUNT, because trial-expired also requires TYPE_EXPIRED.
        int accountStatus = INFO_EXCEPTIONAL_ACCOUNT;
        if(errCode == NO_ERROR && billingAccountStatusTNBilling == TYPE_EXPIRED) {
            accountStatus = INFO_COMMON_EXPIRED;
    	}
    	else if(errCode == BillingErrorCode.FREE_TRIAL_USED_UP && billingAccountStatusTNBilling == TYPE_EXPIRED) {		// trial over
    		accountStatus = INFO_COMMON_TRIAL_EXPIRED;
    	}
        else if(errCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && billingAccountStatusTNBilling == TYPE_PIN_MISMATCH) {
            accountStatus = INFO_COMMON_PIN_MISMATCH;
        }
        else if(errCode == NO_ERROR && billingAccountStatusTNBilling == TYPE_ACTIVE) {
            accountStatus = INFO_COMMON_NORMAL;
        }
        
    	return accountStatus;

    }

}
