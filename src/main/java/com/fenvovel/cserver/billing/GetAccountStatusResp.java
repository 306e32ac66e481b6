/*
 * Carries an account-status result, an integer post condition and the active products as
 * CSUserProduct entries, alongside fields inherited from BillingBaseResp.
 */
package com.fenvovel.cserver.billing;

public class GetAccountStatusResp extends BillingBaseResp
{
	private int postCondition;
	private CSUserProduct [] acctiveProducts = null;

	public CSUserProduct[] getAcctiveProducts()
	{
		return acctiveProducts;
	}

	public void setAcctiveProducts(CSUserProduct[] acctiveProducts)
	{
		this.acctiveProducts = acctiveProducts;
	}

	public int getPostCondition()
	{
		return postCondition;
	}

	public void setPostCondition(int postCondition)
	{
		this.postCondition = postCondition;
	}
	
}
