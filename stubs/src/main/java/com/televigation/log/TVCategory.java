/*
 * Stand-in for the platform's log category: a log4j logger. No part of the billing module.
 */
package com.televigation.log;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class TVCategory extends Logger {
    private static final LoggerFactory factory = TVCategory::new;

    protected TVCategory(String name) {
        super(name);
    }

    @SuppressWarnings("rawtypes")
    public static TVCategory getInstance(Class clazz) {
        return (TVCategory) Logger.getLogger(clazz.getName(), factory);
    }
}
