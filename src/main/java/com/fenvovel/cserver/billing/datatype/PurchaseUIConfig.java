package com.fenvovel.cserver.billing.datatype;

/**
 * Both fields hold message keys, not text. The getters resolve a key against the bundle at
 * messagePath on every call. toString shows the raw keys.
 */
public class PurchaseUIConfig
{
    private String confirmMessage;

    private String buttonText;

    /**
     * @param messagePath
     * @return the confirmMessage
     */
    public String getConfirmMessage(String messagePath)
    {
        return PurchaseConfigUtil.getMessage(messagePath, confirmMessage);
    }

    /**
     * @param confirmMessage
     *            the confirmMessage to set
     */
    public void setConfirmMessage(String confirmMessage)
    {
        this.confirmMessage = confirmMessage;
    }

    /**
     * @param messagePath
     * @return the buttonText
     */
    public String getButtonText(String messagePath)
    {
        return PurchaseConfigUtil.getMessage(messagePath, buttonText);
    }

    /**
     * @param buttonText
     *            the buttonText to set
     */
    public void setButtonText(String buttonText)
    {
        this.buttonText = buttonText;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String outputString = "\n" + "confirmMessage : "
                + confirmMessage + "\n" + "buttonText : "
                + buttonText + "\n";
        return outputString;
    }
}
