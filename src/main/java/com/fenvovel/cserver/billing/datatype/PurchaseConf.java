package com.fenvovel.cserver.billing.datatype;

import java.util.HashMap;
import java.util.Map;

/**
 * Both maps start empty rather than null. The setters store whatever map is passed, including
 * null. The getters return the live map, so changes made through them change this config.
 */
public class PurchaseConf
{
    private Map<String, PurchaseUIConfig> purchasePath = new HashMap<String, PurchaseUIConfig>();

    private Map<String, String> multiLine = new HashMap<String, String>();

    /**
     * @return the purchasePath
     */
    public Map<String, PurchaseUIConfig> getPurchasePath()
    {
        return purchasePath;
    }

    /**
     * @param purchasePath
     *            the purchasePath to set
     */
    public void setPurchasePath(Map<String, PurchaseUIConfig> purchasePath)
    {
        this.purchasePath = purchasePath;
    }

    /**
     * @return the multiLine
     */
    public Map<String, String> getMultiLine()
    {
        return multiLine;
    }

    /**
     * @param multiLine
     *            the multiLine to set
     */
    public void setMultiLine(Map<String, String> multiLine)
    {
        this.multiLine = multiLine;
    }
}
