/*
 * Stand-in for the platform's throttled back-end operator base. No part of the billing module.
 */
package com.fenvovel.cserver.framework.throttling;

public abstract class AbstractOperator {
}
