/*
 * Flow type named URL_FLOW_TYPE using the inherited empty-MIN rule.
 */
package com.fenvovel.cserver.billing.loginflow.type;

public class UrlFlowType extends AbstractFlowType {

    public String getName() {
        return "URL_FLOW_TYPE";
    }

}
