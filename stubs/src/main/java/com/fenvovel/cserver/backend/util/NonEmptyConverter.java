/*
 * Stand-in for the platform's converter of the billing services' wrapped values. No part of the
 * billing module.
 */
package com.fenvovel.cserver.backend.util;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;

public class NonEmptyConverter {

    /**
     * The wrapped value, or null for no wrapper.
     */
    public static Long toLong(NonEmptyValue<Long> value) {
        return value == null ? null : value.getValue();
    }

    public static NonEmptyValue<Boolean> toNonEmptyBoolean(boolean value) {
        return new NonEmptyValue<Boolean>(value);
    }
}
