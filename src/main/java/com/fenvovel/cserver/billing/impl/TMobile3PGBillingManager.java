/*
 * T-Mobile billing manager that derives the product family from the profile's product name, maps
 * login and cancellation results to status codes, and marks TMO_MAPS users as map users on the
 * authentication status. getProductFamily and setTnMapUser both read the same product value, so a
 * TMO_MAPS product gets both the TMO_MAPS family and the map-user flag. Neither status mapping
 * reads anything but its arguments.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;

public class TMobile3PGBillingManager extends AbstractBillingManager
{

	/**
	 * The family returned for TMO_NAV products.
	 */
	private static String TMO_3PG_PRODUCT_FAMILY = "TMO3PG";
	private static String TMO_MAPS_PRODUCT_FAMILY = "TMO_MAPS";
	private static final String TMO_MAPS = "TMO_MAPS";
	private static final String TMO_NAV = "TMO_NAV";
	
	/**
	 * Returns TMO_MAPS for a TMO_MAPS product, TMO3PG for TMO_NAV, and null for any other product.
	 * equals is called on the constant, so a null product also returns null without an exception.
	 */
	@Override
	protected String getProductFamily(UserProfile userProfile) 
	{

		String product = userProfile.getProduct();
		if (TMO_MAPS.equals(product))
		{
			return TMO_MAPS_PRODUCT_FAMILY;
		}
		else if (TMO_NAV.equals(product))
		{
			return  TMO_3PG_PRODUCT_FAMILY;
		}
		return null;
	}
	
	/**
	 * The first match wins and unmatched pairs default to normal. An active status with NO_ERROR
	 * is caught by the earlier NO_ERROR rule, so the last rule only adds PRODUCT_TVB and
	 * PRODUCT_ALLTEL_QPASS_PPD as normal. PRODUC_OTHER with an active status gives
	 * INFO_ALLTEL_LOGIN_PRODUCT_OTHERS.
	 */
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser){
		
		int accountStatus = INFO_COMMON_NORMAL;
		
		if(errorCode==NO_ERROR && (status==TYPE_NOT_FOUND || status ==BillingAccountStatus.TYPE_INVALID)){
			accountStatus = INFO_COMMON_NOT_FOUND;				
		}else if(errorCode==NO_ERROR && status==TYPE_EXPIRED){		
			accountStatus =INFO_COMMON_EXPIRED;
		}else if(errorCode==BillingErrorCode.FREE_TRIAL_USED_UP && status==TYPE_EXPIRED){
			accountStatus = INFO_COMMON_TRIAL_EXPIRED;
		}else if(errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && status ==TYPE_PIN_MISMATCH){
			accountStatus = INFO_COMMON_PIN_MISMATCH;
		}else if(errorCode==NO_ERROR && status ==TYPE_ACTIVE){			
			accountStatus = INFO_COMMON_NORMAL;	
		}else if(errorCode==BillingErrorCode.PRODUC_OTHER && status ==TYPE_ACTIVE){
			accountStatus = INFO_ALLTEL_LOGIN_PRODUCT_OTHERS;	
		}else if((errorCode==NO_ERROR || errorCode ==BillingErrorCode.PRODUCT_TVB || errorCode ==BillingErrorCode.PRODUCT_ALLTEL_QPASS_PPD) && status ==TYPE_ACTIVE){
			accountStatus = INFO_COMMON_NORMAL;	
		}
	
		return accountStatus;
	}
	
	
	/**
	 * The error code alone picks the result, and NO_ERROR means success. Any code not listed keeps
	 * the INFO_TMOBILE_CANCEL_FAILED default, which is a different value from the
	 * INFO_TMOBILE_ACCOUNT_CANCEL_FAILED given for an explicit TMO_CANCEL_FAILED.
	 */
	public int getAccountStatus4Cancellation(int errorCode) {
		
		int accountStatus = INFO_TMOBILE_CANCEL_FAILED;
		
		if(errorCode == NO_ERROR){
			accountStatus = INFO_TMOBILE_CANCEL_SUCCESS;				
		}else if(errorCode==BillingErrorCode.PRODUCT_TVB){		
			accountStatus =INFO_TMOBILE_PRODUCT_TVB;
		}else if(errorCode==BillingErrorCode.PRODUCT_ALLTEL_QPASS_PPD){
			accountStatus = INFO_TMOBILE_PRODUCT_QPASS_PPD;
		}else if(errorCode == BillingErrorCode.PRODUC_OTHER){
			accountStatus = INFO_TMOBILE_CANCEL_PRODUCT_OTHERS;
		}else if(errorCode == BillingErrorCode.PRODUCT_CONCLUDED_SUBSCRIPTION){
			accountStatus =INFO_TMOBILE_CANCEL_CONCLUDED;	
		}else if(errorCode==BillingErrorCode.TMO_USER_NOT_FOUND){
			accountStatus = INFO_TMOBILE_USER_NOT_FOUND;
		}else if(errorCode==BillingErrorCode.ACCOUNT_IS_CLOSED){
			accountStatus = INFO_TMOBILE_ACCOUNT_IS_CLOSED;
		}else if(errorCode==BillingErrorCode.ACCOUNT_IS_LOCKED){
			accountStatus = INFO_TMOBILE_ACCOUNT_IS_LOCKED;
		}else if(errorCode ==BillingErrorCode.PRODUCT_CANNOT_CANCEL){
			accountStatus = INFO_TMOBILE_ACCOUNT_CANNOT_CANCEL;
		}else if(errorCode==BillingErrorCode.TMO_CANCEL_ALREADY_CANCELLED){
			accountStatus = INFO_TMOBILE_ACCOUNT_ALREADY_CANCELLED;
		}else if(errorCode ==BillingErrorCode.TMO_CANCEL_FAILED){
			accountStatus = INFO_TMOBILE_ACCOUNT_CANCEL_FAILED;
		}	
		
		return accountStatus;
	}
	
	/**
	 * Only ever sets the flag to true, for TMO_MAPS; for any other product the flag is left as the
	 * status already had it.
	 */
	@Override
	protected void setTnMapUser(AuthenticateStatus authenticateStatus, UserProfile userProfile)
	{
		if(TMO_MAPS.equals(userProfile.getProduct())){	
			authenticateStatus.setTnMapUser(true);
		}
		
	}
	
}
