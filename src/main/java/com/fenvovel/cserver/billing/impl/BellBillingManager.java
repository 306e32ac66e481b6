package com.fenvovel.cserver.billing.impl;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.AbstractBillingManager;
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
        // Any pair not listed below returns 10. A branch applies only when both the error code and
        // the status match.
        int accountStatus = 10;

        if (errorCode == 1100 && status == 0)
        {
        	accountStatus = 14;
        }
        else if (errorCode == 1506 && status == 1)
        {
            accountStatus = 13;
        }
        else if (errorCode == -1 && status == 1)
        {
            accountStatus = 11;
        }
        else if (errorCode == -1 && status == 0)
        {
            accountStatus = 10;
        }
        else if (errorCode == -1 && status == 13)
        {
            accountStatus = 12;
        }
        else if (errorCode == 10013 && status == -1)
        {
        	accountStatus = 19;
        }

        return accountStatus;
    }
    
    /**
     * Runs after the login request has been built. It adds the subscriber id as EXTRA and the
     * device id to the request context.
     */
    @Override
	protected void postConstructBaseRequest4login(BaseRequest baseRequest,
			UserProfile userProfile,CliTransaction cli) 
	{
        //adding extra and device id to the context
        String subNo =(String)userProfile.getAttribute("CLIENTINFO_SUBID");
        // There is no null check here. A missing attribute is passed on as a null value to both
        // the context property and the CLI data.
        Property xSubNoProp = new Property();
        xSubNoProp.setKey(PropName.EXTRA);
        xSubNoProp.setValue(subNo);
        baseRequest.addContextProperty(xSubNoProp);
        
        String deviceId =(String)userProfile.getAttribute("CLIENTINFO_DEVICEID");
        Property deviceIdProp = new Property();
        deviceIdProp.setKey(PropName.DEVICE_ID);
        deviceIdProp.setValue(deviceId);
        baseRequest.addContextProperty(deviceIdProp);
        
        // The #login suffix keeps these entries apart from the #purchase entries recorded during
        // purchase.
        cli.addData("subno#login", subNo);
        cli.addData("deviceId#login", deviceId);
        
        // The guard skips building the log strings when debug logging is off.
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
        // Purchase reads CLIENTINFO_SUBID2, while login reads CLIENTINFO_SUBID. Both are sent
        // under PropName.EXTRA.
        Property xSubNoProp = new Property();
        xSubNoProp.setKey(PropName.EXTRA);
        xSubNoProp.setValue(subNo);
        baseRequest.addContextProperty(xSubNoProp);
        
        
        String deviceId =(String)userProfile.getAttribute("CLIENTINFO_DEVICEID");
        Property deviceIdProp = new Property();
        deviceIdProp.setKey(PropName.DEVICE_ID);
        deviceIdProp.setValue(deviceId);
        baseRequest.addContextProperty(deviceIdProp);
        
        cli.addData("subno#purchase", subNo);
        cli.addData("deviceId#purchase", deviceId);
        if(logger.isDebugEnabled())
        {
        	logger.debug("subno in purchase:" + subNo);
        	logger.debug("deviceId in purchase:" + deviceId);
        }
    }
}
