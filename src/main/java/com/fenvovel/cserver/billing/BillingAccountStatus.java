/*
 * Numeric account status codes from billing, from TYPE_INVALID (-1), the initial postCondition of
 * AuthenticateStatus, up to 17. BillingConstants re-exports most of them, and TYPE_ACTIVE is the
 * status that triggers product classification in AuthenticateStatus.
 */
package com.fenvovel.cserver.billing;

public class BillingAccountStatus {
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_ACTIVE = 0;
    public static final int TYPE_EXPIRED = 1;
    public static final int TYPE_CANCELLED = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_UNINIT = 4;
    public static final int TYPE_NEW_FREE = 5;
    public static final int TYPE_IN_USE = 6;
    public static final int TYPE_TRIAL_EXP = 7;
    public static final int TYPE_PIN_MISMATCH = 8;
    public static final int TYPE_RETIREABLE = 9;
    public static final int TYPE_DEPLETED = 10;
    public static final int TYPE_NXB_ACTIVE = 11;
    public static final int TYPE_TNT_ACTIVE = 12;
    public static final int TYPE_NOT_FOUND = 13;
    public static final int TYPE_TNFF_ACTIVE = 14;
    /**
     * There is no constant for 15; the values jump from 14 to 16.
     */
    public static final int TYPE_SUSPEND = 16;
    public static final int TYPE_PENDING_EXPIRED = 17;
}
