/*
 * Checks which next-flow entries each FlowType returns for an ATT iPhone user, depending on
 * whether the user has a PTN and whether a purchase is needed. The name types (fake PTN, URL)
 * apply only without a PTN. The login-URL type gives the login page before the upsell, while the
 * SMS type lets the upsell take precedence over the missing PTN.
 */
package com.fenvovel.cserver.billing.loginflow.type;

import static com.fenvovel.cserver.billing.Users.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.cserver.billing.Users;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FlowTypeTest {
    private final TnContext tc = new TnContext();
    /**
     * Expected upsell URL for an ATT iPhone user; carrier and platform come from the profile built
     * in flows.
     */
    private static final String UPSELL = "http://localhost:8080/cserver/purchase/upsell.http?page=upsell&carrier=ATT"
            + "&platform=IPHONE";

    /**
     * Only needPurchase is set on the item, so each case is steered by that flag and the PTN
     * passed in.
     */
    private List<String> flows(FlowType type, String ptn, boolean needPurchase) {
        FlowTypeItem item = new FlowTypeItem();
        item.setNeedPurchase(needPurchase);
        UserProfile user = user("ATT", ptn, null, "IPHONE", "TN");
        return type.getFlows(item, user, tc);
    }

    @Test
    public void nameFlowsApplyOnlyWithoutAPtn() {
        // An empty string and null both count as a missing PTN; with a real PTN the URL type
        // returns an empty list even when a purchase is needed.
        assertEquals(Arrays.asList("FAKE_PTN_FLOW_TYPE"), flows(new FakePtnFlowType(), "", true));
        assertEquals(Arrays.asList("URL_FLOW_TYPE"), flows(new UrlFlowType(), null, false));
        assertTrue(flows(new UrlFlowType(), Users.ACTIVE, true).isEmpty());
    }

    @Test
    public void loginUrlFlowPutsTheMissingPtnBeforeThePurchase() {
        LoginUrlFlowType type = new LoginUrlFlowType();
        // A blank PTN with a purchase needed yields only the login page; the upsell is not
        // appended after it.
        assertEquals(Arrays.asList("http://localhost:8080/cserver/login/login.http?page=loginWelcome&carrier=ATT"
                + "&platform=IPHONE"), flows(type, " ", true));
        assertEquals(Arrays.asList(UPSELL), flows(type, Users.ACTIVE, true));
        assertEquals(Collections.emptyList(), flows(type, Users.ACTIVE, false));
        // The welcome page is kept on the type instance, so every later getFlows call on it uses
        // page=smsWelcome.
        type.setWelcomePage("smsWelcome");
        assertTrue(flows(type, null, false).get(0).contains("page=smsWelcome&"));
    }

    @Test
    public void smsUrlFlowPutsThePurchaseBeforeTheMissingPtn() {
        SmsUrlFlowType type = new SmsUrlFlowType();
        // A blank PTN with a purchase needed gives only the upsell; without a purchase it gives
        // the SMS name; a real PTN without a purchase gives nothing.
        assertEquals(Arrays.asList(UPSELL), flows(type, " ", true));
        assertEquals(Arrays.asList("SMS_URL_FLOW_TYPE"), flows(type, " ", false));
        assertTrue(flows(type, Users.ACTIVE, false).isEmpty());
    }
}
