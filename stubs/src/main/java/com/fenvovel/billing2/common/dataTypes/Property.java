/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.common.dataTypes;

public class Property {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
