/*
 * Carries the product service level that converters compare against fixed ranges; it defaults to
 * zero.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

public class AccountTypeParam
{
	private int productServiceLevel;

	public int getProductServiceLevel()
	{
		return productServiceLevel;
	}

	public void setProductServiceLevel(int productServiceLevel)
	{
		this.productServiceLevel = productServiceLevel;
	}
}
