/*
 * Mutable holder of account status, account type and a need-purchase flag that flow types read
 * when choosing flows; the flow types here read only the flag, which defaults to false.
 */
package com.fenvovel.cserver.billing.loginflow.type;

public class FlowTypeItem {
    private String accoutnStatus;
    private String accountType;
    private boolean isNeedPurchase;

    public String getAccoutnStatus() {
        return accoutnStatus;
    }

    public void setAccoutnStatus(String accoutnStatus) {
        this.accoutnStatus = accoutnStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public boolean isNeedPurchase() {
        return isNeedPurchase;
    }

    public void setNeedPurchase(boolean isNeedPurchase) {
        this.isNeedPurchase = isNeedPurchase;
    }
}
