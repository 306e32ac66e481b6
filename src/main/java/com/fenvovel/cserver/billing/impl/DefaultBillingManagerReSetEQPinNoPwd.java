/*
 * Shared-instance billing manager that answers true to resetEQPin and false to needPinLogin for
 * every profile and otherwise keeps the inherited behaviour; checkEntitlement delegates directly
 * to the inherited login.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class DefaultBillingManagerReSetEQPinNoPwd extends AbstractBillingManager {
	private static BillingManagerInterface instance = new DefaultBillingManagerReSetEQPinNoPwd();

	public static BillingManagerInterface getInstance() {
		return instance;
	}

	protected boolean resetEQPin(UserProfile userProfile, TnContext tc) {
		return true;
	}
	
	/**
	 * Answering false here is the only difference from the ReSetEQPin variant.
	 */
	protected boolean needPinLogin(UserProfile userProfile, TnContext tc) {
		return 	false;	
	}

	public AuthenticateStatus checkEntitlement(UserProfile userProfile, TnContext tc) throws BillingException {
		
		return super.login(userProfile, tc);
	}

}
