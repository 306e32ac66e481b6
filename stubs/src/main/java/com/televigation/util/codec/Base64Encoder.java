/*
 * Stand-in for the platform's Base64 codec. No part of the billing module.
 */
package com.televigation.util.codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Encoder {
    private final String text;

    public Base64Encoder(String text) {
        this.text = text;
    }

    /**
     * The UTF-8 bytes of the text in standard Base64.
     */
    public String processString() {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
