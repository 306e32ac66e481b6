package com.fenvovel.cserver.billing;

/**
 * The result of a billing call: the billing response code, where -1 is success, and its message.
 */
public class BillingBaseResp
{
	protected int errorCode;

	private String errorMessage;

	public int getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
}
