package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;

public class VerizonBillingManager extends AbstractBillingManager
{

    @Override
    public int getAccountStatus4Login(int errCode, int billingAccountStatusTNBilling, boolean isMapsUser)
    {
        // An unmatched errCode and status pair returns -1.
        int accountStatus = -1;
        if(errCode == -1 && billingAccountStatusTNBilling == 1) {
            accountStatus = 11;
    	}
    	else if(errCode == 1506 && billingAccountStatusTNBilling == 1) {		// trial over
    		accountStatus = 13;
    	}
        else if(errCode == 1006 && billingAccountStatusTNBilling == 8) {
            accountStatus = 15;
        }
        else if(errCode == -1 && billingAccountStatusTNBilling == 0) {
            accountStatus = 10;
        }
        
    	return accountStatus;

    }

}
