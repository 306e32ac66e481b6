/*
 * Stand-in for the platform's browser message bundle. No part of the billing module.
 */
package com.fenvovel.cserver.browser.datatype;

import java.util.Properties;

public class MessageWrap {
    private final Properties texts;

    public MessageWrap(Properties texts) {
        this.texts = texts;
    }

    /**
     * The text under key, or null when the bundle has none.
     */
    public String get(String key) {
        return texts.getProperty(key);
    }
}
