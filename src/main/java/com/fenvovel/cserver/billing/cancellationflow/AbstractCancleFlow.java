/*
 * Runs a cancellation as a template. doCancel opens a CLI transaction, loads messages for the
 * user, asks the billing manager to cancel, then hands the billing result to the subclass's
 * postCancel. The transaction goes into the executor context so postCancel can reach it through
 * getCommonFlowCli. Any exception from these steps is held until the transaction is completed in
 * finally. It is then passed to handleException, which by default logs it and sets status 4.
 */
package com.fenvovel.cserver.billing.cancellationflow;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.BillingBaseResp;
import com.fenvovel.cserver.billing.datatype.CancellationRequest;
import com.fenvovel.cserver.billing.datatype.CancellationResponse;
import com.fenvovel.cserver.billing.loginflow.BillingSupport;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.common.resource.message.MessagesHolder;
import com.fenvovel.cserver.framework.cli.CliTransactionFactory;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

import org.apache.log4j.Logger;

public abstract class AbstractCancleFlow extends BillingSupport implements
		ICancelFlow {
	
	/**
	 * Built from the runtime class, so log lines name the concrete subclass.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
	
	protected static final String COMMON_CANCLE_FLOW_CLI = "COMMON_CANCLE_FLOW_CLI";

	@Override
	public void doCancel(CancellationRequest request, CancellationResponse response, ExecutorContext context) {
		Exception ex = null;
		BillingBaseResp billingResp = null;
		CliTransaction cli = null;
		try {
		
			cli = CliTransactionFactory.getInstance("MODULE");
			
			// Must be stored before postCancel runs, because subclasses read this key back through
			// getCommonFlowCli.
			context.setAttribute(COMMON_CANCLE_FLOW_CLI, cli);
			
			MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager
					.getResourceHolder("messages");
			
			setMessages(msgHolder.getMessages(request.getUserProfile(), context
					.getTnContext()));
			
			// If this throws, billingResp stays null and handleException receives null.
			billingResp = getBillingManagerInterface().cancel(
					request.getUserProfile(), null, context.getTnContext());
			
			postCancel(request, response, context, billingResp);
		} catch (Exception e) {
			ex = e;
		} finally {
			// cli is null when getInstance itself failed. Completing here means handleException
			// runs after complete() has already been called.
			if(cli != null) {
				cli.complete();
			}
		}
		
		if (ex != null) {
			handleException(ex,request,response,context,billingResp);
		}
	}
	
	protected CliTransaction getCommonFlowCli(ExecutorContext context) {
		return (CliTransaction)context.getObject(COMMON_CANCLE_FLOW_CLI);
	}

	protected void handleException(Exception ex, CancellationRequest request,
			CancellationResponse response, ExecutorContext context, BillingBaseResp billingResp) {
		logger.error("AbstractCancleFlow#doCancel", ex);
		response.setStatus(4);
	}
	
	public abstract void postCancel(CancellationRequest request,
			CancellationResponse response, ExecutorContext context, BillingBaseResp billingResp);

}
