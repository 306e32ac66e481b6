/*
 * Flow type named FAKE_PTN_FLOW_TYPE using the inherited empty-MIN rule.
 */
package com.fenvovel.cserver.billing.loginflow.type;

public class FakePtnFlowType extends AbstractFlowType {

    public String getName() {
        return "FAKE_PTN_FLOW_TYPE";
    }
}
