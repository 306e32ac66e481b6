/*
 * Carries an AuthorizeResponse and a GetPurchaseOptionResponse together as one object, each read
 * and written through its own getter and setter. Both fields stay null until set, and the setters
 * store whatever reference they are given, including null.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeResponse;

public class LoginStatusResponse
{
   private AuthorizeResponse authenticateResp;

   private GetPurchaseOptionResponse getPurchaseOptionResp;

   public AuthorizeResponse getAuthenticateResp()
   {
      return authenticateResp;
   }

   public void setAuthenticateResp(AuthorizeResponse authenticateResp)
   {
      this.authenticateResp = authenticateResp;
   }

   public GetPurchaseOptionResponse getGetPurchaseOptionResp()
   {
      return getPurchaseOptionResp;
   }

   public void setGetPurchaseOptionResp(GetPurchaseOptionResponse getPurchaseOptionResp)
   {
      this.getPurchaseOptionResp = getPurchaseOptionResp;
   }
}
