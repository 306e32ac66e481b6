/*
 * T-Mobile billing manager that always reports the TMO3PG product family and maps login and
 * cancellation results to status codes. Unlike the 3PG variant, it does not look at the profile's
 * product and does not set a map-user flag.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;

public class TMobileBillingManager extends AbstractBillingManager {
	
	private static String TMO_3PG_PRODUCT_FAMILY = "TMO3PG";

		
	/**
	 * Ignores the profile and returns the same family for every user.
	 */
	protected String getProductFamily(UserProfile userProfile)
	{		
		
		return TMO_3PG_PRODUCT_FAMILY;
	}
	
	/**
	 * The first match wins and unmatched pairs default to normal. An active status with NO_ERROR
	 * is caught by the earlier NO_ERROR rule, so the combined rule only adds PRODUCT_TVB and
	 * PRODUCT_ALLTEL_QPASS_PPD as normal. PRODUC_OTHER with an active status gives
	 * INFO_ALLTEL_LOGIN_PRODUCT_OTHERS, and isMapsUser is not read.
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
		}else if(errorCode==NO_ERROR && status ==TYPE_ACTIVE){			
			accountStatus = INFO_COMMON_NORMAL;	
		}else if((errorCode==NO_ERROR || errorCode ==BillingErrorCode.PRODUCT_TVB || errorCode ==BillingErrorCode.PRODUCT_ALLTEL_QPASS_PPD) && status ==TYPE_ACTIVE){
			accountStatus = INFO_COMMON_NORMAL;				
		}else if(errorCode==BillingErrorCode.PRODUC_OTHER && status ==TYPE_ACTIVE){
			accountStatus = INFO_ALLTEL_LOGIN_PRODUCT_OTHERS;
		}else if(errorCode==BillingErrorCode.INVALID_ACCOUNT_LOGIN && status ==TYPE_PIN_MISMATCH){
			accountStatus =	INFO_COMMON_PIN_MISMATCH;
		}
		
		return accountStatus;
	}
	
	
	/**
	 * The error code alone picks the result. NO_ERROR means success, and unlisted codes keep the
	 * INFO_TMOBILE_CANCEL_FAILED default rather than the INFO_TMOBILE_ACCOUNT_CANCEL_FAILED given
	 * for TMO_CANCEL_FAILED.
	 */
	public int getAccountStatus4Cancellation(int errorCode) {
		
		int accountStatus = INFO_TMOBILE_CANCEL_FAILED;
		
		if(errorCode==NO_ERROR){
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

}
