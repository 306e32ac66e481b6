/*
 * Default billing manager exposed as one shared instance that keeps the base login flow:
 * checkEntitlement delegates straight to the inherited login, and the resetEQPin hook answers
 * false for every profile.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * provide billing information
 */
public class DefaultBillingManager extends AbstractBillingManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static BillingManagerInterface instance = new DefaultBillingManager();

	public static BillingManagerInterface getInstance() {
		return instance;
	}

	protected boolean resetEQPin(UserProfile userProfile, TnContext tc) {
		return false;
	}

	public AuthenticateStatus checkEntitlement(UserProfile userProfile, TnContext tc) throws BillingException {
		return super.login(userProfile, tc);
	}

}
