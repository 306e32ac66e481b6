/*
 * Stand-in for the platform's user profile: the client's identity and device as the server parsed
 * them from a request. No part of the billing module.
 */
package com.fenvovel.cserver.framework;

import java.util.HashMap;
import java.util.Map;

public class UserProfile {
    private String min;
    private String password;
    private String eqPin;
    private String device;
    private String version;
    private String platform;
    private String product;
    private String carrier;
    private String userId;
    private String programCode;
    private String deviceID;
    private String macID;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEqPin(String eqPin) {
        this.eqPin = eqPin;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getMacID() {
        return macID;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
