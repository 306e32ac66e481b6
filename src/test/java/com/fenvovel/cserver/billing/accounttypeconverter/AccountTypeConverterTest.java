/*
 * Checks that the program code picks the account type converter, and how each converter maps the
 * product service level to a type name.
 */
package com.fenvovel.cserver.billing.accounttypeconverter;

import static org.junit.Assert.assertEquals;

import com.fenvovel.cserver.billing.Users;

import org.junit.Test;

public class AccountTypeConverterTest {

    /**
     * The param holds only the service level. The user's product "TN_PRODUCT" is what the fallback
     * converter returns.
     */
    private static String type(String programCode, int serviceLevel) {
        AccountTypeParam param = new AccountTypeParam();
        param.setProductServiceLevel(serviceLevel);
        return AccountTypeConverterFactory.getAccountTypeConverter(programCode).getAccountType(Users.user("ATT",
                Users.ACTIVE, null, "RIM", "TN_PRODUCT"), param);
    }

    /**
     * Lowercase "attnavprog" gets the same fallback as null, so the program code must match
     * exactly.
     */
    @Test
    public void programCodePicksTheConverter() {
        assertEquals("TN_PRODUCT", type(null, 400));
        assertEquals("TN_PRODUCT", type("attnavprog", 400));
        assertEquals("ATT_NAV", type("ATTNAVPROG", 400));
        assertEquals("SN_prem", type("SNNAVPROG", 400));
        assertEquals("TMOUS_prem", type("TMOUSNAVPROG", 400));
    }

    /**
     * Bounds as asserted. The first converter is MAPS up to 100 and NAV from 101. The second is
     * lite below 200, bundle for 200–299, prem for 300–500, and lite above 500. The third is prem
     * only for 301–500 and bundle otherwise, 0 included.
     */
    @Test
    public void serviceLevelBounds() {
        assertEquals("ATT_MAPS", type("ATTNAVPROG", 100));
        assertEquals("ATT_NAV", type("ATTNAVPROG", 101));
        assertEquals("SN_lite", type("SNNAVPROG", 199));
        assertEquals("SN_bundle", type("SNNAVPROG", 200));
        assertEquals("SN_bundle", type("SNNAVPROG", 299));
        assertEquals("SN_prem", type("SNNAVPROG", 300));
        assertEquals("SN_prem", type("SNNAVPROG", 500));
        assertEquals("SN_lite", type("SNNAVPROG", 501));
        assertEquals("TMOUS_bundle", type("TMOUSNAVPROG", 300));
        assertEquals("TMOUS_prem", type("TMOUSNAVPROG", 301));
        assertEquals("TMOUS_prem", type("TMOUSNAVPROG", 500));
        assertEquals("TMOUS_bundle", type("TMOUSNAVPROG", 501));
        assertEquals("TMOUS_bundle", type("TMOUSNAVPROG", 0));
    }
}
