/*
 * Billing manager that maps login results to account status codes and adds subscriber number and
 * device id properties to outgoing requests. Login and purchase requests are built the same way
 * but read a different subscriber attribute: CLIENTINFO_SUBID for login and CLIENTINFO_SUBID2 for
 * purchase. Each value is also recorded on the CLI transaction and written to the debug log.
 */
package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.AbstractBillingManager;
import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Property;

import org.apache.log4j.Logger;

public class BellBillingManager extends AbstractBillingManager
{
    private Logger logger = Logger.getLogger(BellBillingManager.class);
        
    /**
     * Maps the login error code and status to an account status value.
     */
    @Override
    public int getAccountStatus4Login(int errorCode, int status,
            boolean isMapsUser)
    {
        // Pairs of error code and status that match no branch below fall back to normal.
        int accountStatus = INFO_COMMON_NORMAL;

        if (errorCode == BillingErrorCode.BILLING_UDPATED && status == TYPE_ACTIVE)
        {
        	accountStatus = INFO_COMMON_NEW;
        }
        else if (errorCode == BillingErrorCode.FREE_TRIAL_USED_UP && status == TYPE_EXPIRED)
        {
            accountStatus = INFO_COMMON_TRIAL_EXPIRED;
        }
        else if (errorCode == NO_ERROR && status == TYPE_EXPIRED)
        {
            accountStatus = INFO_COMMON_EXPIRED;
        }
        else if (errorCode == NO_ERROR && status == TYPE_ACTIVE)
        {
            accountStatus = INFO_COMMON_NORMAL;
        }
        else if (errorCode == NO_ERROR && status == TYPE_NOT_FOUND)
        {
            accountStatus = INFO_COMMON_NOT_FOUND;
        }
        else if (errorCode == BillingErrorCode.DEVICE_MISMATCH && status == BillingAccountStatus.TYPE_INVALID)
        {
        	accountStatus = INFO_COMMON_DEVICE_MISMATCH;
        }

        return accountStatus;
    }
    
    @Override
	protected void postConstructBaseRequest4login(BaseRequest baseRequest,
			UserProfile userProfile,CliTransaction cli) 
	{
        //adding extra and device id to the context
        String subNo =(String)userProfile.getAttribute("CLIENTINFO_SUBID");
        // The subscriber number goes into the request context under the EXTRA property name.
        Property xSubNoProp = new Property();
        xSubNoProp.setKey(PropName.EXTRA);
        xSubNoProp.setValue(subNo);
        baseRequest.addContextProperty(xSubNoProp);
        
        String deviceId =(String)userProfile.getAttribute("CLIENTINFO_DEVICEID");
        // The device id is sent as a separate DEVICE_ID context property.
        Property deviceIdProp = new Property();
        deviceIdProp.setKey(PropName.DEVICE_ID);
        deviceIdProp.setValue(deviceId);
        baseRequest.addContextProperty(deviceIdProp);
        
        // Data keys end in "#login" so they stay apart from the "#purchase" entries on the
        // transaction.
        cli.addData("subno#login", subNo);
        cli.addData("deviceId#login", deviceId);
        
        // The guard avoids building the log strings when debug logging is off.
        if(logger.isDebugEnabled())
        {
        	logger.debug("subno in login:" + subNo);
        	logger.debug("deviceId in login:" + deviceId);
        }
    }
    
    @Override
	protected void postConstructBaseRequest4Purchase(BaseRequest baseRequest,
			UserProfile userProfile,CliTransaction cli) 
	{
        //adding extra and device id to the context
        String subNo =(String)userProfile.getAttribute("CLIENTINFO_SUBID2");
        // Same EXTRA property as for login, but filled from CLIENTINFO_SUBID2.
        Property xSubNoProp = new Property();
        xSubNoProp.setKey(PropName.EXTRA);
        xSubNoProp.setValue(subNo);
        baseRequest.addContextProperty(xSubNoProp);
        
        
        String deviceId =(String)userProfile.getAttribute("CLIENTINFO_DEVICEID");
        Property deviceIdProp = new Property();
        deviceIdProp.setKey(PropName.DEVICE_ID);
        deviceIdProp.setValue(deviceId);
        baseRequest.addContextProperty(deviceIdProp);
        
        // Recorded under the "#purchase" keys, parallel to the login method.
        cli.addData("subno#purchase", subNo);
        cli.addData("deviceId#purchase", deviceId);
        if(logger.isDebugEnabled())
        {
        	logger.debug("subno in purchase:" + subNo);
        	logger.debug("deviceId in purchase:" + deviceId);
        }
    }
}
