package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.framework.UserProfile;

public class TMobile3PGBillingManager extends AbstractBillingManager
{

	private static String TMO_3PG_PRODUCT_FAMILY = "TMO3PG";
	private static String TMO_MAPS_PRODUCT_FAMILY = "TMO_MAPS";
	private static final String TMO_MAPS = "TMO_MAPS";
	private static final String TMO_NAV = "TMO_NAV";
	
	/**
	 * TMO_MAPS maps to TMO_MAPS and TMO_NAV maps to TMO3PG. Any other product, including null,
	 * gives a null family.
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
	
	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapper){
		
		// Unmatched combinations default to 10. Of the combined check below, only 60100 and 60202
		// with status 0 can still reach it, and they also give 10.
		int accountStatus = 10;
		
		if(errorCode==-1 && (status==13 || status ==-1)){
			accountStatus = 12;				
		}else if(errorCode==-1 && status==1){		
			accountStatus =11;
		}else if(errorCode==1506 && status==1){
			accountStatus = 13;
		}else if(errorCode == 1006 && status ==8){
			accountStatus = 15;
		}else if(errorCode==-1 && status ==0){			
			accountStatus = 10;	
		}else if(errorCode==60000 && status ==0){
			accountStatus = 1201;	
		}else if((errorCode==-1 || errorCode ==60100 || errorCode ==60202) && status ==0){
			accountStatus = 10;	
		}
	
		return accountStatus;
	}
	
	
	/**
	 * Unlisted error codes give 1306. Each listed code maps to exactly one status.
	 */
	public int getAccountStatus4Cancellation(int errorCode) {
		
		int accountStatus = 1306;
		
		if(errorCode == -1){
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
	
	@Override
	protected void setTnMapUser(AuthenticateStatus authenticateStatus, UserProfile userProfile)
	{
		// Only ever sets the map-user flag to true; other products leave it untouched.
		if(TMO_MAPS.equals(userProfile.getProduct())){	
			authenticateStatus.setTnMapUser(true);
		}
		
	}
	
}
