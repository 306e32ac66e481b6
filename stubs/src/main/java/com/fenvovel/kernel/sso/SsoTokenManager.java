/*
 * Stand-in for the platform kernel's single sign-on token manager. The default lifetime is
 * tokenExpiredTime seconds from config/kernal/sso.properties. No part of the billing module.
 */
package com.fenvovel.kernel.sso;

import com.fenvovel.cserver.common.resource.ResourceHolder;

import java.io.IOException;

public class SsoTokenManager {

    public static SsoToken createToken(long userId) {
        long lifetime;
        try {
            lifetime = Long.parseLong(ResourceHolder.settings("config/kernal/sso.properties")
                    .getProperty("tokenExpiredTime").trim());
        } catch (IOException e) {
            throw new IllegalStateException("No sso settings", e);
        }
        return createToken(userId, System.currentTimeMillis() + lifetime * 1000);
    }

    public static SsoToken createToken(long userId, long expiresAt) {
        return new SsoToken(userId, expiresAt);
    }
}
