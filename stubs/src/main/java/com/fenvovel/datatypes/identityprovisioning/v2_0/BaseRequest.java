/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

import java.util.ArrayList;
import java.util.List;

public class BaseRequest {
    private IdentityCredential identityCredential;
    private ClientProfile clientProfile;
    private String requestSource;
    private final List<Property> contextProperties = new ArrayList<Property>();

    public IdentityCredential getIdentityCredential() {
        return identityCredential;
    }

    public void setIdentityCredential(IdentityCredential identityCredential) {
        this.identityCredential = identityCredential;
    }

    public void setClientProfile(ClientProfile clientProfile) {
        this.clientProfile = clientProfile;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void addContextProperty(Property property) {
        contextProperties.add(property);
    }

    public List<Property> getContextProperties() {
        return contextProperties;
    }
}
