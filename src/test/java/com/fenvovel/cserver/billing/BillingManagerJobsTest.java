/*
 * Runs the billing manager picked for each test user against the test billing backend, checking
 * the results of login, entitlement, purchase, activation, cancel, upgrade path, account status,
 * message conversion and SSO token calls. Users.manager(user) asks the configured holder for the
 * manager that matches the user's carrier, platform and program code, so these fields decide which
 * manager answers. The backend is reset before each test and payment is switched off after it, so
 * state changed in one test does not reach the next. An error code of -1 means success.
 */
package com.fenvovel.cserver.billing;

import static com.fenvovel.cserver.billing.Users.manager;
import static com.fenvovel.cserver.billing.Users.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BillingManagerJobsTest {
    /**
     * One context object is passed to every call in a test, and nothing is set on it.
     */
    private final TnContext tc = new TnContext();

    /**
     * Clears the purchases, cancels and pin changes that earlier tests made on the seeded
     * accounts.
     */
    @Before
    public void freshBackend() {
        BillingBackend.reset();
    }

    /**
     * Tests call setPaid(true) partway through, and this clears it again even when the test failed
     * before the end. Without it, later purchases and activations could succeed when they should
     * be refused with 1123.
     */
    @After
    public void unpaid() {
        BillingBackend.setPaid(false);
    }

    /**
     * Joins product codes with commas in array order. For example, two products give
     * "TN_NAV_MONTHLY,TN_NAV_PREMIUM". An empty array gives "", and a null array throws
     * NullPointerException in the for-each loop, so callers only pass it where products are
     * expected.
     */
    private static String codes(CSUserProduct[] products) {
        StringBuilder codes = new StringBuilder();
        for (CSUserProduct product : products) {
            // A comma is added only once the builder already holds a code, so there is no comma at
            // the front.
            codes.append(codes.length() == 0 ? "" : ",").append(product.getProductCode());
        }
        return codes.toString();
    }

    @Test
    public void loginReadsTheAccount() throws BillingException {
        // An active account with its right pin. Post-condition 0 is the success case, and the
        // expiry time must equal the current product's expiration in milliseconds.
        UserProfile user = user("ATT", Users.ACTIVE, "1111", "RIM", "TN");
        AuthenticateStatus status = manager(user).login(user, tc);
        assertTrue(status.isSuccess());
        assertEquals(-1, status.getErrorCode());
        assertEquals(0, status.getPostCondition());
        assertEquals(1001, status.getUserID());
        assertEquals("TN_NAV_MONTHLY", status.getCurrentUserProduct().getProductCode());
        assertEquals(status.getCurrentUserProduct().getExpirationDate().getTimeInMillis(), status.getExpiredTime());
        assertFalse(status.isTnMapUser());
        // RIM needs an EQ pin, so the login asked for a new one
        assertNotEquals("E1001", status.getEqPin());
    }

    /**
     * Pin "9999" is wrong for the seeded account. The manager picked for the first user checks the
     * pin and refuses with 1006 and post-condition 8. The other three users send the same wrong
     * pin and still succeed, so the pin does not decide their result.
     */
    @Test
    public void pinIsSentOnlyWhereTheManagerNeedsIt() throws BillingException {
        UserProfile rim = user("ATT", Users.ACTIVE, "9999", "RIM", "TN");
        AuthenticateStatus refused = manager(rim).login(rim, tc);
        assertEquals(1006, refused.getErrorCode());
        assertEquals(8, refused.getPostCondition());
        assertFalse(refused.isSuccess());

        UserProfile android = user("ATT", Users.ACTIVE, "9999", "ANDROID", "TN");
        assertTrue(manager(android).login(android, tc).isSuccess());
        UserProfile uscc = user("USCC", Users.ACTIVE, "9999", "RIM", "TN");
        assertTrue(manager(uscc).login(uscc, tc).isSuccess());
        UserProfile boost = user("Boost", Users.ACTIVE, "9999", "RIM", "TN");
        // For this carrier the test goes through checkEntitlement instead of login.
        assertTrue(manager(boost).checkEntitlement(boost, tc).isSuccess());
    }

    /**
     * Each case compares against the EQ pin the seeded account already held. An unchanged value
     * shows that no reset was asked for, and a different value shows that one was.
     */
    @Test
    public void eqPinIsResetOnlyWhereTheManagerAsksForIt() throws BillingException {
        UserProfile sprint = user("SprintPCS", Users.ACTIVE, "1111", "RIM", "TN");
        assertEquals("E1001", manager(sprint).checkEntitlement(sprint, tc).getEqPin());
        UserProfile palm = user("ATT", Users.EXPIRED, "2222", "PALM", "TN");
        assertEquals("E1002", manager(palm).login(palm, tc).getEqPin());
        // Same carrier as the first case but a different platform, and here the pin changes, so
        // the platform also decides whether a reset happens.
        UserProfile sprintAndroid = user("SprintPCS", Users.ACTIVE, "1111", "ANDROID", "TN");
        assertNotEquals("E1001", manager(sprintAndroid).login(sprintAndroid, tc).getEqPin());
    }

    /**
     * Success follows the post-condition, not the error code. An expired account gives 1,
     * isSuccess false and no current product. An unknown PTN gives 13, and an account that never
     * subscribed gives 4.
     */
    @Test
    public void postConditionDecidesSuccess() throws BillingException {
        UserProfile expired = user("ATT", Users.EXPIRED, "2222", "RIM", "TN");
        AuthenticateStatus status = manager(expired).login(expired, tc);
        assertEquals(1, status.getPostCondition());
        assertFalse(status.isSuccess());
        assertNull(status.getCurrentUserProduct());

        UserProfile unknown = user("ATT", Users.UNKNOWN, "2222", "RIM", "TN");
        assertEquals(13, manager(unknown).login(unknown, tc).getPostCondition());
        UserProfile never = user("ATT", Users.NEVER_SUBSCRIBED, "3333", "RIM", "TN");
        assertEquals(4, manager(never).login(never, tc).getPostCondition());
    }

    /**
     * The map-user flag follows the product field: the maps products set it and "TN" does not. The
     * third user also needs its program code set, so that the holder picks the manager for that
     * program.
     */
    @Test
    public void mapUserFlagFollowsTheProduct() throws BillingException {
        UserProfile usccMaps = user("USCC", Users.ACTIVE, null, "RIM", "UN_MAPS");
        assertTrue(manager(usccMaps).login(usccMaps, tc).isTnMapUser());
        UserProfile usccNav = user("USCC", Users.ACTIVE, null, "RIM", "TN");
        assertFalse(manager(usccNav).login(usccNav, tc).isTnMapUser());
        UserProfile tmoMaps = user("T-Mobile", Users.ACTIVE, null, "RIM", "TMO_MAPS");
        tmoMaps.setProgramCode("TMOUSNAVPROG");
        assertTrue(manager(tmoMaps).login(tmoMaps, tc).isTnMapUser());
    }

    /**
     * An active login on this carrier carries a one-product upgrade path. An expired account gets
     * null rather than an empty array.
     */
    @Test
    public void rogersLoginCarriesTheUpgradePath() throws BillingException {
        UserProfile user = user("Rogers", Users.ACTIVE, "1111", "RIM", "TN");
        assertEquals("TN_NAV_PREMIUM", codes(manager(user).login(user, tc).getUpgradePathItemInfo()));
        UserProfile expired = user("Rogers", Users.EXPIRED, "2222", "RIM", "TN");
        assertNull(manager(expired).login(expired, tc).getUpgradePathItemInfo());
    }

    /**
     * Unpaid, the purchase fails with 1123, and item 0 of convertErrorCodeMessage holds that
     * code's text. Once paid, it returns -1 and the product becomes the one active product with
     * post-condition 0. Buying it again gives 1129, an unknown product code gives 1103, and an
     * unknown PTN gives 1126.
     */
    @Test
    public void purchaseIsRefusedUnpaidAndGrantsPaid() throws BillingException {
        UserProfile user = user("ATT", Users.EXPIRED, "2222", "RIM", "TN");
        BillingManagerInterface manager = manager(user);
        BillingBaseResp unpaid = manager.purchase(user, "TN_NAV_PREMIUM", tc);
        assertEquals(1123, unpaid.getErrorCode());
        assertEquals("User do not have enough money in account",
                manager.convertErrorCodeMessage(user, unpaid.getErrorCode(), tc)[0]);

        BillingBackend.setPaid(true);
        assertEquals(-1, manager.purchase(user, "TN_NAV_PREMIUM", tc).getErrorCode());
        AuthenticateStatus status = manager.getAccountStatus(user, tc);
        assertEquals(0, status.getPostCondition());
        assertEquals("TN_NAV_PREMIUM", codes(status.getActiveProducts()));
        assertEquals(1129, manager.purchase(user, "TN_NAV_PREMIUM", tc).getErrorCode());
        assertEquals(1103, manager.purchase(user, "NO_SUCH_PRODUCT", tc).getErrorCode());
        UserProfile unknown = user("ATT", Users.UNKNOWN, null, "RIM", "TN");
        assertEquals(1126, manager.purchase(unknown, "TN_NAV_PREMIUM", tc).getErrorCode());
    }

    /**
     * lastContextOf reads the properties the backend last received for a PTN. With no extra map,
     * EXTRA comes from CLIENTINFO_SUBID2 and DEVICE_ID from CLIENTINFO_DEVICEID. A DEVICE_ID
     * passed in the extra map replaces the attribute's value, so the extras are applied after the
     * manager's own properties. Login fills EXTRA from CLIENTINFO_SUBID instead.
     */
    @Test
    public void purchaseSendsTheManagersContextPropertiesThenTheExtraOnes() throws BillingException {
        UserProfile bell = user("BellMob", Users.ACTIVE, null, "WM", "TN");
        bell.setAttribute("CLIENTINFO_SUBID", "login-sub");
        bell.setAttribute("CLIENTINFO_SUBID2", "purchase-sub");
        bell.setAttribute("CLIENTINFO_DEVICEID", "device-7");
        BillingManagerInterface manager = manager(bell);
        manager.purchase(bell, "TN_NAV_PREMIUM", tc);
        Map<String, String> sent = BillingBackend.get().lastContextOf(Users.ACTIVE);
        assertEquals("purchase-sub", sent.get("EXTRA"));
        assertEquals("device-7", sent.get("DEVICE_ID"));

        manager.purchase(bell, "TN_NAV_PREMIUM", tc, Collections.singletonMap(PropName.DEVICE_ID, "extra-device"));
        assertEquals("extra-device", BillingBackend.get().lastContextOf(Users.ACTIVE).get("DEVICE_ID"));

        manager.login(bell, tc);
        assertEquals("login-sub", BillingBackend.get().lastContextOf(Users.ACTIVE).get("EXTRA"));

        // This carrier's manager also puts CLIENTINFO_SUBID2 into EXTRA but sends no DEVICE_ID,
        // and it accepts a null extra map.
        UserProfile vmc = user("VMC", Users.EXPIRED, null, "WM", "TN");
        vmc.setAttribute("CLIENTINFO_SUBID2", "vmc-sub");
        manager(vmc).purchase(vmc, "TN_NAV_PREMIUM", tc, null);
        sent = BillingBackend.get().lastContextOf(Users.EXPIRED);
        assertEquals("vmc-sub", sent.get("EXTRA"));
        assertFalse(sent.containsKey("DEVICE_ID"));
    }

    /**
     * A blank order number (a single space) is refused with 1402 even before payment is checked. A
     * real order number gives 1123 while unpaid and -1 once paid, after which the activated
     * product becomes the current one.
     */
    @Test
    public void activateNeedsAnOrderNumberAndPayment() throws BillingException {
        UserProfile user = user("VMC", Users.NEVER_SUBSCRIBED, null, "RIM", "TN");
        BillingManagerInterface manager = manager(user);
        assertEquals(1402, manager.activate(user, "TN_NAV_DAY", " ", tc, null).getErrorCode());
        assertEquals(1123, manager.activate(user, "TN_NAV_DAY", "order-1", tc, null).getErrorCode());
        BillingBackend.setPaid(true);
        assertEquals(-1, manager.activate(user, "TN_NAV_DAY", "order-1", tc, null).getErrorCode());
        assertEquals("TN_NAV_DAY", manager.getAccountStatus(user, tc).getCurrentUserProduct().getProductCode());
    }

    /**
     * Cancelling with a null product code ends the current product. The result -1 maps to
     * cancellation status 1302, and the account then reports post-condition 2. A second cancel
     * that names the same product finds nothing and gives 60001, which maps to 1311. An unknown
     * PTN gives 1126.
     */
    @Test
    public void cancelEndsTheCurrentProduct() throws BillingException {
        UserProfile user = user("T-Mobile", Users.ACTIVE, "1111", "RIM", "TN");
        BillingManagerInterface manager = manager(user);
        BillingBaseResp cancelled = manager.cancel(user, null, tc);
        assertEquals(-1, cancelled.getErrorCode());
        assertEquals(1302, manager.getAccountStatus4Cancellation(cancelled.getErrorCode()));
        assertEquals(2, manager.getAccountStatus(user, tc).getPostCondition());
        BillingBaseResp nothing = manager.cancel(user, "TN_NAV_MONTHLY", tc);
        assertEquals(60001, nothing.getErrorCode());
        assertEquals(1311, manager.getAccountStatus4Cancellation(nothing.getErrorCode()));
        UserProfile unknown = user("T-Mobile", Users.UNKNOWN, null, "RIM", "TN");
        assertEquals(1126, manager.cancel(unknown, null, tc).getErrorCode());
    }

    /**
     * For the two products given, the path lists the higher products in order. Giving only the top
     * product leaves the path null. The last user has an unknown PTN, so the path is found through
     * user id "1004".
     */
    @Test
    public void upgradePathListsTheHigherProducts() throws BillingException {
        UserProfile user = user("ATT", Users.ACTIVE, null, "RIM", "TN");
        GetUpgradePathResp resp = manager(user).getUpgradeProducts(user, new String[] { "TN_MAPS_MONTHLY",
                "TN_NAV_DAY" }, tc);
        assertEquals(-1, resp.getErrorCode());
        assertEquals("TN_NAV_MONTHLY,TN_NAV_PREMIUM", codes(resp.getUpgradePath()));
        assertNull(manager(user).getUpgradeProducts(user, new String[] { "TN_NAV_PREMIUM" }, tc).getUpgradePath());

        UserProfile rim64 = user("BellMob", Users.UNKNOWN, null, "RIM", "TN");
        rim64.setUserId("1004");
        assertEquals("TN_NAV_PREMIUM", codes(manager(rim64).getUpgradeProducts(rim64, new String[] {
                "TN_NAV_MONTHLY" }, tc).getUpgradePath()));
    }

    /**
     * The PTN is unknown in both cases, so only the user id can find the account. On one platform
     * the lookup succeeds with post-condition 0, and on the other it fails with 13.
     */
    @Test
    public void bellOnRim64FindsTheUserByUserId() throws BillingException {
        UserProfile user = user("BellMob", Users.UNKNOWN, null, "RIM", "TN");
        user.setUserId("1004");
        assertEquals(0, manager(user).getAccountStatus(user, tc).getPostCondition());
        UserProfile bell = user("BellMob", Users.UNKNOWN, null, "WM", "TN");
        bell.setUserId("1004");
        assertEquals(13, manager(bell).getAccountStatus(bell, tc).getPostCondition());
    }

    /**
     * Renewing an expired account with an activation code through the manager is refused with
     * 1500, and the account stays at post-condition 1.
     */
    @Test
    public void renewalWithAnActivationCodeIsRefused() throws BillingException {
        UserProfile user = user("ATT", Users.EXPIRED, "2222", "RIM", "TN");
        AuthenticateStatus status = manager(user).renewAccount(user, "ANY-CODE", tc);
        assertEquals(1500, status.getErrorCode());
        assertEquals(1, status.getPostCondition());
        assertFalse(status.isSuccess());
    }

    /**
     * With the right pin, the account reports "Success", its active products and an expiry equal
     * to the current product's expiration. With pin "0000" it gives 1006 and post-condition 8, and
     * the active products are null.
     */
    @Test
    public void accountStatusReportsProductsAndWrongPin() throws BillingException {
        UserProfile user = user("ATT", Users.BOUND_TO_IPHONE, "4444", "RIM", "TN");
        AuthenticateStatus status = manager(user).getAccountStatus(user, tc);
        assertEquals(-1, status.getErrorCode());
        assertEquals("Success", status.getErrorMessage());
        assertEquals("TN_NAV_PREMIUM", codes(status.getActiveProducts()));
        assertEquals(status.getCurrentUserProduct().getExpirationDate().getTimeInMillis(), status.getExpiredTime());

        user.setPassword("0000");
        status = manager(user).getAccountStatus(user, tc);
        assertEquals(1006, status.getErrorCode());
        assertEquals(8, status.getPostCondition());
        assertNull(status.getActiveProducts());
    }

    /**
     * Both converters return two strings, and the first may be empty, as it is for 1129. An
     * unknown code falls back to text that carries the number, e.g. 4242. Account status -1 gets
     * the same pair as 13, and an unknown status such as 99 gets a generic pair without the number
     * in the second string.
     */
    @Test
    public void errorMessagesComeFromTheMessageBundle() {
        UserProfile user = user("Rogers", Users.ACTIVE, null, "RIM", "TN");
        BillingManagerInterface manager = manager(user);
        assertArrayEquals(new String[] { "", "You already have this subscription." },
                manager.convertErrorCodeMessage(user, 1129, tc));
        assertArrayEquals(new String[] { "Error, errorCode = 4242", "An unknown error occurred. [4242]" },
                manager.convertErrorCodeMessage(user, 4242, tc));
        assertArrayEquals(new String[] { "Invalid carrier", "This service is not offered by Rogers." },
                manager.convertAccountErrorMessage(user, -2, tc));
        assertArrayEquals(manager.convertAccountErrorMessage(user, -1, tc),
                manager.convertAccountErrorMessage(user, 13, tc));
        assertArrayEquals(new String[] { "Error, status = 99", "An unknown error occurred." },
                manager.convertAccountErrorMessage(user, 99, tc));
    }

    /**
     * Two user ids with the same expiry get different tokens, so the user id affects the token.
     */
    @Test
    public void ssoTokenIsIssuedPerUser() {
        BillingManagerInterface manager = manager(user("ATT", Users.ACTIVE, null, "RIM", "TN"));
        long inAnHour = System.currentTimeMillis() + 3600000;
        String token = manager.createSsoToken(1001, inAnHour);
        assertNotNull(token);
        assertNotEquals(token, manager.createSsoToken(1002, inAnHour));
    }
}
