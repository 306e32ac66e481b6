package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class SNWhiteLabelBillingManager extends AbstractBillingManager 
{
	private static final String SN_30_PRODUCT_TYPE = "SN_30";

	/**
	 * Every user of this manager gets the SN_30 family, whatever the profile says.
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
	 * Order matters: errors 1006 and 10009 give 15 for any status, before the status-specific
	 * checks below. Note that 1506 with status 0 gives 10, while 1507 with status 0 gives 16.
	 */
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser){
		
		int response = 10;
		if (errorCode == 1100 && status == 0)
		{
			response = 14;
		}
		else if (errorCode == -1 && status == 0)
		{
			response = 10;
		}
		else if (errorCode == 1006 || errorCode == 10009)
		{
			response = 15;
		}
		else if (errorCode == 1506 && status == 0)
		{
			response = 10;
		}
		else if (errorCode == -1 && status == 1)
		{
			response = 11;
		}
		else if (errorCode == 1507 && status == 0)
		{
			response = 16;
		}
		else if (errorCode == -1 && (status == 13 || status == -1))
		{
			response = 12;
		}
		
		return response;
	}
}
