/*
 * Checks BillingUtil helpers: joining extra-info parts with '#', deciding by platform whether an
 * ePIN is needed, blank checks, carrier type by name, and reading upsell and free-trial hints from
 * purchase options. Purchase options come from the real OfferRepositoryProxy served by the shared
 * proxy factory against the in-memory BillingBackend.
 */
package com.fenvovel.cserver.billing.util;

import static com.fenvovel.cserver.billing.Users.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.cserver.backend.proxy.BackendProxyManager;
import com.fenvovel.cserver.backend.proxy.billing.OfferRepositoryProxy;
import com.fenvovel.cserver.backend.proxy.billing.OfferRepositoryProxyHelper;
import com.fenvovel.cserver.billing.Users;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

import org.junit.Test;

public class BillingUtilTest {

    /**
     * Builds the request and makes the call with the same TnContext, fetching the proxy from the
     * shared factory each time.
     */
    private static GetPurchaseOptionResponse options(UserProfile user) throws ThrottlingException {
        TnContext tc = new TnContext();
        return BackendProxyManager.getBackendProxyFactory().getBackendProxy(OfferRepositoryProxy.class)
                .getPurchaseOption(OfferRepositoryProxyHelper.newGetPurchaseOptionRequest(user, tc), tc);
    }

    @Test
    public void extraInfoJoinsTheNonBlankParts() {
        // Parts are joined with '#': (NAV, null, X1, 7.0) drops the null and gives NAV#X1#7.0. In
        // (" ", ANDROID, "", null), the blank first part stays as an empty field before the '#',
        // while the empty and null parts after ANDROID are dropped.
        assertEquals("NAV#X1#7.0", BillingUtil.encodeExtraInfo("NAV", null, "X1", "7.0"));
        assertEquals("#ANDROID", BillingUtil.encodeExtraInfo(" ", "ANDROID", "", null));
    }

    @Test
    public void epinPlatformsAndBlankValues() {
        // SYMBIAN needs an ePIN and lower-case "android" does not; a null profile gives false
        // rather than an exception.
        assertTrue(BillingUtil.isNeedEpin(user("ATT", Users.ACTIVE, null, "SYMBIAN", "TN")));
        assertFalse(BillingUtil.isNeedEpin(user("ATT", Users.ACTIVE, null, "android", "TN")));
        assertFalse(BillingUtil.isNeedEpin(null));
        // isNilOrEmpty treats a whitespace-only string as empty, and the integer 0 as not empty.
        assertTrue(BillingUtil.isNilOrEmpty(" "));
        assertFalse(BillingUtil.isNilOrEmpty(0));
        assertEquals(5, BillingUtil.getCarrierType("Verizon"));
    }

    @Test
    public void purchaseOptionsTellUpsellAndFreeTrial() throws ThrottlingException {
        // The backend is static, so it is reset before reading offers that depend on account
        // state.
        BillingBackend.reset();
        GetPurchaseOptionResponse offers = options(user("ATT", Users.ACTIVE, null, "RIM", "TN"));
        // The ACTIVE account's options call for an upsell and include a free trial; an unknown PTN
        // gives neither, and a null response gives false rather than an exception.
        assertTrue(BillingUtil.needUpsell(offers));
        assertTrue(BillingUtil.hasFreeTrial(offers));
        GetPurchaseOptionResponse unknown = options(user("ATT", Users.UNKNOWN, null, "RIM", "TN"));
        assertFalse(BillingUtil.needUpsell(unknown));
        assertFalse(BillingUtil.hasFreeTrial(unknown));
        assertFalse(BillingUtil.needUpsell(null));
    }
}
