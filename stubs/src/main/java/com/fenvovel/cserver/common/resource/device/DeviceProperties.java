/*
 * Stand-in for the platform's device properties of one client. No part of the billing module.
 */
package com.fenvovel.cserver.common.resource.device;

import java.util.Properties;

public class DeviceProperties {
    private final Properties properties;
    private final String platform;

    DeviceProperties(Properties properties, String platform) {
        this.properties = properties;
        this.platform = platform;
    }

    /**
     * The platform's value, else the value for every device, else def.
     */
    public boolean getBoolean(String key, boolean def) {
        String value = properties.getProperty(platform + "." + key, properties.getProperty(key));
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public boolean getBooleanDefTrue(String key) {
        return getBoolean(key, true);
    }

    public boolean getBooleanDefFalse(String key) {
        return getBoolean(key, false);
    }
}
