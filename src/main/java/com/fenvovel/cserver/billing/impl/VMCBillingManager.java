/*
 * Maps billing results to login status codes for VMC accounts, and adds the subscriber number to
 * outgoing login and purchase requests. Both request hooks do the same three things: read a
 * profile attribute, attach it as an EXTRA context property, and record it in the CLI transaction.
 * They differ only in the attribute they read and the data key they record under.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Property;

import org.apache.log4j.Logger;

/**
 * This class contains specific Billing Logic for VMC Network
 */
public class VMCBillingManager extends AbstractBillingManager {
	
	/**
	 * Logger for each instance, used only for the debug output of the subscriber number.
	 */
	private Logger logger = Logger.getLogger(VMCBillingManager.class);

	@Override
	public int getAccountStatus4Login(int errCode,
			int billingAccountStatusTNBilling, boolean isMapsUser) {

		// Unmatched pairings default to normal. For example, NO_ERROR with TYPE_PIN_MISMATCH
		// returns INFO_COMMON_NORMAL.
		int accountStatus = INFO_COMMON_NORMAL;
		// Unlike normal activity, a billing update on an active account reports the account as
		// new.
		if (errCode == BillingErrorCode.BILLING_UDPATED && billingAccountStatusTNBilling == TYPE_ACTIVE) {
			accountStatus = INFO_COMMON_NEW;
		} else if (errCode == BillingErrorCode.FREE_TRIAL_USED_UP
				&& billingAccountStatusTNBilling == TYPE_EXPIRED) {
			accountStatus = INFO_COMMON_TRIAL_EXPIRED;
		} else if (errCode == NO_ERROR
				&& billingAccountStatusTNBilling == TYPE_EXPIRED) {
			accountStatus = INFO_COMMON_EXPIRED;
		} else if (errCode == NO_ERROR
				&& billingAccountStatusTNBilling == TYPE_ACTIVE) {
			accountStatus = INFO_COMMON_NORMAL;
		} else if (errCode == NO_ERROR
				&& billingAccountStatusTNBilling == TYPE_NOT_FOUND) {
			accountStatus = INFO_COMMON_NOT_FOUND;
		}
		return accountStatus;
	}

	@Override
	protected void postConstructBaseRequest4login(BaseRequest baseRequest,
			UserProfile userProfile, CliTransaction cli) {
	    
	    // The attribute is cast to String and used as is, with no null or empty check, so a
	    // missing value is passed on unchanged.
	    String subNo = (String)userProfile.getAttribute("CLIENTINFO_SUBID");
	    Property xSubNoProp = new Property();
	    xSubNoProp.setKey(PropName.EXTRA);
	    xSubNoProp.setValue(subNo);
	    baseRequest.addContextProperty(xSubNoProp);
	    
		cli.addData("subno#login", subNo);
		if (logger.isDebugEnabled())
			logger.debug("subno in login:" + subNo);
	}
	@Override
	protected void postConstructBaseRequest4Purchase(BaseRequest baseRequest,
			UserProfile userProfile, CliTransaction cli) {
	    
	    // The purchase request reads CLIENTINFO_SUBID2 rather than the CLIENTINFO_SUBID used at
	    // login.
	    String subNo = (String)userProfile.getAttribute("CLIENTINFO_SUBID2");
	    Property xSubNoProp = new Property();
	    xSubNoProp.setKey(PropName.EXTRA);
	    xSubNoProp.setValue(subNo);
	    baseRequest.addContextProperty(xSubNoProp);
	    
		// The "#purchase" key suffix keeps this value apart from the login value in the CLI data.
		cli.addData("subno#purchase", subNo);
		if (logger.isDebugEnabled())
			logger.debug("subno in purchase:" + subNo);
	}
}
