/*
 * Stand-in for the platform's billing proxy BindDeviceProxy: it answers from the billing back end stand-in.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.ws.datatypes.account.BindDeviceRequest;
import com.fenvovel.billing2.ws.datatypes.account.BindDeviceResponse;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

public class BindDeviceProxy {

    public BindDeviceResponse bindDevice(BindDeviceRequest request, TnContext tc) throws ThrottlingException {
        return BillingBackend.get().bindDevice(request);
    }
}
