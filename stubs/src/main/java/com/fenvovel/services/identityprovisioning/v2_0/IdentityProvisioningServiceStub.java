/*
 * Stand-in for the identity-provisioning web service client stub. It is a real Axis2 stub with a
 * service client on the given context, aimed at the endpoint, but it answers every call from the
 * billing back end stand-in instead of the remote service. A request without an identity
 * credential is a fault, as the service faults on a malformed request. No part of the billing
 * module.
 */
package com.fenvovel.services.identityprovisioning.v2_0;

import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivateServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequestDTO;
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
import com.fenvovel.services.backend.BillingBackend;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContext;

public class IdentityProvisioningServiceStub extends Stub {

    public IdentityProvisioningServiceStub(ConfigurationContext configurationContext, String endpoint)
            throws AxisFault {
        // Passing null for the AxisService makes Axis2 create an anonymous service with no WSDL
        // operations. Generated Axis2 stubs usually pass a service they have populated instead.
        // This is harmless here because no method below sends anything through this client; only
        // its target endpoint is set.
        _serviceClient = new ServiceClient(configurationContext, null);
        _serviceClient.getOptions().setTo(new EndpointReference(endpoint));
    }

    private static BillingBackend backend(BaseRequest request) throws AxisFault {
        if (request == null || request.getIdentityCredential() == null) {
            throw new AxisFault("Malformed request: no identity credential");
        }
        return BillingBackend.get();
    }

    public AuthorizeResponseDTO authorize(AuthorizeRequestDTO request) throws AxisFault {
        return backend(request).authorize(request);
    }

    public GetAccountStatusResponseDTO getAccountStatus(BaseRequestDTO request) throws AxisFault {
        return backend(request).getAccountStatus(request);
    }

    public BaseResponseDTO purchaseService(PurchaseServiceRequestDTO request) throws AxisFault {
        return backend(request).purchaseService(request);
    }

    public BaseResponseDTO activateService(ActivateServiceRequestDTO request) throws AxisFault {
        return backend(request).activateService(request);
    }

    public BaseResponseDTO cancelService(CancelServiceRequestDTO request) throws AxisFault {
        return backend(request).cancelService(request);
    }

    public GetUpgradePathResponseDTO getUpgradePath(GetUpgradePathRequestDTO request) throws AxisFault {
        return backend(request).getUpgradePath(request);
    }

    public AuthorizeResponseDTO createServiceByActivationCode(ActivationCodeRequestDTO request) throws AxisFault {
        return backend(request).createServiceByActivationCode(request);
    }

    public BaseResponseDTO renewServiceByActivationCode(ActivationCodeRequestDTO request) throws AxisFault {
        return backend(request).renewServiceByActivationCode(request);
    }

    public SendPTNVerificationCodeResponseDTO sendPTNVerificationCode(SendPTNVerificationCodeRequestDTO request)
            throws AxisFault {
        return backend(request).sendPTNVerificationCode(request);
    }

    public BaseResponseDTO checkPTNVerificationCode(CheckPTNVerificationCodeRequestDTO request) throws AxisFault {
        return backend(request).checkPTNVerificationCode(request);
    }

    public BaseResponseDTO changePassword(ChangePasswordRequestDTO request) throws AxisFault {
        return backend(request).changePassword(request);
    }

    public BaseResponseDTO updateUserFamily(UpdateUserFamilyRequestDTO request) throws AxisFault {
        return backend(request).updateUserFamily(request);
    }
}
