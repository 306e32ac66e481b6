package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.common.resource.message.Messages;

/**
 * Holds the billing manager and the message bundle that a login, purchase or cancel flow works
 * with.
 */
public abstract class BillingSupport implements IBillingManagement {

	private BillingManagerInterface billingManagerInterface;

	private Messages messages;

	public BillingManagerInterface getBillingManagerInterface() {
		return billingManagerInterface;
	}

	public void setBillingManagerInterface(BillingManagerInterface billingManagerInterface) {
		this.billingManagerInterface = billingManagerInterface;
	}

	public Messages getMessages() {
		return messages;
	}

	public void setMessages(Messages messages) {
		this.messages = messages;
	}

}
