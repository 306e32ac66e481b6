/*
 * Confirms or declines an iPhone purchase through the backend payment proxy instead of the billing
 * manager, so the inherited postPurchase hook is a no-op here. confirmPurchase and declinePurchase
 * share one shape: open a CLI transaction and store it in the context under this class's key, load
 * messages, call the proxy through a private helper, then map the proxy response onto the response
 * status via the overloaded postPurchase. Any exception is logged and turns into status 4 once the
 * transaction is completed.
 */
package com.fenvovel.cserver.billing.purchaseflow;

import com.fenvovel.billing2.ws.datatypes.payment.ConfirmPurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.DeclinePurchaseRequest;
import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.backend.proxy.BackendProxyManager;
import com.fenvovel.cserver.backend.proxy.billing.PaymentProxy;
import com.fenvovel.cserver.backend.proxy.billing.PaymentProxyHelper;
import com.fenvovel.cserver.billing.BillingBaseResp;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.NewBillingErrorCode;
import com.fenvovel.cserver.billing.datatype.IPHONEPurchaseRequest;
import com.fenvovel.cserver.billing.datatype.IPHONEPurchaseResponse;
import com.fenvovel.cserver.billing.datatype.PurchaseRequest;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.common.resource.message.MessagesHolder;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.cli.CliTransactionFactory;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.televigation.util.codec.Base64Encoder;

import org.apache.log4j.Logger;

/**
 * Purchase flow that confirms or declines iPhone purchases through the
 * payment proxy.
 */
public class IPHONEPurchaseFlow extends AbstractPurchaseFlow {
    protected Logger logger = Logger.getLogger(getClass());

    /**
     * Context key for the CLI transaction of a confirm or decline call; it differs from the
     * inherited common key, which is why getCommonFlowCli is overridden.
     */
    protected static final String IPHONE_PURCHASE_FLOW_CLI = "IPHONE_PURCHASE_FLOW_CLI";

    /**
     * The billing-manager result of an inherited doPurchase is ignored, leaving the response
     * status as it was.
     */
    @Override
    void postPurchase(PurchaseRequest request, PurchaseResponse resp, ExecutorContext context, BillingBaseResp billingResp) {
        return;
    }

    @Override
    public void confirmPurchase(PurchaseRequest request, PurchaseResponse resp,
                                ExecutorContext context) {
        // Holds a caught exception so the status is set only after the finally block has completed
        // the transaction.
        Exception ex = null;
        CliTransaction cli = null;
        try {
            if (null == request || null == resp) throw new IllegalArgumentException();
            if (!(request instanceof IPHONEPurchaseRequest) && !(resp instanceof IPHONEPurchaseResponse))
                throw new IllegalArgumentException();

            cli = CliTransactionFactory.getInstance("MODULE");
            // Stored before any helper runs, since doConfirmPurchase and postPurchase find it
            // through getCommonFlowCli.
            context.setAttribute(IPHONE_PURCHASE_FLOW_CLI, cli);
            MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager.getResourceHolder("messages");
            setMessages(msgHolder.getMessages(request.getUserProfile(), context.getTnContext()));

            cli.addData("ConfirmPurchaseRequest", ((IPHONEPurchaseRequest) request).toString());
            logger.debug("Confirm purchase request: " + ((IPHONEPurchaseRequest) request).toString());
            // Returns null when the proxy call is throttled; postPurchase then sets status 2.
            com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse purchaseResp = doConfirmPurchase((IPHONEPurchaseRequest) request, (IPHONEPurchaseResponse) resp, context);
            logger.debug("Purchase response from billing: " + purchaseResp);
            // The argument types select the overload taking the payment PurchaseResponse, not the
            // no-op hook.
            postPurchase((IPHONEPurchaseRequest) request, (IPHONEPurchaseResponse) resp, context, purchaseResp);
        } catch (Exception e) {
            logger.error("Confirm purchase operation failed: ", e);
            ex = e;
        } finally {
            if (cli != null) {
                cli.complete();
            }
        }
        if (ex != null) {
            // Status 4 marks any exception thrown in the try block, including rejected arguments.
            resp.setStatus(4);
        }
    }

    @Override
    public void declinePurchase(PurchaseRequest request, PurchaseResponse resp,
                                ExecutorContext context) {
        Exception ex = null;
        CliTransaction cli = null;
        try {
            if (null == request || null == resp) throw new IllegalArgumentException();
            if (!(request instanceof IPHONEPurchaseRequest) && !(resp instanceof IPHONEPurchaseResponse))
                throw new IllegalArgumentException();

            cli = CliTransactionFactory.getInstance("MODULE");
            context.setAttribute(IPHONE_PURCHASE_FLOW_CLI, cli);
            MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager.getResourceHolder("messages");
            setMessages(msgHolder.getMessages(request.getUserProfile(), context.getTnContext()));

            cli.addData("DeclinePurchaseRequest", ((IPHONEPurchaseRequest) request).toString());
            logger.debug("Decline purchase request: " + ((IPHONEPurchaseRequest) request).toString());
            com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse purchaseResp = doDeclinePurchase((IPHONEPurchaseRequest) request, (IPHONEPurchaseResponse) resp, context);
            logger.debug("Purchase response from billing: " + purchaseResp);
            postPurchase((IPHONEPurchaseRequest) request, (IPHONEPurchaseResponse) resp, context, purchaseResp);
        } catch (Exception e) {
            logger.error("Decline purchase operation failed: ", e);
            ex = e;
        } finally {
            if (cli != null) {
                cli.complete();
            }
        }

        if (ex != null) {
            resp.setStatus(4);
        }
    }

    private com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse doConfirmPurchase(IPHONEPurchaseRequest request, IPHONEPurchaseResponse resp,
                                                ExecutorContext context)
            throws BillingException {
        PaymentProxy proxy = BackendProxyManager.getBackendProxyFactory()
                        .getBackendProxy(PaymentProxy.class);
        // Only ThrottlingException is caught below; any other failure propagates to
        // confirmPurchase and ends in status 4.
        try {
            TnContext tnContext = context.getTnContext();
            UserProfile profile = request.getUserProfile();
            // The raw receipt is Base64-encoded before it goes into the confirm request.
            Base64Encoder encoder = new Base64Encoder(request.getReceipt());
            String encodedReceipt = encoder.processString();
            ConfirmPurchaseRequest cpReq = PaymentProxyHelper.newConfirmPurchaseRequest(profile, tnContext, request.getOrderId(), encodedReceipt);
            // Recorded before the proxy call, so the transaction keeps the order id and receipt
            // even when the call fails.
            getCommonFlowCli(context).addData("ConfirmPurchase#orderId,receipt", request.getOrderId() + "," + request.getReceipt());
            return proxy.confirmPurchase(cpReq, tnContext);
        } catch (ThrottlingException e) {
            // Throttling is logged and swallowed; the null return below is the only sign the
            // caller gets.
            logger.fatal("Do Confirm purchase operation failed, ", e);
        }
        return null;
    }

    private com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse doDeclinePurchase(IPHONEPurchaseRequest request, IPHONEPurchaseResponse resp,
                                                ExecutorContext context)
            throws BillingException {
        PaymentProxy proxy = BackendProxyManager.getBackendProxyFactory()
                        .getBackendProxy(PaymentProxy.class);
        try {
            TnContext tnContext = context.getTnContext();
            UserProfile profile = request.getUserProfile();
            DeclinePurchaseRequest declineReq = PaymentProxyHelper.newDeclinePurchaseRequest(profile, tnContext, request.getOrderId());
            // Appending an empty string turns the order id into text whatever its type.
            getCommonFlowCli(context).addData("DeclinePurchase#orderId", request.getOrderId() + "");
            return proxy.declinePurchase(declineReq, tnContext);
        } catch (ThrottlingException e) {
            logger.fatal("Do Decline purchase operation failed, ", e);
        }
        return null;
    }

    /**
     * Maps the proxy result: status 0 only when the response code equals the success code, status
     * 2 for any other code or a null response.
     */
    void postPurchase(IPHONEPurchaseRequest request, PurchaseResponse resp,
                      ExecutorContext context,
                      com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse pResp) {

        if (null != pResp && NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(pResp.getResponseCode()))
            resp.setStatus(0);
        else
            resp.setStatus(2);
        // A null response stops here, so no error message or CLI data is written and the status 2
        // above stands.
        if (null == pResp)
            return;

        resp.setErrorMessage(pResp.getResponseMessage());
        if (logger.isDebugEnabled()) {
            logger.debug("purchase errorcode:" + pResp.getResponseCode() + " and errorMsg:" + pResp.getResponseMessage());
        }
        // Records the response code and message in the transaction stored by confirmPurchase or
        // declinePurchase, which is still open at this point.
        getCommonFlowCli(context).addData("purchase#errorCode,msg", pResp.getResponseCode() + "," + pResp.getResponseMessage());
    }

    /**
     * Reads this class's key instead of the common one, so the inherited accessor and these
     * helpers find the transaction opened by confirm or decline.
     */
    @Override
    protected CliTransaction getCommonFlowCli(ExecutorContext context) {
        return (CliTransaction) context.getObject(IPHONE_PURCHASE_FLOW_CLI);
    }
}
