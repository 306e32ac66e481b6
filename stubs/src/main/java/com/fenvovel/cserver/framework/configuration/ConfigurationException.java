/*
 * Stand-in for the platform's configuration exception. No part of the billing module.
 */
package com.fenvovel.cserver.framework.configuration;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
