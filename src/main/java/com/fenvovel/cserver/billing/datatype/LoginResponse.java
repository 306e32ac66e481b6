package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.framework.executor.ExecutorResponse;

/**
 * Every field starts null and is filled only by its setter. Callers must expect a response with
 * only some fields set. accountInfo is stored as the same object that was passed in.
 */
public class LoginResponse extends ExecutorResponse
{
    private String userId;

    private String ptn;

    private String pin;

    private String eqPin;

    private String currentProductSocCode;

    private AccountInfo accountInfo;

    private String ssoToken;

    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * @return the ptn
     */
    public String getPtn()
    {
        return ptn;
    }

    /**
     * @param ptn
     *            the ptn to set
     */
    public void setPtn(String ptn)
    {
        this.ptn = ptn;
    }

    /**
     * @return the pin
     */
    public String getPin()
    {
        return pin;
    }

    /**
     * @param pin
     *            the pin to set
     */
    public void setPin(String pin)
    {
        this.pin = pin;
    }

    public String getEqPin()
    {
        return eqPin;
    }

    public void setEqPin(String eqPin)
    {
        this.eqPin = eqPin;
    }

    public String getCurrentProductSocCode()
    {
        return currentProductSocCode;
    }

    public void setCurrentProductSocCode(String currentProductSocCode)
    {
        this.currentProductSocCode = currentProductSocCode;
    }

    /**
     * @return the accountInfo
     */
    public AccountInfo getAccountInfo()
    {
        return accountInfo;
    }

    /**
     * @param accountInfo
     *            the accountInfo to set
     */
    public void setAccountInfo(AccountInfo accountInfo)
    {
        this.accountInfo = accountInfo;
    }

    public String getSsoToken()
    {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken)
    {
        this.ssoToken = ssoToken;
    }
}
