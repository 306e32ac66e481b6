/*
 * Stand-in for the platform's throttling exception, thrown when a back end refuses a call for
 * load. No part of the billing module.
 */
package com.fenvovel.cserver.framework.throttling;

public class ThrottlingException extends Exception {
}
