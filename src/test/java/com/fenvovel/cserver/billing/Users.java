/*
 * Builds UserProfile test users for the seeded PTNs and gets each one's billing manager from the
 * "billing_manager" resource holder, so tests use the manager that the holder's rules pick.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.cserver.billing.holder.BillingManagerHolder;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * Users of the seeded billing accounts, and their billing manager as the server picks it.
 */
public final class Users {
    public static final String ACTIVE = "4085550101";
    public static final String EXPIRED = "4085550102";
    public static final String NEVER_SUBSCRIBED = "4085550103";
    public static final String BOUND_TO_IPHONE = "4085550104";
    /**
     * No seeded account has this PTN.
     */
    public static final String UNKNOWN = "4085559999";

    private Users() {
    }

    /**
     * Version and device are always the same. A null pin leaves the password null, which the tests
     * use for users whose pin is not checked.
     */
    public static UserProfile user(String carrier, String ptn, String pin, String platform, String product) {
        UserProfile user = new UserProfile();
        user.setCarrier(carrier);
        user.setMin(ptn);
        user.setPassword(pin);
        user.setPlatform(platform);
        user.setProduct(product);
        user.setVersion("7.0");
        user.setDevice("test-phone");
        return user;
    }

    public static BillingManagerHolder holder() {
        return (BillingManagerHolder) ResourceHolderManager.getResourceHolder("billing_manager");
    }

    /**
     * Asks the holder again on each call, passing a fresh context.
     */
    public static BillingManagerInterface manager(UserProfile user) {
        return holder().getBillingManager(user, new TnContext());
    }
}
