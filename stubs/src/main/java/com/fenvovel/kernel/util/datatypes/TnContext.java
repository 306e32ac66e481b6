/*
 * Stand-in for the platform kernel's per-request context. The billing module only passes it on.
 */
package com.fenvovel.kernel.util.datatypes;

public class TnContext {
}
