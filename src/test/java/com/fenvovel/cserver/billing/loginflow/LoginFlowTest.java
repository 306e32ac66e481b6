/*
 * Drives the ATT Android, iPhone and USCC login flows against the in-memory BillingBackend and
 * checks what each writes into the LoginResponse. This covers status, ids, product code, account
 * info and the converted account status. The backend is reset before each test because device
 * binding changes its state. A log4j appender on the CliTransaction logger captures trace output,
 * so tests can assert that an issued SSO token never appears in the logs.
 */
package com.fenvovel.cserver.billing.loginflow;

import static com.fenvovel.cserver.billing.Users.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.Users;
import com.fenvovel.cserver.billing.datatype.AccountInfo;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoginFlowTest {
    /**
     * Collects everything logged to the CliTransaction logger during one test, formatted by
     * SimpleLayout.
     */
    private final StringWriter traces = new StringWriter();
    private final Appender traceAppender = new WriterAppender(new SimpleLayout(), traces);

    @Before
    public void freshBackend() {
        BillingBackend.reset();
        // The logger is static and shared across tests, so the appender is added here and removed
        // in stopTracing; without the removal, appenders from earlier tests would pile up.
        Logger.getLogger(CliTransaction.class).addAppender(traceAppender);
    }

    @After
    public void stopTracing() {
        Logger.getLogger(CliTransaction.class).removeAppender(traceAppender);
    }

    /**
     * Each call gets a new request, response and context; the flow writes its result into the
     * response it is given, and that response is returned.
     */
    private static LoginResponse login(ILoginFlow<?> flow, UserProfile user, boolean bindDevice) {
        LoginRequest request = new LoginRequest();
        request.setUserProfile(user);
        request.setNeedBindDevice(bindDevice);
        LoginResponse response = new LoginResponse();
        flow.doLogin(request, response, new ExecutorContext(new TnContext()));
        return response;
    }

    private static String accountStatus(ILoginFlow<?> flow, String ptn, String pin) {
        // The user is fixed to ATT, ANDROID and TN whatever flow is passed, so the same account is
        // compared across flows; null is returned when the flow leaves account info unset.
        AccountInfo info = login(flow, user("ATT", ptn, pin, "ANDROID", "TN"), false).getAccountInfo();
        return info == null ? null : info.getAccountStatus();
    }

    @Test
    public void attAndroidLoginFillsTheResponse() {
        UserProfile user = user("ATT", Users.ACTIVE, "1111", "ANDROID", "TN");
        user.setProgramCode("ATTNAVPROG");
        LoginResponse response = login(new ATTAndroidLoginFlow(), user, false);
        assertEquals(0, response.getStatus());
        assertEquals("1001", response.getUserId());
        assertEquals(Users.ACTIVE, response.getPtn());
        assertEquals("1111", response.getPin());
        // The equipment PIN sent back must not be the raw backend value E1001.
        assertNotEquals("E1001", response.getEqPin());
        assertEquals("SOCNAV", response.getCurrentProductSocCode());
        AccountInfo info = response.getAccountInfo();
        assertEquals("10", info.getAccountStatus());
        assertEquals("ATT_NAV", info.getAccountType());
        assertEquals(1, info.getSubsInfos().length);
        assertTrue(info.isNeedPurchase());
        assertEquals("en_US", info.getDefaultLanguage());
        // Languages and regions are compared as sets, so their order in the arrays does not
        // matter.
        assertEquals(new HashSet<String>(Arrays.asList("en_US", "es_US")), new HashSet<String>(info
                .getSupportedLanguages()));
        assertEquals(new HashSet<String>(Arrays.asList("US", "CA")), new HashSet<String>(info.getSupportedRegions()));
        assertNotNull(response.getSsoToken());
        // The token must be issued but must not appear anywhere in the captured CliTransaction
        // traces.
        assertFalse(traces.toString().contains(response.getSsoToken()));
    }

    @Test
    public void billingStatusConvertsPerFlow() {
        ILoginFlow<?> att = new ATTAndroidLoginFlow();
        ILoginFlow<?> iphone = new TNIPhoneLogin();
        ILoginFlow<?> uscc = new USCCLoginFlow();
        // The same backend account converts differently per flow: NEVER_SUBSCRIBED gives 10 for
        // ATT and iPhone but 12 for USCC, and wrong PIN 0000 on the ACTIVE account gives 15.
        assertEquals("11", accountStatus(att, Users.EXPIRED, "2222"));
        assertEquals("11", accountStatus(uscc, Users.EXPIRED, "2222"));
        assertEquals("10", accountStatus(att, Users.NEVER_SUBSCRIBED, "3333"));
        assertEquals("10", accountStatus(iphone, Users.NEVER_SUBSCRIBED, "3333"));
        assertEquals("12", accountStatus(uscc, Users.NEVER_SUBSCRIBED, "3333"));
        assertEquals("15", accountStatus(att, Users.ACTIVE, "0000"));
        assertEquals("15", accountStatus(uscc, Users.ACTIVE, "0000"));
        assertEquals("-1", accountStatus(att, Users.UNKNOWN, "0000"));
        assertEquals("-1", accountStatus(iphone, Users.UNKNOWN, "0000"));

        // Login with an expired account fails with status 2 and no user id, even though the
        // account status 11 is still reported above.
        LoginResponse expired = login(att, user("ATT", Users.EXPIRED, "2222", "ANDROID", "TN"), false);
        assertEquals(2, expired.getStatus());
        assertNull(expired.getUserId());
        // The ACTIVE account's PIN is 1111, so 0000 is a mismatch: the iPhone flow answers status
        // 2 and issues no SSO token.
        LoginResponse pinMismatch = login(iphone, user("ATT", Users.ACTIVE, "0000", "IPHONE", "TN"), false);
        assertEquals(2, pinMismatch.getStatus());
        assertNull(pinMismatch.getSsoToken());
    }

    @Test
    public void usccLoginTellsWhyItFails() {
        // Failed USCC login still returns account info, with the account type taken from the
        // profile (UN_MAPS), plus a readable error message.
        LoginResponse none = login(new USCCLoginFlow(), user("USCC", Users.NEVER_SUBSCRIBED, "3333", "RIM",
                "UN_MAPS"), false);
        assertEquals(2, none.getStatus());
        assertEquals("No active subscription was found for your account.", none.getErrorMessage());
        assertEquals("UN_MAPS", none.getAccountInfo().getAccountType());

        LoginResponse normal = login(new USCCLoginFlow(), user("USCC", Users.ACTIVE, "1111", "RIM", "UN_MAPS"),
                false);
        assertEquals(0, normal.getStatus());
        assertEquals(Users.ACTIVE, normal.getPtn());
        assertNull(normal.getErrorMessage());
        assertFalse(traces.toString().contains(normal.getSsoToken()));
    }

    @Test
    public void iphoneLoginBindsTheDeviceFirst() {
        // The profile has no PTN or PIN, only user id 1004 and a device id; binding fills in the
        // MIN and password on the caller's UserProfile itself.
        UserProfile user = user("ATT", null, null, "IPHONE", "TN");
        user.setUserId("1004");
        user.setDeviceID("IPHONE-0001");
        LoginResponse bound = login(new TNIPhoneLogin(), user, true);
        assertEquals(0, bound.getStatus());
        assertEquals(Users.BOUND_TO_IPHONE, bound.getPtn());
        assertEquals(Users.BOUND_TO_IPHONE, user.getMin());
        assertEquals("4444", user.getPassword());
        assertEquals("SOCPREM", bound.getCurrentProductSocCode());
        assertFalse(traces.toString().contains(bound.getSsoToken()));

        UserProfile other = user("ATT", Users.BOUND_TO_IPHONE, null, "IPHONE", "TN");
        other.setDeviceID("IPHONE-0002");
        // A second device binding an already bound PTN is refused with 4005 and no account info,
        // yet the same profile logs in with status 0 when binding is not requested.
        LoginResponse refused = login(new TNIPhoneLogin(), other, true);
        assertEquals(4005, refused.getStatus());
        assertNull(refused.getAccountInfo());
        assertEquals(0, login(new TNIPhoneLogin(), other, false).getStatus());

        // A different device binding a different PTN succeeds and does not free the first binding,
        // so the second device is still refused afterwards.
        UserProfile unbound = user("ATT", Users.ACTIVE, null, "IPHONE", "TN");
        unbound.setDeviceID("IPHONE-0003");
        assertEquals(0, login(new TNIPhoneLogin(), unbound, true).getStatus());
        assertEquals(4005, login(new TNIPhoneLogin(), other, true).getStatus());
    }
}
