/*
 * Stand-in for the platform's web page mapping: page URLs under the base address in the
 * stand-ins' settings (config/platform.properties). No part of the billing module.
 */
package com.fenvovel.cserver.resource.manager;

import com.fenvovel.cserver.common.resource.ResourceHolder;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WebPageMappingManager {

    /**
     * base/module/action?page=page&carrier=...&platform=... for the profile's client.
     */
    public static String getUrl(UserProfile userProfile, TnContext tc, String module, String action, String page) {
        String base;
        try {
            base = ResourceHolder.settings("config/platform.properties").getProperty("webpage.baseUrl");
        } catch (IOException e) {
            throw new IllegalStateException("No web page settings", e);
        }
        return base + "/" + module + "/" + action + "?page=" + encode(page) + "&carrier="
                + encode(userProfile.getCarrier()) + "&platform=" + encode(userProfile.getPlatform());
    }

    public static String getUpsellUrl(UserProfile userProfile, TnContext tc) {
        return getUrl(userProfile, tc, "purchase", "upsell.http", "upsell");
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
