/*
 * Decides whether login needs a PIN, by platform. PALM, WM and RIM always require it; any other
 * platform, including a null one, uses the base class rule.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * This class is dedicated to AT&T
 * 
 */

public class ATTWhiteLabelBillingManager
        extends AbstractBillingManager
{

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.cserver.billing.AbstractBillingManager#needPinLogin(com.fenvovel.cserver.framework.UserProfile,
     *      com.fenvovel.kernel.util.datatypes.TnContext)
     */
    @Override
    protected boolean needPinLogin(UserProfile userProfile,TnContext tc)
    {
        String platform = userProfile.getPlatform();
        // The constants come first in each equals call, so a null platform falls through to the
        // base rule instead of throwing.
        if (!("PALM".equals(platform) || "WM".equals(platform) || "RIM"
                .equals(platform)))
        {
            return super.needPinLogin(userProfile, tc);
        }
        // Reached only for PALM, WM or RIM.
        return true;
    }

}
