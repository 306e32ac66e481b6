/*
 * Base class for the server-side billing managers, which turn a UserProfile into billing-service
 * request DTOs, send them through BillingOperator and map the replies into response objects.
 * Purchase, activate, cancel and login each follow the same three steps: a pre step builds and
 * logs the request, BillingOperator makes the remote call, and a post step converts the reply,
 * with a null reply turned into BILLING_ERROR. Request building all goes through
 * constructBaseRequest, which fills the identity credential, client profile and request source
 * from the profile and decides whether the PIN is sent. Subclasses change behaviour through
 * protected hooks: the valid-condition list, PIN rules, the AuthenticateStatus factory and several
 * empty post-construction and post-login hooks. Every step opens a CliTransaction and records its
 * parameters and outcome in it.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.ssotoken.SsoTokenHelper;
import com.fenvovel.cserver.billing.util.BillingServiceUtil;
import com.fenvovel.cserver.billing.util.BillingUtil;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.common.resource.device.DeviceProperties;
import com.fenvovel.cserver.common.resource.device.DevicePropertiesHolder;
import com.fenvovel.cserver.common.resource.message.Messages;
import com.fenvovel.cserver.common.resource.message.MessagesHolder;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivateServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.CancelServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ClientProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetAccountStatusResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdType;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdentityCredential;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Product;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Property;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PurchaseServiceRequestDTO;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.xnav.billing.Constants;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Abstract only by declaration: every interface method gets a default here, and subclasses
 * customise billing by overriding the protected pre, post and hook methods.
 */
public abstract class AbstractBillingManager implements BillingManagerInterface, BillingConstants {
	/**
	 * Debug logging in this class is always guarded by isDebugEnabled, so the string concatenation
	 * only happens when debug output is on.
	 */
	private static Logger logger = Logger.getLogger(AbstractBillingManager.class);
	/**
	 * Looked up once when the class is loaded and shared by every instance and subclass;
	 * needPinLogin and needPinPurchase read per-device flags through it.
	 */
	static final DevicePropertiesHolder deviceHolder = (DevicePropertiesHolder) ResourceHolderManager
			.getResourceHolder("device");

	@Override
	public BillingBaseResp purchase(UserProfile userProfile, String productCode, TnContext tnContext)
			throws BillingException {
		// Delegates with null extra properties, so both purchase overloads follow the same
		// pre/send/post path.
		return purchase(userProfile, productCode, tnContext, null);
	}

	@Override
	public BillingBaseResp purchase(UserProfile userProfile, String productCode, TnContext tnContext,
			Map<PropName, String> extraProperties) throws BillingException {
		// Order matters: the request is fully built (including subclass post-construction) before
		// the extra context properties are appended, and only then is it sent.
		PurchaseServiceRequestDTO purchaseRequest = prePurchase(userProfile, productCode, tnContext);
		// Extra properties are added after prePurchase so that they ride on top of whatever the
		// base and subclass construction put into the request.
		addExtraPropsToReq(extraProperties, purchaseRequest);
		BaseResponseDTO responseDTO = BillingOperator.purchaseService(purchaseRequest, tnContext);
		return postPurchase(userProfile, responseDTO);
	}

	@Override
	public BillingBaseResp activate(UserProfile userProfile, String productCode, String orderNumber,
			TnContext tnContext, Map<PropName, String> extraProperties) throws BillingException {
		// Unlike purchase, activation never sends the PIN: preActivate always calls
		// constructBaseRequest with needPin false.
		ActivateServiceRequestDTO purchaseRequest = preActivate(userProfile, productCode, orderNumber, tnContext);
		addExtraPropsToReq(extraProperties, purchaseRequest);
		BaseResponseDTO responseDTO = BillingOperator.activateService(purchaseRequest, tnContext);
		return postActivate(userProfile, responseDTO);
	}

	@Override
	public BillingBaseResp cancel(UserProfile userProfile, String productCode, TnContext tnContext)
			throws BillingException {
		// Same pattern as purchase: the short overload supplies null extra properties.
		return cancel(userProfile, productCode, tnContext, null);
	}

	@Override
	public BillingBaseResp cancel(UserProfile userProfile, String productCode, TnContext tnContext,
			Map<PropName, String> extraProperties) throws BillingException {
		// preCancel builds the request without the PIN and may throw BillingException before any
		// remote call is made.
		CancelServiceRequestDTO cancelRequest = preCancel(userProfile, productCode);
		addExtraPropsToReq(extraProperties, cancelRequest);
		BaseResponseDTO responseDTO = BillingOperator.cancelService(cancelRequest, tnContext);
		return postCancel(userProfile, responseDTO);
	}

	@Override
	public AuthenticateStatus checkEntitlement(UserProfile userProfile, TnContext tn) throws BillingException {
		// Entitlement is checked by running the full login sequence, so it has the same side
		// effects, including the subclass post-login hook.
		return login(userProfile, tn);
	}

	@Override
	public final AuthenticateStatus login(UserProfile userProfile, TnContext tn) throws BillingException {
		AuthorizeRequestDTO loginRequestDTO = preLogin(userProfile, tn);
		AuthorizeResponseDTO loginResponseDTO = doLogin(loginRequestDTO, tn);
		AuthenticateStatus authenticateStatus = postLogin(userProfile, loginResponseDTO, tn);
		// Runs after postLogin, so an override sees the finished AuthenticateStatus, including its
		// success flag and expiry time.
		handleAuthenticateStatusAfterLogin(authenticateStatus, userProfile, tn);
		return authenticateStatus;
	}

	protected void handleAuthenticateStatusAfterLogin(AuthenticateStatus authenticateStatus, UserProfile userProfile,
	        TnContext tn) throws BillingException {
		// by default,do nothing
	}

	/**
	 * Separated out so a subclass can route authentication differently while keeping the rest of
	 * the login sequence.
	 */
	protected AuthorizeResponseDTO doLogin(AuthorizeRequestDTO loginRequestDTO, TnContext tn) throws BillingException {
		return BillingOperator.authenticate(loginRequestDTO, tn);
	}

	@Override
	public GetUpgradePathResp getUpgradeProducts(UserProfile userProfile, String[] productCodes, TnContext tnContext)
			throws BillingException {
		// Starts with no error code set; both branches below assign one before the response is
		// returned.
		GetUpgradePathResp upgradePathResp = new GetUpgradePathResp();
		CSUserProduct[] csUpgradePath = null;
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_getUpgradeProducts");

		// Stays null when productCodes is null or empty, and that null is then both logged and
		// sent as the current product code.
		String productCode = null;
		if (productCodes != null) {
			int productCodesSize = productCodes.length;
			// Joins the codes with TOKEN_PRODUCT between them; for {"A", "B"} the result is "A"
			// followed by TOKEN_PRODUCT followed by "B", with no separator at either end.
			for (int i = 0; i < productCodesSize; i++) {
				if (i == 0) {
					// The empty-string prefix forces string conversion of the first element.
					productCode = "" + productCodes[i];
				} else {
					productCode = productCode + TOKEN_PRODUCT + productCodes[i];
				}
			}
		}

		cli.addData("ProductCode", productCode);
		if (logger.isDebugEnabled())
			logger.debug("ProductCode = " + productCode);

		String productFamily = getProductFamily(userProfile);
		// getCarrierCode dereferences the carrier string, so the profile must carry a non-null
		// carrier.
		int carrierCode = getCarrierCode(userProfile.getCarrier());
		String min = userProfile.getMin();
		String platform = userProfile.getPlatform();
		String device = userProfile.getDevice();
		String version = userProfile.getVersion();
		cli.addData("upgradePath:params", "min=" + min + ",carrier=" + carrierCode + ",clientVersion=" + version
				+ ",platform=" + platform + ",productFamily=" + productFamily);

		GetUpgradePathRequestDTO getUpgradeRequestDTO = new GetUpgradePathRequestDTO();

		// The upgrade-path lookup identifies the user by number only; null is passed where other
		// requests put the PIN.
		IdentityCredential identityCredential = BillingServiceUtil.createIdentityCredential(min, null, IdType._PTN);
		ClientProfile clientProfile = BillingServiceUtil.createClientProfile(carrierCode, platform, version, device,
				productFamily);
		getUpgradeRequestDTO.setIdentityCredential(identityCredential);
		getUpgradeRequestDTO.setClientProfile(clientProfile);
		getUpgradeRequestDTO.setCurrentProductCode(productCode);
		getUpgradeRequestDTO.setRequestSource(BIILING_RESOURCE_CSERVER);

		GetUpgradePathResponseDTO responseDTO = BillingOperator.getUpgradePath(getUpgradeRequestDTO, tnContext);

		// A null reply is reported as BILLING_ERROR with no message and no upgrade path.
		if (responseDTO == null) {
			upgradePathResp.setErrorCode(BILLING_ERROR);
			cli.addData("ERROR", "fetch upgradePath return null");
		} else {
			// The service's response code and message are copied even when they signal failure, so
			// the caller can tell the failures apart.
			upgradePathResp.setErrorCode(responseDTO.getResponseCode());
			upgradePathResp.setErrorMessage(responseDTO.getResponseMessage());
			if (responseDTO.getResponseCode() == NO_ERROR) {
				Product[] upgradePath = responseDTO.getUpgradeProducts();
				// An empty or missing product list leaves csUpgradePath null, so the response then
				// carries a null path rather than an empty array, and the trace records an empty
				// count.
				if (upgradePath != null && upgradePath.length > 0) {
					csUpgradePath = new CSUserProduct[upgradePath.length];
					for (int i = 0; i < upgradePath.length; i++) {
						csUpgradePath[i] = new CSUserProduct(upgradePath[i]);
					}
				}
				upgradePathResp.setUpgradePath(csUpgradePath);
				cli.addData("upgradePath", csUpgradePath != null ? csUpgradePath.length + "" : "");
			} else {
				cli.addData("ERROR", "Failed to fetch upgradePath for productCode:" + productCode + " errorCode:"
						+ responseDTO.getResponseCode() + " errString:" + responseDTO.getResponseMessage());
				if (logger.isDebugEnabled())
					logger.debug("Failed to fetch upgradePath for productCode:" + productCode + " errorCode:"
							+ responseDTO.getResponseCode() + " errString:" + responseDTO.getResponseMessage());
			}
		}
		// Completed on every path that reaches here; an exception from BillingOperator skips it,
		// unlike getAccountStatus, which completes in a finally block.
		cli.complete();
		return upgradePathResp;
	}

	@Override
	public AuthenticateStatus renewAccount(UserProfile userProfile, String activeCode, TnContext tnContext)
			throws BillingException {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_renewAccount");

		AuthorizeResponseDTO loginResponseDTO = null;

		// Activation-code requests send the PIN unconditionally, through
		// constructActiveCodeRequest rather than constructBaseRequest.
		ActivationCodeRequestDTO activeRequestDTO = preActivation(userProfile, activeCode);
		loginResponseDTO = BillingOperator.createServiceByActivationCode(activeRequestDTO, tnContext);

		// The activation reply is an authorize response, so it is converted by the same postLogin
		// used for a normal login, including the valid-condition check and the setTnMapUser hook.
		AuthenticateStatus authenticateStatus = postLogin(userProfile, loginResponseDTO, tnContext);
		return authenticateStatus;
	}

	@Override
	public AuthenticateStatus getAccountStatus(UserProfile userProfile, TnContext tc) throws BillingException {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_getAccountStatus");

		BaseRequestDTO getAccountStatusDTO = new BaseRequestDTO();
		// Account status is always requested with the PIN, regardless of the device's
		// billing.needPinLogin setting.
		constructBaseRequest(getAccountStatusDTO, userProfile, cli, true);
		// Built directly rather than through createAuthenticateStatus, so a subclass's custom
		// status type is not used here.
		AuthenticateStatus authenticateStatus = new AuthenticateStatus();

		// The try/finally makes sure the trace is completed even if the remote call throws.
		try {
			GetAccountStatusResponseDTO getAccountStatusResponseDTO = BillingOperator.getAccountStatus(
					getAccountStatusDTO, tc);
			if (getAccountStatusResponseDTO == null) {
				authenticateStatus.setErrorCode(BILLING_ERROR);
				cli.addData("billingError", "response null");
			} else {
				// Post condition, code and message are copied first, so the error trace and debug
				// log below show the service's values.
				authenticateStatus.setPostCondition(getAccountStatusResponseDTO.getAccountStatus());
				authenticateStatus.setErrorCode(getAccountStatusResponseDTO.getResponseCode());
				authenticateStatus.setErrorMessage(getAccountStatusResponseDTO.getResponseMessage());

				// The detail trace is recorded only for non-zero codes, while debug logging
				// happens in both cases.
				if (authenticateStatus.getErrorCode() != NO_ERROR) {
					cli.addData("errorMsg", "postCondition=" + authenticateStatus.getPostCondition() + "&responseCode="
							+ authenticateStatus.getErrorCode() + "&errorMsg=" + authenticateStatus.getErrorMessage());
				}

				if (logger.isDebugEnabled())
					logger.debug("postCondition=" + authenticateStatus.getPostCondition() + "&responseCode="
							+ authenticateStatus.getErrorCode() + "&errorMsg=" + authenticateStatus.getErrorMessage());

				Product[] products = getAccountStatusResponseDTO.getActiveProducts();
				// Each Product is wrapped as a CSUserProduct; with three products, activeProducts
				// holds three wrappers and the current product is built from products[2].
				if (products != null && products.length > 0) {
					int productSize = products.length;
					CSUserProduct[] activeProducts = new CSUserProduct[productSize];

					for (int i = 0; i < productSize; i++) {
						activeProducts[i] = new CSUserProduct(products[i]);
						if (logger.isDebugEnabled())
							logger.debug("---active product:" + activeProducts[i]);
					}
					authenticateStatus.setActiveProducts(activeProducts);
					// set currentUserProduct
					Product lastProduct = products[productSize - 1];
					// The last array entry is taken as the user's current product; a null entry
					// there leaves the current product unset while the active list still holds all
					// entries.
					if (lastProduct != null) {
						CSUserProduct currentUserProduct = new CSUserProduct(lastProduct);
						authenticateStatus.setCurrentUserProduct(currentUserProduct);
					}
				} else {
					cli.addData("productMsg", "No active products");
				}
				// Set only for a non-null reply, so after a null reply the expiry keeps the
				// AuthenticateStatus default.
				authenticateStatus.setExpiredTime(getAccountStatusResponseDTO.getAccountExpirationTime());
			}
		} finally {

			cli.complete();
		}

		return authenticateStatus;
	}

	@Override
	public boolean isValidCondition(int condition) {
		// Linear scan over the list from getValidUserConditions, which is rebuilt on every call; a
		// subclass changes validity by overriding that list.
		int[] validUserConditions = getValidUserConditions();
		for (int i = 0; i < validUserConditions.length; i++) {
			if (condition == validUserConditions[i]) {
				return true;
			}
		}
		return false;
	}

	protected int[] getValidUserConditions() {
		// The default list has four accepted statuses; any other post condition makes postLogin
		// mark the login unsuccessful.
		return new int[] { TYPE_ACTIVE, TYPE_NXB_ACTIVE, TYPE_NEW_FREE, TYPE_DEPLETED };
	}

	public static int getCarrierCode(String carrier) {
		// Matching is case-insensitive and the first matching branch wins; an unmatched name
		// returns -1, and a null carrier throws when equalsIgnoreCase is called on it.
		int carrierCode = -1;
		if (carrier.equalsIgnoreCase("Nextel")) {
			carrierCode = 0;
		} else if (carrier.equalsIgnoreCase("Cingular")) {
			carrierCode = 5;
		} else if (carrier.equalsIgnoreCase("SprintPCS")) {
			carrierCode = 4;
		} else if (carrier.equalsIgnoreCase("Verizon")) {
			carrierCode = 1;
		} else if (carrier.equalsIgnoreCase("BellMob")) {
			carrierCode = Constants.CARRIER_BELL_CANADA;
		} else if (carrier.equalsIgnoreCase("T-Mobile")) {
			carrierCode = 6;
		} else if (carrier.equalsIgnoreCase("Rogers")) {
			// Several names map to the same numeric code, so the mapping cannot be reversed.
			carrierCode = 29;
		} else if (carrier.equalsIgnoreCase("Fido")) {
			carrierCode = 29;
		} else if (carrier.equalsIgnoreCase("VIVOGSM")) {
			carrierCode = 7;
		} else if (carrier.equalsIgnoreCase("Telcel")) {
			carrierCode = 44;
		} else if (carrier.equalsIgnoreCase("ATT")) {
			carrierCode = 5;
		} else if (carrier.equalsIgnoreCase("Alltel")) {
			carrierCode = 12;
		} else if (carrier.equalsIgnoreCase("NII")) {
			carrierCode = 11;
		} else if (carrier.equalsIgnoreCase("NIIBR")) {
			carrierCode = 2000;
		} else if (carrier.equalsIgnoreCase("Hutchison3G")) {
			carrierCode = 1111;
		} else if (carrier.equalsIgnoreCase("Telefonica")) {
			carrierCode = 1007;
		} else if (carrier.equalsIgnoreCase("Vodafone")) {
			carrierCode = 1091;
		} else if (carrier.equalsIgnoreCase("T-Mobile-UK")) {
			carrierCode = 1006;
		} else if (carrier.equalsIgnoreCase("CincinnatiBell")) {
			carrierCode = 14;
		} else if (carrier.equalsIgnoreCase("Boost")) {
			carrierCode = 3;
		} else if (carrier.equalsIgnoreCase("NIIBR")) {
			carrierCode = 2000;
		} else if (carrier.equalsIgnoreCase("USCC")) {
			carrierCode = 49;
		} else if (carrier.equalsIgnoreCase("VMC")) {
			carrierCode = 25;
		}
		return carrierCode;
	}

	@Override
	public String[] convertErrorCodeMessage(UserProfile user, int errorCode, TnContext tc) {
		// The message bundle is chosen per user and context, so the texts below can vary with the
		// user's profile.
		MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager
				.getResourceHolder("messages");
		Messages messages = msgHolder.getMessages(user, tc);

		String infoCode;
		String errorMessage;

		// Case labels must be compile-time constants, so every BillingErrorCode value used here is
		// a distinct constant; adding a duplicate would not compile.
		switch (errorCode) {
		case BillingErrorCode.INVALID_PTN: {
			infoCode = "Invalid PTN number";
			errorMessage = messages.get("BC_INVALID_PTN_NUMBER");
			break;
		}

		case BillingErrorCode.EAM_INSUFFICIENT_FUNDS: {
			infoCode = "User do not have enough money in account";
			errorMessage = messages.get("BC_INSUFFICIENT_FUNDS");
			break;
		}

		case BillingErrorCode.INVALID_PURCHASE: {
			infoCode = "invalid purchase";
			errorMessage = messages.get("PURCHASE_ERROR_INVALID_PURCHASE");
			break;
		}

		case BillingErrorCode.INVALID_OR_UNKNOWN_SOC: {
			infoCode = "invalid or unknown soc";
			errorMessage = messages.get("PURCHASE_ERROR_INVALID_OR_UNKNOWN_SOC");
			break;
		}

		case BillingErrorCode.FAILED_WITH_SQL_EXCEPTION: {
			infoCode = "sql exceception";
			errorMessage = messages.get("PURCHASE_ERROR_SQL_EXCEPTION");
			break;
		}

		case BillingErrorCode.OVER_SPENDING_LIMIT: {
			// An empty infoCode here means only the user-facing message carries information for
			// these codes.
			infoCode = "";
			errorMessage = messages.get("BILLING_OVER_SPENDING_LIMIT");
			break;
		}
		case BillingErrorCode.USER_NOT_FOUND: {
			infoCode = "";
			errorMessage = messages.get("BILLING_USER_NOT_FOUND");
			break;
		}
		case BillingErrorCode.ACCOUNT_IS_CLOSED: {
			infoCode = "";
			errorMessage = messages.get("BILLING_ACCOUNT_IS_CLOSED");
			break;
		}
		case BillingErrorCode.ACCOUNT_IS_LOCKED: {
			infoCode = "";
			errorMessage = messages.get("BILLING_ACCOUNT_IS_LOCKED");
			break;
		}
		case BillingErrorCode.DUPLICATED_SUBSCRIPTION: {
			infoCode = "";
			errorMessage = messages.get("BILLING_DUPLICATED_SUBSCRIPTION");
			break;
		}
		case BillingErrorCode.OFF_PORTAL_NO_AVAIABLE_CREDIT: {
			infoCode = "[801]ASL customers ? No available credit for purchase";
			errorMessage = messages.get("PURCHASE_ERROR_801");
			break;
		}
		case BillingErrorCode.OFF_PORTAL_USER_NOT_OPTED_IN: {
			infoCode = "[802]User not opted-in";
			errorMessage = messages.get("PURCHASE_ERROR_802");
			break;
		}
		case BillingErrorCode.OFF_PORTAL_HOTLINED_USER: {
			infoCode = "[803]Hotlined user";
			errorMessage = messages.get("PURCHASE_ERROR_803");
			break;
		}
		case BillingErrorCode.OFF_PORTAL_SYSTEM_ERROR: {
			infoCode = "[804]Default Error (Invalid Data/System Error)";
			errorMessage = messages.get("PURCHASE_ERROR_804");
			break;
		}

		case BillingErrorCode.ACCOUNT_NOT_AUTHORIZED: {
			infoCode = "";
			errorMessage = messages.get("SPRINT_NOT_AUTHORIZED");
			break;
		}

		case BillingErrorCode.PCS_SERVICE_DISABLED: {
			infoCode = "";
			errorMessage = messages.get("SPRINT_SERVICE_DISABLED");
			break;
		}

		// Unknown codes keep the number in both strings; errorCode 999 gives infoCode "Error,
		// errorCode = 999" and the ERROR_UNKNOWN text followed by " [999]".
		default: {
			infoCode = "Error, errorCode = " + errorCode;
			errorMessage = messages.get("ERROR_UNKNOWN") + " [" + errorCode + "]";
			break;
		}
		}

		if (logger.isDebugEnabled())
			logger.debug("errorCode:" + errorCode + " infoCode:" + infoCode + " errorMessage:" + errorMessage);
		// Callers receive a fixed two-element array: index 0 is the internal info text, index 1
		// the localized message.
		return new String[] { infoCode, errorMessage };
	}

	@Override
	public String[] convertAccountErrorMessage(UserProfile user, int accountStatus, TnContext tc) {
		MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager
				.getResourceHolder("messages");
		Messages messages = msgHolder.getMessages(user, tc);

		String infoCode;
		String errorMessage;

		switch (accountStatus) {
		case TYPE_EXPIRED: {
			infoCode = "Expired";
			errorMessage = messages.get("ERROR_ACCOUNT_EXPIRED");
			break;
		}
		case TYPE_CANCELLED: {
			infoCode = "Cancelled";
			errorMessage = messages.get("ERROR_ACCOUNT_CANCELLED");
			break;
		}
		// The invalid and not-found statuses give the same info text and message.
		case BillingAccountStatus.TYPE_INVALID: {
			infoCode = "No user";
			errorMessage = messages.get("ERROR_ACCOUNT_NOT_FOUND");
			break;
		}

		case TYPE_IN_USE: {
			infoCode = "account in use";
			errorMessage = messages.get("ERROR_ACCOUNT_IN_USE");
			break;
		}

		case TYPE_PIN_MISMATCH: {
			infoCode = "pin mismatch";
			errorMessage = messages.get("ERROR_ACCOUNT_PIN_MISMATCH");
			break;
		}

		case TYPE_TRIAL_EXP: {
			infoCode = "trial expired";
			errorMessage = messages.get("ERROR_ACCOUNT_TRIAL_EXPIRED");
			break;
		}

		case TYPE_NOT_FOUND: {
			infoCode = "No user";
			errorMessage = messages.get("ERROR_ACCOUNT_NOT_FOUND");
			break;
		}

		case -2: { // invalid carrier
			infoCode = "Invalid carrier";
			// Fills the carrier name into the message template; the message must exist and the
			// profile's carrier must be non-null for this line to succeed.
			errorMessage = messages.get("ERROR_INVALID_CARRIER").replaceAll("%carrier_name%", user.getCarrier());
			break;
		}
		default: {
			infoCode = "Error, status = " + accountStatus;
			// Unlike convertErrorCodeMessage, the unknown-status message does not append the
			// status number; only infoCode carries it.
			errorMessage = messages.get("ERROR_UNKNOWN");
			break;
		}
		}

		return new String[] { infoCode, errorMessage };
	}

	@Override
	public String[] convertErrorMessage(UserProfile user, AuthenticateStatus authenticateStatus) {
		return null;
	}

	protected String getProductFamily(UserProfile userProfile) {
		// An empty or nil product name falls back to the family "TN", so every request carries a
		// product family.
		return BillingUtil.isNilOrEmpty(userProfile.getProduct()) ? "TN" : userProfile
				.getProduct();
	}

	protected boolean needPinLogin(UserProfile userProfile, TnContext tc) {
		// Read through getBooleanDefTrue, while the purchase flag below uses getBooleanDefFalse,
		// so the two PIN rules use different getters.
		return deviceHolder.getDeviceProperties(userProfile, tc).getBooleanDefTrue("billing.needPinLogin");
	}

	protected boolean needPinPurchase(UserProfile userProfile, TnContext tc) {
		return deviceHolder.getDeviceProperties(userProfile, tc).getBooleanDefFalse("billing.needPinPurchase");
	}

	/**
	 * Always copies the user's password into the credential, unlike constructBaseRequest, which
	 * can leave it out.
	 */
	protected void constructActiveCodeRequest(ActivationCodeRequestDTO activeRequestDTO, UserProfile userProfile,
			CliTransaction cli, String activeCode) {
		String min = userProfile.getMin();
		String password = userProfile.getPassword();
		String device = userProfile.getDevice();
		String version = userProfile.getVersion();
		String platform = userProfile.getPlatform();
		String productFamily = getProductFamily(userProfile);
		int carrierCode = getCarrierCode(userProfile.getCarrier());

		IdentityCredential identityCredential = BillingServiceUtil.createIdentityCredential(min, password, IdType._PTN);
		ClientProfile clientProfile = BillingServiceUtil.createClientProfile(carrierCode, platform, version, device,
				productFamily);
		activeRequestDTO.setIdentityCredential(identityCredential);
		activeRequestDTO.setClientProfile(clientProfile);
		activeRequestDTO.setActivationCode(activeCode);
		activeRequestDTO.setRequestSource(BIILING_RESOURCE_CSERVER);
		// The start date is explicitly null, leaving the timing of the activation to the service.
		activeRequestDTO.setStartDate(null); // can set start date

		// The activation code itself is traced and logged as is; only the password is masked.
		cli.addData("params", "min=" + min + ",password=" + maskSecret(password) + ",carrier=" + carrierCode
				+ ",clientVersion=" + version + ",platform=" + platform + ",productFamily=" + productFamily
				+ ",activeCode=" + activeCode);

		if (logger.isDebugEnabled())
			logger.debug("activation:min=" + min + ",password=" + maskSecret(password) + ",carrier=" + carrierCode
					+ ",clientVersion=" + version + ",platform=" + platform + ",productFamily=" + productFamily
					+ ",activeCode=" + activeCode);
	}

	protected void constructBaseRequest(BaseRequest baseRequest, UserProfile userProfile, CliTransaction cli,
			boolean needPin) {
		String min = userProfile.getMin();
		String password = null;
		// When needPin is false the credential is built with a null password, so the PIN is not
		// sent at all.
		if (needPin)
			password = userProfile.getPassword();

		String device = userProfile.getDevice();
		String version = userProfile.getVersion();
		String platform = userProfile.getPlatform();
		String productFamily = getProductFamily(userProfile);
		int carrierCode = getCarrierCode(userProfile.getCarrier());

		IdentityCredential identityCredential = BillingServiceUtil.createIdentityCredential(min, password, IdType._PTN);
		ClientProfile clientProfile = BillingServiceUtil.createClientProfile(carrierCode, platform, version, device,
				productFamily);
		baseRequest.setIdentityCredential(identityCredential);
		baseRequest.setClientProfile(clientProfile);
		// Every request built here is tagged with the same request source.
		baseRequest.setRequestSource(BIILING_RESOURCE_CSERVER);

		// The masked password shows as null when no PIN was sent and as *** otherwise, so the
		// trace shows whether a PIN went out without revealing it.
		cli.addData("params", "min=" + min + ",password=" + maskSecret(password) + ",carrier=" + carrierCode
				+ ",clientVersion=" + version + ",platform=" + platform + ",productFamily=" + productFamily);
		if (logger.isDebugEnabled())
			logger.debug("login:min:" + min + ",password=" + maskSecret(password) + ",carrier=" + carrierCode
					+ ",clientVersion=" + version + ",platform=" + platform + ",productFamily=" + productFamily);
	}

	// keeps secrets out of traces and logs
	private static String maskSecret(String secret) {
		// Null stays null so the trace can distinguish an omitted PIN from a masked one.
		return secret == null ? null : "***";
	}

	/**
	 * Called by preLogin after the base fields and the reset flag are set, so an override can
	 * adjust the complete login request.
	 */
	protected void postConstructBaseRequest4login(BaseRequest baseRequest, UserProfile userProfile, CliTransaction cli) {
		// by default, do nothing
	}

	/**
	 * Called by prePurchase after the product code is set and before extra properties are
	 * appended.
	 */
	protected void postConstructBaseRequest4Purchase(BaseRequest baseRequest, UserProfile userProfile,
			CliTransaction cli) {
		// by default, do nothing
	}

	protected boolean resetEQPin(UserProfile userProfile, TnContext tc) {
		boolean reSetEQPin = false;

		// Resolves the device holder again instead of using the shared static field; the result is
		// the same kind of DevicePropertiesHolder.
		DevicePropertiesHolder holder = (DevicePropertiesHolder) ResourceHolderManager
				.getResourceHolder("device");
		DeviceProperties device = holder.getDeviceProperties(userProfile, tc);

		// The device setting is read with true as the fallback argument, and both it and
		// BillingUtil.isNeedEpin must hold for a reset.
		boolean needEqpin = device.getBoolean("needEqpin", true);
		if (BillingUtil.isNeedEpin(userProfile) && needEqpin) {
			reSetEQPin = true;
		}

		return reSetEQPin;
	}

	protected AuthorizeRequestDTO preLogin(UserProfile userProfile, TnContext tc) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_preLogin");
		// The reset flag is computed and traced before the request exists, then copied onto it
		// after the base fields are filled.
		boolean reSetEQPin = resetEQPin(userProfile, tc);
		cli.addData("params", "resetEQPin=" + reSetEQPin);
		if (logger.isDebugEnabled())
			logger.debug("login:resetEQPin=" + reSetEQPin);

		AuthorizeRequestDTO loginRequestDTO = new AuthorizeRequestDTO();
		// Whether the login sends the PIN is decided per device by needPinLogin.
		constructBaseRequest(loginRequestDTO, userProfile, cli, needPinLogin(userProfile, tc));
		loginRequestDTO.setResetEQPin(reSetEQPin);
		postConstructBaseRequest4login(loginRequestDTO, userProfile, cli);
		cli.complete();
		return loginRequestDTO;
	}

	protected ActivationCodeRequestDTO preActivation(UserProfile userProfile, String activeCode) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_preActivation");
		ActivationCodeRequestDTO activeRequestDTO = new ActivationCodeRequestDTO();
		// The trace opened here is handed to constructActiveCodeRequest, which records the
		// activation parameters in it.
		constructActiveCodeRequest(activeRequestDTO, userProfile, cli, activeCode);
		return activeRequestDTO;
	}

	protected ActivateServiceRequestDTO preActivate(UserProfile userProfile, String productCode, String orderNumber,
			TnContext tc) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_preActivate");
		// Both entries use the same key, so the trace receives two records under activateParams.
		cli.addData("activateParams", "&product_code:" + productCode);
		cli.addData("activateParams", "&order_number:" + orderNumber);

		ActivateServiceRequestDTO activateServiceRequestDTO = new ActivateServiceRequestDTO();
		// Activation is sent without the PIN.
		constructBaseRequest(activateServiceRequestDTO, userProfile, cli, false);
		activateServiceRequestDTO.setProductCode(productCode);
		// As with activation codes, the start date is left null.
		activateServiceRequestDTO.setStartDate(null); // can set start date
		activateServiceRequestDTO.setOrderNumber(orderNumber);
		cli.complete();
		return activateServiceRequestDTO;
	}

	protected BillingBaseResp postActivate(UserProfile userProfile, BaseResponseDTO baseResponseDTO) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_postActivate");
		BillingBaseResp billingBaseResp = new BillingBaseResp();
		// A null reply becomes BILLING_ERROR with no message; otherwise the service's code and
		// message are copied as they are.
		if (baseResponseDTO == null) {
			billingBaseResp.setErrorCode(BILLING_ERROR);
			cli.addData("billingError", "response null");
		} else {
			billingBaseResp.setErrorCode(baseResponseDTO.getResponseCode());
			billingBaseResp.setErrorMessage(baseResponseDTO.getResponseMessage());

		}
		cli.addData("response_status", "responseCode=" + billingBaseResp.getErrorCode() + "&errorMsg="
				+ billingBaseResp.getErrorMessage());
		cli.complete();

		if (logger.isDebugEnabled())
			logger.debug("activate - activateStatus:" + billingBaseResp);

		return billingBaseResp;
	}

	protected PurchaseServiceRequestDTO prePurchase(UserProfile userProfile, String productCode, TnContext tc) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_prePurchase");
		cli.addData("purchaseParams", "&product_code:" + productCode);

		PurchaseServiceRequestDTO purchaseServiceRequestDTO = new PurchaseServiceRequestDTO();
		// Whether the purchase sends the PIN is decided per device by needPinPurchase.
		constructBaseRequest(purchaseServiceRequestDTO, userProfile, cli, needPinPurchase(userProfile, tc));
		purchaseServiceRequestDTO.setProductCode(productCode);
		// The hook runs after the product code is set, so an override sees the complete purchase
		// request.
		postConstructBaseRequest4Purchase(purchaseServiceRequestDTO, userProfile, cli);
		cli.complete();
		return purchaseServiceRequestDTO;
	}

	protected BillingBaseResp postPurchase(UserProfile userProfile, BaseResponseDTO baseResponseDTO) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_postPurchase");
		BillingBaseResp billingBaseResp = new BillingBaseResp();
		// Same conversion as postActivate: a null reply becomes BILLING_ERROR, and any reply has
		// its code and message copied.
		if (baseResponseDTO == null) {
			billingBaseResp.setErrorCode(BILLING_ERROR);
			cli.addData("billingError", "response null");
		} else {
			billingBaseResp.setErrorCode(baseResponseDTO.getResponseCode());
			billingBaseResp.setErrorMessage(baseResponseDTO.getResponseMessage());

		}
		cli.addData("response_status", "responseCode=" + billingBaseResp.getErrorCode() + "&errorMsg="
				+ billingBaseResp.getErrorMessage());
		cli.complete();

		if (logger.isDebugEnabled())
			logger.debug("login - authenticateStatus:" + billingBaseResp);

		return billingBaseResp;
	}

	protected CancelServiceRequestDTO preCancel(UserProfile userProfile, String productCode) throws BillingException {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_preCancel");
		// The product code is traced under the purchaseParams key.
		cli.addData("purchaseParams", "&product_code:" + productCode);
		CancelServiceRequestDTO cancelServiceRequestDTO = new CancelServiceRequestDTO();
		// Cancellation never sends the PIN.
		constructBaseRequest(cancelServiceRequestDTO, userProfile, cli, false);
		cancelServiceRequestDTO.setProductCode(productCode);
		cli.complete();
		return cancelServiceRequestDTO;
	}

	protected BillingBaseResp postCancel(UserProfile userProfile, BaseResponseDTO baseResponseDTO) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_postCancel");
		BillingBaseResp billingBaseResp = new BillingBaseResp();
		// Same conversion as postPurchase, with its own trace function name.
		if (baseResponseDTO == null) {
			billingBaseResp.setErrorCode(BILLING_ERROR);
			cli.addData("billingError", "response null");
		} else {
			billingBaseResp.setErrorCode(baseResponseDTO.getResponseCode());
			billingBaseResp.setErrorMessage(baseResponseDTO.getResponseMessage());

		}
		cli.addData("response_status", "responseCode=" + billingBaseResp.getErrorCode() + "&errorMsg="
				+ billingBaseResp.getErrorMessage());
		cli.complete();

		if (logger.isDebugEnabled())
			logger.debug("login - authenticateStatus:" + billingBaseResp);

		return billingBaseResp;
	}

	/**
	 * Factory hook used by postLogin, so a subclass can return its own AuthenticateStatus subtype
	 * and have it filled by the login flow.
	 */
	protected AuthenticateStatus createAuthenticateStatus() {
		return new AuthenticateStatus();
	}

	protected AuthenticateStatus postLogin(UserProfile userProfile, AuthorizeResponseDTO loginResponseDTO, TnContext tc) {
		CliTransaction cli = new CliTransaction("MODULE");
		cli.setFunctionName(this.getClass().getName() + "_postLogin");
		// Starts as TYPE_INVALID so that a null reply is still run through isValidCondition with a
		// defined status instead of an unset one.
		int postCondition = BillingAccountStatus.TYPE_INVALID;

		AuthenticateStatus authenticateStatus = createAuthenticateStatus();

		MessagesHolder msgHolder = (MessagesHolder) ResourceHolderManager
				.getResourceHolder("messages");
		msgHolder.getMessages(userProfile, tc);
		if (loginResponseDTO == null) {
			authenticateStatus.setErrorCode(BILLING_ERROR);
			cli.addData("billingError", "response null");
		} else {
			// The status object derives its post condition, error code and expiry from the
			// authorize reply; postCondition is then read back from it.
			authenticateStatus.setAccountStatus(loginResponseDTO);
			postCondition = authenticateStatus.getPostCondition();
		}

		if (postCondition == TYPE_NOT_FOUND) {
			if (logger.isDebugEnabled()) {
				logger.debug("TYPE_NOT_FOUND " + userProfile.getMin());
			}
		}

		// Only marks failure; a valid condition leaves the success flag as the status object set
		// it, which covers a null reply as well as a valid one.
		if (!isValidCondition(postCondition)) {
			authenticateStatus.setSuccess(false);
			cli.addData("errorMsg", "postCondition=" + authenticateStatus.getPostCondition() + "&responseCode="
					+ authenticateStatus.getErrorCode() + "&errorMsg=" + authenticateStatus.getErrorMessage());
		}

		// record expire time
		long expireTime = authenticateStatus.getExpiredTime();
		// Expiry is traced as a plain number; after a null reply it is whatever default the status
		// object holds.
		cli.addData("expireTime", "" + expireTime);

		cli.complete();

		if (logger.isDebugEnabled())
			logger.debug("login - authenticateStatus:" + authenticateStatus);

		// Runs after the trace is completed and just before return, so the hook sees the final
		// status but its own work is not in this trace.
		setTnMapUser(authenticateStatus, userProfile);
		return authenticateStatus;
	}

	/**
	 * Default no-op; postLogin calls it on every path, including a null reply.
	 */
	protected void setTnMapUser(AuthenticateStatus authenticateStatus, UserProfile userProfile) {
		// by default, do nothing
	}

	@Override
	public int getAccountStatus4Cancellation(int errorCode) {
		// Starts as the failure status, so any error code not listed below is reported as a failed
		// cancellation.
		int accountStatus = INFO_CINGULAR_CANCEL_FAILED;

		// The checks run in order and the first match wins; NO_ERROR maps to success before any
		// product-specific code is considered.
		if (errorCode == NO_ERROR) {
			accountStatus = INFO_CINGULAR_CANCEL_SUCCESS;
		} else if (errorCode == BillingErrorCode.PRODUCT_TVB) {
			accountStatus = INFO_CINGULAR_PRODUCT_TVB;
		} else if (errorCode == BillingErrorCode.PRODUCT_ALLTEL_QPASS_PPD) {
			accountStatus = INFO_CINGULAR_PRODUCT_QPASS_PPD;
		} else if (errorCode == BillingErrorCode.PRODUC_OTHER) {
			accountStatus = INFO_CINGULAR_CANCEL_PRODUCT_OTHERS;
		} else if (errorCode == BillingErrorCode.PRODUCT_CONCLUDED_SUBSCRIPTION) {
			accountStatus = INFO_CINGULAR_CANCEL_CONCLUDED;
		}
		return accountStatus;
	}

	@Override
	public int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser) {
		// Defaults to normal, so a combination not matched below, such as NO_ERROR with
		// TYPE_EXPIRED for a maps user, is reported as normal.
		int accountStatus = INFO_COMMON_NORMAL;

		// Both branches depend on the pair of error code and status, and each branch checks its
		// pairs in order with the first match winning.
		if (isMapsUser) {
			if (errorCode == BillingErrorCode.BILLING_UDPATED && status == TYPE_ACTIVE) {
				accountStatus = INFO_COMMON_NEW;
			} else if (errorCode == NO_ERROR && status == TYPE_ACTIVE) {
				accountStatus = INFO_COMMON_NORMAL;
			} else if (errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && status == TYPE_PIN_MISMATCH) {
				accountStatus = INFO_COMMON_PIN_MISMATCH;
			} else if (errorCode == BillingErrorCode.FREE_TRIAL_USED_UP && status == TYPE_ACTIVE) {
				accountStatus = INFO_COMMON_TRIAL_EXPIRED;
			}
		} else {
			// For other users a successful call that finds no account, whether not-found or
			// invalid, is reported as not found; for example NO_ERROR with TYPE_EXPIRED gives
			// INFO_COMMON_EXPIRED.
			if (errorCode == NO_ERROR && (status == TYPE_NOT_FOUND || status == BillingAccountStatus.TYPE_INVALID)) {
				accountStatus = INFO_COMMON_NOT_FOUND;
			} else if (errorCode == NO_ERROR && status == TYPE_EXPIRED) {
				accountStatus = INFO_COMMON_EXPIRED;
			} else if (errorCode == BillingErrorCode.FREE_TRIAL_USED_UP && status == TYPE_EXPIRED) {
				accountStatus = INFO_COMMON_TRIAL_EXPIRED;
			} else if (errorCode == BillingErrorCode.INVALID_ACCOUNT_LOGIN && status == TYPE_PIN_MISMATCH) {
				accountStatus = INFO_COMMON_PIN_MISMATCH;
			} else if (errorCode == NO_ERROR && status == TYPE_ACTIVE) {
				accountStatus = INFO_COMMON_NORMAL;
			}
		}

		return accountStatus;
	}

	@Override
	public int getAccountStatus4Purchase(int errorCode, int status) {
		// A purchase counts as successful only when the call returned NO_ERROR and the account
		// ended up TYPE_ACTIVE; every other pair is a failure.
		int purchaseStatus = PURCHASE_FAILED;

		if (errorCode == NO_ERROR && status == TYPE_ACTIVE) // GOOD
		{
			purchaseStatus = PURCHASE_SUCCESS;
		}
		return purchaseStatus;
	}

	@Override
	public String createSsoToken(long userId, long expiredTime) {
		// Delegates directly to SsoTokenHelper with the user id and expiry time.
		return SsoTokenHelper.createSsoToken(userId, expiredTime);
	}

	private void addExtraPropsToReq(Map<PropName, String> extraProperties, BaseRequest baseRequest) {
		// The map, which may be null from the short purchase and cancel overloads, is passed
		// straight to the utility; properties are added only if it returns a non-empty array.
		Property[] properties = BillingServiceUtil.createExtraPropertiesArray(extraProperties);
		if (null != properties && properties.length > 0) {
			for (Property p : properties) {
				// Added one by one, in the order of the array returned by the utility.
				baseRequest.addContextProperty(p);
			}
		}
	}

}
