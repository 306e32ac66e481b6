/*
 * Checks how the billing manager holder picks a manager from carrier, platform and program code,
 * and that some test user reaches every class in the impl source folder. It also checks that the
 * migration flag and user manager lookups follow the matched rule.
 */
package com.fenvovel.cserver.billing.holder;

import static com.fenvovel.cserver.billing.Users.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvovel.cserver.billing.Users;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.televigation.db.user.UserManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BillingManagerHolderTest {
    private final BillingManagerHolder holder = Users.holder();
    private final TnContext tc = new TnContext();

    /**
     * Returns only the picked manager's simple class name; a carrier with no matching rule would
     * throw NullPointerException here.
     */
    private String managerOf(String carrier, String platform, String programCode) {
        UserProfile user = user(carrier, Users.ACTIVE, null, platform, "TN");
        user.setProgramCode(programCode);
        return holder.getBillingManager(user, tc).getClass().getSimpleName();
    }

    /**
     * Rules are tried in order, and the program code sends a user to a different manager than the
     * plain carrier rule gives. One carrier on two platforms gets the same instance, and an
     * unmatched carrier gives null.
     */
    @Test
    public void firstMatchingRulePicksTheManager() {
        assertEquals("ATT23BillingManager", managerOf("ATT", "ANDROID", null));
        assertEquals("SNWhiteLabelBillingManager", managerOf("att", "RIM", "SNNAVPROG"));
        assertEquals("ATTWhiteLabelBillingManager", managerOf("ATT", "RIM", null));
        assertEquals("TMobile3PGBillingManager", managerOf("T-Mobile", "ANDROID", "TMOUSNAVPROG"));
        assertEquals("TMobileBillingManager", managerOf("T-Mobile", "ANDROID", null));
        assertSame(holder.getBillingManager(user("VMC", Users.ACTIVE, null, "RIM", "TN"), tc),
                holder.getBillingManager(user("VMC", Users.EXPIRED, null, "WM", "TN"), tc));
        assertNull(holder.getBillingManager(user("Nobody", Users.ACTIVE, null, "RIM", "TN"), tc));
    }

    /**
     * The reached names plus ".java" must equal the file names in the impl folder. A manager class
     * that no rule reaches, or any other file in that folder, fails the test. The path is
     * relative, so the test must run from the project root.
     */
    @Test
    public void everyManagerClassIsReachable() {
        String[][] users = { { "ATT", "ANDROID", null }, { "ATT", "RIM", null }, { "ATT", "RIM", "SNNAVPROG" },
                { "Verizon", "RIM", null }, { "Verizon", "WM", null }, { "BellMob", "RIM", null },
                { "BellMob", "WM", null }, { "T-Mobile", "WM", "TMOUSNAVPROG" }, { "T-Mobile", "WM", null },
                { "Rogers", "RIM", null }, { "USCC", "RIM", null }, { "VMC", "RIM", null },
                { "Telcel", "RIM", null }, { "SprintPCS", "ANDROID", null }, { "Boost", "RIM", null },
                { "SprintPCS", "RIM", null } };
        Set<String> reached = new HashSet<String>();
        for (String[] u : users) {
            reached.add(managerOf(u[0], u[1], u[2]) + ".java");
        }
        Set<String> classes = new HashSet<String>();
        for (String name : new File("src/main/java/com/fenvovel/cserver/billing/impl").list()) {
            classes.add(name);
        }
        assertEquals(classes, reached);
    }

    /**
     * isMigrateToNewBilling is true or false depending on the matched rule, and false when no rule
     * matches. getUserManager returns a UserManager for "user_manager" and null for a key it does
     * not know.
     */
    @Test
    public void migrationFlagAndUserManagerFollowTheMatchedRule() {
        assertTrue(holder.isMigrateToNewBilling(user("ATT", Users.ACTIVE, null, "ANDROID", "TN"), tc));
        assertTrue(holder.isMigrateToNewBilling(user("USCC", Users.ACTIVE, null, "RIM", "TN"), tc));
        assertFalse(holder.isMigrateToNewBilling(user("ATT", Users.ACTIVE, null, "RIM", "TN"), tc));
        assertFalse(holder.isMigrateToNewBilling(user("Rogers", Users.ACTIVE, null, "RIM", "TN"), tc));
        assertFalse(holder.isMigrateToNewBilling(user("Nobody", Users.ACTIVE, null, "RIM", "TN"), tc));

        UserProfile att = user("ATT", Users.ACTIVE, null, "RIM", "TN");
        assertTrue(holder.getUserManager(att, tc, "user_manager") instanceof UserManager);
        assertNull(holder.getUserManager(att, tc, "no_such_key"));
    }
}
