/*
 * Defines a login flow typed by its LoginStatus subtype: doLogin runs a login,
 * createAuthenticateRequest builds the billing authorize request, and createLoginStatus makes the
 * status object for one request.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeRequest;
import com.fenvovel.cserver.billing.LoginStatus;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

public interface ILoginFlow<T extends LoginStatus> extends IBillingManagement {

	public void doLogin(LoginRequest req, LoginResponse resp,
			ExecutorContext context);

	public AuthorizeRequest createAuthenticateRequest(LoginRequest req,
			LoginResponse resp, ExecutorContext context);

	public T createLoginStatus(LoginRequest req, ExecutorContext context);
}
