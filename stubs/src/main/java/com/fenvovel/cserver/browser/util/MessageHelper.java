/*
 * Stand-in for the platform's browser message helper: a message bundle is the properties file
 * path + ".properties" on the class path. No part of the billing module.
 */
package com.fenvovel.cserver.browser.util;

import com.fenvovel.cserver.browser.datatype.MessageWrap;
import com.fenvovel.cserver.common.resource.ResourceHolder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageHelper {
    private static final MessageHelper cachedHelper = new MessageHelper(true);
    private static final MessageHelper freshHelper = new MessageHelper(false);

    private final boolean cached;
    private final Map<String, MessageWrap> wraps = new ConcurrentHashMap<String, MessageWrap>();

    private MessageHelper(boolean cached) {
        this.cached = cached;
    }

    /**
     * A helper that keeps each bundle once loaded when cached is true, or reads it on every call.
     */
    public static MessageHelper getInstance(boolean cached) {
        return cached ? cachedHelper : freshHelper;
    }

    public MessageWrap getMessageWrap(String path) {
        MessageWrap wrap = cached ? wraps.get(path) : null;
        if (wrap == null) {
            try {
                wrap = new MessageWrap(ResourceHolder.loadProperties(path + ".properties"));
            } catch (IOException e) {
                throw new IllegalArgumentException("No message bundle at " + path, e);
            }
            if (cached) {
                wraps.put(path, wrap);
            }
        }
        return wrap;
    }
}
