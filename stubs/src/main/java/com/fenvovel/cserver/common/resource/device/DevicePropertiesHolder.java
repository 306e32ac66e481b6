/*
 * Stand-in for the platform's device properties holder. Its settings file holds "key=value" for
 * every device and "PLATFORM.key=value" for one platform, which wins. No part of the billing
 * module.
 */
package com.fenvovel.cserver.common.resource.device;

import com.fenvovel.cserver.common.resource.ResourceHolder;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.io.IOException;
import java.util.Properties;

public class DevicePropertiesHolder extends ResourceHolder {
    private Properties properties = new Properties();

    @Override
    protected void load(String path) throws IOException {
        properties = loadProperties(path);
    }

    public DeviceProperties getDeviceProperties(UserProfile userProfile, TnContext tc) {
        return new DeviceProperties(properties, userProfile.getPlatform());
    }
}
