/*
 * Calls the static BillingOperator methods against the test backend: sending and checking a PTN
 * verification code, changing a password, updating the user family and renewing by activation
 * code. It also checks how faults and bad responses become BillingException messages "52", "54"
 * and "55", and that concurrent first calls build only one shared Axis2 context. A response code
 * of -1 means success.
 */
package com.fenvovel.cserver.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvovel.cserver.billing.util.BillingServiceUtil;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ChangePasswordRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.CheckPTNVerificationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdType;
import com.fenvovel.datatypes.identityprovisioning.v2_0.SendPTNVerificationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.UpdateUserFamilyRequestDTO;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.junit.Before;
import org.junit.Test;

public class BillingOperatorTest {
    private final TnContext tc = new TnContext();

    @Before
    public void freshBackend() {
        BillingBackend.reset();
    }

    /**
     * Sets a PTN-type credential on the request and returns the same object, so one request can be
     * reused with another PTN and pin, as the later cases do.
     */
    private static <T extends BaseRequest> T as(T request, String ptn, String pin) {
        request.setIdentityCredential(BillingServiceUtil.createIdentityCredential(ptn, pin, IdType._PTN));
        return request;
    }

    private CheckPTNVerificationCodeRequestDTO check(String ptn, String code) {
        CheckPTNVerificationCodeRequestDTO request = as(new CheckPTNVerificationCodeRequestDTO(), ptn, null);
        request.setVerificationCode(code);
        return request;
    }

    /**
     * The code the backend stored for the PTN is read back. Appending "0" gives a code that cannot
     * match, which returns INVALID_PTN_VERIFICATION_CODE, while the stored code returns -1. A
     * blank PTN is refused with 10009.
     */
    @Test
    public void ptnVerificationCodeIsSentThenChecked() throws BillingException {
        SendPTNVerificationCodeRequestDTO send = as(new SendPTNVerificationCodeRequestDTO(), Users.ACTIVE, null);
        assertEquals(-1, BillingOperator.sendPTNVerificationCode(send, tc).getResponseCode());
        String sent = BillingBackend.get().verificationCodeOf(Users.ACTIVE);
        assertEquals(BillingConstants.INVALID_PTN_VERIFICATION_CODE,
                BillingOperator.checkPTNVerificationCode(check(Users.ACTIVE, sent + "0"), tc).getResponseCode());
        assertEquals(-1, BillingOperator.checkPTNVerificationCode(check(Users.ACTIVE, sent), tc).getResponseCode());
        assertEquals(10009, BillingOperator.sendPTNVerificationCode(as(new SendPTNVerificationCodeRequestDTO(), " ",
                null), tc).getResponseCode());
    }

    /**
     * A wrong old pin gives 1006. After the right pin is put on the same credential, the change
     * returns -1 and the new pin then authenticates. Reusing the request for an unknown PTN gives
     * 1126.
     */
    @Test
    public void changePasswordNeedsTheOldPin() throws BillingException {
        ChangePasswordRequestDTO change = as(new ChangePasswordRequestDTO(), Users.ACTIVE, "0000");
        change.setNewPassword("7777");
        assertEquals(1006, BillingOperator.changePassword(change, tc).getResponseCode());
        change.getIdentityCredential().setPassword("1111");
        assertEquals(-1, BillingOperator.changePassword(change, tc).getResponseCode());
        assertEquals(-1, BillingOperator.authenticate(as(new AuthorizeRequestDTO(), Users.ACTIVE, "7777"), tc)
                .getResponseCode());
        assertEquals(1126, BillingOperator.changePassword(as(change, Users.UNKNOWN, "7777"), tc).getResponseCode());
    }

    /**
     * The family update gives -1 for a known account and 1126 for an unknown PTN. An activation
     * code the backend does not know gives ACT_CODE_NOT_FOUND as a response code rather than an
     * exception.
     */
    @Test
    public void updateUserFamilyAndRenewByActivationCode() throws BillingException {
        UpdateUserFamilyRequestDTO update = as(new UpdateUserFamilyRequestDTO(), Users.EXPIRED, "2222");
        update.setFamily("TN_FAMILY");
        assertEquals(-1, BillingOperator.updateUserFamily(update, tc).getResponseCode());
        assertEquals(1126, BillingOperator.updateUserFamily(as(update, Users.UNKNOWN, "2222"), tc)
                .getResponseCode());

        ActivationCodeRequestDTO renew = as(new ActivationCodeRequestDTO(), Users.EXPIRED, "2222");
        renew.setActivationCode("ABCD-1234");
        BaseResponseDTO renewed = BillingOperator.renewServiceByActivationCode(renew, tc);
        assertEquals(BillingErrorCode.ACT_CODE_NOT_FOUND, renewed.getResponseCode());
    }

    /**
     * A request with no credential makes the call fault. The operator throws BillingException "52"
     * with the AxisFault as its cause.
     */
    @Test
    public void aFaultedCallIs52() {
        try {
            BillingOperator.changePassword(new ChangePasswordRequestDTO(), tc);
            fail();
        } catch (BillingException e) {
            assertEquals("52", e.getMessage());
            assertTrue(e.getCause() instanceof AxisFault);
        }
    }

    /**
     * verifyBillingResponse throws "54" for a null response and "55" for each of 1000, 1002 and
     * 1101. It returns normally for 1123, so such a refusal reaches the caller as a code.
     */
    @Test
    public void aMissingResponseIs54AndASystemErrorIs55() throws BillingException {
        try {
            BillingOperator.verifyBillingResponse(null);
            fail();
        } catch (BillingException e) {
            assertEquals("54", e.getMessage());
        }
        for (int code : new int[] { 1000, 1002, 1101 }) {
            BaseResponseDTO response = new BaseResponseDTO();
            response.setResponseCode(code);
            try {
                BillingOperator.verifyBillingResponse(response);
                fail();
            } catch (BillingException e) {
                assertEquals("55", e.getMessage());
            }
        }
        BaseResponseDTO refused = new BaseResponseDTO();
        refused.setResponseCode(1123);
        BillingOperator.verifyBillingResponse(refused);
    }

    @Test
    public void concurrentFirstCallsShareOneContext() throws Exception {
        // Clears the private static billingContext through reflection, so that all four threads
        // take the first-call path.
        Field shared = BillingOperator.class.getDeclaredField("billingContext");
        shared.setAccessible(true);
        shared.set(null, null);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        CountDownLatch start = new CountDownLatch(1);
        List<Future<ConfigurationContext>> calls = new ArrayList<Future<ConfigurationContext>>();
        for (int i = 0; i < 4; i++) {
            calls.add(pool.submit(() -> {
                start.await();
                return BillingOperator.getBillingContext();
            }));
        }
        // The latch releases all threads together. The identity set counts distinct objects, so a
        // size of 1 shows that every thread got the same context.
        start.countDown();
        Set<ConfigurationContext> contexts = Collections.newSetFromMap(
                new IdentityHashMap<ConfigurationContext, Boolean>());
        for (Future<ConfigurationContext> call : calls) {
            contexts.add(call.get());
        }
        pool.shutdown();
        assertEquals(1, contexts.size());
    }
}
