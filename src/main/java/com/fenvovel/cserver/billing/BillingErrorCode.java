/*
 * Numeric response codes from billing, grouped in ranges: 1000s for proxy and billing errors,
 * 1200s to 1400s for TN, TNT and related updates, 1500s and 1600s for activation codes, 10000s for
 * event logs and device checks, and 20000s to 60000s for products and carrier cancellation.
 * AuthenticateStatus checks BILLING_UDPATED, and BillingConstants aliases NO_ERROR and
 * BILLING_ERROR.
 */
package com.fenvovel.cserver.billing;

public class BillingErrorCode {

    /**
     * Success is -1, not 0, so a check for success has to compare against NO_ERROR.
     */
    public static final int NO_ERROR = -1;

    public static final int BILLING_PROXY_ERR = 1000;
    public static final int UNSUPPORT_PRODUCT_CLASS = 1001;
    public static final int DB_ERROR = 1002;
    public static final int INVALID_QUERY_LEVEL_TYPE = 1003;
    public static final int INVALID_SERVICE_ACCOUNT = 1004;
    public static final int MISSING_DEVICE_OR_PTN = 1005;
    public static final int INVALID_ACCOUNT_LOGIN = 1006;

    /**
     * 1100 is the code setAccountStatus checks on an active account to set isNew.
     */
    public static final int BILLING_UDPATED = 1100;
    public static final int BILLING_ERROR = 1101;
    public static final int ERROR_GETTING_PRODUCT = 1102;
    public static final int INVALID_OR_UNKNOWN_SOC = 1103;
    public static final int FAILED_TO_CREATE_SERVICE_PRODUCT = 1104;
    public static final int FAILED_TO_EXPIRE_SERVICE_PRODUCT = 1105;
    public static final int FAILED_TO_RENEW_SERVICE_PRODUCT = 1106;
    public static final int FAILED_TO_CREATE_USER_RECORD = 1107;
    public static final int FAILED_TO_HIJACK_ACCOUNT = 1108;
    public static final int INVALID_PURCHASE = 1109;
    public static final int OFF_PORTAL_NO_AVAIABLE_CREDIT = 1110;
    public static final int OFF_PORTAL_USER_NOT_OPTED_IN = 1111;
    public static final int OFF_PORTAL_HOTLINED_USER = 1112;
    public static final int OFF_PORTAL_SYSTEM_ERROR = 1113;
    //EAMAdapter error
    public static final int EAM_USER_SUBSCRIBED = 1114;
    public static final int EAM_USER_UNSUBSCRIBED = 1115;
    public static final int EAM_INVALID_REQ_NUMBER = 1116;
    public static final int EAM_REQUEST_SUCCESS = 1117;
    public static final int EAM_APPLICATIVE_BACKEND_ERRORS = 1118;
    public static final int EAM_APPLICATIVE_GATEWAY_ERRORS = 1119;
    public static final int EAM_SYSTEM_BACKEND_ERRORS = 1120;
    public static final int EAM_SYSTEM_GATEWAY_ERRORS = 1121;
    public static final int EAM_UNKNOWN_ERRORS = 1122;
    public static final int EAM_INSUFFICIENT_FUNDS = 1123;
    /**
     * No constant uses 1124; 1125 equals BillingConstants.ALLTEL_OVER_SPENDING_LIMIT.
     */
    public static final int OVER_SPENDING_LIMIT = 1125;
    public static final int USER_NOT_FOUND = 1126;
    public static final int ACCOUNT_IS_CLOSED = 1127;
    public static final int ACCOUNT_IS_LOCKED = 1128;
    public static final int DUPLICATED_SUBSCRIPTION = 1129;
    public static final int LOGIN_IS_LOCKED = 1130;
    public static final int ACCOUNT_NOT_AUTHORIZED = 1131;
    public static final int PCS_SERVICE_DISABLED = 1132;

    /**
     * 1201 and 1202 are also BillingConstants INFO_ALLTEL values, and 1301 and 1302 are also
     * INFO_TMOBILE and INFO_CINGULAR values, so read each code with the call that returned it.
     */
    public static final int TN_BILLING_UPDATED = 1200;
    public static final int FAILED_TO_UPDATE_TN_BILLING = 1201;
    public static final int NO_TN_BILLING_UPDATE_REQUIRED = 1202;
    public static final int TNT_BILLING_UPDATED = 1300;
    public static final int FAILED_TO_UPDATE_TNT_BILLING = 1301;
    public static final int TNT_ACCOUNT_NOT_FOUND = 1302;
    public static final int NO_TNT_BILLING_UPDATE_REQUIRED = 1303;
    public static final int CACHED_DATA = 1304;
    // TN Boost, Cell Mania, and Qpass Errrors - from 1400.
    public static final int TN_BOOST_BILLING_UPDATED = 1400;

    /**
     * The 1400 block runs from 1400 to 1407.
     */
    public static final int PTN_NOT_FOUND = 1401;
    public static final int ORDER_NOT_FOUND = 1402;
    public static final int PLACE_ORDER_ERROR = 1403;
    public static final int UNKNOWN_CELLMANIA_ERROR = 1404;

    public static final int EXCEED_QPASS_LIMIT_ERROR = 1405;
    public static final int UNKNOWN_QPASS_ERROR = 1406;
    public static final int UNKNOWN_BOOST_ERROR = 1407;

    //activation code
    public static final int ACT_CODE_NOT_FOUND = 1500;
    /**
     * 1501 and 1502 have the same numbers as BillingConstants.INFO_SUSPEND and
     * INFO_PENDING_EXPIRED.
     */
    public static final int ACT_CODE_FORMAT_ERROR = 1501;
    public static final int ACT_CODE_USED = 1502;
    public static final int ACT_CODE_WITHOUT_PRODUCT = 1503;
    public static final int ACT_CODE_WITH_INVALID_PRODUCT_CODE = 1504;
    public static final int ACT_CODE_WITHOUT_MAIN_PRODUCT = 1505;
    public static final int FREE_TRIAL_USED_UP = 1506;
    public static final int FREE_TRIAL_ENDED_UP = 1507;

    public static final int ACT_CODE_ACTIVE = 1601;
    public static final int ACT_CODE_EXTEND_COST = 1602;
    public static final int ACT_CODE_REINSTATED_COST = 1603;


    //eventlog error code
    public static final int EVENT_LOG_SUCCESSFULLY = 10000;
    /**
     * Event log results run from 10000 to 10007, ahead of the location and device codes that
     * follow.
     */
    public static final int EVENT_LOG_FAILED = 10001;
    public static final int FAILED_WITH_DEPLETED_STATUS = 10002;
    public static final int FAILED_TO_FETCH_USER_PRODUCT = 10003;
    public static final int FAILED_WITH_SQL_EXCEPTION = 10004;
    public static final int UNKNOWN_DEVIATION_FACTOR = 10005;
    public static final int FAILED_TO_FIND_LATEST_LOGGED_TRIP = 10006;
    public static final int FAILED_TO_FIND_LAST_TRIP_OR_DEVIATION_LOG = 10007;

    /**
     * No constant uses 10012; DEVICE_MISMATCH 10013 equals
     * BillingConstants.DEVICE_IDENTITY_NOT_MATCH and WRONG_DEVICE_PIN.
     */
    public static final int CLOSE_LATLON = 10008;
    public static final int INVALID_PTN = 10009;
    public static final int INITIAL_ROUTE_DEVIATION = 10010;
    public static final int SAME_DESTINATION_WITHIN_TIME_ALLOWANCE = 10011;
    public static final int DEVICE_MISMATCH = 10013;

    public static final int PRODUC_OTHER = 60000;
    public static final int PRODUCT_CANNOT_CANCEL = 60001;
    public static final int PRODUCT_CONCLUDED_SUBSCRIPTION = 60002;

    public static final int PRODUCT_TVB = 60100;
    public static final int PRODUCT_TVB_DEMO = 60101;

    public static final int PRODUCT_ALLTEL_QPASS = 60200;
    public static final int PRODUCT_ALLTEL_QPASS_SUBSCRIPTION = 60201;
    public static final int PRODUCT_ALLTEL_QPASS_PPD = 60202;
    /**
     * PRODUCT_PPD and PRODUCT_ALLTEL_QPASS_PPD are both 60202, so they cannot be told apart by
     * value.
     */
    public static final int PRODUCT_PPD = 60202;

    /**
     * Only TMO_INELIGIBLE_PRODUCT sits in the 60300 block; the other T-Mobile codes use 10100 and
     * 20001 to 20005.
     */
    public static final int TMO_USER_NOT_FOUND = 10100;
    public static final int TMO_INELIGIBLE_PRODUCT = 60301;
    public static final int TMO_PERMISSION_DENIED = 20005;
    public static final int TMO_BACKEND_UNREACHABLE = 20004;

    public static final int TMO_CANCEL_REFUND_FAILED = 20001;
    public static final int TMO_CANCEL_ALREADY_CANCELLED = 20002;
    public static final int TMO_CANCEL_FAILED = 20003;

    /**
     * 30001 is the only code in the 30000 range.
     */
    public static final int BILLING_ERROR_CODE_SERVICE_NOT_PERMITTED = 30001;

}
