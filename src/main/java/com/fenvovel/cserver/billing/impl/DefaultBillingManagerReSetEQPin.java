/*
 * Shared-instance billing manager that differs from the default one only in that resetEQPin
 * answers true for every profile; checkEntitlement delegates directly to the inherited login.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class DefaultBillingManagerReSetEQPin extends AbstractBillingManager {
	/**
	 * Created eagerly at class load; getInstance always hands back this one object, and the class
	 * declares no other fields.
	 */
	private static BillingManagerInterface instance = new DefaultBillingManagerReSetEQPin();

	public static BillingManagerInterface getInstance() {
		return instance;
	}

	protected boolean resetEQPin(UserProfile userProfile, TnContext tc) {
		return true;
	}

	public AuthenticateStatus checkEntitlement(UserProfile userProfile, TnContext tc) throws BillingException {
		
		return super.login(userProfile, tc);
	}

}
