/*
 * Checks that purchase UI config keys resolve through a named message bundle, and that
 * PurchaseConfigUtil maps numbers back to constant names.
 */
package com.fenvovel.cserver.billing.datatype;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PurchaseConfigTest {

    /**
     * The setters take bundle keys, and the getters take the bundle name and return the resolved
     * text, with %price% left in place.
     */
    @Test
    public void uiConfigResolvesItsKeysInTheBundle() {
        PurchaseUIConfig config = new PurchaseUIConfig();
        config.setConfirmMessage("purchase.confirm.monthly");
        config.setButtonText("purchase.button.subscribe");
        assertEquals("You will be charged %price% a month. Continue?", config.getConfirmMessage("messages/purchase"));
        assertEquals("Subscribe", config.getButtonText("messages/purchase"));
    }

    /**
     * Where several constants share a value, the last one is returned, as for 13 and -1. A value
     * that no constant has gives "". main prints one name, which is caught by swapping System.out
     * and restoring it in finally.
     */
    @Test
    public void valuesMapToTheLastConstantOfThatValue() {
        assertEquals("TYPE_NOT_FOUND", PurchaseConfigUtil.accountStatusToName(13));
        assertEquals("TYPE_INVALID", PurchaseConfigUtil.accountStatusToName(-1));
        assertEquals("", PurchaseConfigUtil.accountStatusToName(15));
        assertEquals("EAM_INSUFFICIENT_FUNDS", PurchaseConfigUtil.errorCodeToName(1123));
        assertEquals("PRODUCT_PPD", PurchaseConfigUtil.errorCodeToName(60202));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            PurchaseConfigUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("TYPE_NOT_FOUND", printed.toString().trim());
    }
}
