/*
 * Contract for producing an SSO token string from a user id and an expiry time.
 */
package com.fenvovel.cserver.billing.ssotoken;

public interface ISsoToken {
    public String createSsoToken(long userId, long expiredTime);
}
