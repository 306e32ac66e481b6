package com.fenvovel.cserver.billing.impl;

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
        // Any pair not listed below stays at 10. The branch for -1 with status 0 sets the same
        // value again.
        int accountStatus = 10;
        if (errorCode == 1100 && status == 0)
        {
            accountStatus = 14;
        }
        else if (errorCode == -1 && status == 0)
        {
            accountStatus = 10;
        }
        else if(errorCode == 1006 && status == 8)
        {
        	accountStatus = 15;
        }
        else if(errorCode == 1506 && status == 0)
        {
            accountStatus = 13;
        }
        return accountStatus;
    }

}
