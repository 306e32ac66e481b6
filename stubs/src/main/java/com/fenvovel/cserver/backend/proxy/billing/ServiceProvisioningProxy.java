/*
 * Stand-in for the platform's billing proxy ServiceProvisioningProxy: it answers from the billing back end stand-in.
 * No part of the billing module.
 */
package com.fenvovel.cserver.backend.proxy.billing;

import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeRequest;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeResponse;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.backend.BillingBackend;

public class ServiceProvisioningProxy {

    public AuthorizeResponse authenticate(AuthorizeRequest request, TnContext tc) throws ThrottlingException {
        return BillingBackend.get().authenticate(request);
    }
}
