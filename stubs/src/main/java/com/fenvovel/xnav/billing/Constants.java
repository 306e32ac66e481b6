/*
 * Stand-in for the platform's billing constants. No part of the billing module.
 */
package com.fenvovel.xnav.billing;

public class Constants {
    /**
     * Carrier code of Bell Canada; no other carrier has it.
     */
    public static final int CARRIER_BELL_CANADA = 30;
}
