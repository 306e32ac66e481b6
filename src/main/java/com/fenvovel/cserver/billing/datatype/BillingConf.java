/*
 * Holds the set of billing flow implementations (login, purchase, cancellation) together with a
 * flow type, for the rest of the billing code to read through plain getters and setters. Every
 * field starts as null until its setter is called. toString reports which concrete classes are
 * currently plugged in, rather than their contents.
 */
package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.billing.cancellationflow.ICancelFlow;
import com.fenvovel.cserver.billing.loginflow.ILoginFlow;
import com.fenvovel.cserver.billing.loginflow.type.FlowType;
import com.fenvovel.cserver.billing.purchaseflow.IPurchaseFlow;

public class BillingConf
{
    /**
     * Login flow implementation; null until setLoginFlow is called.
     */
    private ILoginFlow loginFlow;

    /**
     * Purchase flow implementation; null until setPurchaseFlow is called.
     */
    private IPurchaseFlow purchaseFlow;

    /**
     * Cancellation flow implementation; null until setCancelFlow is called.
     */
    private ICancelFlow cancelFlow;

    /**
     * Flow type chosen for this configuration; null until set.
     */
    private FlowType flowType;

    /**
     * @return the cancelFlow
     */
    public ICancelFlow getCancelFlow()
    {
        return cancelFlow;
    }

    /**
     * @param cancelFlow
     *            the cancelFlow to set
     */
    public void setCancelFlow(ICancelFlow cancelFlow)
    {
        this.cancelFlow = cancelFlow;
    }

    /**
     * @return the purchaseFlow
     */
    public IPurchaseFlow getPurchaseFlow()
    {
        return purchaseFlow;
    }

    /**
     * @param purchaseFlow
     *            the purchaseFlow to set
     */
    public void setPurchaseFlow(IPurchaseFlow purchaseFlow)
    {
        this.purchaseFlow = purchaseFlow;
    }

    /**
     * @return the loginFlow
     */
    public ILoginFlow getLoginFlow()
    {
        return loginFlow;
    }

    /**
     * @param loginFlow
     *            the loginFlow to set
     */
    public void setLoginFlow(ILoginFlow loginFlow)
    {
        this.loginFlow = loginFlow;
    }

    /**
     * @return the flowType
     */
    public FlowType getFlowType()
    {
        return flowType;
    }

    /**
     * @param flowType
     *            the flowType to set
     */
    public void setFlowType(FlowType flowType)
    {
        this.flowType = flowType;
    }

	/* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Each field is written as the class name of its current object, or the literal "null"
        // when unset, so calling toString on a partly filled configuration cannot throw.
        StringBuffer sb = new StringBuffer();
        sb.append("LoginFlow: ").append(loginFlow == null ? "null" : loginFlow.getClass().getName()).append(";  ");
        sb.append("PurchaseFlow: ").append(purchaseFlow == null ? "null" : purchaseFlow.getClass().getName()).append(";  ");
        sb.append("CancelFlow: ").append(cancelFlow == null ? "null" : cancelFlow.getClass().getName()).append(";  ");
        // As with the flows, this prints the class name of the FlowType object, not the flow
        // type's own value.
        sb.append("FlowType: ").append(flowType == null ? "null" : flowType.getClass().getName()).append(";  ");
        return sb.toString();
    }
}
