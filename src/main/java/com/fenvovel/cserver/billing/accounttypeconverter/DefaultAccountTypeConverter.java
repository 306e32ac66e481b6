/*
 * Ignores the parameter and returns the user's product, so the parameter may be null but the user
 * may not.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

import com.fenvovel.cserver.framework.UserProfile;

public class DefaultAccountTypeConverter implements AccountTypeConverter<AccountTypeParam>
{

	@Override
	public String getAccountType(UserProfile user, AccountTypeParam accountTypeParam)
	{
		return user.getProduct();
	}

}
