package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.framework.UserProfile;

public class VerizonBAWBillingManager extends AbstractBillingManager
{

    private static final String BAW_FREE_FREE = "BAW_FREE";
    private static final String BAW_PAID_FREM = "BAW_PAID";

    @Override
    protected String getProductFamily(UserProfile userProfile)
    {
        // A product with neither prefix yields an empty family; a null product throws
        // NullPointerException.
        String productFamily = "";
        if (userProfile.getProduct().startsWith("BAW_FREE_"))
        {
            productFamily = BAW_FREE_FREE;
        }
        else if (userProfile.getProduct().startsWith("BAW_PAID_"))
        {
            productFamily = BAW_PAID_FREM;
        }
        return productFamily;
    }

    @Override
    public int getAccountStatus4Login(int errCode, int billingAccountStatusTNBilling, boolean isMapsUser)
    {
        // Unlike the USCC and VMC managers, an unmatched pair returns -1 rather than 10.
        int accountStatus = -1;
        if (errCode == -1 && billingAccountStatusTNBilling == 1) {
            accountStatus = 11;
        } else if (errCode == 1506
                && billingAccountStatusTNBilling == 1) {
            accountStatus = 13;
        } else if (errCode == 1006
                && billingAccountStatusTNBilling == 8) {
            accountStatus = 15;
        } else if (errCode == -1 && billingAccountStatusTNBilling == 0) {
            accountStatus = 10;
        }
        return accountStatus;
    }
}
