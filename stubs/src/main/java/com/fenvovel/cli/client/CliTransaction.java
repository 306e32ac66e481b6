/*
 * Stand-in for the platform's CLI tracing client: it collects the trace of one call and writes it
 * as one log line when the transaction completes. No part of the billing module.
 */
package com.fenvovel.cli.client;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CliTransaction {
    private static final Logger logger = Logger.getLogger(CliTransaction.class);

    private final String type;
    private String functionName;
    private final List<String> data = new ArrayList<String>();
    private final long startTime = System.currentTimeMillis();

    public CliTransaction(String type) {
        this.type = type;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void addData(String key, String value) {
        data.add(key + "=" + value);
    }

    /**
     * Writes the collected trace as one line: type, function if one was set, elapsed milliseconds and the data in
     * the order it was added.
     */
    public void complete() {
        logger.info("[" + type + "] " + (functionName == null ? "" : functionName + " ")
                + (System.currentTimeMillis() - startTime) + "ms " + data);
    }
}
