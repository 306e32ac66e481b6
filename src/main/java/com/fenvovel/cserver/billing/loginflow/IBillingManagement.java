/*
 * Declares the accessors that login flows share for the billing manager and the Messages bundle,
 * plus the extra-property keys for the device ID and the MAC address.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.common.resource.message.Messages;

public interface IBillingManagement {

	public static final String BILLING_DEVICE_KEY = "DEVICE_ID";

	public static final String BILLING_MACID_KEY = "MAC_ADDRESS";

	public BillingManagerInterface getBillingManagerInterface();

	public void setBillingManagerInterface(
			BillingManagerInterface billingManagerInterface);

	public Messages getMessages();

	public void setMessages(Messages messages);

}
