/*
 * Stand-in for the platform's resource holder base: a holder is created once per registered name
 * and loads its settings from the class path. No part of the billing module.
 */
package com.fenvovel.cserver.common.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class ResourceHolder {
    private static final Map<String, Properties> settings = new HashMap<String, Properties>();

    /**
     * Loads the holder's settings from the class path location given in the holder registry.
     */
    protected abstract void load(String path) throws IOException;

    public static Reader open(String path) throws IOException {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Not on the class path: " + path);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public static Properties loadProperties(String path) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = open(path)) {
            properties.load(reader);
        }
        return properties;
    }

    /**
     * A settings file from the class path, read once and then kept.
     */
    public static synchronized Properties settings(String path) throws IOException {
        Properties properties = settings.get(path);
        if (properties == null) {
            properties = loadProperties(path);
            settings.put(path, properties);
        }
        return properties;
    }
}
