package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.framework.UserProfile;

public class TMobileBillingManager extends AbstractBillingManager {
	
	private static String TMO_3PG_PRODUCT_FAMILY = "TMO3PG";

		
	/**
	 * Every user of this manager gets the TMO3PG family, whatever the profile says.
	 */
	protected String getProductFamily(UserProfile userProfile)
	{		
		
		return TMO_3PG_PRODUCT_FAMILY;
	}
	
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapper){
		
		// The branch conditions do not overlap, so their order does not change the result.
		// Unmatched combinations default to 10.
		int accountStatus = 10;
		if(errorCode==-1 && (status==13 || status ==-1)){
			accountStatus = 12;				
		}else if(errorCode==-1 && status==1){		
			accountStatus =11;
		}else if(errorCode==1506 && status==1){
			accountStatus = 13;
		}else if(errorCode==-1 && status ==0){			
			accountStatus = 10;	
		}else if((errorCode==-1 || errorCode ==60100 || errorCode ==60202) && status ==0){
			accountStatus = 10;				
		}else if(errorCode==60000 && status ==0){
			accountStatus = 1201;
		}else if(errorCode==1006 && status ==8){
			accountStatus =	15;
		}
		
		return accountStatus;
	}
	
	
	/**
	 * Same mapping as TMobile3PGBillingManager, kept as a separate copy, so a change here does not
	 * reach that class. Unlisted codes give 1306.
	 */
	public int getAccountStatus4Cancellation(int errorCode) {
		
		int accountStatus = 1306;
		
		if(errorCode==-1){
			accountStatus = 1302;				
		}else if(errorCode==60100){		
			accountStatus =1303;
		}else if(errorCode==60202){
			accountStatus = 1304;
		}else if(errorCode == 60000){
			accountStatus = 1305;
		}else if(errorCode == 60002){
			accountStatus =1307;	
		}else if(errorCode==10100){
			accountStatus = 1308;
		}else if(errorCode==1127){
			accountStatus = 1309;
		}else if(errorCode==1128){
			accountStatus = 1310;
		}else if(errorCode ==60001){
			accountStatus = 1311;
		}else if(errorCode==20002){
			accountStatus = 1312;
		}else if(errorCode ==20003){
			accountStatus = 1313;
		}
		
		return accountStatus;
	}

}
