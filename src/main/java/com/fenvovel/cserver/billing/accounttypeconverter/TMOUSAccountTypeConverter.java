/*
 * Maps a service level to TMOUS_prem only for 301 to 500. Every other level gives TMOUS_bundle,
 * including 300 and any level outside 200 to 500. The user profile is ignored.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

import com.fenvovel.cserver.framework.UserProfile;

public class TMOUSAccountTypeConverter implements AccountTypeConverter<AccountTypeParam>
{
	private static final String TMOUS_BUNDLE = "TMOUS_bundle";
	private static final String TMOUS_PREM = "TMOUS_prem";
	
	@Override
	public String getAccountType(UserProfile user, AccountTypeParam accountTypeParam)
	{
		int serviceLevel = accountTypeParam.getProductServiceLevel();
		
		if(serviceLevel >= 200 && serviceLevel <= 300) {
			return TMOUS_BUNDLE;
		}
		else if(serviceLevel > 300 && serviceLevel <= 500){
			return TMOUS_PREM;
		}
		return TMOUS_BUNDLE;
	}
}
