/*
 * Static helpers that read billing data for the server: joining client details into a
 * '#'-separated string, classifying platforms, inspecting purchase-option responses for offers and
 * free trials, and collecting language and region codes across every subscription of an account.
 * No state is kept apart from the logger. A null top-level argument yields a fixed result (false,
 * true for isNilOrEmpty, an empty string or an empty list) instead of an exception.
 */
package com.fenvovel.cserver.billing.util;

import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.billing2.offerrepository.dataTypes.OfferInfo;
import com.fenvovel.billing2.offerrepository.dataTypes.PurchaseOption;
import com.fenvovel.billing2.ws.datatypes.identity.service.AccountInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.LanguageInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.RegionInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.SubscriptionInfo;
import com.fenvovel.cserver.billing.NewBillingErrorCode;
import com.fenvovel.cserver.framework.UserProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BillingUtil {
    protected static Logger logger = Logger.getLogger(BillingUtil.class);

    /**
     * Null or blank parts are skipped and non-blank parts are appended untrimmed; '#' goes before
     * each part after productFamily. Example: ("NAV", null, "X1", "2.0") gives "NAV#X1#2.0", while
     * (null, "ANDROID", null, null) gives "#ANDROID".
     */
    public static String encodeExtraInfo(String productFamily, String platform,
            String phoneModel, String clientVersion) {
        StringBuffer sb = new StringBuffer();
        if (productFamily != null && productFamily.trim().length() != 0) {
            sb.append(productFamily);
        }
        if (platform != null && platform.trim().length() != 0) {
            sb.append("#");
            sb.append(platform);
        }
        if (phoneModel != null && phoneModel.trim().length() != 0) {
            sb.append("#");
            sb.append(phoneModel);
        }
        if (clientVersion != null && clientVersion.trim().length() != 0) {
            sb.append("#");
            sb.append(clientVersion);
        }
        return sb.toString();
    }

    /**
     * Tells whether the profile's platform is one of PALM, WM, RIM, DANGER,
     * ANDROID or SYMBIAN, which need an epin.
     *
     * @param profile
     * @return boolean
     */
    public static boolean isNeedEpin(UserProfile profile) {
        if (null == profile) {
            return false;
        }
        String platform = profile.getPlatform();
        // Matching is exact and case-sensitive, so "android" returns false.
        if (!"PALM".equals(platform) && !"WM".equals(platform) && !"RIM".equals(platform)
                && !"DANGER".equals(platform) && !"ANDROID".equals(platform)
                && !"SYMBIAN".equals(platform)) {
            return false;
        }
        return true;
    }

    /**
     * The carrier argument is ignored; the result is always 5.
     */
    public static int getCarrierType(String carrier) {
        return 5;
    }

    /**
     * Works through toString, so a whitespace-only string, or any object whose toString is blank,
     * counts as empty.
     */
    public static boolean isNilOrEmpty(Object obj) {
        if (null == obj || obj.toString().trim().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when at least one option offer is present; unlike hasFreeTrial, the response code is
     * not checked.
     */
    public static boolean needUpsell(GetPurchaseOptionResponse resp) {
        boolean needUpsell = false;
        if (resp != null && null != resp.getPurchaseOption() && null != resp.getPurchaseOption().getOptionOffer()
                && resp.getPurchaseOption().getOptionOffer().length > 0) {
            needUpsell = true;
        }
        return needUpsell;
    }

    public static boolean hasFreeTrial(GetPurchaseOptionResponse getPurchaseOptionResp) {
        boolean hasFreeTrial = false;
        // Only a successful response code counts, compared case-insensitively.
        if (getPurchaseOptionResp != null && NewBillingErrorCode.SUCCESS_ERROR_CODE.equalsIgnoreCase(getPurchaseOptionResp.getResponseCode())) {
            PurchaseOption purchaseOption = getPurchaseOptionResp.getPurchaseOption();
            if (null != purchaseOption && null != purchaseOption.getOptionOffer()) {
                OfferInfo[] optionOffer = purchaseOption.getOptionOffer();
                for (OfferInfo option : optionOffer) {
                    int promoPeriod = option.getOfferTerm().getPromoPeriod().getValue();
                    // Any promo period above zero marks a free trial, and the scan stops at the
                    // first such offer.
                    if (0 < promoPeriod) {
                        hasFreeTrial = true;
                        break;
                    }
                }
            }
        }
        return hasFreeTrial;
    }

    /**
     * Scans subscriptions and then their languages in array order, returning the code of the first
     * language whose default flag is true; entries with a null flag are skipped, and "" means no
     * default was found.
     */
    public static String getDefaultLanguage(AccountInfo accountInfo) {
        if (null != accountInfo && null != accountInfo.getSubscriptionInfo()) {
            SubscriptionInfo[] subscriptionInfos = accountInfo.getSubscriptionInfo();
            for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                if (null != subscriptionInfo) {
                    LanguageInfo[] languageInfos = subscriptionInfo.getLanguages();
                    if (null != languageInfos) {
                        for (LanguageInfo languageInfo : languageInfos) {
                            if (null != languageInfo && null != languageInfo.getIsDefault()) {
                                if (languageInfo.getIsDefault().getValue()) {
                                    return languageInfo.getLanguageCode();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public static List<String> getSupportedLanguage(AccountInfo accountInfo) {
        // The set merges codes shared by several subscriptions, so each code appears once and the
        // list order is unspecified.
        Set<String> languageSet = new HashSet<String>();
        if (null != accountInfo && null != accountInfo.getSubscriptionInfo()) {
            SubscriptionInfo[] subscriptionInfos = accountInfo.getSubscriptionInfo();
            for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                if (null != subscriptionInfo) {
                    LanguageInfo[] languageInfos = subscriptionInfo.getLanguages();
                    if (null != languageInfos) {
                        for (LanguageInfo languageInfo : languageInfos) {
                            if (null != languageInfo) {
                                languageSet.add(languageInfo.getLanguageCode());
                            }
                        }
                    }
                }
            }
        }
        List<String> languageList = new ArrayList<String>();
        languageList.addAll(languageSet);
        return languageList;
    }

    public static List<String> getSupportedRegion(AccountInfo accountInfo) {
        // Region codes are gathered the same way as languages: merged across subscriptions,
        // duplicates removed, order unspecified.
        Set<String> regionSet = new HashSet<String>();
        if (null != accountInfo && null != accountInfo.getSubscriptionInfo()) {
            SubscriptionInfo[] subscriptionInfos = accountInfo.getSubscriptionInfo();
            for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                if (null != subscriptionInfo) {
                    RegionInfo[] regionInfos = subscriptionInfo.getRegions();
                    if (null != regionInfos) {
                        for (RegionInfo regionInfo : regionInfos) {
                            if (null != regionInfo) {
                                regionSet.add(regionInfo.getRegionCode());
                            }
                        }
                    }
                }
            }
        }
        List<String> regionList = new ArrayList<String>();
        regionList.addAll(regionSet);
        return regionList;
    }

}
