/*
 * Adapts the shared billing manager flow to a carrier that supplies subscriber and device
 * identifiers as user profile attributes. The construct and postConstruct hooks fill a request
 * with an identity credential, a client profile and context properties, and record the same values
 * on the CliTransaction the caller passes in. getUpgradeProducts opens its own transaction, joins
 * the given product codes, calls BillingOperator.getUpgradePath and turns the returned products
 * into CSUserProduct entries. createIdentityCredential keys every credential on the user id when
 * the profile has a non-empty one, otherwise on the MIN. getAccountStatus4Login turns a billing
 * error code and account status into a login info code.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.BillingOperator;
import com.fenvovel.cserver.billing.CSUserProduct;
import com.fenvovel.cserver.billing.GetUpgradePathResp;
import com.fenvovel.cserver.billing.util.BillingServiceUtil;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ClientProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdType;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdentityCredential;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Product;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Property;
import com.fenvovel.kernel.util.datatypes.TnContext;

import org.apache.log4j.Logger;

public class BellBillingManagerForRIM64 extends AbstractBillingManager 
{
	
	/**
	 * Debug output below is guarded by isDebugEnabled, so the message strings are only built when
	 * debug logging is on.
	 */
	private Logger logger = Logger.getLogger(BellBillingManagerForRIM64.class);
	
	/**
	 * Pairs are tested in order and the first match wins; any pair not listed, for example
	 * DEVICE_MISMATCH with TYPE_ACTIVE, falls back to INFO_COMMON_NORMAL. The isMapsUser flag is
	 * not read.
	 */
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser){
		
		int accountStatus = INFO_COMMON_NORMAL;
		
		// BILLING_UDPATED with an active account is reported as a new account rather than a normal
		// one.
		if(errorCode==BillingErrorCode.BILLING_UDPATED && status==TYPE_ACTIVE){
			accountStatus = INFO_COMMON_NEW;
		}else if(errorCode==BillingErrorCode.FREE_TRIAL_USED_UP && status==TYPE_EXPIRED){
			accountStatus = INFO_COMMON_TRIAL_EXPIRED;
		}else if(errorCode==NO_ERROR && status==TYPE_EXPIRED){
			accountStatus = INFO_COMMON_EXPIRED;
		}else if(errorCode==NO_ERROR && status==TYPE_ACTIVE){
			accountStatus =INFO_COMMON_NORMAL;
		}else if(errorCode==NO_ERROR && status ==TYPE_NOT_FOUND){
			accountStatus =INFO_COMMON_NOT_FOUND;
		}else if(errorCode==BillingErrorCode.DEVICE_MISMATCH && status ==BillingAccountStatus.TYPE_INVALID){
			accountStatus =INFO_COMMON_DEVICE_MISMATCH;
		}
		
		return accountStatus;
	}
	/**
	 * Login hook: the CLIENTINFO_SUBID attribute becomes an EXTRA context property and
	 * CLIENTINFO_DEVICEID a DEVICE_ID property, and both are recorded under #login keys. The casts
	 * throw ClassCastException for a non-String attribute, while a null attribute passes through
	 * as a null property value.
	 */
	protected void  postConstructBaseRequest4login(BaseRequest baseRequest, UserProfile userProfile,CliTransaction cli)
	{
		String subNo=(String)userProfile.getAttribute("CLIENTINFO_SUBID");
		
		Property xSubNoProp = new Property();
		xSubNoProp.setKey(PropName.EXTRA);
		xSubNoProp.setValue(subNo);
		
		baseRequest.addContextProperty(xSubNoProp);
		
		String deviceId=(String)userProfile.getAttribute("CLIENTINFO_DEVICEID");
		Property deviceIdProp = new Property();
        deviceIdProp.setKey(PropName.DEVICE_ID);
        deviceIdProp.setValue(deviceId);
        baseRequest.addContextProperty(deviceIdProp);
        
        
        cli.addData("subno#login", subNo);
        cli.addData("deviceId#login", deviceId);
        
        if(logger.isDebugEnabled()){
        	logger.debug("subno in login:"+ subNo);
        	logger.debug("deviceId in login:"+ deviceId);
        }
	}
	/**
	 * A null reply sets BILLING_ERROR; otherwise the reply's code and message are copied, and only
	 * on NO_ERROR is an upgrade path built from the returned products.
	 */
	public GetUpgradePathResp getUpgradeProducts(UserProfile userProfile, String[] productCodes, TnContext tnContext) throws BillingException 
	{
		GetUpgradePathResp upgradePathResp = new GetUpgradePathResp();
		CSUserProduct[] csUpgradePath = null;
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(getClass().getName()+"_getUpgradeProducts");
		
		// Joins the codes in order with TOKEN_PRODUCT between them, so {"A","B"} becomes "A" +
		// TOKEN_PRODUCT + "B"; a null or empty array leaves productCode null, and that null is
		// sent as the current product code.
		String productCode = null;
		if (productCodes != null)
		{
			int productCodesSize=productCodes.length;
			for (int i = 0; i < productCodesSize; i++)
			{
				if(i==0)
				{
					// Appending "" turns a null first element into the string "null" instead of
					// keeping a null reference.
					productCode=productCodes[i]+"";
				}
				else
				{
					productCode=productCode+TOKEN_PRODUCT+productCodes[i];
				}
			}
		}
		cli.addData("ProductCode", productCode);
		if (logger.isDebugEnabled()) 
		{
			logger.debug("ProductCode = "+productCode);
		}
		// These values are both logged in the transaction and packed into the ClientProfile below.
		String productFamily =getProductFamily(userProfile);
		int carrierCode =getCarrierCode(userProfile.getCarrier());		
		String min = userProfile.getMin();
		String platform = userProfile.getPlatform();
		String device=userProfile.getDevice();
		String version = userProfile.getVersion();
		cli.addData("upgradePath:params","min=" + min + ",carrier=" + carrierCode + ",clientVersion=" + version + ",platform=" 
				+ platform + ",productFamily=" + productFamily);
		GetUpgradePathRequestDTO getUpgradeRequestDTO=new GetUpgradePathRequestDTO();
		
		// No password is passed, so the credential carries only the identity.
		IdentityCredential identityCredential=createIdentityCredential(min,null,userProfile);
		ClientProfile clientProfile=BillingServiceUtil.createClientProfile(carrierCode, platform, version,device,productFamily);
		
		getUpgradeRequestDTO.setIdentityCredential(identityCredential);
		getUpgradeRequestDTO.setClientProfile(clientProfile);
		getUpgradeRequestDTO.setCurrentProductCode(productCode);
		getUpgradeRequestDTO.setRequestSource(BIILING_RESOURCE_CSERVER);
		
		// A BillingException from this call leaves the method before cli.complete is reached.
		GetUpgradePathResponseDTO responseDTO = BillingOperator.getUpgradePath(getUpgradeRequestDTO,tnContext);		
		
		if (responseDTO == null)
		{
			upgradePathResp.setErrorCode(BILLING_ERROR);
			cli.addData("ERROR", "fetch upgradePath return null");
		}
		else 
		{
			// Code and message are copied before the success test, so callers see them on both
			// branches.
			upgradePathResp.setErrorCode(responseDTO.getResponseCode());
			upgradePathResp.setErrorMessage(responseDTO.getResponseMessage());
			
			// a response code of -1 means success
			if (responseDTO.getResponseCode() == NO_ERROR) 
			{
				Product[] upgradePath = responseDTO.getUpgradeProducts();
				// A null or empty product list leaves csUpgradePath null, so the response holds a
				// null path and the transaction logs an empty string rather than 0.
				if (upgradePath != null && upgradePath.length > 0) 
				{
					csUpgradePath = new CSUserProduct[upgradePath.length];
					for (int i = 0; i < upgradePath.length; i++) 
					{
						csUpgradePath[i] = new CSUserProduct(upgradePath[i]);
					}
				}
				upgradePathResp.setUpgradePath(csUpgradePath);
				cli.addData("upgradePath", csUpgradePath != null ? csUpgradePath.length+"": "");
			}			
			else 
			{
				cli.addData("ERROR", "Failed to fetch upgradePath for productCode:" + productCode+ " errorCode:" + responseDTO.getResponseCode() + " errString:"+ responseDTO.getResponseMessage());
				if (logger.isDebugEnabled())
				{
					logger.debug("Failed to fetch upgradePath for productCode:"+ productCode + " errorCode:"+ responseDTO.getResponseCode() + " errString:"+ responseDTO.getResponseMessage());
				}
			}
		}
		
		// Reached on both the success and the failure branch.
		cli.complete();
		return upgradePathResp;
	
	}
	/**
	 * Uses CLIENTINFO_SUBID2 rather than the login attribute.
	 */
	protected void postConstructBaseRequest4Purchase(BaseRequest baseRequest, UserProfile userProfile,CliTransaction cli)
	{
		// Same shape as the login hook, but the subscriber number comes from CLIENTINFO_SUBID2 and
		// both values are logged with a #purchase suffix so they can be told apart from the login
		// values.
		String subNo=(String)userProfile.getAttribute("CLIENTINFO_SUBID2");
		
		Property xSubNoProp = new Property();
		xSubNoProp.setKey(PropName.EXTRA);
		xSubNoProp.setValue(subNo);
		
		baseRequest.addContextProperty(xSubNoProp);
		
		
		String deviceId=(String)userProfile.getAttribute("CLIENTINFO_DEVICEID");
		Property deviceIdProp = new Property();
        deviceIdProp.setKey(PropName.DEVICE_ID);
        deviceIdProp.setValue(deviceId);
        baseRequest.addContextProperty(deviceIdProp);
        
        cli.addData("subno#purchase", subNo);
        cli.addData("deviceId#purchase", deviceId);
        if(logger.isDebugEnabled()){
        	logger.debug("subno in purchase:"+ subNo);
        	logger.debug("deviceId in purchase:"+ deviceId);
        }
	}
	/**
	 * Fills an activation request with the same credential and client profile that
	 * constructBaseRequest builds, but always includes the profile password and adds the
	 * activation code.
	 */
	protected void constructActiveCodeRequest(ActivationCodeRequestDTO activeRequestDTO, UserProfile userProfile, CliTransaction cli, String activeCode)
	{
		String min = userProfile.getMin();
		String password = userProfile.getPassword();
		String device=userProfile.getDevice();
		String version = userProfile.getVersion();
		String platform = userProfile.getPlatform();
		String productFamily = getProductFamily(userProfile);
		int carrierCode = getCarrierCode(userProfile.getCarrier());

		IdentityCredential identityCredential = createIdentityCredential(min, password, userProfile);
		ClientProfile clientProfile = BillingServiceUtil.createClientProfile(carrierCode, platform, version, device,productFamily);
		
		activeRequestDTO.setIdentityCredential(identityCredential);
		activeRequestDTO.setClientProfile(clientProfile);
		activeRequestDTO.setActivationCode(activeCode);
		activeRequestDTO.setRequestSource(BIILING_RESOURCE_CSERVER);
		// Clears the start date explicitly, whatever the DTO held before.
		activeRequestDTO.setStartDate(null);
		
		// The password is logged only as asterisks; a null password stays null, so the log still
		// shows whether one was supplied.
		String maskedPassword = password == null ? null : "******";
		cli.addData("params","min=" + min + ",password=" + maskedPassword + ",carrier=" + carrierCode + ",clientVersion=" + version + ",platform=" 
				+ platform + ",productFamily=" + productFamily+",activeCode=" + activeCode);
		if(logger.isDebugEnabled()){
			logger.debug("activation:min="+min+",password="+maskedPassword+",carrier="+carrierCode+",clientVersion="+version+",platform="+platform+",productFamily="
					+productFamily+",activeCode="+activeCode);
		}
	}
	
	

	/**
	 * Fills the fields shared by billing calls; the password is read only when needPin is true, so
	 * a call without a PIN sends a null password in the credential.
	 */
	protected void constructBaseRequest(BaseRequest baseRequest, UserProfile userProfile, CliTransaction cli, boolean needPin) 
	{
		String min = userProfile.getMin();
		String password = null;
		if (needPin)
		{
			password = userProfile.getPassword();
		}
		
	    String device=userProfile.getDevice();
		
		String version = userProfile.getVersion();
		String platform = userProfile.getPlatform();
		String productFamily = getProductFamily(userProfile);
		int carrierCode = getCarrierCode(userProfile.getCarrier());

		// createIdentityCredential does not read its min argument; for the MIN path it reads
		// userProfile.getMin() again.
		IdentityCredential identityCredential = createIdentityCredential(min, password, userProfile);  
		ClientProfile clientProfile = BillingServiceUtil.createClientProfile(carrierCode, platform, version,device, productFamily);
		
		baseRequest.setIdentityCredential(identityCredential);
		baseRequest.setClientProfile(clientProfile);
		baseRequest.setRequestSource(BIILING_RESOURCE_CSERVER);
		
		String maskedPassword = password == null ? null : "******";
		cli.addData("params","min=" + min + ",password=" + maskedPassword + ",carrier=" + carrierCode + ",clientVersion=" + version + ",platform=" 
				+ platform + ",productFamily=" + productFamily);
		
		if(logger.isDebugEnabled()){
			logger.debug("login:"+"min:"+min+",password="+maskedPassword+",carrier="+carrierCode+",clientVersion="+version+",platform="+platform+",productFamily="
					+productFamily);
		}
	}

	/**
	 * Uses IdType._USER_ID with the profile's user id when useUserIdCallBilling is true, otherwise
	 * IdType._PTN with userProfile.getMin(); for example a user id of "" takes the _PTN path.
	 */
	private IdentityCredential createIdentityCredential(String min, String password, UserProfile userProfile)
	{
		IdentityCredential identityCredential = null;
		if (useUserIdCallBilling(userProfile))  
		{
			identityCredential = BillingServiceUtil.createIdentityCredential(userProfile.getUserId(), password, IdType._USER_ID);
		}
		else
		{
			identityCredential = BillingServiceUtil.createIdentityCredential(userProfile.getMin(), password, IdType._PTN);
		}
		return identityCredential;
	}
	
	/**
	 * True only for a non-null, non-empty user id; a blank string such as " " still counts as
	 * present.
	 */
	private boolean useUserIdCallBilling(UserProfile userProfile)
	{
		boolean needUserId = false;
		String userId = userProfile.getUserId();
		
		if(userId != null && userId.length() > 0){
			needUserId =true;
		}
		return needUserId;
	}
	
}
