/*
 * Maps login results for international accounts to status codes, falling back to
 * INFO_EXCEPTIONAL_ACCOUNT instead of the normal code when no rule matches.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;

public class InternationalBillingManager extends AbstractBillingManager 
{
	/**
	 * Rules are tested in order and the first match wins. The TYPE_ACTIVE rule ignores the error
	 * code, so any active status that gets past the first four tests is reported as normal;
	 * isMapsUser is not read.
	 */
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser){
		
		int accountStatus = INFO_EXCEPTIONAL_ACCOUNT;

		if(errorCode==NO_ERROR && status==TYPE_EXPIRED){
			accountStatus = INFO_COMMON_EXPIRED;
		}else if(errorCode==NO_ERROR && status ==TYPE_NOT_FOUND){
			accountStatus =INFO_COMMON_NOT_FOUND;
		}else if(errorCode==BillingErrorCode.FREE_TRIAL_USED_UP && status==TYPE_EXPIRED){
			accountStatus = INFO_COMMON_TRIAL_EXPIRED;
		}else if(errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && status ==TYPE_PIN_MISMATCH){
			accountStatus = INFO_COMMON_PIN_MISMATCH;
		}else if(status==TYPE_ACTIVE){
			accountStatus = INFO_COMMON_NORMAL;
		}else if(errorCode==NO_ERROR && status==BillingAccountStatus.TYPE_SUSPEND){
			accountStatus = INFO_SUSPEND;
		}else if(errorCode==NO_ERROR && status==BillingAccountStatus.TYPE_PENDING_EXPIRED){
			accountStatus = INFO_PENDING_EXPIRED;
		}
		
		return accountStatus;
	}
}
