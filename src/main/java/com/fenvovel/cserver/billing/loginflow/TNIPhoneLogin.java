/*
 * Runs a navigation login against the billing backend as a CommonLoginFlowAdapter subclass.
 * loginAction can bind the device first. Only when that bind succeeds, or isn't requested, does
 * commonLoginAction authenticate, copy billing identity fields into the user profile, fetch
 * purchase options and fold both replies into the CommonLoginStatus. statusConvert reduces that
 * status to a local account-status code, and the on* hooks fill the LoginResponse with status 0 or
 * 2, identity fields and account info. When authentication returns null the status passed on is
 * null, and statusConvert and onAccountStatus both tolerate that.
 */
package com.fenvovel.cserver.billing.loginflow;

import com.fenvovel.billing2.common.dataTypes.Property;
import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.billing2.ws.datatypes.account.BindDeviceResponse;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeRequest;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeResponse;
import com.fenvovel.cserver.backend.proxy.BackendProxyManager;
import com.fenvovel.cserver.backend.proxy.billing.BillingHelper;
import com.fenvovel.cserver.backend.proxy.billing.BindDeviceProxy;
import com.fenvovel.cserver.backend.proxy.billing.OfferRepositoryProxy;
import com.fenvovel.cserver.backend.proxy.billing.OfferRepositoryProxyHelper;
import com.fenvovel.cserver.backend.proxy.billing.ServiceProvisioningHelper;
import com.fenvovel.cserver.backend.proxy.billing.ServiceProvisioningProxy;
import com.fenvovel.cserver.billing.BillingConstants;
import com.fenvovel.cserver.billing.CommonLoginStatus;
import com.fenvovel.cserver.billing.LoginStatusResponse;
import com.fenvovel.cserver.billing.NewBillingErrorCode;
import com.fenvovel.cserver.billing.accounttypeconverter.AccountTypeConverterFactory;
import com.fenvovel.cserver.billing.accounttypeconverter.AccountTypeParam;
import com.fenvovel.cserver.billing.datatype.AccountInfo;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.billing.ssotoken.SsoTokenHelper;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.cserver.framework.throttling.ThrottlingException;
import com.fenvovel.kernel.util.datatypes.TnContext;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class TNIPhoneLogin extends CommonLoginFlowAdapter<CommonLoginStatus> {

	/**
	 * The bind step runs only when the request asks for it. A failed bind ends the login with the
	 * bind response code as the response status, and no authentication call is made.
	 */
	@Override
	protected void loginAction(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) throws ThrottlingException {
		TnContext tc = context.getTnContext();
		UserProfile userProfile = req.getUserProfile();
		if(req.isNeedBindDevice()) {
        //call bind API
        BindDeviceProxy bindDeviceProxy = BackendProxyManager.getBackendProxyFactory().getBackendProxy(BindDeviceProxy.class);
        BindDeviceResponse bindDeviceResp = bindDeviceProxy.bindDevice(BillingHelper.getBindDeviceRequest(req.getUserProfile(), tc), tc);
        
        if (logger.isDebugEnabled()) {
			logger.debug("after bind API call ----");
			logger.debug("bind device resp : "+ReflectionToStringBuilder.toString(bindDeviceResp));
		}
        
        if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(bindDeviceResp.getResponseCode())) {
        	commonLoginAction(req, resp, context, status, tc);
        } else {
        	// The billing response code must be a decimal integer string here, because it becomes
        	// the response status directly; Integer.parseInt throws NumberFormatException on
        	// anything else.
        	resp.setStatus(Integer.parseInt(bindDeviceResp.getResponseCode()));
        }
        
		} else {
			commonLoginAction(req, resp, context, status, tc);
		}
        
        // This logging runs after either branch, including after a failed bind where
        // commonLoginAction never ran.
        if (logger.isDebugEnabled()) {
			logger.debug("after login Action ----");
			logger.debug("account status : "+ReflectionToStringBuilder.toString(status));
			logger.debug("messages :" + ReflectionToStringBuilder.toString(getMessages()));
		}
	}
	/**
	 * Returns at once on a null status, which commonLoginAction passes on when authentication gave
	 * no reply. The response then gets no AccountInfo or SSO token from this method.
	 */
	@Override
	protected void onAccountStatus(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status, int accountStatus) {
		if(status==null)
			return;
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setAccountStatus(String.valueOf(accountStatus));
		AccountTypeParam atParam = new AccountTypeParam();
		// The service level is passed to the converter only when there is an active subscription;
		// otherwise the AccountTypeParam keeps its defaults.
		if (status.getActiveSubscriptionInfo() != null) {
			atParam.setProductServiceLevel(status.getActiveSubscriptionInfo()
					.getProductServiceLevel().getValue());
		}
		// The converter is looked up by the profile's program code and is given the whole profile
		// plus the service-level parameter.
		accountInfo
				.setAccountType(AccountTypeConverterFactory
						.getAccountTypeConverter(
								req.getUserProfile().getProgramCode())
						.getAccountType(req.getUserProfile(), atParam));

		accountInfo.setSubsInfos(status.getSubsInfos());
		accountInfo.setNeedPurchase(status.isNeedPurchase());

		resp.setAccountInfo(accountInfo);
		// An SSO token is issued only when billing supplied a user ID, and it is built from that
		// ID and the active subscription info.
		if (status.getUserId() != null) {
			resp.setSsoToken(SsoTokenHelper.createSsoTokenBySubscriptionInfo(
					status.getUserId(), status.getActiveSubscriptionInfo()));
		}

		// In this data the SSO token and eqPin are shown only as *** or null, so just their
		// presence is recorded, while the user ID and SOC code are written as they are.
		getCommonFlowCli(context).addData("accountStatus",
				accountInfo.getAccountStatus());
		// The literal string null is written when there is no active subscription, which avoids
		// dereferencing a missing subscription.
		getCommonFlowCli(context).addData(
				"activeSubInfoServiceLevel",
				status.getActiveSubscriptionInfo() == null ? "null" : String.valueOf(status.getActiveSubscriptionInfo().getProductServiceLevel().getValue()));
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
	 * On a non-null authenticate reply this fetches purchase options, fills status, and then calls
	 * doLoginInternal and addCommonResouce. On a null reply it still calls doLoginInternal, but
	 * with a null status, and it skips addCommonResouce.
	 */
	protected void commonLoginAction(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status,
			TnContext tc) throws ThrottlingException {
		ServiceProvisioningProxy serviceProvisioningProxy = BackendProxyManager
				.getBackendProxyFactory().getBackendProxy(
						ServiceProvisioningProxy.class);
		AuthorizeResponse authenticateResp = serviceProvisioningProxy
				.authenticate(createAuthenticateRequest(req, resp, context), tc);

		if (authenticateResp != null) {
			// This runs before the purchase-option request is built from the same profile, so that
			// request already carries the eqPin, pin, ptn and user ID from billing.
			updateUserProfilefromAccountInfo(req.getUserProfile(),
					authenticateResp.getAccountInfo());
			OfferRepositoryProxy offerRepositoryProxy = BackendProxyManager
					.getBackendProxyFactory().getBackendProxy(
							OfferRepositoryProxy.class);
			GetPurchaseOptionResponse getPurchaseOptionResp = offerRepositoryProxy
					.getPurchaseOption(
							OfferRepositoryProxyHelper
									.getPurchaseOptionRequestByUserIdMacID(req
											.getUserProfile(),tc), tc);
			LoginStatusResponse lsResp = new LoginStatusResponse();
			lsResp.setAuthenticateResp(authenticateResp);
			lsResp.setGetPurchaseOptionResp(getPurchaseOptionResp);
			if (logger.isDebugEnabled()) {
				logger.debug("after login/purchaseOption ----");
				logger.debug("account status : " + ReflectionToStringBuilder.toString(lsResp));
			}
			// status must be filled from both replies before doLoginInternal receives it.
			status.toLoginStatus(lsResp);
			doLoginInternal(req, resp, context, status);
			addCommonResouce(req, resp, context, status);

		} else {
			logger.error("Authenticate Response from billing is NULL  ");
			// since billing API return null, we just use local decision.
			doLoginInternal(req, resp, context, null);
		}

	}

	/**
	 * Copies the billing values into the profile only when they are present. eqPin, pin (stored as
	 * the password) and ptn (stored as min) must be non-null and non-empty, so a blank billing
	 * value never overwrites a local one. The user ID only has to be non-null and is stored in
	 * decimal; for example, 12345 becomes "12345". accountInfo itself must be non-null.
	 */
	protected void updateUserProfilefromAccountInfo(UserProfile userProfile,
			com.fenvovel.billing2.ws.datatypes.identity.service.AccountInfo accountInfo) {
		if(accountInfo.getEqPin()!=null && !"".equals(accountInfo.getEqPin())) {
			userProfile.setEqPin(accountInfo.getEqPin());
		}
		if(accountInfo.getPin()!=null && !"".equals(accountInfo.getPin())) {
			userProfile.setPassword(accountInfo.getPin());
		}
		if(accountInfo.getPtn()!=null && !"".equals(accountInfo.getPtn())) {
			userProfile.setMin(accountInfo.getPtn());
		}
		if(accountInfo.getUserId()!=null) {
			long userId = accountInfo.getUserId().getValue();
			userProfile.setUserId(userId+"");
		}
	}

	/**
	 * The result starts at INFO_EXCEPTIONAL_ACCOUNT, which is also what a null status yields.
	 * INVALID_PASSWORD is matched on the error code alone, whatever the account status; every
	 * other branch needs SUCCESS_ERROR_CODE plus a specific account status. For example, success
	 * with ACCOUNT_STATUS_EXPIRED gives INFO_COMMON_EXPIRED, success with ACCOUNT_NON_SERVICE is
	 * treated as INFO_COMMON_NORMAL, and any other error code keeps the default.
	 */
	@Override
	protected int statusConvert(LoginRequest req, LoginResponse resp, ExecutorContext context, CommonLoginStatus status) {
		// maps billing error code and account status to a local account status, -1 if none matches
		int accountStatus = BillingConstants.INFO_EXCEPTIONAL_ACCOUNT;
		if(status!=null){
			if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_STATUS_ACTIVE.equals(status.getAccountStatus())) {
				accountStatus = BillingConstants.INFO_COMMON_NORMAL;
			} else if (NewBillingErrorCode.INVALID_PASSWORD.equals(status.getErrorCode())) {
				accountStatus = BillingConstants.INFO_COMMON_PIN_MISMATCH;
			}else if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_STATUS_EXPIRED.equals(status.getAccountStatus())) {
				accountStatus = BillingConstants.INFO_COMMON_EXPIRED;
			}else if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_STATUS_TRAIL_EXPIRED.equals(status.getAccountStatus())) {
				accountStatus = BillingConstants.INFO_COMMON_TRIAL_EXPIRED;
			}else if (NewBillingErrorCode.SUCCESS_ERROR_CODE.equals(status.getErrorCode())&&NewBillingErrorCode.ACCOUNT_NON_SERVICE.equals(status.getAccountStatus())) {
				accountStatus = BillingConstants.INFO_COMMON_NORMAL;
			} 
		}

		return accountStatus;
	}
	/**
	 * Builds the base request from the user profile, the TnContext and the product. It then
	 * attaches exactly two extra properties, the device ID and then the MAC ID. A null ID is sent
	 * as an empty string rather than left out.
	 */
	@Override
	public AuthorizeRequest createAuthenticateRequest(LoginRequest req,
			LoginResponse resp, ExecutorContext context) {
		AuthorizeRequest request = ServiceProvisioningHelper.newAuthenticateRequest4NavigationLogin(req.getUserProfile(),
				context.getTnContext(), req.getUserProfile().getProduct());
		Property[] extraProp = new Property[2];
		Property device_prop = new Property();
		device_prop.setKey(BILLING_DEVICE_KEY);
		device_prop.setValue((req.getUserProfile().getDeviceID() != null) ? req
				.getUserProfile().getDeviceID() : "");
		Property mac_prop = new Property();
		mac_prop.setKey(BILLING_MACID_KEY);
		mac_prop.setValue((req.getUserProfile().getMacID() != null) ? req
				.getUserProfile().getMacID() : "");
		extraProp[0] = device_prop;
		extraProp[1] = mac_prop;
		request.setExtraProperty(extraProp);

		return request;
	}

	/**
	 * Sets only status 2, with no error message. The expired, exceptional, PIN-mismatch and
	 * trial-expired hooks below do the same.
	 */
	@Override
	protected void onAccountNotFound(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
	}

	@Override
	protected void onCommonExpired(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
	}

	/**
	 * Leaves the response unchanged.
	 */
	@Override
	protected void onFirstLogin(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		
	}

	/**
	 * The identity fields come from the login status, not from the request. String.valueOf turns a
	 * null user ID into the text "null".
	 */
	@Override
	protected void onNormalAccount(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(0);
		resp.setUserId(String.valueOf(status.getUserId()));
		resp.setPtn(status.getPtn());
		resp.setPin(status.getPin());
		resp.setEqPin(status.getEqPin());
		resp.setCurrentProductSocCode(status.getSocCodeOfCurrentProduct());
	}

	@Override
	protected void onExceptionalAccount(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
		resp.setStatus(2);
	}

	/**
	 * Gives status 0, as for a normal account, but copies no identity fields.
	 */
	@Override
	protected void onNewAccount(LoginRequest req, LoginResponse resp,
			ExecutorContext context, CommonLoginStatus status) {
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
	}

	/**
	 * Seeds a new status with the profile's min as it stands at the time of the call.
	 */
	@Override
	public CommonLoginStatus createLoginStatus(LoginRequest req,
			ExecutorContext context) {
		
		return new CommonLoginStatus(req.getUserProfile().getMin());
	}


}
