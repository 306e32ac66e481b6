package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;

public class InternationalBillingManager extends AbstractBillingManager 
{
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser){
		
		// Unmatched combinations give -1 here, not the 10 that other managers use.
		int accountStatus = -1;

		if(errorCode==-1 && status==1){
			accountStatus = 11;
		}else if(errorCode==-1 && status ==13){
			accountStatus =12;
		}else if(errorCode==1506 && status==1){
			accountStatus = 13;
		}else if(errorCode == 1006 && status ==8){
			accountStatus = 15;
		}else if(status==0){
			accountStatus = 10;
		}else if(errorCode==-1 && status==16){
			accountStatus = 1501;
		}else if(errorCode==-1 && status==17){
			accountStatus = 1502;
		}
		
		return accountStatus;
	}
}
