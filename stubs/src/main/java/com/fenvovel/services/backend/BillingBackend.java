/*
 * Stand-in for the billing back end that the identity-provisioning web service and the billing
 * proxies reach: one in-memory store of accounts and a product catalogue, seeded from
 * billing-backend/accounts.csv and billing-backend/catalogue.csv. It answers unpaid: an operation
 * that grants a product is refused with a payment error unless test code has called setPaid(true).
 * No part of the billing module.
 */
package com.fenvovel.services.backend;

import com.fenvovel.billing2.common.dataTypes.NonEmptyValue;
import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionRequest;
import com.fenvovel.billing2.offerrepository.dataTypes.GetPurchaseOptionResponse;
import com.fenvovel.billing2.offerrepository.dataTypes.OfferInfo;
import com.fenvovel.billing2.offerrepository.dataTypes.OfferTerm;
import com.fenvovel.billing2.offerrepository.dataTypes.PurchaseOption;
import com.fenvovel.billing2.ws.datatypes.account.BindDeviceRequest;
import com.fenvovel.billing2.ws.datatypes.account.BindDeviceResponse;
import com.fenvovel.billing2.ws.datatypes.identity.service.AccountInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeRequest;
import com.fenvovel.billing2.ws.datatypes.identity.service.AuthorizeResponse;
import com.fenvovel.billing2.ws.datatypes.identity.service.FeatureInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.LanguageInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.RegionInfo;
import com.fenvovel.billing2.ws.datatypes.identity.service.SubscriptionInfo;
import com.fenvovel.billing2.ws.datatypes.payment.ConfirmPurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.DeclinePurchaseRequest;
import com.fenvovel.billing2.ws.datatypes.payment.PurchaseResponse;
import com.fenvovel.cserver.common.resource.ResourceHolder;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivateServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ActivationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseRequest;
import com.fenvovel.datatypes.identityprovisioning.v2_0.BaseResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.CancelServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.ChangePasswordRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.CheckPTNVerificationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetAccountStatusResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.GetUpgradePathResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdType;
import com.fenvovel.datatypes.identityprovisioning.v2_0.IdentityCredential;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Product;
import com.fenvovel.datatypes.identityprovisioning.v2_0.Property;
import com.fenvovel.datatypes.identityprovisioning.v2_0.PurchaseServiceRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.SendPTNVerificationCodeRequestDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.SendPTNVerificationCodeResponseDTO;
import com.fenvovel.datatypes.identityprovisioning.v2_0.UpdateUserFamilyRequestDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingBackend {
    private static final Map<Integer, String> MESSAGES = Map.ofEntries(Map.entry(-1, "Success"),
            Map.entry(1006, "Invalid account login"), Map.entry(1103, "Invalid or unknown product"),
            Map.entry(1123, "Insufficient funds"), Map.entry(1126, "User not found"),
            Map.entry(1129, "Duplicated subscription"), Map.entry(1402, "Order not found"),
            Map.entry(1500, "Activation code not found"), Map.entry(10009, "Invalid PTN"),
            Map.entry(10016, "Invalid PTN verification code"), Map.entry(60001, "No product to cancel"));

    private static boolean paid;
    private static BillingBackend instance = new BillingBackend();

    private final Map<String, Offer> catalogue = new LinkedHashMap<String, Offer>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, String> verificationCodes = new HashMap<String, String>();
    private final Map<String, Boolean> confirmedOrders = new HashMap<String, Boolean>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized BillingBackend get() {
        return instance;
    }

    /**
     * Called by test code only: whether the payment side accepts charges.
     */
    public static synchronized void setPaid(boolean paid) {
        BillingBackend.paid = paid;
    }

    /**
     * Called by test code only: a new store from the seed data.
     */
    public static synchronized void reset() {
        instance = new BillingBackend();
    }

    private BillingBackend() {
        for (String[] row : rows("billing-backend/catalogue.csv")) {
            Offer offer = new Offer();
            offer.code = row[0];
            offer.type = row[1];
            offer.price = Double.parseDouble(row[2]);
            offer.soc = row[3];
            offer.serviceLevel = Integer.parseInt(row[4]);
            offer.days = Integer.parseInt(row[5]);
            offer.features = row[6].split(";");
            offer.promoDays = Integer.parseInt(row[7]);
            offer.languages = row[8].split(";");
            offer.regions = row[9].split(";");
            catalogue.put(offer.code, offer);
        }
        for (String[] row : rows("billing-backend/accounts.csv")) {
            Account account = new Account();
            account.ptn = row[0];
            account.userId = Long.parseLong(row[1]);
            account.pin = row[2];
            account.eqPin = row[3];
            account.family = row[4];
            account.boundDevice = row[5].isEmpty() ? null : row[5];
            for (String product : row[6].split(";")) {
                if (!product.isEmpty()) {
                    String[] parts = product.replace("!", "").split("@");
                    account.add(catalogue.get(parts[0]), Integer.parseInt(parts[1])).cancelled = product.endsWith("!");
                }
            }
            accounts.add(account);
        }
    }

    private static List<String[]> rows(String path) {
        List<String[]> rows = new ArrayList<String[]>();
        try (BufferedReader reader = new BufferedReader(ResourceHolder.open(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split(",", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can not read " + path, e);
        }
        return rows;
    }

    /**
     * The pending verification code sent to the PTN, as the user would read it from the message.
     */
    public synchronized String verificationCodeOf(String ptn) {
        return verificationCodes.get(ptn);
    }

    /**
     * The context properties of the last identity-provisioning request for the account of the PTN.
     */
    public synchronized Map<String, String> lastContextOf(String ptn) {
        Account account = find(ptn, null);
        return account == null ? null : account.lastContext;
    }

    // identity-provisioning web service

    public synchronized AuthorizeResponseDTO authorize(AuthorizeRequestDTO request) {
        AuthorizeResponseDTO response = new AuthorizeResponseDTO();
        response.setResponseCode(-1);
        Account account = find(request);
        if (account == null) {
            response.setAccountStatus(13);
        } else if (wrongPin(account, request.getIdentityCredential().getPassword())) {
            response.setResponseCode(1006);
            response.setAccountStatus(8);
        } else {
            if (request.isResetEQPin()) {
                account.eqPin = newCode(6);
            }
            fill(response, account);
            response.setLastLoginTime(account.lastLogin);
            account.lastLogin = System.currentTimeMillis();
        }
        return response;
    }

    private static void fill(com.fenvovel.datatypes.identityprovisioning.v2_0.AuthorizeResponse response,
            Account account) {
        response.setAccountStatus(account.status());
        response.setUserId(account.userId);
        response.setPin(account.pin);
        response.setEqpin(account.eqPin);
        response.setActiveProducts(account.activeProducts());
        response.setAccountExpirationTime(account.latestExpiry());
    }

    public synchronized GetAccountStatusResponseDTO getAccountStatus(BaseRequest request) {
        GetAccountStatusResponseDTO response = new GetAccountStatusResponseDTO();
        Account account = find(request);
        if (account == null) {
            respond(response, -1).setAccountStatus(13);
        } else if (wrongPin(account, request.getIdentityCredential().getPassword())) {
            respond(response, 1006).setAccountStatus(8);
        } else {
            respond(response, -1).setAccountStatus(account.status());
            response.setActiveProducts(account.activeProducts());
            response.setAccountExpirationTime(account.latestExpiry());
        }
        return response;
    }

    public synchronized BaseResponseDTO purchaseService(PurchaseServiceRequestDTO request) {
        return respond(new BaseResponseDTO(), grant(request, request.getProductCode(), true));
    }

    public synchronized BaseResponseDTO activateService(ActivateServiceRequestDTO request) {
        int code = isBlank(request.getOrderNumber()) ? 1402 : grant(request, request.getProductCode(), false);
        return respond(new BaseResponseDTO(), code);
    }

    private int grant(BaseRequest request, String productCode, boolean refuseDuplicate) {
        Offer offer = catalogue.get(productCode);
        Account account = find(request);
        if (offer == null) {
            return 1103;
        } else if (account == null) {
            return 1126;
        } else if (!paid) {
            return 1123;
        } else if (refuseDuplicate && account.active(productCode) != null) {
            return 1129;
        }
        account.add(offer, 0);
        return -1;
    }

    /**
     * Cancels the active product of that code, or the current product when the code is null.
     */
    public synchronized BaseResponseDTO cancelService(CancelServiceRequestDTO request) {
        Account account = find(request);
        Subscription subscription = account == null ? null : account.active(request.getProductCode());
        if (subscription != null) {
            subscription.cancelled = true;
        }
        return respond(new BaseResponseDTO(), account == null ? 1126 : subscription == null ? 60001 : -1);
    }

    /**
     * The catalogue products above the highest service level among the comma-separated codes.
     */
    public synchronized GetUpgradePathResponseDTO getUpgradePath(GetUpgradePathRequestDTO request) {
        int highest = 0;
        String codes = request.getCurrentProductCode();
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            Offer offer = catalogue.get(code.trim());
            highest = offer == null ? highest : Math.max(highest, offer.serviceLevel);
        }
        List<Product> upgrades = new ArrayList<Product>();
        for (Offer offer : catalogue.values()) {
            if (offer.serviceLevel > highest) {
                upgrades.add(offer.toProduct(null));
            }
        }
        GetUpgradePathResponseDTO response = respond(new GetUpgradePathResponseDTO(), -1);
        response.setUpgradeProducts(upgrades.toArray(new Product[0]));
        return response;
    }

    /**
     * Activation codes are licence keys: none is ever valid.
     */
    public synchronized AuthorizeResponseDTO createServiceByActivationCode(ActivationCodeRequestDTO request) {
        AuthorizeResponseDTO response = new AuthorizeResponseDTO();
        Account account = find(request);
        if (account == null) {
            response.setAccountStatus(13);
        } else {
            fill(response, account);
        }
        response.setResponseCode(1500);
        return response;
    }

    public synchronized BaseResponseDTO renewServiceByActivationCode(ActivationCodeRequestDTO request) {
        return respond(new BaseResponseDTO(), 1500);
    }

    public synchronized SendPTNVerificationCodeResponseDTO sendPTNVerificationCode(
            SendPTNVerificationCodeRequestDTO request) {
        String ptn = request.getIdentityCredential().getId();
        if (isBlank(ptn)) {
            return respond(new SendPTNVerificationCodeResponseDTO(), 10009);
        }
        verificationCodes.put(ptn, newCode(4));
        return respond(new SendPTNVerificationCodeResponseDTO(), -1);
    }

    public synchronized BaseResponseDTO checkPTNVerificationCode(CheckPTNVerificationCodeRequestDTO request) {
        String sent = verificationCodes.get(request.getIdentityCredential().getId());
        return respond(new BaseResponseDTO(), sent != null && sent.equals(request.getVerificationCode()) ? -1 : 10016);
    }

    public synchronized BaseResponseDTO changePassword(ChangePasswordRequestDTO request) {
        Account account = find(request);
        int code = checkOwner(account, request);
        if (code == -1) {
            account.pin = request.getNewPassword();
        }
        return respond(new BaseResponseDTO(), code);
    }

    public synchronized BaseResponseDTO updateUserFamily(UpdateUserFamilyRequestDTO request) {
        Account account = find(request);
        int code = checkOwner(account, request);
        if (code == -1) {
            account.family = request.getFamily();
        }
        return respond(new BaseResponseDTO(), code);
    }

    /**
     * A change to the account needs its PIN.
     */
    private static int checkOwner(Account account, BaseRequest request) {
        String pin = request.getIdentityCredential().getPassword();
        return account == null ? 1126 : account.pin.equals(pin) ? -1 : 1006;
    }

    private Account find(BaseRequest request) {
        IdentityCredential credential = request.getIdentityCredential();
        boolean byUserId = IdType._USER_ID.equals(credential.getType());
        Account account = find(byUserId ? null : credential.getId(), byUserId ? credential.getId() : null);
        if (account != null) {
            account.lastContext = new HashMap<String, String>();
            for (Property property : request.getContextProperties()) {
                account.lastContext.put(String.valueOf(property.getKey()), property.getValue());
            }
        }
        return account;
    }

    private static <T extends BaseResponseDTO> T respond(T response, int code) {
        response.setResponseCode(code);
        response.setResponseMessage(MESSAGES.get(code));
        return response;
    }

    // billing proxies

    /**
     * A refusal carries an empty account info.
     */
    public synchronized AuthorizeResponse authenticate(AuthorizeRequest request) {
        AuthorizeResponse response = new AuthorizeResponse();
        response.setAccountInfo(new AccountInfo());
        Account account = find(request.getPtn(), request.getUserId());
        if (account == null) {
            response.setResponseCode("3301");
        } else if (wrongPin(account, request.getPin())) {
            response.setResponseCode("3319");
        } else {
            if (request.getResetEqpin() != null && request.getResetEqpin().getValue()) {
                account.eqPin = newCode(6);
            }
            AccountInfo info = response.getAccountInfo();
            info.setPtn(account.ptn);
            info.setPin(account.pin);
            info.setEqPin(account.eqPin);
            info.setUserId(new NonEmptyValue<Long>(account.userId));
            int status = account.status();
            info.setAccountStatus(status == 0 ? "ACTIVE" : status == 4 ? "NONE_SERVICE" : "EXPIRED");
            List<SubscriptionInfo> subscriptions = new ArrayList<SubscriptionInfo>();
            for (Subscription subscription : account.current()) {
                subscriptions.add(subscription.toSubscriptionInfo());
            }
            info.setSubscriptionInfo(subscriptions.toArray(new SubscriptionInfo[0]));
            response.setResponseCode("0000");
            account.lastLogin = System.currentTimeMillis();
        }
        return response;
    }

    /**
     * An offer for every catalogue product the account has not active.
     */
    public synchronized GetPurchaseOptionResponse getPurchaseOption(GetPurchaseOptionRequest request) {
        GetPurchaseOptionResponse response = new GetPurchaseOptionResponse();
        Account account = find(request.getPtn(), request.getUserId());
        if (account == null) {
            response.setResponseCode("3301");
            return response;
        }
        List<OfferInfo> offers = new ArrayList<OfferInfo>();
        for (Offer offer : catalogue.values()) {
            if (account.active(offer.code) == null) {
                OfferTerm term = new OfferTerm();
                term.setPromoPeriod(new NonEmptyValue<Integer>(offer.promoDays));
                OfferInfo info = new OfferInfo();
                info.setOfferTerm(term);
                offers.add(info);
            }
        }
        PurchaseOption option = new PurchaseOption();
        option.setOptionOffer(offers.toArray(new OfferInfo[0]));
        response.setPurchaseOption(option);
        response.setResponseCode("0000");
        return response;
    }

    public synchronized BindDeviceResponse bindDevice(BindDeviceRequest request) {
        BindDeviceResponse response = new BindDeviceResponse();
        Account account = find(request.getPtn(), request.getUserId());
        if (account == null) {
            response.setResponseCode("3301");
        } else if (account.boundDevice == null || account.boundDevice.equals(request.getDeviceId())) {
            account.boundDevice = request.getDeviceId();
            response.setResponseCode("0000");
        } else {
            response.setResponseCode("4005");
        }
        return response;
    }

    /**
     * Confirms the order once and grants the catalogue product that the Base64 receipt names.
     */
    public synchronized PurchaseResponse confirmPurchase(ConfirmPurchaseRequest request) {
        if (!paid) {
            return purchaseResponse("3318", "Payment error");
        } else if (confirmedOrders.containsKey(request.getOrderId())) {
            return purchaseResponse("3326", "Order already verified");
        }
        confirmedOrders.put(request.getOrderId(), Boolean.TRUE);
        Account account = find(request.getPtn(), request.getUserId());
        Offer offer = catalogue.get(new String(Base64.getDecoder().decode(request.getReceipt()),
                StandardCharsets.UTF_8));
        if (account != null && offer != null) {
            account.add(offer, 0);
        }
        return purchaseResponse("0000", "Success");
    }

    public synchronized PurchaseResponse declinePurchase(DeclinePurchaseRequest request) {
        if (confirmedOrders.containsKey(request.getOrderId())) {
            return purchaseResponse("3326", "Order already verified");
        }
        return purchaseResponse("0000", "Success");
    }

    private static PurchaseResponse purchaseResponse(String code, String message) {
        PurchaseResponse response = new PurchaseResponse();
        response.setResponseCode(code);
        response.setResponseMessage(message);
        return response;
    }

    // the store

    private Account find(String ptn, String userId) {
        for (Account account : accounts) {
            if (isBlank(ptn) ? String.valueOf(account.userId).equals(userId) : account.ptn.equals(ptn)) {
                return account;
            }
        }
        return null;
    }

    /**
     * A PIN that is given and differs from the account's.
     */
    private static boolean wrongPin(Account account, String pin) {
        return !isBlank(pin) && !pin.equals(account.pin);
    }

    private String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static class Offer {
        String code;
        String type;
        double price;
        String soc;
        int serviceLevel;
        int days;
        String[] features;
        int promoDays;
        String[] languages;
        String[] regions;

        Product toProduct(Subscription subscription) {
            Product product = new Product();
            product.setProductCode(code);
            product.setProductType(type);
            product.setPrice(price);
            product.setSocCode(soc);
            product.setServiceLevel(serviceLevel);
            if (subscription != null) {
                product.setStartDate(subscription.start);
                product.setExpirationDate(subscription.expiry);
            }
            return product;
        }
    }

    static class Subscription {
        Offer offer;
        Calendar start;
        Calendar expiry;
        boolean cancelled;

        boolean isActive() {
            long now = System.currentTimeMillis();
            return !cancelled && start.getTimeInMillis() <= now && now < expiry.getTimeInMillis();
        }

        SubscriptionInfo toSubscriptionInfo() {
            SubscriptionInfo info = new SubscriptionInfo();
            info.setSocCode(offer.soc);
            info.setEndTime(expiry);
            info.setProductServiceLevel(new NonEmptyValue<Integer>(offer.serviceLevel));
            List<FeatureInfo> features = new ArrayList<FeatureInfo>();
            for (String code : offer.features) {
                FeatureInfo feature = new FeatureInfo();
                feature.setFeatureCode(code);
                features.add(feature);
            }
            info.setFeatures(features.toArray(new FeatureInfo[0]));
            List<LanguageInfo> languages = new ArrayList<LanguageInfo>();
            for (String code : offer.languages) {
                LanguageInfo language = new LanguageInfo();
                language.setLanguageCode(code.replace("*", ""));
                language.setIsDefault(new NonEmptyValue<Boolean>(code.endsWith("*")));
                languages.add(language);
            }
            info.setLanguages(languages.toArray(new LanguageInfo[0]));
            List<RegionInfo> regions = new ArrayList<RegionInfo>();
            for (String code : offer.regions) {
                RegionInfo region = new RegionInfo();
                region.setRegionCode(code);
                regions.add(region);
            }
            info.setRegions(regions.toArray(new RegionInfo[0]));
            return info;
        }
    }

    static class Account {
        String ptn;
        long userId;
        String pin;
        String eqPin;
        String family;
        String boundDevice;
        long lastLogin;
        Map<String, String> lastContext;
        final List<Subscription> products = new ArrayList<Subscription>();

        Subscription add(Offer offer, int startDays) {
            Subscription subscription = new Subscription();
            subscription.offer = offer;
            subscription.start = Calendar.getInstance();
            subscription.start.add(Calendar.DAY_OF_MONTH, startDays);
            subscription.expiry = (Calendar) subscription.start.clone();
            subscription.expiry.add(Calendar.DAY_OF_MONTH, offer.days);
            products.add(subscription);
            return subscription;
        }

        /**
         * 0 with a product active, 4 when it never had one; otherwise by the product started last: 2
         * when it was cancelled, 1 when it ran out.
         */
        int status() {
            if (products.isEmpty()) {
                return 4;
            }
            if (active(null) != null) {
                return 0;
            }
            Subscription last = Collections.max(products, Comparator.comparingLong(s -> s.start.getTimeInMillis()));
            return last.cancelled ? 2 : 1;
        }

        /**
         * The products not cancelled, by expiry: the last is the current one.
         */
        List<Subscription> current() {
            List<Subscription> current = new ArrayList<Subscription>();
            for (Subscription subscription : products) {
                if (!subscription.cancelled) {
                    current.add(subscription);
                }
            }
            current.sort(Comparator.comparingLong(s -> s.expiry.getTimeInMillis()));
            return current;
        }

        /**
         * The active product of that code, or with a null code the current active product.
         */
        Subscription active(String code) {
            Subscription found = null;
            for (Subscription subscription : current()) {
                if (subscription.isActive() && (code == null || code.equals(subscription.offer.code))) {
                    found = subscription;
                }
            }
            return found;
        }

        Product[] activeProducts() {
            List<Product> active = new ArrayList<Product>();
            for (Subscription subscription : current()) {
                if (subscription.isActive()) {
                    active.add(subscription.offer.toProduct(subscription));
                }
            }
            return active.toArray(new Product[0]);
        }

        long latestExpiry() {
            List<Subscription> current = current();
            return current.isEmpty() ? 0 : current.get(current.size() - 1).expiry.getTimeInMillis();
        }
    }
}
