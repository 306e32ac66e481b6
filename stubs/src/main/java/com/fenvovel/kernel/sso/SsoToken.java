/*
 * Stand-in for the platform kernel's single sign-on token. No part of the billing module.
 */
package com.fenvovel.kernel.sso;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SsoToken {
    private final long userId;
    private final long expiresAt;

    SsoToken(long userId, long expiresAt) {
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    /**
     * The token text: "userId:expiresAt" (epoch milliseconds) in URL-safe Base64.
     */
    @Override
    public String toString() {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString((userId + ":" + expiresAt).getBytes(StandardCharsets.UTF_8));
    }
}
