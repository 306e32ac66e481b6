/*
 * Login flow for AT&T Android clients. statusConvert turns the new-style billing error and account
 * codes into a common status code. The dispatch handlers then set the response status, where 0
 * means usable and 2 means not. onAccountStatus, which runs after every handler, builds the
 * account info and SSO token and writes them to the response, and logs through the CLI transaction
 * stored by CommonLoginFlow.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.cserver.billing.BillingConstants;
import com.fenvovel.cserver.billing.CommonLoginStatus;
import com.fenvovel.cserver.billing.NewBillingErrorCode;
import com.fenvovel.cserver.billing.accounttypeconverter.AccountTypeConverterFactory;
import com.fenvovel.cserver.billing.accounttypeconverter.AccountTypeParam;
import com.fenvovel.cserver.billing.datatype.AccountInfo;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.billing.ssotoken.SsoTokenHelper;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ATTAndroidLoginFlow extends CommonLoginFlowAdapter<CommonLoginStatus>
{

    @Override
    protected void onAccountNotFound(LoginRequest req, LoginResponse resp, ExecutorContext context,
            CommonLoginStatus status)
    {
        // Status 2 is shared by not-found, expired, exceptional, pin-mismatch and trial-expired
        // accounts.
        resp.setStatus(2);
    }

    @Override
    protected void onCommonExpired(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {
        resp.setStatus(2);
    }

    @Override
    protected void onNormalAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {
        // Only a normal account copies the identity fields onto the response. These values are
        // read again later by onAccountStatus when it logs the user info.
        resp.setStatus(0);
        resp.setUserId(String.valueOf(status.getUserId()));
        resp.setPtn(status.getPtn());
        resp.setPin(status.getPin());
        resp.setEqPin(status.getEqPin());
        resp.setCurrentProductSocCode(status.getSocCodeOfCurrentProduct());
    }

    @Override
    protected void onExceptionalAccount(LoginRequest req, LoginResponse resp, ExecutorContext context,
            CommonLoginStatus status)
    {
        resp.setStatus(2);
    }

    @Override
    protected void onFirstLogin(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {

    }

    @Override
    protected void onNewAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {
        // New accounts get status 0 but no identity fields.
        resp.setStatus(0);
    }

    @Override
    protected void onPinMisMatch(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {
        resp.setStatus(2);
    }

    @Override
    protected void onTrialExpired(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {
        resp.setStatus(2);
    }

    @Override
    protected void onAccountStatus(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status,
            int accountStatus)
    {
        // Runs after whichever handler was chosen, so account info is built for every status code.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountStatus(String.valueOf(accountStatus));
        
        AccountTypeParam atParam = new AccountTypeParam();
        // The service level is set only when an active subscription exists. Its
        // getProductServiceLevel result is dereferenced without a check.
        if(status.getActiveSubscriptionInfo()!=null){
            atParam.setProductServiceLevel(status.getActiveSubscriptionInfo().getProductServiceLevel().getValue());
        }
        // The converter is looked up by the profile's program code.
        accountInfo.setAccountType(AccountTypeConverterFactory
                .getAccountTypeConverter(req.getUserProfile().getProgramCode())
                .getAccountType(req.getUserProfile(), atParam));
        accountInfo.setSubsInfos(status.getSubsInfos());
        accountInfo.setNeedPurchase(status.isNeedPurchase());       
        accountInfo.setDefaultLanguage(status.getDefaultLanguage());
        accountInfo.setSupportedLanguages(status.getSupportedLanguages());
        accountInfo.setSupportedRegions(status.getSupportedRegions());
        resp.setAccountInfo(accountInfo);
        //create sso token
        if (status.getUserId() != null) {
            resp.setSsoToken(SsoTokenHelper.createSsoTokenBySubscriptionInfo(status.getUserId(),
                    status.getActiveSubscriptionInfo()));
        }
        // getCommonFlowCli returns the transaction that doLoginInternal stores before dispatching,
        // so this logging depends on being called from inside that method.
        getCommonFlowCli(context).addData("accountStatus", accountInfo.getAccountStatus());
        // Writes the literal "null" when there is no active subscription.
        getCommonFlowCli(context).addData("activeSubInfoServiceLevel",status.getActiveSubscriptionInfo() == null ? "null" : String.valueOf( status.getActiveSubscriptionInfo().getProductServiceLevel().getValue()));
        // token and pin values are masked so they do not end up in the logs
        getCommonFlowCli(context).addData("userInfo", "userid=" + resp.getUserId() + " ssotoken=" + (resp.getSsoToken() == null ? "null" : "***") + " eqpin=" + (resp.getEqPin() == null ? "null" : "***") + " soccode=" + resp.getCurrentProductSocCode());

        if (logger.isDebugEnabled()) {
            logger.debug("active subInfo:\n"
                    + ReflectionToStringBuilder.toString(status.getActiveSubscriptionInfo(), ToStringStyle.MULTI_LINE_STYLE));
        }
    }

    @Override
    protected int statusConvert(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status)
    {
        // The checks run in order and each uses equals on a constant, so null codes fall through
        // to exceptional. INVALID_PASSWORD maps to pin mismatch whatever the account status. A
        // non-service account counts as normal. For example, success with
        // ACCOUNT_STATUS_TRAIL_EXPIRED gives trial expired, then onTrialExpired, then status 2.
        int accountStatus = BillingConstants.INFO_EXCEPTIONAL_ACCOUNT;
        
        if(NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode()) && NewBillingErrorCode.ACCOUNT_STATUS_ACTIVE.equals(status.getAccountStatus())){
            accountStatus = BillingConstants.INFO_COMMON_NORMAL;
        }else if(NewBillingErrorCode.INVALID_PASSWORD.equals(status.getErrorCode())){
            accountStatus = BillingConstants.INFO_COMMON_PIN_MISMATCH;
        }else if(NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode()) && NewBillingErrorCode.ACCOUNT_STATUS_EXPIRED.equals(status.getAccountStatus())){
            accountStatus = BillingConstants.INFO_COMMON_EXPIRED;
        }else if(NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode()) && NewBillingErrorCode.ACCOUNT_STATUS_TRAIL_EXPIRED.equals(status.getAccountStatus())){
            accountStatus = BillingConstants.INFO_COMMON_TRIAL_EXPIRED;
        }else if(NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode()) && NewBillingErrorCode.ACCOUNT_NON_SERVICE.equals(status.getAccountStatus())){
            accountStatus = BillingConstants.INFO_COMMON_NORMAL;
        }
        return accountStatus;
    }

    @Override
    public CommonLoginStatus createLoginStatus(LoginRequest req, ExecutorContext context)
    {
        // The login status is created from the profile's min value.
        return new CommonLoginStatus(req.getUserProfile().getMin());
    }

}
