/*
 * Provides empty bodies for every dispatch hook of CommonLoginFlow, so a subclass overrides only
 * the hooks it needs and still supplies statusConvert. A hook left as is does nothing, and the
 * response keeps whatever values it already held.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.cserver.billing.LoginStatus;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

public abstract class CommonLoginFlowAdapter<T extends LoginStatus> extends CommonLoginFlow<T>
{

    /**
     * Not overriding this leaves the response status as it was set before dispatch.
     */
    @Override
    protected void onAccountNotFound(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onAccountNotPermitted(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onCommonExpired(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onNormalAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onExceptionalAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onFirstLogin(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onNewAccount(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onPinMisMatch(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    /**
     * The AT&T flow does not override this or onAccountNotPermitted, so those codes change nothing
     * in its response.
     */
    @Override
    protected void onTrialEnd(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    @Override
    protected void onTrialExpired(LoginRequest req, LoginResponse resp, ExecutorContext context, T status)
    {

    }

    /**
     * Empty by default, so no account info is added unless a subclass overrides it.
     */
    @Override
    protected void onAccountStatus(LoginRequest req, LoginResponse resp, ExecutorContext context, T status, int accountStatus)
    {
    }

}
