/*
 * Template for a login request. doLogin creates the flow's status object and loads per-user
 * messages. loginAction then calls the authentication and purchase-option backends, loads both
 * replies into the status, and hands off to doLoginInternal and the addCommonResouce hook. Any
 * exception during that sequence goes to handleException instead of propagating.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeResponse;
import com.fenvovel.cserver.backend.proxy.BackendProxyManager;
import com.fenvovel.cserver.backend.proxy.billing.OfferRepositoryProxy;
import com.fenvovel.cserver.backend.proxy.billing.OfferRepositoryProxyHelper;
import com.fenvovel.cserver.backend.proxy.billing.ServiceProvisioningProxy;
import com.fenvovel.cserver.billing.LoginStatus;
import com.fenvovel.cserver.billing.LoginStatusResponse;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.common.resource.message.MessagesHolder;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.log4j.Logger;

public abstract class AbstractLoginFlow<T extends LoginStatus> extends BillingSupport implements ILoginFlow<T> {

    /**
     * Named after the runtime subclass, so each flow logs under its own class.
     */
    protected Logger logger = Logger.getLogger(this.getClass());

    @Override
    final public void doLogin(LoginRequest req, LoginResponse resp, ExecutorContext context) {
        // The status is created before the try block so that handleException receives it. An
        // exception thrown by createLoginStatus itself is not caught.
        T status = createLoginStatus(req, context);
        Exception ex = null;
        try {
            // Messages are loaded for each request and stored through setMessages before
            // loginAction runs, so the handlers and the debug output can read them.
            MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager
                    .getResourceHolder("messages");
            setMessages(msgHolder.getMessages(req.getUserProfile(), context.getTnContext()));

            loginAction(req, resp, context, status);
        } catch (Exception e) {
            // Caught exceptions, including ThrottlingException, are handled after the try block
            // rather than rethrown.
            ex = e;
        }
        if (ex != null) {
            handleException(ex, req, resp, context, status);
        }

    }

    protected void loginAction(LoginRequest req, LoginResponse resp, ExecutorContext context, T status) throws ThrottlingException {
        TnContext tc = context.getTnContext();
        // Authentication runs first and the purchase-option lookup second. Both use the same
        // TnContext.
        AuthorizeResponse authenticateResp = BackendProxyManager.getBackendProxyFactory().getBackendProxy(
                ServiceProvisioningProxy.class).authenticate(createAuthenticateRequest(req, resp, context), tc);
        GetPurchaseOptionResponse getPurchaseOptionResp = BackendProxyManager.getBackendProxyFactory().getBackendProxy(OfferRepositoryProxy.class)
                .getPurchaseOption(OfferRepositoryProxyHelper.newGetPurchaseOptionRequest(req.getUserProfile(), tc), tc);

        LoginStatusResponse lsResp = new LoginStatusResponse();
        lsResp.setAuthenticateResp(authenticateResp);
        lsResp.setGetPurchaseOptionResp(getPurchaseOptionResp);
        
        // The status must be populated from both replies before doLoginInternal reads it.
        status.toLoginStatus(lsResp);
        
        // convert billing status to client concerned.
        doLoginInternal(req, resp, context, status);
        // add common resources to the response
        addCommonResouce(req, resp, context, status);

        if (logger.isDebugEnabled()) {
            logger.debug("account status : " + ReflectionToStringBuilder.toString(status));
            logger.debug("messages :" + ReflectionToStringBuilder.toString(getMessages()));
        }
    }

    /**
     * Empty by default. It runs after doLoginInternal has set the response.
     */
    protected void addCommonResouce(LoginRequest req, LoginResponse resp, ExecutorContext context, T status) {

    }

    protected abstract void doLoginInternal(LoginRequest req, LoginResponse resp, ExecutorContext context, T status);
    
    /**
     * Logs the error and sets status 4. Any response fields already set before the failure are
     * kept.
     */
    protected void handleException(Exception e, LoginRequest req, LoginResponse resp, ExecutorContext context,T status){
        logger.error("Exception happens,", e);
        resp.setStatus(4);
    }
}
