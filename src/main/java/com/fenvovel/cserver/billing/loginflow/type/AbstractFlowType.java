/*
 * Default flow selection shared by the flow types: a profile whose MIN is null or empty yields a
 * one-entry list holding the type's own name, otherwise an empty list.
 */
package com.fenvovel.cserver.billing.loginflow.type;

import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractFlowType
        implements FlowType {

    public List<String> getFlows(FlowTypeItem item, UserProfile userProfile, TnContext tc) {
        List<String> flowList = new ArrayList<String>();
        if (StringUtils.isEmpty(userProfile.getMin())) {
            flowList.add(getName());
        }
        return flowList;
    }

}
