/*
 * Defines the string constants billing code uses for result codes and account status values. The
 * listed codes are four-digit strings: 0000 for success, 0400 and 0401 under the engine heading,
 * 3000 for common validation, 33xx and 34xx for account, request, tax and purchase problems, 35xx
 * for renewal and 40xx for wallet, card and data checks. Because every value is a String, compare
 * them with equals rather than ==.
 */
package com.fenvovel.cserver.billing;

public class NewBillingErrorCode
{
	public static final String SUCCESS_MESSAGE = "Success";

	public static final String SUCCESS_ERROR_CODE = "0000";

	public static final String ORDER_ALREADY_VERIFIED = "3326";

	// Engine error code

	public static final String BILLING_ERROR = "0400";

	public static final String DB_ERROR = "0401";

	public static final String ACCOUNT_NOT_FOUND = "3301";

	public static final String INVALID_FINANCIAL_EVENT_ID = "3302";

	public static final String INVALID_EMAIL = "3309";

	public static final String INVALID_VIN = "3310";

	public static final String INVALID_PTN = "3315";

	public static final String INVALID_OFFER_CODE = "3316";

	public static final String NO_ACTIVE_PRODUCT = "3317";

	public static final String OVER_SPEND_LIMIT = "3321";

	public static final String INVALID_PRODUCT = "3322";

	public static final String PAYMENT_ERROR = "3318";

	public static final String INVALID_PASSWORD = "3319";

	public static final String CANCEL_REFUSE = "3320";

	public static final String TAX_INVALID_ZIPCODE = "3330";

	public static final String TAX_INVALID_STATE = "3331";

	public static final String TAX_ZIPCODE_STATE_MISMATCH = "3332";

	public static final String TAX_ERROR = "3333";

	public static final String DUPLICATE_REQUEST = "3400";

	public static final String DUPLICATE_PURCHASE = "3401";

	public static final String PURCHASE_ERROR = "3402";

	public static final String RENEWAL_ERROR = "3500";

	public static final String FAILED_RENEWAL_BEFORE_BILL_TIME = "3501";

	public static final String FINANCIAL_EVENT_ALREADY_EXPIRED = "3502";

	public static final String NOT_IN_WAITING_TO_BILL_STATE = "3503";

	public static final String INVALID_WALLET_PIN = "4001";

	public static final String INVALID_CREDIT_CARD = "4002";

	/**
	 * Unlike the codes around them, account status values are words rather than digits;
	 * ACCOUNT_NON_SERVICE further down is another of these.
	 */
	public static final String ACCOUNT_STATUS_ACTIVE = "ACTIVE";

	public static final String ACCOUNT_STATUS_EXPIRED = "EXPIRED";

	public static final String ACCOUNT_STATUS_TRAIL_EXPIRED = "TRAIL_EXPIRED";

	public static final String COMMON_VALIDATION_EXCEPTION = "3000";

	public static final String ACCOUNT_NON_SERVICE = "NONE_SERVICE";

	public static final String DATA_MISMATCH_ERROR_CODE = "4005";

	/**
	 * Holds the same string as NO_ACTIVE_PRODUCT, so a check against either constant also matches
	 * the other's code.
	 */
	public static final String REFUND_OR_CANCEL_ERROR_CODE = "3317";
}
