/*
 * Holds one user's login state and fills it from a LoginStatusResponse. Whenever an authenticate
 * reply is present its code is copied; on the success code, account details, subscriptions, the
 * upsell flag and language and region settings are copied too. The last element of the
 * subscription array counts as the current subscription, both in toLoginStatus and in
 * getActiveSubscriptionInfo. Fields never reached keep their initial values: -1 for expiry and the
 * default SOC string.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.billing2.ws.datatypes.identity.service.SubscriptionInfo;
import com.fenvovel.cserver.backend.util.NonEmptyConverter;
import com.fenvovel.cserver.billing.util.BillingUtil;

import java.util.List;

public class CommonLoginStatus implements LoginStatus {

	private String errorCode;
	private String accountStatus;
	private String ptn;
	private Long userId;
	private String pin;
	private String eqPin;
	/**
	 * Stays -1 until a subscription's end time is copied in; after that it holds milliseconds
	 * since the epoch from Calendar.getTimeInMillis.
	 */
	private Long expiredTime = -1l;
	private boolean needPurchase;
	private SubscriptionInfo[] subsInfos;
	/**
	 * Set only by toLoginStatus, so unlike getActiveSubscriptionInfo it does not follow later
	 * calls to setSubsInfos.
	 */
	private SubscriptionInfo currentActiveSubscriptionInfo;
	private String socCodeOfCurrentProduct = "unKknownSoc"; // current used
															// product
	private String defaultLanguage;
	private List<String> supportedLanguages;
	private List<String> supportedRegions;

	public SubscriptionInfo getCurrentActiveSubscriptionInfo() {
		return currentActiveSubscriptionInfo;
	}

	public String getSocCodeOfCurrentProduct() {
		return socCodeOfCurrentProduct;
	}

	public boolean isNeedPurchase() {
		return needPurchase;
	}

	public void setNeedPurchase(boolean needPurchase) {
		this.needPurchase = needPurchase;
	}

	public Long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(Long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public CommonLoginStatus(String ptn) {
		this.ptn = ptn;
	}

	public String getPtn() {
		return ptn;
	}

	public void setPtn(String ptn) {
		this.ptn = ptn;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getEqPin() {
		return eqPin;
	}

	public void setEqPin(String eqPin) {
		this.eqPin = eqPin;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public SubscriptionInfo[] getSubsInfos() {
		return subsInfos;
	}

	public void setSubsInfos(SubscriptionInfo[] subsInfos) {
		this.subsInfos = subsInfos;
	}

	/**
	 * Derives the current subscription from whatever array is held now. For three entries it
	 * returns index 2; for a null or empty array it returns null.
	 */
	public SubscriptionInfo getActiveSubscriptionInfo() {
		if (subsInfos != null && subsInfos.length > 0) {
			return subsInfos[subsInfos.length - 1];
		}
		return null;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public List<String> getSupportedLanguages() {
		return supportedLanguages;
	}

	public void setSupportedLanguages(List<String> supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}

	public List<String> getSupportedRegions() {
		return supportedRegions;
	}

	public void setSupportedRegions(List<String> supportRegions) {
		this.supportedRegions = supportRegions;
	}

	public void toLoginStatus(LoginStatusResponse resp) {
		// With no authenticate reply nothing is changed, not even errorCode.
		if (resp.getAuthenticateResp() == null) {
			return;
		}

		this.errorCode = resp.getAuthenticateResp().getResponseCode();

		// Any other code leaves every field except errorCode as it was.
		if (resp.getAuthenticateResp().getResponseCode().equals(NewBillingErrorCode.SUCCESS_ERROR_CODE)) {
			if (resp.getAuthenticateResp().getAccountInfo() != null) {
				this.pin = resp.getAuthenticateResp().getAccountInfo().getPin();
				this.eqPin = resp.getAuthenticateResp().getAccountInfo()
						.getEqPin();
				this.userId = NonEmptyConverter.toLong(resp
						.getAuthenticateResp().getAccountInfo().getUserId());
				this.accountStatus = resp.getAuthenticateResp()
						.getAccountInfo().getAccountStatus();
				// The upsell decision comes from the purchase option reply, not from the
				// authenticate reply.
				this.needPurchase = BillingUtil.needUpsell(resp
						.getGetPurchaseOptionResp());
				this.ptn = resp.getAuthenticateResp().getAccountInfo()
						.getPtn();
			}

			// Read separately so subscriptions are skipped both when account info is missing and
			// when its array is null or empty. In those cases expiredTime, the current
			// subscription and the SOC code keep their earlier values.
			SubscriptionInfo[] subInfos = resp.getAuthenticateResp()
					.getAccountInfo() != null ? resp.getAuthenticateResp()
					.getAccountInfo().getSubscriptionInfo() : null;
			if (subInfos != null && subInfos.length > 0) {
				this.currentActiveSubscriptionInfo = subInfos[subInfos.length - 1];
				// Only array position decides, so the last entry's end time is used even if an
				// earlier entry ends later.
				this.expiredTime = subInfos[subInfos.length - 1].getEndTime()
						.getTimeInMillis();
				this.socCodeOfCurrentProduct = subInfos[subInfos.length - 1]
						.getSocCode();
				this.subsInfos = subInfos;
			}

			// These three calls run even when account info is null, passing null on to
			// BillingUtil.
			this.defaultLanguage = BillingUtil.getDefaultLanguage(resp
					.getAuthenticateResp().getAccountInfo());
			this.supportedLanguages = BillingUtil
					.getSupportedLanguage(resp.getAuthenticateResp()
							.getAccountInfo());
			this.supportedRegions = BillingUtil.getSupportedRegion(resp
					.getAuthenticateResp().getAccountInfo());

		}

	}

}
