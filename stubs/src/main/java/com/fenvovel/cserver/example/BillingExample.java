/*
 * Example host program: plays the server's part for one user, against the platform and billing
 * service stand-ins. No part of the billing module.
 *
 * Arguments: carrier PTN PIN platform product, each with a default when left out.
 */
package com.fenvovel.cserver.example;

import com.fenvovel.cserver.billing.AuthenticateStatus;
import com.fenvovel.cserver.billing.BillingManagerInterface;
import com.fenvovel.cserver.billing.CSUserProduct;
import com.fenvovel.cserver.billing.GetUpgradePathResp;
import com.fenvovel.cserver.billing.cancellationflow.CommonCancelFlow;
import com.fenvovel.cserver.billing.datatype.CancellationRequest;
import com.fenvovel.cserver.billing.datatype.CancellationResponse;
import com.fenvovel.cserver.billing.datatype.LoginRequest;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.billing.datatype.PurchaseRequest;
import com.fenvovel.cserver.billing.datatype.PurchaseResponse;
import com.fenvovel.cserver.billing.holder.BillingManagerHolder;
import com.fenvovel.cserver.billing.loginflow.ATTAndroidLoginFlow;
import com.fenvovel.cserver.billing.loginflow.ILoginFlow;
import com.fenvovel.cserver.billing.loginflow.TNIPhoneLogin;
import com.fenvovel.cserver.billing.loginflow.USCCLoginFlow;
import com.fenvovel.cserver.billing.purchaseflow.CommonPurchaseFlow;
import com.fenvovel.cserver.common.resource.ResourceHolderManager;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.kernel.util.datatypes.TnContext;

public class BillingExample {

    public static void main(String[] args) throws Exception {
        String[] values = { "ATT", "4085550101", "1111", "ANDROID", "TN" };
        System.arraycopy(args, 0, values, 0, Math.min(args.length, values.length));
        UserProfile user = new UserProfile();
        user.setCarrier(values[0]);
        user.setMin(values[1]);
        user.setPassword(values[2]);
        user.setPlatform(values[3]);
        user.setProduct(values[4]);
        user.setVersion("7.0");
        user.setDevice("example-phone");
        TnContext tc = new TnContext();

        BillingManagerHolder holder = (BillingManagerHolder) ResourceHolderManager.getResourceHolder("billing_manager");
        BillingManagerInterface manager = holder.getBillingManager(user, tc);
        if (manager == null) {
            System.out.println("manager   none for carrier " + values[0]);
            return;
        }
        System.out.println("manager   " + manager.getClass().getSimpleName() + ", new billing "
                + holder.isMigrateToNewBilling(user, tc));

        print("login", manager.login(user, tc));
        AuthenticateStatus account = manager.getAccountStatus(user, tc);
        print("account", account);

        CSUserProduct current = account.getCurrentUserProduct();
        GetUpgradePathResp upgrades = manager.getUpgradeProducts(user,
                new String[] { current == null ? null : current.getProductCode() }, tc);
        StringBuilder codes = new StringBuilder();
        for (CSUserProduct product : upgrades.getUpgradePath() == null ? new CSUserProduct[0] : upgrades.getUpgradePath()) {
            codes.append(' ').append(product.getProductCode()).append(" (").append(product.getPrice()).append(')');
        }
        System.out.println("upgrades  code " + upgrades.getErrorCode() + ":" + codes);

        ExecutorContext context = new ExecutorContext(tc);
        PurchaseRequest purchase = new PurchaseRequest();
        purchase.setUserProfile(user);
        purchase.setProductCode(upgrades.getUpgradePath() == null ? "TN_NAV_MONTHLY"
                : upgrades.getUpgradePath()[0].getProductCode());
        PurchaseResponse bought = new PurchaseResponse();
        CommonPurchaseFlow purchaseFlow = new CommonPurchaseFlow();
        purchaseFlow.setBillingManagerInterface(manager);
        purchaseFlow.doPurchase(purchase, bought, context);
        System.out.println("purchase  " + purchase.getProductCode() + ": status " + bought.getStatus() + ", "
                + bought.getErrorMessage());

        CancellationRequest cancel = new CancellationRequest();
        cancel.setUserProfile(user);
        CancellationResponse cancelled = new CancellationResponse();
        CommonCancelFlow cancelFlow = new CommonCancelFlow();
        cancelFlow.setBillingManagerInterface(manager);
        cancelFlow.doCancel(cancel, cancelled, context);
        System.out.println("cancel    status " + cancelled.getStatus() + ", " + cancelled.getErrorMessage());

        ILoginFlow<?> loginFlow = "USCC".equalsIgnoreCase(values[0]) ? new USCCLoginFlow()
                : "ATT".equalsIgnoreCase(values[0]) ? new ATTAndroidLoginFlow() : new TNIPhoneLogin();
        LoginRequest login = new LoginRequest();
        login.setUserProfile(user);
        LoginResponse loggedIn = new LoginResponse();
        loginFlow.doLogin(login, loggedIn, new ExecutorContext(tc));
        System.out.println("loginflow " + loginFlow.getClass().getSimpleName() + ": status " + loggedIn.getStatus()
                + ", user " + loggedIn.getUserId() + ", account "
                + (loggedIn.getAccountInfo() == null ? null : loggedIn.getAccountInfo().getAccountStatus() + " "
                        + loggedIn.getAccountInfo().getAccountType())
                + ", sso token " + (loggedIn.getSsoToken() != null) + ", message " + loggedIn.getErrorMessage());
    }

    private static void print(String name, AuthenticateStatus status) {
        CSUserProduct current = status.getCurrentUserProduct();
        System.out.printf("%-9s code %d, status %d, success %b, user %d, product %s%n", name, status.getErrorCode(),
                status.getPostCondition(), status.isSuccess(), status.getUserID(),
                current == null ? null : current.getProductCode());
    }
}
