/*
 * Stand-in for a data type of the billing services. No part of the billing module.
 */
package com.fenvovel.billing2.ws.datatypes.identity.service;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;

import java.util.Calendar;

public class SubscriptionInfo {
    private String socCode;
    private Calendar endTime;
    private NonEmptyValue<Integer> productServiceLevel;
    private FeatureInfo[] features;
    private LanguageInfo[] languages;
    private RegionInfo[] regions;

    public String getSocCode() {
        return socCode;
    }

    public void setSocCode(String socCode) {
        this.socCode = socCode;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public NonEmptyValue<Integer> getProductServiceLevel() {
        return productServiceLevel;
    }

    public void setProductServiceLevel(NonEmptyValue<Integer> productServiceLevel) {
        this.productServiceLevel = productServiceLevel;
    }

    public FeatureInfo[] getFeatures() {
        return features;
    }

    public void setFeatures(FeatureInfo[] features) {
        this.features = features;
    }

    public LanguageInfo[] getLanguages() {
        return languages;
    }

    public void setLanguages(LanguageInfo[] languages) {
        this.languages = languages;
    }

    public RegionInfo[] getRegions() {
        return regions;
    }

    public void setRegions(RegionInfo[] regions) {
        this.regions = regions;
    }
}
