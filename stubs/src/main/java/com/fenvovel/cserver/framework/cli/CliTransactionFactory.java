/*
 * Stand-in for the platform's CLI transaction factory. No part of the billing module.
 */
package com.fenvovel.cserver.framework.cli;

import com.fenvovel.cli.client.CliTransaction;

public class CliTransactionFactory {

    /**
     * Opens a new transaction of the given type.
     */
    public static CliTransaction getInstance(String type) {
        return new CliTransaction(type);
    }
}
