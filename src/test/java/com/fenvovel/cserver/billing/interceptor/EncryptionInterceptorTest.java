/*
 * Checks that EncryptionInterceptor replaces the PTN and user id of a LoginResponse with
 * different, URL-encoded strings while leaving the PIN alone. It also checks that blank values are
 * skipped and that other response types pass unchanged, with PROCEED returned in both tested
 * cases.
 */
package com.fenvovel.cserver.billing.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.cserver.framework.executor.ExecutorRequest;
import com.fenvovel.cserver.framework.executor.Interceptor.InterceptResult;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class EncryptionInterceptorTest {
    /**
     * JUnit 4 creates a new test-class instance for each test method, so each test gets its own
     * context.
     */
    private final ExecutorContext context = new ExecutorContext(new TnContext());

    @Test
    public void loginResponseCarriesEncryptedPtnAndUserId() {
        LoginResponse response = new LoginResponse();
        response.setPtn("4085550101");
        response.setUserId("1001");
        response.setPin("1111");
        assertEquals(InterceptResult.PROCEED, new EncryptionInterceptor().intercept(new ExecutorRequest(), response,
                context));
        assertNotEquals("4085550101", response.getPtn());
        assertNotEquals("1001", response.getUserId());
        // Decoding with ISO-8859-1 and re-encoding must give back the same string, so the
        // encrypted PTN is already in URL-encoded form and can go into a query string as is.
        assertEquals(URLEncoder.encode(java.net.URLDecoder.decode(response.getPtn(), StandardCharsets.ISO_8859_1),
                StandardCharsets.ISO_8859_1), response.getPtn());
        // The PIN is not encrypted; only the PTN and user id change.
        assertEquals("1111", response.getPin());
    }

    @Test
    public void blankValuesAndOtherResponsesPassUntouched() {
        LoginResponse response = new LoginResponse();
        // A PTN of a single space counts as blank and is left as it was, and a null user id stays
        // null rather than being encrypted.
        response.setPtn(" ");
        new EncryptionInterceptor().intercept(new ExecutorRequest(), response, context);
        assertEquals(" ", response.getPtn());
        assertNull(response.getUserId());

        PurchaseResponse purchase = new PurchaseResponse();
        // The error message holds a PTN-like value to show that a PurchaseResponse is not scanned
        // at all.
        purchase.setErrorMessage("4085550101");
        assertEquals(InterceptResult.PROCEED, new EncryptionInterceptor().intercept(new ExecutorRequest(), purchase,
                context));
        assertEquals("4085550101", purchase.getErrorMessage());
    }
}
