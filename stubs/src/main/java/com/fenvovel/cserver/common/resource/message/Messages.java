/*
 * Stand-in for the platform's message bundle. No part of the billing module.
 */
package com.fenvovel.cserver.common.resource.message;

import java.util.Properties;

public class Messages {
    private final Properties texts;

    Messages(Properties texts) {
        this.texts = texts;
    }

    /**
     * The text under key, or null when the bundle has none.
     */
    public String get(String key) {
        return texts.getProperty(key);
    }
}
