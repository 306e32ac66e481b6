/*
 * Maps login results to status codes and, after login, attaches the upgrade path for the user's
 * current product to the authentication status. That lookup goes through the inherited
 * getUpgradeProducts with a single product code.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * provide billing information for Rogers
 */

public class RogersBillingManager extends AbstractBillingManager {

	/**
	 * The first match wins and unmatched pairs default to normal. SERVICE_NOT_PERMITTED is tested
	 * on the error code alone, so it gives the not-permitted code for every status; TYPE_INVALID
	 * with NO_ERROR counts as not found.
	 */
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser) {

		int accountStatus = INFO_COMMON_NORMAL;

		if (errorCode == NO_ERROR && status == TYPE_ACTIVE) {
			accountStatus = INFO_COMMON_NORMAL;
		} else if (errorCode==BillingErrorCode.BILLING_ERROR_CODE_SERVICE_NOT_PERMITTED){
			accountStatus = INFO_COMMON_NOT_PERMITTED_ACCOUNT;
		} else if (errorCode == NO_ERROR && status == TYPE_EXPIRED) {
			accountStatus = INFO_COMMON_EXPIRED;
		}else if(errorCode ==NO_ERROR && (status ==TYPE_NOT_FOUND || status ==BillingAccountStatus.TYPE_INVALID)){
			accountStatus = INFO_COMMON_NOT_FOUND;
		}else if (errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && status ==TYPE_PIN_MISMATCH){
			accountStatus = INFO_COMMON_PIN_MISMATCH;
		}
		return accountStatus;
	}
	
	/**
	 * Asks for the upgrade path only when a current product exists, passing its code as a
	 * one-element array; otherwise the status is left untouched. A BillingException from the
	 * lookup propagates.
	 */
	protected void handleAuthenticateStatusAfterLogin(AuthenticateStatus authenticateStatus, UserProfile userProfile, TnContext tn)
			throws BillingException {
		
		if(authenticateStatus.getCurrentUserProduct()!=null){
 		    authenticateStatus.setUpgradePathItemInfo(getUpgradeProducts(userProfile, new String[]{authenticateStatus.getCurrentUserProduct().getProductCode()}, tn).getUpgradePath());
		}
	}

}
