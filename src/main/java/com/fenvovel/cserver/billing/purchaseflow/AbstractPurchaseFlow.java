package com.fenvovel.cserver.billing.purchaseflow;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.BillingBaseResp;
import com.fenvovel.cserver.billing.BillingException;
import com.fenvovel.cserver.billing.datatype.PurchaseRequest;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.billing.loginflow.BillingSupport;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.common.resource.message.MessagesHolder;
import com.fenvovel.cserver.framework.cli.CliTransactionFactory;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

import org.apache.log4j.Logger;

/**
 * This is an abstract purchase flow class which processes any how and wanted
 * billing backend flow.<br>
 * A hook pair needs to realize, <br>
 * postPurchase|handleException<br>
 * postPurchase execute when purchase run over, <br>
 * handleException execute when purchase thrown exception. <br>
 * Abstract purchase use to process the purchase of billing backend on
 * purchase.action.<br>
 *
 */
public abstract class AbstractPurchaseFlow extends BillingSupport implements IPurchaseFlow {
    protected Logger logger = Logger.getLogger(getClass());

    /**
     * Context key under which doPurchase stores its CLI transaction, read back through
     * getCommonFlowCli.
     */
    protected static final String COMMON_PURCHASE_FLOW_CLI = "COMMON_PURCHASE_FLOW_CLI";

    /**
     * do the purchase process
     */
    @Override
    public void doPurchase(PurchaseRequest request, PurchaseResponse resp, ExecutorContext context) {

        Exception ex = null;
        BillingBaseResp billingResp = null;
        CliTransaction cli = null;
        try {
            cli = CliTransactionFactory.getInstance("MODULE");
            // Stored before purchase runs because postPurchase and subclasses reach the
            // transaction only through the context.
            context.setAttribute(COMMON_PURCHASE_FLOW_CLI, cli);
            MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager.getResourceHolder("messages");
            setMessages(msgHolder.getMessages(request.getUserProfile(), context.getTnContext()));

            // postPurchase runs only if purchase returns normally. An exception from either step
            // goes to handleException.
            billingResp = purchase(request, resp, context);
            postPurchase(request, resp, context, billingResp);
        } catch (Exception e) {
            // The exception is held rather than handled here, so the transaction completes before
            // handleException runs.
            ex = e;
        } finally {
            if (cli != null) {
                cli.complete();
            }
        }

        // By this point the transaction is completed. billingResp is still null if purchase itself
        // threw.
        if (ex != null) {
            handleException(ex, request, resp, context, billingResp);
        }
    }

    /**
     * Valid only after doPurchase has stored the transaction under COMMON_PURCHASE_FLOW_CLI in
     * this context.
     */
    protected CliTransaction getCommonFlowCli(ExecutorContext context) {
        return (CliTransaction) context.getObject(COMMON_PURCHASE_FLOW_CLI);
    }

    /**
     * The default implement how and want to purchase.
     *
     * @param request    purchase request
     * @param resp       purchase response
     * @param context the basic context of executor framework
     * @return purchase response
     * @throws BillingException
     */
    protected BillingBaseResp purchase(PurchaseRequest request, PurchaseResponse resp,
                                       ExecutorContext context) throws BillingException {
        return getBillingManagerInterface().purchase(request.getUserProfile(),
                request.getProductCode(),
                context.getTnContext());
    }

    /**
     * the hook to process operation after the purchase is finished normally
     *
     * @param request    purchase request
     * @param resp       purchase response
     * @param context the basic context of executor framework
     * @param billingResp
     */
    abstract void postPurchase(PurchaseRequest request, PurchaseResponse resp,
                               ExecutorContext context, BillingBaseResp billingResp);

    /**
     * handler to process exception after purchase failed
     *
     * @param ex         Exception
     * @param request    purchase request
     * @param resp       purchase response
     * @param context
     * @param billingResp
     */
    protected void handleException(Exception ex, PurchaseRequest request, PurchaseResponse resp,
                                   ExecutorContext context, BillingBaseResp billingResp) {
        // Status 4 marks an exception. CommonPurchaseFlow uses 0 for success and 2 for a billing
        // error code.
        logger.error("AbstractPurchaseFlow#doPurchase", ex);
        resp.setStatus(4);
    }

}
