package com.fenvovel.cserver.billing.accounttypeconverter;

import com.fenvovel.cserver.framework.UserProfile;

/**
 * Converts user profile info to a trial flow account type.
 *
 * @param <T> type of the account type parameter
 */
public interface AccountTypeConverter<T extends AccountTypeParam>
{
	/**
	 * The parameter may be ignored; the default converter reads only the profile.
	 */
	String getAccountType(UserProfile user, T accountTypeParam);
}
