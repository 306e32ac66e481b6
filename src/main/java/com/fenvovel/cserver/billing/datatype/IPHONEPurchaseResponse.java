/*
 * PurchaseResponse subtype that adds no fields or behaviour of its own.
 */
package com.fenvovel.cserver.billing.datatype;

public class IPHONEPurchaseResponse extends PurchaseResponse
{

}
