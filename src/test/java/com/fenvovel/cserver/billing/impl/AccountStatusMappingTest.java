/*
 * Pins the integer account-status codes that the default and carrier-specific billing managers
 * return for login, cancellation and purchase results, and the carrier lookups shared through
 * AbstractBillingManager. Each assertion feeds a manager literal inputs and compares the returned
 * int, so a change to any mapping table shows up here as a changed number.
 */
package com.fenvovel.cserver.billing.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.xnav.billing.Constants;

import org.junit.Test;

public class AccountStatusMappingTest {

    @Test
    public void loginMappingDiffersByManagerAndUserType() {
        // The default manager comes from a static getInstance and is reused for every base
        // assertion, while each carrier manager below is built fresh with new, so no carrier test
        // depends on another's state.
        BillingManagerInterface base = DefaultBillingManager.getInstance();
        // These two calls differ only in the boolean, and the result moves from 11 to 10, so the
        // flag alone can change the login mapping.
        assertEquals(11, base.getAccountStatus4Login(-1, 1, false));
        assertEquals(10, base.getAccountStatus4Login(-1, 1, true));
        assertEquals(14, base.getAccountStatus4Login(1100, 0, true));
        assertEquals(12, base.getAccountStatus4Login(-1, 13, false));
        // Code 4242 with user type 0 gives 10 here, and International gives -1 for 4242 with type
        // 5 but 10 with type 0, so the second argument also picks the result.
        assertEquals(10, base.getAccountStatus4Login(4242, 0, false));

        // ATT23 maps 1100 to 14 with the flag false, the same value the base manager gives for
        // 1100 only with the flag true.
        assertEquals(14, new ATT23BillingManager().getAccountStatus4Login(1100, 0, false));
        assertEquals(-1, new InternationalBillingManager().getAccountStatus4Login(4242, 5, false));
        assertEquals(10, new InternationalBillingManager().getAccountStatus4Login(4242, 0, false));
        assertEquals(1502, new InternationalBillingManager().getAccountStatus4Login(-1, 17, false));
        // Both Verizon managers answer -1 for inputs that the base manager maps to 12 and 14.
        assertEquals(-1, new VerizonBillingManager().getAccountStatus4Login(-1, 13, false));
        assertEquals(-1, new VerizonBAWBillingManager().getAccountStatus4Login(1100, 0, false));
        assertEquals(15, new SNWhiteLabelBillingManager().getAccountStatus4Login(10009, 3, false));
        assertEquals(16, new SNWhiteLabelBillingManager().getAccountStatus4Login(1507, 0, false));
        assertEquals(17, new RogersBillingManager().getAccountStatus4Login(30001, 0, false));
        assertEquals(18, new USCCBillingManager().getAccountStatus4Login(10009, -1, false));
        assertEquals(19, new BellBillingManager().getAccountStatus4Login(10013, -1, false));
        // The RIM64 variant of the Bell manager is expected to map 10013 exactly as the plain Bell
        // manager does.
        assertEquals(19, new BellBillingManagerForRIM64().getAccountStatus4Login(10013, -1, false));
        assertEquals(1201, new TMobileBillingManager().getAccountStatus4Login(60000, 0, false));
        assertEquals(1201, new TMobile3PGBillingManager().getAccountStatus4Login(60000, 0, false));
        // VMC agrees with the base manager on both of these inputs.
        assertEquals(14, new VMCBillingManager().getAccountStatus4Login(1100, 0, false));
        assertEquals(12, new VMCBillingManager().getAccountStatus4Login(-1, 13, false));
    }

    @Test
    public void cancellationAndPurchaseMappings() {
        BillingManagerInterface base = DefaultBillingManager.getInstance();
        // Cancellation mapping takes a single code; -1 gives 1302 in the base manager.
        assertEquals(1302, base.getAccountStatus4Cancellation(-1));
        assertEquals(1307, base.getAccountStatus4Cancellation(60002));
        assertEquals(1306, base.getAccountStatus4Cancellation(10100));
        // The same input 10100 gives 1306 from the base manager but 1308 from the T-Mobile
        // manager.
        assertEquals(1308, new TMobileBillingManager().getAccountStatus4Cancellation(10100));
        assertEquals(1313, new TMobile3PGBillingManager().getAccountStatus4Cancellation(20003));

        // Purchase reaches 102 either through a second argument of 1 with code -1 or through code
        // 1123 with 0.
        assertEquals(101, base.getAccountStatus4Purchase(-1, 0));
        assertEquals(102, base.getAccountStatus4Purchase(-1, 1));
        assertEquals(102, base.getAccountStatus4Purchase(1123, 0));
    }

    @Test
    public void validConditionsAndCarrierCodes() {
        BillingManagerInterface base = DefaultBillingManager.getInstance();
        // The accepted conditions are not a simple range: 0 and 5 pass while 2, which lies between
        // them, is rejected.
        assertTrue(base.isValidCondition(0));
        assertTrue(base.isValidCondition(5));
        assertFalse(base.isValidCondition(2));
        assertFalse(base.isValidCondition(13));

        // getCarrierCode is static and matches names: lower-case "att" and "Cingular" both give 5,
        // and a name it does not know gives -1.
        assertEquals(5, AbstractBillingManager.getCarrierCode("att"));
        assertEquals(5, AbstractBillingManager.getCarrierCode("Cingular"));
        assertEquals(29, AbstractBillingManager.getCarrierCode("Fido"));
        assertEquals(Constants.CARRIER_BELL_CANADA, AbstractBillingManager.getCarrierCode("BellMob"));
        assertEquals(49, AbstractBillingManager.getCarrierCode("USCC"));
        assertEquals(-1, AbstractBillingManager.getCarrierCode("Unknown"));
    }
}
