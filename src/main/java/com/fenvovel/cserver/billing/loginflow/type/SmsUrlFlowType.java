/*
 * SMS flow type whose purchase check comes first: a needed purchase yields the upsell URL even
 * when the MIN is blank; otherwise a blank MIN yields the type's name.
 */
package com.fenvovel.cserver.billing.loginflow.type;

import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.resource.manager.WebPageMappingManager;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SmsUrlFlowType extends AbstractFlowType {

    public String getName() {
        return "SMS_URL_FLOW_TYPE";
    }

    public List<String> getFlows(FlowTypeItem item, UserProfile userProfile, TnContext tc) {
        List<String> flowList = new ArrayList<String>();
        if (item.isNeedPurchase()) {
            String url = WebPageMappingManager.getUpsellUrl(userProfile, tc);
            flowList.add(url);
        } else if (StringUtils.isBlank(userProfile.getMin())) {
            flowList.add(getName());
        }
        return flowList;
    }
}
