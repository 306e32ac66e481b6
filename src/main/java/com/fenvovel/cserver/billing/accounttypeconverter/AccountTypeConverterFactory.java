/*
 * Picks the account type converter for a program code. Three known codes map to their own
 * converters, and any other code, including null, gets the default converter, which returns the
 * user's product.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

public class AccountTypeConverterFactory
{
	/**
	 * Each converter is created once and shared by every caller, so converters must keep no
	 * per-call state.
	 */
	private static AccountTypeConverter<AccountTypeParam> defaultConverter = new DefaultAccountTypeConverter();
	
	private static AccountTypeConverter<AccountTypeParam> snConverter = new SNAccountTypeConverter();
	
	private static AccountTypeConverter<AccountTypeParam> tmousConverter = new TMOUSAccountTypeConverter();
	
	private static AccountTypeConverter<AccountTypeParam> attConverter = new AttAccountTypeConverter();
	
	private static String SN_PROG = "SNNAVPROG";
	private static String TMOUS_PROG = "TMOUSNAVPROG";
	private static String ATT_PROG = "ATTNAVPROG";
	
	public static AccountTypeConverter<AccountTypeParam> getAccountTypeConverter(String programCode)
	{
		if (SN_PROG.equals(programCode))
		{
			return snConverter;
		}
		else if (TMOUS_PROG.equals(programCode))
		{
			return tmousConverter;
		}
		else if (ATT_PROG.equals(programCode))
		{
			return attConverter;
		}
		return defaultConverter;
	}
}
