package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * provide billing information for Rogers
 */

public class RogersBillingManager extends AbstractBillingManager {

	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser) {

		// Unmatched combinations default to 10.
		int accountStatus = 10;

		if (errorCode == -1 && status == 0) {
			accountStatus = 10;
		} else if (errorCode==30001){
			accountStatus = 17;
		} else if (errorCode == -1 && status == 1) {
			accountStatus = 11;
		}else if(errorCode ==-1 && (status ==13 || status ==-1)){
			accountStatus = 12;
		}else if (errorCode == 1006 && status ==8){
			accountStatus = 15;
		}
		return accountStatus;
	}
	
	/**
	 * Attaches the upgrade path for the current product code alone. Without a current product, no
	 * upgrade info is set.
	 */
	protected void handleAuthenticateStatusAfterLogin(AuthenticateStatus authenticateStatus, UserProfile userProfile, TnContext tn)
			throws BillingException {
		
		if(authenticateStatus.getCurrentUserProduct()!=null){
 		    authenticateStatus.setUpgradePathItemInfo(getUpgradeProducts(userProfile, new String[]{authenticateStatus.getCurrentUserProduct().getProductCode()}, tn).getUpgradePath());
		}
	}

}
