package com.fenvovel.cserver.billing;

import com.fenvovel.cserver.billing.ssotoken.ISsoToken;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PropName;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.Map;

/**
 * Billing operations for one user. Each call takes the caller's UserProfile and TnContext. The
 * convert*, isValidCondition and getAccountStatus4* methods declare no BillingException, so they
 * report problems only through their return values. AuthenticateStatus results hold the account
 * status as postCondition, compared against BillingAccountStatus TYPE_* values.
 */
public interface BillingManagerInterface extends ISsoToken {

    /**
     * Login FenvoVel services .
     *
     * @param userProfile userProfile
     * @param context     context
     * @return AuthenticateStatus
     */
    AuthenticateStatus login(UserProfile userProfile, TnContext context) throws BillingException;

    /**
     * Check the account entitlement information.
     *
     * @param userProfile userProfile
     * @param context     context
     * @return AuthenticateStatus
     * @throws BillingException BillingException
     */
    AuthenticateStatus checkEntitlement(UserProfile userProfile, TnContext context)
            throws BillingException;

    /**
     * Add product.
     *
     * @param userProfile    userProfile
     * @param productCode    productCode
     * @param context        context
     * @param paramsFromBill delta info need to do in billing layer
     * @return BillingBaseResp
     */
    BillingBaseResp purchase(UserProfile userProfile, String productCode, TnContext context,
                             Map<PropName, String> paramsFromBill) throws BillingException;

    /**
     * Add product.
     *
     * @param userProfile userProfile
     * @param productCode productCode
     * @param context     context
     * @return BillingBaseResp
     */
    BillingBaseResp purchase(UserProfile userProfile, String productCode, TnContext context) throws BillingException;

    /**
     * Activation counterpart of the four-argument purchase: it takes a product code, an activation
     * code and the same kind of property map. Activation-code failures have their own ACT_CODE_*
     * values in BillingErrorCode, 1500 to 1505.
     */
    BillingBaseResp activate(UserProfile userProfile, String productCode, String activationCode, TnContext tnContext,
                             Map<PropName, String> map)
            throws BillingException;
    /**
     * Cancel a product.
     *
     * @param userProfile userProfile
     * @param productCode productCode
     * @param context     context
     * @param properties  properties
     * @return BillingBaseResp
     */
    BillingBaseResp cancel(UserProfile userProfile, String productCode,
                           TnContext context, Map<PropName, String> properties) throws BillingException;

    /**
     * Cancel a product.
     *
     * @param userProfile userProfile
     * @param productCode productCode
     * @param context     context
     * @return BillingBaseResp
     */
    BillingBaseResp cancel(UserProfile userProfile, String productCode,
                           TnContext context) throws BillingException;

    /**
     * Get the upgrade path for the given product codes.
     *
     * @param userProfile  userProfile
     * @param productCodes productCodes
     * @param context      context
     * @return GetUpgradePathResp
     */
    GetUpgradePathResp getUpgradeProducts(UserProfile userProfile, String[] productCodes, TnContext context) throws BillingException;

    /**
     * Renew the account with the given product.
     *
     * @param userProfile userProfile
     * @param productCode productCode
     * @param context     context
     * @return AuthenticateStatus
     * @throws BillingException BillingException
     */
    AuthenticateStatus renewAccount(UserProfile userProfile, String productCode, TnContext context) throws BillingException;

    /**
     * Get the account status.
     *
     * @param userProfile userProfile
     * @param context     context
     * @return AuthenticateStatus
     */
    AuthenticateStatus getAccountStatus(UserProfile userProfile, TnContext context)
            throws BillingException;

    /**
     * Convert Error Code to User Friendly Message
     *
     * @param responseCode responseCode
     * @return String[2] with the message for the error code
     */
    String[] convertErrorCodeMessage(UserProfile userProfile, int responseCode, TnContext context);

    /**
     * Convert the AccountStatus to User Friendly Message
     *
     * @param accountStatus accountStatus
     * @return String[2] with the message for the account status
     */
    String[] convertAccountErrorMessage(UserProfile userProfile, int accountStatus, TnContext context);

    /**
     * Convert the AuthenticateStatus Error Message to User Friendly Message
     *
     * @param authenticateStatus authenticateStatus
     * @return String[2] with the message for the status
     */
    String[] convertErrorMessage(UserProfile userProfile, AuthenticateStatus authenticateStatus);

    /**
     * Check the post condition.
     *
     * @param postCondition postCondition
     * @return boolean if Valid return true;else return false
     */
    boolean isValidCondition(int postCondition);

    /**
     * get the Login account status based on the given account status.
     *
     * @param errorCode  errorCode
     * @param status     status
     * @param isMapsUser isMapsUser
     * @return account status
     */
    int getAccountStatus4Login(int errorCode, int status, boolean isMapsUser);

    /**
     * similar to getAccountStatus4Login, this method return the cancellation status.
     *
     * @param errorCode errorCode
     * @return account status
     */
    int getAccountStatus4Cancellation(int errorCode);

    /**
     * similar to getAccountStatus4Login, this method return the purchase status.
     *
     * @param errorCode errorCode
     * @param status    status
     * @return account status
     */
    int getAccountStatus4Purchase(int errorCode, int status);
}
