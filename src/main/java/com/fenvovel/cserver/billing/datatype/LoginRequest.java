package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.framework.executor.ExecutorRequest;

/**
 * verificationCode stays null until set. needBindDevice defaults to false when the caller never
 * sets it.
 */
public class LoginRequest extends ExecutorRequest
{
    private String verificationCode;

    private boolean needBindDevice;

    /**
     * @return the needBindDevice
     */
    public boolean isNeedBindDevice()
    {
        return needBindDevice;
    }

    /**
     * @param needBindDevice
     *            the needBindDevice to set
     */
    public void setNeedBindDevice(boolean needBindDevice)
    {
        this.needBindDevice = needBindDevice;
    }

    /**
     * @return the verificationCode
     */
    public String getVerificationCode()
    {
        return verificationCode;
    }

    /**
     * @param verificationCode
     *            the verificationCode to set
     */
    public void setVerificationCode(String verificationCode)
    {
        this.verificationCode = verificationCode;
    }
}
