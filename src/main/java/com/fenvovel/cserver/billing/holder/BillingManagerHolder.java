/*
 * Resolves per-user billing objects through the rule matching of AbstractRuleMatchHolder. Each
 * lookup passes the user profile and context, so the matched rules decide which implementation
 * comes back. The billing manager and user manager are chosen by a class-name key. The migration
 * flag is read from the matched map as a string.
 */
package com.fenvovel.cserver.billing.holder;

import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.common.resource.AbstractRuleMatchHolder;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.televigation.db.user.UserManager;

import java.util.HashMap;

public class BillingManagerHolder extends AbstractRuleMatchHolder{

    private static final String KEY_BILLING_MANAGER = "billing_manager";
    private static final String KEY_MIGRATE_TO_NEW_BILLING = "migrate_to_new_billing";
    /**
     * search interface object
     *
     * @param userProfile
     * @param tc
     * @return
     */
    public BillingManagerInterface getBillingManager(UserProfile userProfile,TnContext tc){
        // The instance is cast without a check, so a rule that names a class not implementing
        // BillingManagerInterface fails here with ClassCastException.
        Object billingManagerInstance = getImplementationInstance(userProfile,tc,KEY_BILLING_MANAGER);
        return (BillingManagerInterface)billingManagerInstance;
    }
    public UserManager getUserManager(UserProfile userProfile,TnContext tc, String classNameKey) {
    	// Callers supply the key, so one holder can serve different user manager rules.
    	Object userManagerInstance = getImplementationInstance(userProfile,tc,classNameKey);
    	return (UserManager)userManagerInstance;
    }
    @SuppressWarnings("unchecked")
    public boolean isMigrateToNewBilling(UserProfile userProfile,TnContext tc){
        boolean isMigrate = false;
        HashMap outputMap = getMatchedMap(userProfile,tc);
        // With no matching rule there is no map, and the user is treated as not migrated.
        if(outputMap == null) return false;
        //migrate_to_new_billing
        String migrate = (String)outputMap.get(KEY_MIGRATE_TO_NEW_BILLING);
        if(migrate != null && migrate.length() > 0){
        	// Boolean.valueOf gives true only for "true" in any letter case, so " TRUE " becomes
        	// true after trimming, while "yes" or "1" give false.
        	isMigrate = Boolean.valueOf(migrate.trim());
        }
        return isMigrate;
    }

}
