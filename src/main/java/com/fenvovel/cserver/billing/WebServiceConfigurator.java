package com.fenvovel.cserver.billing;

import com.televigation.log.TVCategory;

import java.util.PropertyResourceBundle;

/**
 * Loads the billing service URL and other parameters from the web-services config bundle.
 */
public class WebServiceConfigurator
{
	private static String CONFIG_FILE = "config.web-services";

	protected static TVCategory logger = (TVCategory) TVCategory.getInstance(WebServiceConfigurator.class);

	private static String BILLING_SERVICE_URL = "";

	static PropertyResourceBundle bundle = null;

	/**
	 * Runs once at class load; a missing bundle or key throws here and leaves the class unusable
	 * for the rest of the JVM's life.
	 */
	static
	{
		bundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle(CONFIG_FILE);
		BILLING_SERVICE_URL = bundle.getString("BILLING_SERVICE_URL");
		if (logger.isInfoEnabled())
		{
			logger.info("BILLING_SERVICE_URL:" + BILLING_SERVICE_URL);

		}
	}

	/**
	 * Returns the configured billing service URL.
	 * 
	 * @return the billing service URL
	 */
	public static String getUrlOfBillingService()
	{
		return BILLING_SERVICE_URL;
	}

	/**
	 * Throws MissingResourceException for a key absent from the bundle; it never returns null for
	 * that case.
	 */
	public static String getParameter(String key)
	{
		return bundle.getString(key);
	}
}
