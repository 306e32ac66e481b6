/*
 * Builds SSO token strings for users, switched on or off by a configuration object loaded once
 * during class initialization, with a fallback lifetime read from a properties resource.
 * Subscription-based creation checks whether the subscription carries either navigation feature;
 * if so, its end time becomes the requested expiry, otherwise -1 selects the token manager's
 * default lifetime. createSsoToken caps a requested expiry at the configured window from now,
 * records a summary on a CLI transaction, and completes that transaction in a finally block. When
 * the switch is off or the configuration failed to load, no token is made and null is returned.
 */
package com.fenvovel.cserver.billing.ssotoken;

import com.fenvovel.billing2.ws.datatypes.identity.service.FeatureInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.SubscriptionInfo;
import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.framework.cli.CliTransactionFactory;
import com.fenvovel.cserver.framework.configuration.ConfigurationException;
import com.fenvovel.cserver.framework.configuration.Configurator;
import com.fenvovel.kernel.sso.SsoToken;
import com.fenvovel.kernel.sso.SsoTokenManager;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SsoTokenHelper {
    /**
     * Configuration bean read from the "ssoToken" entry: enable turns token creation on, and
     * measureTime caps a requested lifetime, in seconds.
     */
    static class SsoTokenItem {
        private boolean enable;

        private long measureTime; // second

        public long getMeasureTime() {
            return measureTime;
        }

        public void setMeasureTime(long measureTime) {
            this.measureTime = measureTime;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    private static final Logger logger = Logger.getLogger(SsoTokenHelper.class);
    private static final String PATH = "device/ssoToken/ssoToken.xml";
    private static final String SSO_PROPERTIES_PATH = "config/kernal/sso.properties";
    /**
     * Left null if the configuration cannot be loaded, which isOn treats as disabled.
     */
    private static SsoTokenItem ssoTokenItem;
    /**
     * Stays an empty Properties if the resource is absent or fails to load, so later lookups
     * return null instead of throwing.
     */
    private static Properties ssoProperties;

    static {
        try {
            // A load failure is only logged, so class initialization still succeeds.
            ssoTokenItem = (SsoTokenItem) Configurator.getObject(PATH, "ssoToken");
        } catch (ConfigurationException e) {
            logger.warn("Can not load file " + PATH, e);
        }

        try {
            ssoProperties = new Properties();

            // Looked up through the context class loader of whichever thread first triggers
            // initialization of this class.
            InputStream is = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(SSO_PROPERTIES_PATH);
            if (is != null) {
                ssoProperties.load(is);
            } else {
                logger.warn("InputStream is null,"
                        + " can not load file " + SSO_PROPERTIES_PATH);
            }
        } catch (Exception e) {
            logger.warn("Can not load file " + SSO_PROPERTIES_PATH, e);
        }
    }

    /**
     * Feature codes whose subscription end time decides the Sso token expiry.
     */
    public static final String NAV_FEATURE_CODE = "FE_NAVIGATION";
    public static final String VISUAL_NAV_FEATURE_CODE = "FE_VISUAL_NAVIGATION";

    /**
     * Token creation needs both a loaded configuration and its enable flag.
     */
    private static boolean isOn() {
        return ssoTokenItem != null && ssoTokenItem.isEnable();
    }

    /**
     * Example: measureTime 3600 gives a window of 3,600,000 ms; a requested expiry two hours away
     * returns now plus one hour, while one 30 minutes away or already past comes back unchanged.
     */
    private static long getExpiredTime(long expiredTime) {
        long currentTime = System.currentTimeMillis();
        long measuredTime = ssoTokenItem.getMeasureTime()*1000;
        if (expiredTime - currentTime > measuredTime) {
            return currentTime + measuredTime;
        }
        
        return expiredTime;
    }

    /**
     * A null subscription or one without either navigation feature falls to -1, the default
     * lifetime; the result is null whenever creation is disabled.
     */
    public static String createSsoTokenBySubscriptionInfo(long userId, SubscriptionInfo subInfo) {
        String ssoToken = "";
        if (isSubscriptionInfoOf(subInfo, NAV_FEATURE_CODE)
                || isSubscriptionInfoOf(subInfo, VISUAL_NAV_FEATURE_CODE)) {

            ssoToken = createSsoToken(userId, subInfo.getEndTime()
                    .getTimeInMillis());
        } else {
            ssoToken = createSsoToken(userId, -1);
        }

        return ssoToken;
    }

    /**
     * Stops at the first feature whose code equals featureCode; a null subscription or null
     * feature list gives false.
     */
    public static boolean isSubscriptionInfoOf(SubscriptionInfo subInfo,
            String featureCode) {
        boolean flag = false;
        if (subInfo != null && subInfo.getFeatures() != null) {
            for (FeatureInfo feature : subInfo.getFeatures()) {
                if (feature.getFeatureCode().equals(featureCode)) {
                    flag = true;
                    break;
                }
            }
            return flag;
        } else {
            return flag;
        }
    }

    /**
     * expiredTime is in epoch milliseconds, with -1 reserved to request the manager's default
     * lifetime.
     */
    public static String createSsoToken(long userId, long expiredTime) {
        SsoToken ssoToken = null;
        if (isOn()) {
            CliTransaction cli = null;
            try {
                cli = CliTransactionFactory.getInstance("MODULE");
                if (logger.isDebugEnabled()) {
                    logger.debug("userId:" + userId + " expiredTime:"
                            + expiredTime);
                }

                if (expiredTime == -1) {

                    ssoToken = SsoTokenManager.createToken(userId);

                    // The logged expiry here comes from the properties file at this moment, not
                    // from the token, and is the instant -1 ms when the property is blank.
                    cli.addData("ssoTokenInfo", "ssoToken="
                            + (ssoToken == null ? "null" : "[created]") + ",userId=" + userId + ",expiredTime="
                            + getSsoTokenExpiredDate(getSsoTokenExpiredTime()));
                } else {
                    // getExpiredTime reads the clock on each call, so the logged expiry can differ
                    // by a few milliseconds from the one passed to the manager.
                    ssoToken = SsoTokenManager.createToken(userId,
                            getExpiredTime(expiredTime));

                    cli.addData("ssoTokenInfo", "ssoToken="
                            + (ssoToken == null ? "null" : "[created]") + ",userId=" + userId + ",expiredTime="
                            + getSsoTokenExpiredDate(getExpiredTime(expiredTime)));
                }

                if (logger.isDebugEnabled()) {
                    logger.debug("return ssoToken =>"
                            + (ssoToken == null ? "null" : "[created]"));
                }
            } finally {
                // Runs even when token creation throws, so the transaction is always completed
                // once obtained.
                cli.complete();
            }
        }

        return (ssoToken == null) ? null : ssoToken.toString();
    }

    /**
     * Converts epoch milliseconds to a Date; -1 gives one millisecond before the epoch.
     */
    public static Date getSsoTokenExpiredDate(long expiredTime) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(expiredTime);
        return ca.getTime();
    }

    /**
     * tokenExpiredTime is in seconds: "1800" yields now + 1,800,000 ms, while a blank or absent
     * value yields -1; Long.valueOf throws NumberFormatException on non-numeric text.
     */
    public static long getSsoTokenExpiredTime() {
        long ssoTokenExpiredTime = -1;
        String tokenExpiredTime = ssoProperties.getProperty("tokenExpiredTime");
        if (StringUtils.isNotBlank(tokenExpiredTime)) {
            ssoTokenExpiredTime = System.currentTimeMillis()
                    + Long.valueOf(tokenExpiredTime) * 1000;
        }
        return ssoTokenExpiredTime;
    }
}
