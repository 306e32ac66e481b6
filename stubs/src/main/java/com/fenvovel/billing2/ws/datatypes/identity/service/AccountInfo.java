/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.ws.datatypes.identity.service;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;

public class AccountInfo {
    private String ptn;
    private String pin;
    private String eqPin;
    private NonEmptyValue<Long> userId;
    private String accountStatus;
    private SubscriptionInfo[] subscriptionInfo;

    public String getPtn() {
        return ptn;
    }

    public void setPtn(String ptn) {
        this.ptn = ptn;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getEqPin() {
        return eqPin;
    }

    public void setEqPin(String eqPin) {
        this.eqPin = eqPin;
    }

    public NonEmptyValue<Long> getUserId() {
        return userId;
    }

    public void setUserId(NonEmptyValue<Long> userId) {
        this.userId = userId;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public SubscriptionInfo[] getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(SubscriptionInfo[] subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }
}
