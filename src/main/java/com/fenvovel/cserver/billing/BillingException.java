/*
 * A checked exception for billing failures. Constructors that take only a code use its decimal
 * text as the message, so 1101 becomes "1101". Constructors that take a code plus a message keep
 * only the message.
 */
package com.fenvovel.cserver.billing;

public class BillingException extends Exception {
    /**
     * Custom constructor
     *
     * @param billingErrorCode BillingErrorCode
     * @param exceptionMsg     exceptionMsg
     */
    public BillingException(int billingErrorCode, String exceptionMsg) {
        // The billingErrorCode argument is not stored, so only exceptionMsg can be read back.
        super(exceptionMsg);
    }

    /**
     * Custom constructor
     *
     * @param billingErrorCode BillingErrorCode
     */
    public BillingException(int billingErrorCode) {
        // getMessage() returns the code as text, which Integer.parseInt can turn back into the
        // number.
        super(Integer.toString(billingErrorCode));
    }

    public BillingException() {
        super();
    }

    public BillingException(Throwable cause) {
        super(cause);
    }

    public BillingException(int billingErrorCode, Throwable cause) {
        super(Integer.toString(billingErrorCode), cause);
    }

    public BillingException(String message) {
        super(message);
    }

    public BillingException(String message, Throwable cause) {
        super(message, cause);
    }

    public BillingException(int billingErrorCode, String message, Throwable cause) {
        super(message, cause);
    }
}
