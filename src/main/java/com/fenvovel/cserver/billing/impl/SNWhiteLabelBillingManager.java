/*
 * White-label billing manager that returns the fixed product family SN_30, answers true to
 * resetEQPin for every profile, and maps login results to status codes with a normal default.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class SNWhiteLabelBillingManager extends AbstractBillingManager 
{
	private static final String SN_30_PRODUCT_TYPE = "SN_30";

	/**
	 * Ignores the profile and always returns SN_30.
	 */
	@Override
	protected String getProductFamily(UserProfile userProfile) 
	{
		return SN_30_PRODUCT_TYPE;
	}
	
	protected boolean resetEQPin(UserProfile userProfile, TnContext tc)
	{
		return true;
	}
	
	/**
	 * The first match wins. INVALID_ACCOUNT_LOGIN and INVALID_PTN give a PIN mismatch for every
	 * status. With an active status, FREE_TRIAL_USED_UP still counts as normal, while
	 * FREE_TRIAL_ENDED_UP gives INFO_COMMON_TRIAL_END. Unmatched pairs fall back to normal.
	 */
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser){
		
		int response = INFO_COMMON_NORMAL;
		if (errorCode == BillingErrorCode.BILLING_UDPATED && status == TYPE_ACTIVE)
		{
			response = INFO_COMMON_NEW;
		}
		else if (errorCode == NO_ERROR && status == TYPE_ACTIVE)
		{
			response = INFO_COMMON_NORMAL;
		}
		else if (errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN || errorCode == BillingErrorCode.INVALID_PTN)
		{
			response = INFO_COMMON_PIN_MISMATCH;
		}
		else if (errorCode == BillingErrorCode.FREE_TRIAL_USED_UP && status == TYPE_ACTIVE)
		{
			response = INFO_COMMON_NORMAL;
		}
		else if (errorCode == NO_ERROR && status == TYPE_EXPIRED)
		{
			response = INFO_COMMON_EXPIRED;
		}
		else if (errorCode == BillingErrorCode.FREE_TRIAL_ENDED_UP && status == TYPE_ACTIVE)
		{
			response = INFO_COMMON_TRIAL_END;
		}
		else if (errorCode == NO_ERROR && (status == TYPE_NOT_FOUND || status == BillingAccountStatus.TYPE_INVALID))
		{
			response = INFO_COMMON_NOT_FOUND;
		}
		
		return response;
	}
}
