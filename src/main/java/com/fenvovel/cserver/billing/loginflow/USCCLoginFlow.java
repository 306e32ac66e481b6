/*
 * Supplies the status-mapping and response-filling hooks of a CommonLoginFlowAdapter login and
 * makes no backend calls of its own. statusConvert reduces a CommonLoginStatus to a local
 * account-status code, and onAccountStatus builds the AccountInfo and SSO token. The other on*
 * methods set status 0 or 2, and they attach a message from the Messages bundle for not-found,
 * expired and trial-expired accounts. Neither statusConvert nor onAccountStatus checks for a null
 * status, so both need a non-null one, unlike in TNIPhoneLogin.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.cserver.billing.BillingConstants;
import com.fenvovel.cserver.billing.CommonLoginStatus;
import com.fenvovel.cserver.billing.NewBillingErrorCode;
import com.fenvovel.cserver.billing.accounttypeconverter.AccountTypeConverterFactory;
import com.fenvovel.cserver.billing.accounttypeconverter.AccountTypeParam;
import com.fenvovel.cserver.billing.datatype.AccountInfo;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.billing.ssotoken.SsoTokenHelper;
import com.fenvovel.cserver.framework.executor.ExecutorContext;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class USCCLoginFlow extends CommonLoginFlowAdapter<CommonLoginStatus> {

	@Override
	protected void onAccountNotFound(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
		// The message comes from the Messages bundle under INFO_COMMON_NOT_FOUND_MSG. The expired
		// and trial-expired hooks use the same key, so all three cases show the same text.
		resp.setErrorMessage(this.getMessages().get(BillingConstants.INFO_COMMON_NOT_FOUND_MSG));
	}

	@Override
	protected void onCommonExpired(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
		resp.setErrorMessage(this.getMessages().get(BillingConstants.INFO_COMMON_NOT_FOUND_MSG));
	}

	/**
	 * Leaves the response unchanged.
	 */
	@Override
	protected void onFirstLogin(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		
	}

	@Override
	protected void onNormalAccount(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(0);
		resp.setUserId(String.valueOf(status.getUserId()));
		// The ptn is taken from the request profile's min rather than from the login status; the
		// other identity fields come from the status, and a null user ID becomes the text "null".
		resp.setPtn(req.getUserProfile().getMin());
		resp.setPin(status.getPin());
		resp.setEqPin(status.getEqPin());
		resp.setCurrentProductSocCode(status.getSocCodeOfCurrentProduct());
	}

	@Override
	protected void onExceptionalAccount(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		// Sets status 2 with no error message, like the PIN-mismatch hook.
		resp.setStatus(2);
	}

	@Override
	protected void onNewAccount(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		// Gives status 0 but copies no identity fields.
		resp.setStatus(0);
	}

	@Override
	protected void onPinMisMatch(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
		
	}

	@Override
	protected void onTrialExpired(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
		resp.setErrorMessage(this.getMessages().get(BillingConstants.INFO_COMMON_NOT_FOUND_MSG));
	}

	/**
	 * status is dereferenced right away, so it must be non-null here.
	 */
	@Override
	protected void onAccountStatus(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status, int accountStatus) {
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setAccountStatus(String.valueOf(accountStatus));
		AccountTypeParam atParam = new AccountTypeParam();
		// The service level reaches the converter only when an active subscription exists;
		// otherwise the parameter keeps its defaults.
		if (status.getActiveSubscriptionInfo() != null) {
			atParam.setProductServiceLevel(status.getActiveSubscriptionInfo()
					.getProductServiceLevel().getValue());
		}
		accountInfo
				.setAccountType(AccountTypeConverterFactory
						.getAccountTypeConverter(
								req.getUserProfile().getProgramCode())
						.getAccountType(req.getUserProfile(), atParam));

		accountInfo.setSubsInfos(status.getSubsInfos());
		accountInfo.setNeedPurchase(status.isNeedPurchase());

		resp.setAccountInfo(accountInfo);
		// An SSO token is issued only when a user ID is present, and it is built from that ID and
		// the active subscription.
		if (status.getUserId() != null) {
			resp.setSsoToken(SsoTokenHelper.createSsoTokenBySubscriptionInfo(
					status.getUserId(), status.getActiveSubscriptionInfo()));
		}

		getCommonFlowCli(context).addData("accountStatus",
				accountInfo.getAccountStatus());
		getCommonFlowCli(context).addData(
				"activeSubInfoServiceLevel",
				status.getActiveSubscriptionInfo() == null ? "null" : String.valueOf(status.getActiveSubscriptionInfo().getProductServiceLevel().getValue()));
		// The SSO token and eqPin appear only as *** or null, while the user ID and SOC code are
		// written as they are.
		getCommonFlowCli(context).addData(
				"userInfo",
				"userid=" + resp.getUserId() + " ssotoken="
						+ (resp.getSsoToken() == null ? "null" : "***") + " eqpin=" + (resp.getEqPin() == null ? "null" : "***")
						+ " soccode=" + resp.getCurrentProductSocCode());

		if (logger.isDebugEnabled()) {
			logger.debug("active subInfo:\n"
					+ ReflectionToStringBuilder.toString(
							status.getActiveSubscriptionInfo(),
							ToStringStyle.MULTI_LINE_STYLE));
		}

	}

	/**
	 * status must be non-null. INVALID_PASSWORD is matched on the error code alone; the other
	 * branches need SUCCESS_ERROR_CODE plus an account status. For example, success with
	 * ACCOUNT_NON_SERVICE maps to INFO_COMMON_NOT_FOUND, whereas TNIPhoneLogin treats that case as
	 * normal.
	 */
	@Override
	protected int statusConvert(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		// maps billing error code and account status to a local account status, -1 if none matches
		int accountStatus = BillingConstants.INFO_EXCEPTIONAL_ACCOUNT;
		if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_STATUS_ACTIVE.equals(status.getAccountStatus())) {
			accountStatus = BillingConstants.INFO_COMMON_NORMAL; 
		} else if (NewBillingErrorCode.INVALID_PASSWORD.equals(status.getErrorCode())) {
			accountStatus = BillingConstants.INFO_COMMON_PIN_MISMATCH; 
		}else if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_STATUS_EXPIRED.equals(status.getAccountStatus())) {
			accountStatus = BillingConstants.INFO_COMMON_EXPIRED; 
		}else if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_STATUS_TRAIL_EXPIRED.equals(status.getAccountStatus())) {
			accountStatus = BillingConstants.INFO_COMMON_TRIAL_EXPIRED; 
		}else if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_NON_SERVICE.equals(status.getAccountStatus())) {
			accountStatus = BillingConstants.INFO_COMMON_NOT_FOUND; 
		}

		return accountStatus;
	}

	@Override
	public CommonLoginStatus createLoginStatus(LoginRequest req,
			ExecutorContext context) {
		
		// Seeds a new status with the profile's min as it is at call time.
		return new CommonLoginStatus(req.getUserProfile().getMin());
	}


}
