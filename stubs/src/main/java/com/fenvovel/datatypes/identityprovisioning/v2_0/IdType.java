/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class IdType {
    public static final String _PTN = "PTN";
    public static final String _USER_ID = "USER_ID";
}
