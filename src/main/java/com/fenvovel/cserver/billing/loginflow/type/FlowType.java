/*
 * Contract for a login flow type: a name plus a list of flow entries, either names or URLs, chosen
 * from a FlowTypeItem, the user profile and context.
 */
package com.fenvovel.cserver.billing.loginflow.type;

import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.List;

public interface FlowType {
    public static final String URL_KEY_LOGIN = "flowtype_login_url";
    public static final String URL_KEY_PURCHASE = "flowtype_purchase_url";
    public static final String URL_KEY_NULL = "null_url";
    public static final String URL_KEY_EMAIL_LOGIN = "email_login_url";

    String getName();

    List<String> getFlows(FlowTypeItem item, UserProfile userProfile, TnContext tc);
}
