/*
 * Maps a service level to SN_bundle for 200 to 299 and SN_prem for 300 to 500. Every other level,
 * such as 100 or 501, gives SN_lite. The user profile is ignored.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

import com.fenvovel.cserver.framework.UserProfile;

public class SNAccountTypeConverter implements AccountTypeConverter<AccountTypeParam>
{
	private static final String SN_BUNDLE = "SN_bundle";
	private static final String SN_PREM = "SN_prem";
	private static final String SN_LITE = "SN_lite";
	
	@Override
	public String getAccountType(UserProfile user, AccountTypeParam accountTypeParam)
	{
		int serviceLevel = accountTypeParam.getProductServiceLevel();
		
		if(serviceLevel >= 200 && serviceLevel < 300) {
			return SN_BUNDLE;
		}
		else if(serviceLevel >= 300 && serviceLevel <= 500){
			return SN_PREM;
		}
		return SN_LITE;
	}
}
