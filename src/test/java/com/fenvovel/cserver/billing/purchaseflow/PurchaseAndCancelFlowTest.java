/*
 * Runs the common purchase and cancel flows and the iPhone confirm and decline flow against the
 * in-memory BillingBackend, whose static paid flag decides whether a charge goes through. The
 * backend is reset before each test and the flag cleared after, so neither leaks into the next
 * test. Each helper builds a request for the given profile, wires in the billing manager from
 * Users.manager where the flow takes one, and returns the filled response. The throttling test
 * swaps a throwing PaymentProxy into the shared proxy factory and removes it in a finally block.
 */
package com.fenvovel.cserver.billing.purchaseflow;

import static com.fenvovel.cserver.billing.Users.manager;
import static com.fenvovel.cserver.billing.Users.user;
import static org.junit.Assert.assertEquals;

import com.fenvovel.billing2.ws.datatypes.payment.ConfirmPurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.DeclinePurchaseRequest;
import com.fenvovel.cserver.backend.proxy.BackendProxyManager;
import com.fenvovel.cserver.backend.proxy.billing.PaymentProxy;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.Users;
import com.fenvovel.cserver.billing.cancellationflow.CommonCancelFlow;
import com.fenvovel.cserver.billing.datatype.CancellationRequest;
import com.fenvovel.cserver.billing.datatype.CancellationResponse;
import com.fenvovel.cserver.billing.datatype.IPHONEPurchaseRequest;
import com.fenvovel.cserver.billing.datatype.IPHONEPurchaseResponse;
import com.fenvovel.cserver.billing.datatype.PurchaseRequest;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PurchaseAndCancelFlowTest {
    private final ExecutorContext context = new ExecutorContext(new TnContext());

    @Before
    public void freshBackend() {
        BillingBackend.reset();
    }

    @After
    public void unpaid() {
        // Tests that call setPaid(true) would otherwise leave charges succeeding for whichever
        // test runs next.
        BillingBackend.setPaid(false);
    }

    private PurchaseResponse buy(UserProfile user, String productCode, boolean withManager) {
        PurchaseRequest request = new PurchaseRequest();
        request.setUserProfile(user);
        request.setProductCode(productCode);
        PurchaseResponse response = new PurchaseResponse();
        CommonPurchaseFlow flow = new CommonPurchaseFlow();
        // Passing false leaves the flow with a null manager; the test below expects status 4 in
        // that case rather than an exception.
        flow.setBillingManagerInterface(withManager ? manager(user) : null);
        flow.doPurchase(request, response, context);
        return response;
    }

    private CancellationResponse cancel(UserProfile user) {
        CancellationRequest request = new CancellationRequest();
        request.setUserProfile(user);
        CancellationResponse response = new CancellationResponse();
        CommonCancelFlow flow = new CommonCancelFlow();
        flow.setBillingManagerInterface(manager(user));
        flow.doCancel(request, response, context);
        return response;
    }

    private IPHONEPurchaseResponse confirm(UserProfile user, String orderId, String receipt, boolean decline) {
        IPHONEPurchaseRequest request = new IPHONEPurchaseRequest();
        request.setUserProfile(user);
        request.setOrderId(orderId);
        request.setReceipt(receipt);
        IPHONEPurchaseResponse response = new IPHONEPurchaseResponse();
        // Confirm and decline share the same request; the decline tests pass a null receipt.
        if (decline) {
            new IPHONEPurchaseFlow().declinePurchase(request, response, context);
        } else {
            new IPHONEPurchaseFlow().confirmPurchase(request, response, context);
        }
        return response;
    }

    @Test
    public void purchaseFlowReportsTheBillingAnswer() {
        UserProfile user = user("ATT", Users.EXPIRED, null, "RIM", "TN");
        // The expired user is charged while the backend is unpaid: status 2 with the backend's
        // message; after setPaid(true) the same call gives 0, with "Success" as the message.
        PurchaseResponse unpaid = buy(user, "TN_NAV_MONTHLY", true);
        assertEquals(2, unpaid.getStatus());
        assertEquals("Insufficient funds", unpaid.getErrorMessage());
        BillingBackend.setPaid(true);
        PurchaseResponse paid = buy(user, "TN_NAV_MONTHLY", true);
        assertEquals(0, paid.getStatus());
        assertEquals("Success", paid.getErrorMessage());
        assertEquals(4, buy(user, "TN_NAV_MONTHLY", false).getStatus());
    }

    @Test
    public void cancelFlowReportsTheBillingAnswer() {
        UserProfile user = user("USCC", Users.ACTIVE, null, "RIM", "TN");
        // The first cancel succeeds and removes the product in the backend, so a second cancel for
        // the same user fails with status 2; an unknown PTN also fails.
        assertEquals(0, cancel(user).getStatus());
        CancellationResponse again = cancel(user);
        assertEquals(2, again.getStatus());
        assertEquals("No product to cancel", again.getErrorMessage());
        assertEquals(2, cancel(user("USCC", Users.UNKNOWN, null, "RIM", "TN")).getStatus());
    }

    @Test
    public void iphoneConfirmIsRefusedUnpaidAndHappensOnce() throws BillingException {
        // The user is known only by user id 1003; the receipt string carries the product code that
        // confirmation grants.
        UserProfile user = user("ATT", null, null, "IPHONE", "TN");
        user.setUserId("1003");
        IPHONEPurchaseResponse unpaid = confirm(user, "order-1", "TN_NAV_DAY", false);
        assertEquals(2, unpaid.getStatus());
        assertEquals("Payment error", unpaid.getErrorMessage());

        BillingBackend.setPaid(true);
        assertEquals(0, confirm(user, "order-1", "TN_NAV_DAY", false).getStatus());
        // The product bought through user id 1003 is expected on the account looked up by the
        // NEVER_SUBSCRIBED PTN, so both refer to the same backend account.
        UserProfile byPtn = user("ATT", Users.NEVER_SUBSCRIBED, null, "RIM", "TN");
        assertEquals("TN_NAV_DAY", manager(byPtn).getAccountStatus(byPtn, context.getTnContext())
                .getCurrentUserProduct().getProductCode());
        // Confirming the same order id a second time is refused, so each order can be confirmed
        // once.
        IPHONEPurchaseResponse again = confirm(user, "order-1", "TN_NAV_DAY", false);
        assertEquals(2, again.getStatus());
        assertEquals("Order already verified", again.getErrorMessage());
    }

    @Test
    public void iphoneDeclineIsRefusedForAConfirmedOrder() {
        UserProfile user = user("ATT", Users.NEVER_SUBSCRIBED, null, "IPHONE", "TN");
        // Declining a fresh order succeeds, but once the order has been confirmed a decline of it
        // returns status 2.
        assertEquals(0, confirm(user, "order-2", null, true).getStatus());
        BillingBackend.setPaid(true);
        confirm(user, "order-2", "TN_NAV_DAY", false);
        assertEquals(2, confirm(user, "order-2", null, true).getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aThrottledIphoneConfirmOrDeclineFails() throws Exception {
        // The factory's private proxies map is reached by reflection so that the flows, which
        // fetch their proxy from the same factory, get the replacement.
        Field field = BackendProxyManager.BackendProxyFactory.class.getDeclaredField("proxies");
        field.setAccessible(true);
        Map<Class<?>, Object> proxies = (Map<Class<?>, Object>) field.get(BackendProxyManager.getBackendProxyFactory());
        // Only confirmPurchase and declinePurchase are overridden, each throwing
        // ThrottlingException.
        proxies.put(PaymentProxy.class, new PaymentProxy() {
            @Override
            public com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse confirmPurchase(
                    ConfirmPurchaseRequest request, TnContext tc) throws ThrottlingException {
                throw new ThrottlingException();
            }

            @Override
            public com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse declinePurchase(
                    DeclinePurchaseRequest request, TnContext tc) throws ThrottlingException {
                throw new ThrottlingException();
            }
        });
        try {
            UserProfile user = user("ATT", Users.NEVER_SUBSCRIBED, null, "IPHONE", "TN");
            // The flows turn the throttling exception into status 2 rather than letting it escape
            // the call.
            assertEquals(2, confirm(user, "order-3", "TN_NAV_DAY", false).getStatus());
            assertEquals(2, confirm(user, "order-3", null, true).getStatus());
        } finally {
            // Without this removal, the throwing proxy would stay in the shared factory for every
            // later test in the same JVM.
            proxies.remove(PaymentProxy.class);
        }
    }
}
