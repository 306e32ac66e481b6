/*
 * Stand-in for the billing services' wrapper of a value that is never empty on the wire. No part
 * of the billing module.
 */
package com.fenvovel.billing2.common.dataTypes;

public class NonEmptyValue<T> {
    private final T value;

    public NonEmptyValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
