/*
 * Turns a loaded login status into a single account status code and calls the handler for that
 * code, followed by onAccountStatus. For the duration of the dispatch, it shares a CLI transaction
 * with the handlers through the executor context.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeRequest;
import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.backend.proxy.billing.ServiceProvisioningHelper;
import com.fenvovel.cserver.backend.util.NonEmptyConverter;
import com.fenvovel.cserver.billing.BillingConstants;
import com.fenvovel.cserver.billing.LoginStatus;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.cli.CliTransactionFactory;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

/**
 * Login flow that converts the billing status to an account status code and
 * dispatches to the matching handler.
 */
public abstract class CommonLoginFlow<T extends LoginStatus> extends AbstractLoginFlow<T> {

    /**
     * Context key under which the dispatch transaction is stored.
     */
    public static final String COMMON_LOGIN_FLOW_CLI = "COMMON_LOGIN_FLOW_CLI";

    /**
     * Final so that the order of steps is fixed: the first-login hook, then conversion, then
     * transaction setup, then one handler, then onAccountStatus.
     */
    @Override
    final protected void doLoginInternal(LoginRequest req, LoginResponse resp, ExecutorContext context, T status) {
        CliTransaction cli = null;

        try{
            if (isFirstLogin(req, status)) {
                onFirstLogin(req, resp, context,status);
            }

            // The transaction is created after conversion and stored before dispatch. The finally
            // block completes it even if a handler throws. If statusConvert throws, no transaction
            // is created.
            int accountStatus = statusConvert(req, resp, context, status);
            cli = CliTransactionFactory.getInstance("MODULE");
            context.setAttribute(COMMON_LOGIN_FLOW_CLI, cli);
            
            // Any code not listed falls to onExceptionalAccount. For example, INFO_COMMON_EXPIRED
            // leads to onCommonExpired.
            if (BillingConstants.INFO_COMMON_NORMAL == accountStatus) {
                onNormalAccount(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_NOT_FOUND == accountStatus) {
                onAccountNotFound(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_EXPIRED == accountStatus) {
                onCommonExpired(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_TRIAL_EXPIRED == accountStatus) {
                onTrialExpired(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_NEW == accountStatus) {
                onNewAccount(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_TRIAL_END == accountStatus) {
                onTrialEnd(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_PIN_MISMATCH == accountStatus) {
                onPinMisMatch(req, resp, context, status);
            } else if (BillingConstants.INFO_COMMON_NOT_PERMITTED_ACCOUNT == accountStatus) {
                onAccountNotPermitted(req, resp, context, status);
            } else {
                onExceptionalAccount(req, resp, context, status);
            }
            // Called with the converted code after every branch.
            onAccountStatus(req, resp, context, status,accountStatus);
            
            if (logger.isDebugEnabled()) {
                logger.debug("account status(after convertion): "+ accountStatus);
            }
        }finally{
            if(cli!=null){
                cli.complete();
            }
        }
    }

    /**
     * Reads the transaction by key. It is meant for use during doLoginInternal, which completes
     * the transaction when it ends.
     */
    protected final CliTransaction getCommonFlowCli(ExecutorContext context){
        return (CliTransaction) context.getObject(COMMON_LOGIN_FLOW_CLI);
    }
    protected abstract void onAccountNotFound(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onCommonExpired(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onTrialExpired(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onNewAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onTrialEnd(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onPinMisMatch(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onAccountNotPermitted(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onExceptionalAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onFirstLogin(LoginRequest req, LoginResponse resp, ExecutorContext context,T status);

    protected abstract void onNormalAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    protected abstract void onAccountStatus(LoginRequest req, LoginResponse resp, ExecutorContext context, T status,int accountStatus);
    
    /**
     * Converts the login status to an account status code.
     */
    protected abstract int statusConvert(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);

    /**
     * A first login is a profile user id that is null, empty, or whitespace only. For example, "
     * " trims to length 0.
     */
    protected boolean isFirstLogin(LoginRequest req, T status) {
        UserProfile user = req.getUserProfile();
        return user.getUserId() == null || user.getUserId().trim().length() <= 0;
    }
    
   
    /**
     * Used by loginAction to build the authenticate call for a navigation login with the profile's
     * product. The request always asks for the eqpin to be reset.
     */
    public AuthorizeRequest createAuthenticateRequest(LoginRequest req, LoginResponse resp, ExecutorContext context) {
        AuthorizeRequest request = ServiceProvisioningHelper.newAuthenticateRequest4NavigationLogin(req.getUserProfile(), context
                .getTnContext(), req.getUserProfile().getProduct());
        request.setResetEqpin(NonEmptyConverter.toNonEmptyBoolean(true));
        return request;
    }

}
