/*
 * Wraps calls to the identity provisioning web service in static methods. Each method builds a
 * stub, sends one request, checks the reply and releases the transport. Every stub is created on
 * one lazily built Axis2 configuration context. That context carries a shared pooled HttpClient
 * and a thread pool, sized from parameters read once when the class loads. Callers see failures as
 * BillingException: call and transport errors carry the web-service status, while null replies and
 * a fixed set of billing error codes carry their own constants.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.cserver.framework.throttling.AbstractOperator;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivateServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseResponse;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.CancelServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ChangePasswordRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.CheckPTNVerificationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetAccountStatusResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PurchaseServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.SendPTNVerificationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.SendPTNVerificationCodeResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.UpdateUserFamilyRequestDTO;
import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.services.identityprovisioning.v2_0.IdentityProvisioningServiceStub;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.util.threadpool.ThreadPool;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.log4j.Logger;

public class BillingOperator extends AbstractOperator
{
	
	private static Logger logger = Logger.getLogger(BillingOperator.class);
	/**
	 * Built once by getBillingContext and shared by every stub. It is volatile so the
	 * double-checked lock hands other threads a fully built context rather than a partly
	 * constructed one.
	 */
	private static volatile ConfigurationContext billingContext = null;
	/**
	 * Read once at class load; every stub created by createIPSStub targets this URL.
	 */
	private final static String endPoint = WebServiceConfigurator.getUrlOfBillingService();
	
	/**
	 * These defaults hold when the static block fails. Connection and socket timeouts are in
	 * milliseconds, as HttpClient expects.
	 */
	static int billingMaxConnPerHost   = 10;
	static int billingMinThreads       = 10;
	static int billingMaxThreads       = 30;
	static int billingConnectionTimeout = 2000;
	static int billingSoTimeout        = 5000;
	
	/**
	 * Overrides the defaults from configuration in the order written. A missing or non-numeric
	 * parameter makes parseInt throw, which skips the remaining assignments. For example, a bad
	 * BillingServiceMinimumPoolSize keeps the configured max connections but leaves min threads
	 * 10, max threads 30 and timeouts 2000 and 5000. The failure is only logged, so the class
	 * still loads.
	 */
	static 
	{
		try
		{
			billingMaxConnPerHost = Integer.parseInt(WebServiceConfigurator.getParameter("BillingServiceMaxConnectionPerHost"));
			billingMinThreads     = Integer.parseInt(WebServiceConfigurator.getParameter("BillingServiceMinimumPoolSize"));
			billingMaxThreads     = Integer.parseInt(WebServiceConfigurator.getParameter("BillingServiceMaximumPoolSize"));
			billingConnectionTimeout  = Integer.parseInt(WebServiceConfigurator.getParameter("BillingServiceConnectionTimeout"));
			billingSoTimeout      = Integer.parseInt(WebServiceConfigurator.getParameter("BillingServiceTimeout"));
		}
		catch (Exception e)
		{
			logger.warn(e, e);
		}
	}
	
	/**
	 * Returns the shared context, building it on first use. If createNewContext throws AxisFault
	 * the field stays null, so the next call tries again.
	 */
	public static ConfigurationContext getBillingContext() throws AxisFault
	{
	    if (billingContext == null)
	    {
	        synchronized (BillingOperator.class)
	        {
	            // Checked again inside the lock because another thread may have built the context
	            // while this one waited. Without this check two contexts, and two connection
	            // pools, could be created.
	            if (billingContext == null)
	            {
	                billingContext = createNewContext(
	                		billingMaxConnPerHost, 
	                		billingMinThreads,
	                		billingMaxThreads,
	                		billingConnectionTimeout,
	                		billingSoTimeout);
	            }
	        }
	    }
	    return billingContext;
	}

	/**
	 * Builds an Axis2 context from the default configuration, since neither a repository nor a
	 * config file path is given. It then attaches one HttpClient backed by a multithreaded
	 * connection manager.
	 */
	private static ConfigurationContext createNewContext(int maxConnPerHost, int minThreads, int maxThreads, int connectionTimeout, int soTimeout)
	        throws AxisFault
	{
		ConfigurationContext configContext = ConfigurationContextFactory.createConfigurationContextFromFileSystem(null, null);
	    MultiThreadedHttpConnectionManager mgr = new MultiThreadedHttpConnectionManager();
	    HttpConnectionManagerParams connectionManagerParams = new HttpConnectionManagerParams();
	    // Caps simultaneous connections to each host; a request beyond this waits for a pooled
	    // connection to be freed.
	    connectionManagerParams.setDefaultMaxConnectionsPerHost(maxConnPerHost);
	    connectionManagerParams.setTcpNoDelay(true);
	    // Stale checking tests a pooled connection before reusing it. Linger 0 makes a socket
	    // close at once without waiting for unsent data.
	    connectionManagerParams.setStaleCheckingEnabled(true);
	    connectionManagerParams.setLinger(0);
	    connectionManagerParams.setConnectionTimeout(connectionTimeout);
	    connectionManagerParams.setSoTimeout(soTimeout);
	    mgr.setParams(connectionManagerParams);
	    HttpClient client = new HttpClient(mgr);
	    // These two properties make the Axis2 HTTP transport use this one client, and so its
	    // connection pool, for every stub built on the context. Without them a client would be
	    // made per call.
	    configContext.setProperty("REUSE_HTTP_CLIENT", Boolean.TRUE);
	    configContext.setProperty("CACHED_HTTP_CLIENT", client);
	    // Thread pool the context uses for its own work, sized between minThreads and maxThreads.
	    configContext.setThreadPool(new ThreadPool(minThreads, maxThreads));
	    return configContext;
	}

	/**
	 * Rejects a null reply and the three codes below, each with its own constant. Any other
	 * response code passes through unchanged, successful or not, so callers must still read the
	 * code themselves.
	 */
	protected static void verifyBillingResponse(BaseResponse response) throws BillingException
	{
		if(response == null)
		{
			throw new BillingException(BillingConstants.ERROR_BILLING_RESPONSE_NULL);
		}
		// these response codes are treated as failures
		if(response.getResponseCode() == BillingErrorCode.BILLING_ERROR || response.getResponseCode() == BillingErrorCode.DB_ERROR || response.getResponseCode() == BillingErrorCode.BILLING_PROXY_ERR)
		{
			throw new BillingException(BillingConstants.ERROR_BILLING_SYSTEM_ERROR);
		}
	}
	
	/**
	 * Every service call below follows this shape: create a stub and invoke one operation. Any
	 * exception from the invocation becomes BillingException with STATUS_BILLING_WS_EXCEPTION;
	 * otherwise the reply is verified. The stub's transport is released in finally whether the
	 * call succeeds or throws.
	 */
	public static AuthorizeResponseDTO authenticate(AuthorizeRequestDTO authenticateRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        stub = createIPSStub();
	        AuthorizeResponseDTO loginResponse = null;
		    try
		    {
		        loginResponse = stub.authorize(authenticateRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    // Kept outside the inner try so a BillingException thrown here keeps its own constant
		    // instead of being rewrapped as a web-service exception.
		    verifyBillingResponse(loginResponse);
		    return loginResponse;
	    }
		finally
		{
			// Also runs when createIPSStub failed; stub is then still null and cleanIPSStub does
			// nothing.
			cleanIPSStub(stub);
		} 
	}
	
	/**
	 * Same flow as authenticate for the checkPTNVerificationCode operation; the reply is returned
	 * only after verifyBillingResponse accepts it.
	 */
	public static BaseResponseDTO checkPTNVerificationCode(CheckPTNVerificationCodeRequestDTO verificationCodeRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        stub = createIPSStub();
	        BaseResponseDTO response = null;
		    try
		    {
		        response = stub.checkPTNVerificationCode(verificationCodeRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    verifyBillingResponse(response);
		    return response;
	    }
		finally
		{
			cleanIPSStub(stub);
		} 
	}
	
	/**
	 * Same flow for sendPTNVerificationCode; its own response type is returned as is once
	 * verified.
	 */
	public static SendPTNVerificationCodeResponseDTO sendPTNVerificationCode(SendPTNVerificationCodeRequestDTO verificationCodeRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        stub = createIPSStub();
	        SendPTNVerificationCodeResponseDTO response = null;
		    try
		    {
		        response = stub.sendPTNVerificationCode(verificationCodeRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    verifyBillingResponse(response);
		    return response;
	    }
		finally
		{
			cleanIPSStub(stub);
		} 
	}  
	
	/**
	 * Same flow, with debug lines around the remote call. The string is built only when debug
	 * logging is on.
	 */
	public static AuthorizeResponseDTO createServiceByActivationCode(ActivationCodeRequestDTO activationCoderequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        stub = createIPSStub();
	        AuthorizeResponseDTO loginResponse = null;
	        if(logger.isDebugEnabled())
	        {
	        	logger.debug("login - call billing server, ...");
	        }
	        try
	        {
	            loginResponse = stub.createServiceByActivationCode(activationCoderequestDTO);
	        }
	        catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
	        if(logger.isDebugEnabled())
	        {
	        	logger.debug("login - call billing server, finished");
	        }
	        verifyBillingResponse(loginResponse);
	        return loginResponse;
	    }
		finally
		{
			cleanIPSStub(stub);
		} 
	}
	
	/**
	 * Same flow for getUpgradePath, returning the typed upgrade path reply after verification.
	 */
	public static GetUpgradePathResponseDTO getUpgradePath(GetUpgradePathRequestDTO getUpgradePathRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        stub = createIPSStub();
	        GetUpgradePathResponseDTO getUpgradePathResponse = null;
		    try
		    {
		        getUpgradePathResponse = stub.getUpgradePath(getUpgradePathRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    verifyBillingResponse(getUpgradePathResponse);
		    return getUpgradePathResponse;
	    }
	    finally
		{
			cleanIPSStub(stub);
		} 
	}
	
	public static BaseResponseDTO purchaseService(PurchaseServiceRequestDTO purchaseServiceRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
		try
	    {
	        stub = createIPSStub();
	        BaseResponseDTO baseResponseDTO = null;
	        if(logger.isDebugEnabled())
	        {
	        	logger.debug("purchaseService - call billing server, ...");
	        }
	        try
	        {
	            baseResponseDTO = stub.purchaseService(purchaseServiceRequestDTO);
	        }
	        catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
	        // This line is only reached when the remote call returns. In a debug log, a start line
	        // with no matching finished line therefore marks a call that threw or has not
	        // returned.
	        if(logger.isDebugEnabled())
	        {
	        	logger.debug("purchaseService - call billing server, finished");
	        }
	        verifyBillingResponse(baseResponseDTO);
	        return baseResponseDTO;
	    }
		finally
		{
			cleanIPSStub(stub);
		} 
	}

	public static BaseResponseDTO activateService(ActivateServiceRequestDTO activateServiceRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        stub = createIPSStub();
	        BaseResponseDTO baseResponseDTO = null;
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("activateService - call billing server, ...");
		    }
		    try
		    {
		        baseResponseDTO = stub.activateService(activateServiceRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("activateService - call billing server, finished");
		    }
		    verifyBillingResponse(baseResponseDTO);
		    return baseResponseDTO;
	    }
		finally
		{
			cleanIPSStub(stub);
		} 
	}
	
	/**
	 * Unlike the methods above, this logs before the stub is created, so the debug line appears
	 * even when stub creation fails.
	 */
	public static BaseResponseDTO renewServiceByActivationCode(ActivationCodeRequestDTO activationCodeRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	        if(logger.isDebugEnabled())
	            logger.debug("renewServiceByActivationCode - call billing server, ...");
	        stub = createIPSStub();
	        BaseResponseDTO baseResponseDTO = null;
		    try
		    {
		        baseResponseDTO = stub.renewServiceByActivationCode(activationCodeRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("renewServiceByActivationCode - call billing server, end");
		    }
		    verifyBillingResponse(baseResponseDTO);
		    return baseResponseDTO;  
	    }
		finally
		{
			cleanIPSStub(stub);
		} 
	}
	
	/**
	 * Same early logging and flow as renewServiceByActivationCode, for the cancelService
	 * operation.
	 */
	public static BaseResponseDTO cancelService(CancelServiceRequestDTO cancelServiceRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
	    try
	    {
	    	if(logger.isDebugEnabled())
	    	{
	    		logger.debug("cancelService - call billing server, ...");
	    	}
		    stub = createIPSStub();
		    BaseResponseDTO baseResponseDTO = null;
		    try
		    {
		        baseResponseDTO = stub.cancelService(cancelServiceRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("cancelService - call billing server, end");
		    }
		    verifyBillingResponse(baseResponseDTO);
		    return baseResponseDTO;
	    }
	    finally
	    {
	    	cleanIPSStub(stub);
	    }
	}
	
	/**
	 * Same flow for updateUserFamily; the end debug line is skipped when the call throws.
	 */
	public static BaseResponseDTO updateUserFamily(UpdateUserFamilyRequestDTO updateUserFamilyRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
		try
	    {
	    	if(logger.isDebugEnabled())
	    	{
	    		logger.debug("updateUserFamily - call billing server, ...");
	    	}
		    stub = createIPSStub();
	    	BaseResponseDTO baseResponseDTO = null; 
		    try
		    {
		    	baseResponseDTO = stub.updateUserFamily(updateUserFamilyRequestDTO);   
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("updateUserFamily - call billing server, end");
		    }
		    verifyBillingResponse(baseResponseDTO);
	        return baseResponseDTO;
	    }
	    finally
	    {
	    	cleanIPSStub(stub);
	    }
	}

	public static BaseResponseDTO changePassword(ChangePasswordRequestDTO changePasswordRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
		try
	    {
	    	if(logger.isDebugEnabled())
	    	{
	    		logger.debug("changePassword - call billing server, ...");
	    	}
		    stub = createIPSStub();
	    	BaseResponseDTO baseResponseDTO = null; 
		    try
		    {
		    	baseResponseDTO = stub.changePassword(changePasswordRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("changePassword - call billing server, end");
		    }
		    verifyBillingResponse(baseResponseDTO);
	        return baseResponseDTO;
	    }
	    finally
	    {
	    	cleanIPSStub(stub);
	    }
		
	}
	
	/**
	 * Takes the plain BaseRequestDTO as its request and returns the account status reply after the
	 * same verification.
	 */
	public static GetAccountStatusResponseDTO getAccountStatus(BaseRequestDTO getAccountStatusRequestDTO, TnContext tnContext) throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
		try
	    {
	    	if(logger.isDebugEnabled())
	    	{
	    		logger.debug("getAccountStatus - call billing server, ...");
	    	}
		    stub = createIPSStub();
	    	GetAccountStatusResponseDTO baseResponseDTO = null; 
		    try
		    {
		    	baseResponseDTO = stub.getAccountStatus(getAccountStatusRequestDTO);
		    }
		    catch (Exception e)
		    {
		    	throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		    }
		    if(logger.isDebugEnabled())
		    {
		    	logger.debug("getAccountStatus - call billing server, end");
		    }
		    verifyBillingResponse(baseResponseDTO);
	        return baseResponseDTO;
	    }
	    finally
	    {
	    	cleanIPSStub(stub);
	    }
	}
	
	/**
	 * Builds a new stub for each call on the shared context. An AxisFault from building either the
	 * context or the stub becomes BillingException with the web-service status.
	 */
	private static IdentityProvisioningServiceStub createIPSStub() throws BillingException
	{
		IdentityProvisioningServiceStub stub = null;
		try
		{
			stub = new IdentityProvisioningServiceStub(getBillingContext(), endPoint);
		}
		catch (AxisFault e)
		{
			throw new BillingException(BillingConstants.STATUS_BILLING_WS_EXCEPTION, e);
		}
		return stub;
	}
	private static void cleanIPSStub(IdentityProvisioningServiceStub stub)
	{
	    if(stub != null)
	    {
	    	try
	    	{
	    		// Releases the connection used by the last call back to the shared pool. Any
	    		// failure here is discarded so it cannot replace the method's return value or a
	    		// BillingException already leaving through finally.
	    		stub._getServiceClient().cleanupTransport();
	    	}
	    	catch(Exception e){}
	    }
	}
}
