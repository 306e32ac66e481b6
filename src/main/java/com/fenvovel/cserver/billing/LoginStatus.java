/*
 * Declares the single method that fills an object's login state from a LoginStatusResponse.
 */
package com.fenvovel.cserver.billing;

public interface LoginStatus {
	public void toLoginStatus(LoginStatusResponse resp);
}
