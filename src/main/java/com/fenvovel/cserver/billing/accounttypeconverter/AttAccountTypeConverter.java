/*
 * Returns ATT_MAPS for service levels up to 100, including zero and negatives, and ATT_NAV above
 * that, so 150 gives ATT_NAV. The user profile is ignored.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

import com.fenvovel.cserver.framework.UserProfile;

public class AttAccountTypeConverter implements AccountTypeConverter<AccountTypeParam>
{
	private static final String ATT_NAV = "ATT_NAV";
	private static final String ATT_MAP = "ATT_MAPS";
	
	@Override
	public String getAccountType(UserProfile user, AccountTypeParam accountTypeParam)
	{
		int serviceLevel = accountTypeParam.getProductServiceLevel();
		
		if(serviceLevel <= 100) {
			return ATT_MAP;
		}
		
		return ATT_NAV;
	}
}
