/*
 * Stand-in for the platform's executor response: the status and message the server returns to the
 * client. No part of the billing module.
 */
package com.fenvovel.cserver.framework.executor;

public class ExecutorResponse {
    private int status;
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
