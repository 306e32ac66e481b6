package com.fenvovel.cserver.billing;

/**
 * Message-key prefixes and account-type names. The prefixes have no trailing dot.
 */
public class BillingErrorMessageConstants {
    //Define all the individual prefix here
    public static final String BILLING_LOGIN_PREFIX = "billing.login";
    public static final String BILLING_PURCHASE_PREFIX = "billing.purchase";

    /**
     * The comma after UNKNOWN_STATUS is allowed in Java and adds no constant.
     */
    public enum LoginEnum {
        //Account is not found
        ACCOUNT_NOT_FOUND,
        //First time login. New account
        NEW_ACCOUNT,
        //Account(mrc/prepaid/family finder) is expired
        COMMON_EXIPRE,
        //Account(trial account) is expired
        TRIAL_EXPIRE,
        //Account information PIN mismatch
        PIN_MISMATCH,
        UNKNOWN_STATUS,
    }

    //Defined all the common used name
    public static final String PPD_ACCOUNT_TYPE = "ppd";
    public static final String MRC_ACCOUNT_TYPE = "mrc";
    public static final String TRIAL_ACCOUNT_TYPE = "trial";


    public static void main(String[] args) {
    }
}
