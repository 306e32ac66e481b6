/*
 * Shared billing constants, all implicitly public static final: errors around the billing call,
 * login info codes, carrier-specific info codes, device PIN codes, product type ids, time spans in
 * milliseconds and account status aliases. Several values are copied from BillingErrorCode and
 * BillingAccountStatus so they compare equal. Many numbers repeat across groups, so a value only
 * has meaning together with the group it came from.
 */
package com.fenvovel.cserver.billing;

public interface BillingConstants {
    String BIILING_RESOURCE_CSERVER = "CSERVER_60";
    String TOKEN_PRODUCT = ",";

    /**
     * Values 50 to 55 report problems with the billing call itself.
     */
    int ERROR_INVALID_BILLING_CALL = 50;
    int STATUS_CANNOT_CONNECTTO_BILLING_WS = 51;
    int STATUS_BILLING_WS_EXCEPTION = 52;
    int ERROR_BILLING_THROTTLING = 53;
    int ERROR_BILLING_RESPONSE_NULL = 54;
    int ERROR_BILLING_SYSTEM_ERROR = 55;

    /**
     * These alias BillingErrorCode values, -1 and 1101, so either name compares equal with ==.
     */
    int NO_ERROR = BillingErrorCode.NO_ERROR;
    int BILLING_ERROR = BillingErrorCode.BILLING_ERROR;
    /**
     * 10015 and 10013 are also DEVICE_PIN_IS_NULL and WRONG_DEVICE_PIN below, so a switch cannot
     * list both names of a pair as separate case labels.
     */
    int INVALID_DEVICE_IDENTITY = 10015;
    int DEVICE_IDENTITY_NOT_MATCH = 10013;

    /**
     * -1 here is the same number as NO_ERROR and BillingAccountStatus.TYPE_INVALID.
     */
    int INFO_EXCEPTIONAL_ACCOUNT = -1;
    int INFO_COMMON_NORMAL = 10;
    int INFO_COMMON_EXPIRED = 11;
    int INFO_COMMON_NOT_FOUND = 12;
    int INFO_COMMON_TRIAL_EXPIRED = 13;
    int INFO_COMMON_NEW = 14;
    int INFO_COMMON_PIN_MISMATCH = 15;
    int INFO_COMMON_TRIAL_END = 16;

    int INFO_COMMON_NOT_PERMITTED_ACCOUNT = 17;

    int INFO_COMMON_INAVLID_PTN = 18;
    int INFO_COMMON_DEVICE_MISMATCH = 19;

    int PURCHASE_SUCCESS = 101;
    int PURCHASE_FAILED = 102;

    int INFO_SUSPEND = 1501;
    int INFO_PENDING_EXPIRED = 1502;


    //Cingular error state
    int INFO_ATT_FREE_TRIAL = 0;
    int INFO_ATT_PURCHASE = 1;
    

    int INFO_ALLTEL_LOGIN_PRODUCT_OTHERS = 1201;
    int INFO_ALLTEL_CANCEL_SUCCESS = 1202;
    int INFO_ALLTEL_PRODUCT_TVB = 1203;
    int INFO_ALLTEL_PRODUCT_QPASS_PPD = 1204;
    int INFO_ALLTEL_CANCEL_PRODUCT_OTHERS = 1205;
    int INFO_ALLTEL_CANCEL_FAILED = 1206;


    /**
     * The T-Mobile codes 1301 to 1307 share their numbers with the Cingular codes below, so the
     * number alone does not tell the carrier.
     */
    int INFO_TMOBILE_LOGIN_PRODUCT_OTHERS = 1301;
    int INFO_TMOBILE_CANCEL_SUCCESS = 1302;
    int INFO_TMOBILE_PRODUCT_TVB = 1303;
    int INFO_TMOBILE_PRODUCT_QPASS_PPD = 1304;
    int INFO_TMOBILE_CANCEL_PRODUCT_OTHERS = 1305;
    int INFO_TMOBILE_CANCEL_FAILED = 1306;
    int INFO_TMOBILE_CANCEL_CONCLUDED = 1307;
    int INFO_TMOBILE_USER_NOT_FOUND = 1308;
    int INFO_TMOBILE_ACCOUNT_IS_CLOSED = 1309;
    int INFO_TMOBILE_ACCOUNT_IS_LOCKED = 1310;
    int INFO_TMOBILE_ACCOUNT_CANNOT_CANCEL = 1311;
    int INFO_TMOBILE_ACCOUNT_ALREADY_CANCELLED = 1312;
    int INFO_TMOBILE_ACCOUNT_CANCEL_FAILED = 1313;


    /**
     * 1125, 10009 and 10100 match BillingErrorCode.OVER_SPENDING_LIMIT, INVALID_PTN and
     * TMO_USER_NOT_FOUND.
     */
    int ALLTEL_BILLING_PROXY_ERR = 1007;
    int ALLTEL_OVER_SPENDING_LIMIT = 1125;
    int ALLTEL_INVALID_PTN = 10009;
    int ALLTEL_USER_NOT_FOUND = 10100;
    int ALLTEL_ACCOUNT_WITH_PROBLEM = 10200;
    int ALLTEL_ACCOUNT_NOT_ALLOW_CHARGE = 10201;

    int INFO_CINGULAR_LOGIN_PRODUCT_OTHERS = 1301;
    int INFO_CINGULAR_CANCEL_SUCCESS = 1302;
    int INFO_CINGULAR_PRODUCT_TVB = 1303;
    int INFO_CINGULAR_PRODUCT_QPASS_PPD = 1304;
    int INFO_CINGULAR_CANCEL_PRODUCT_OTHERS = 1305;
    int INFO_CINGULAR_CANCEL_FAILED = 1306;
    int INFO_CINGULAR_CANCEL_CONCLUDED = 1307;

    int INFO_RIM_STORE_FREE_TRIAL = 1401;

    int PRODUCT_TYPE_ID_MRC = 0;
    int PRODUCT_TYPE_ID_PPD = 2;
    int PRODUCT_TYPE_ID_FREE_TRIAL = 3;

    /**
     * 60 * 60 * 1000 is 3,600,000 ms and 60 * 1000 is 60,000 ms; both are computed in int, which
     * fits, and then widened to long.
     */
    long TIME_1_HOUR = 60 * 60 * 1000;
    long TIME_1_MIN = 60 * 1000;

    int DEVICE_PIN_IS_NULL = 10015;
    int WRONG_DEVICE_PIN = 10013;
    int RETIRED_DEVICE_PIN = 10014;
    int INVALID_PTN_VERIFICATION_CODE = 10016;


    // Use same type string as the actual status.
    int TYPE_ACTIVE = BillingAccountStatus.TYPE_ACTIVE;
    /**
     * Aliases keep these status numbers identical to BillingAccountStatus, so values from either
     * class compare equal.
     */
    int TYPE_EXPIRED = BillingAccountStatus.TYPE_EXPIRED;
    int TYPE_CANCELLED = BillingAccountStatus.TYPE_CANCELLED;
    int TYPE_ERROR = BillingAccountStatus.TYPE_ERROR;
    int TYPE_UNINIT = BillingAccountStatus.TYPE_UNINIT;
    int TYPE_NEW_FREE = BillingAccountStatus.TYPE_NEW_FREE;
    int TYPE_IN_USE = BillingAccountStatus.TYPE_IN_USE;
    int TYPE_TRIAL_EXP = BillingAccountStatus.TYPE_TRIAL_EXP;
    int TYPE_PIN_MISMATCH = BillingAccountStatus.TYPE_PIN_MISMATCH;
    int TYPE_RETIREABLE = BillingAccountStatus.TYPE_RETIREABLE;
    int TYPE_DEPLETED = BillingAccountStatus.TYPE_DEPLETED;
    int TYPE_NXB_ACTIVE = BillingAccountStatus.TYPE_NXB_ACTIVE;
    int TYPE_TNT_ACTIVE = BillingAccountStatus.TYPE_TNT_ACTIVE;
    int TYPE_NOT_FOUND = BillingAccountStatus.TYPE_NOT_FOUND;
    int TYPE_TNFF_ACTIVE = BillingAccountStatus.TYPE_TNFF_ACTIVE;

    /**
     * The array index is the status number: TYPE_ACTIVE 0 gives "Active" and TYPE_TNFF_ACTIVE 14
     * gives "Family Finder Active". There are 15 entries, so -1, 16 or 17 used as an index throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] TYPE_STRINGS = {"Active",
            "Expired",
            "Cancelled",
            "Account Error",
            "Account not initalized",
            "Free account",
            "Account in use",
            "Trial expired",
            "Pin mismatch",
            "Retirable",
            "Depleted",
            "Nextel Billing Active",
            "TNT Service Active",
            "No account",
            "Family Finder Active"};

    String INFO_COMMON_NOT_FOUND_MSG = "LOGIN.INFO_COMMON_NOT_FOUND";
}
