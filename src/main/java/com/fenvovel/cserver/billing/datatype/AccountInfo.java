/*
 * Carries the account part of a login result as plain properties: a status string, a type string,
 * the subscription records, a purchase flag, and the language and region lists. Each getter
 * returns the field as stored, and each setter replaces it without any check.
 */
package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.billing2.ws.datatypes.identity.service.SubscriptionInfo;

import java.util.List;

/**
 * The account part of a login response: the converted account status and type, the subscriptions
 * and whether the user should be offered a purchase.
 */
public class AccountInfo
{
    private String accountStatus;

    private String accountType;

    /**
     * Kept by reference. The setter stores the caller's array and the getter returns that same
     * array, so a change made on either side shows through on the other.
     */
    private SubscriptionInfo[] subsInfos;

    /**
     * Stays false until it is set.
     */
    private boolean needPurchase;

    private String defaultLanguage;

    /**
     * Both lists are kept as given and stay null unless they are set.
     */
    private List<String> supportedLanguages;

    private List<String> supportedRegions;

    public String getAccountStatus()
    {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus)
    {
        this.accountStatus = accountStatus;
    }

    public String getAccountType()
    {
        return accountType;
    }

    public void setAccountType(String accountType)
    {
        this.accountType = accountType;
    }

    public SubscriptionInfo[] getSubsInfos()
    {
        return subsInfos;
    }

    public void setSubsInfos(SubscriptionInfo[] subsInfos)
    {
        this.subsInfos = subsInfos;
    }

    public boolean isNeedPurchase()
    {
        return needPurchase;
    }

    public void setNeedPurchase(boolean needPurchase)
    {
        this.needPurchase = needPurchase;
    }

    public String getDefaultLanguage()
    {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage)
    {
        this.defaultLanguage = defaultLanguage;
    }

    public List<String> getSupportedLanguages()
    {
        return supportedLanguages;
    }

    public void setSupportedLanguages(List<String> supportedLanguages)
    {
        this.supportedLanguages = supportedLanguages;
    }

    public List<String> getSupportedRegions()
    {
        return supportedRegions;
    }

    public void setSupportedRegions(List<String> supportedRegions)
    {
        this.supportedRegions = supportedRegions;
    }
}
