/*
 * Login flow type that returns resolved URLs instead of its name: a login page URL when the MIN is
 * blank, else an upsell URL when a purchase is needed, else an empty list, with the login URL
 * recorded in a CLI transaction.
 */
package com.fenvovel.cserver.billing.loginflow.type;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.resource.manager.WebPageMappingManager;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LoginUrlFlowType extends AbstractFlowType {

    /**
     * Welcome page passed to the login URL lookup; null or empty falls back to loginWelcome.
     */
    private String welcomePage;

    public List<String> getFlows(FlowTypeItem item, UserProfile userProfile, TnContext tc) {
        CliTransaction cli = new CliTransaction("MODULE");
        cli.setFunctionName("FakePtnWithUrlFlowType");
        List<String> flowList = new ArrayList<String>();
        try {
            // isBlank, unlike the inherited isEmpty, also treats a whitespace-only MIN such as " "
            // as missing.
            if (StringUtils.isBlank(userProfile.getMin())) {
                String url = WebPageMappingManager
                        .getUrl(userProfile, tc, "login",
                                "login.http",
                                welcomePage == null || welcomePage.length() == 0 ?
                                        "loginWelcome" : welcomePage);
                flowList.add(url);
                cli.addData("welcomeUrl", url);
            } else if (item.isNeedPurchase()) {
                String url = WebPageMappingManager.getUpsellUrl(userProfile, tc);
                flowList.add(url);
            }
        } finally {
            // Completing in finally closes the transaction even when a URL lookup throws.
            cli.complete();
        }
        return flowList;

    }

    public String getName() {
        return "LOGIN_URL_FLOW_TYPE";
    }

    public void setWelcomePage(String welcomePage) {
        this.welcomePage = welcomePage;
    }
}
