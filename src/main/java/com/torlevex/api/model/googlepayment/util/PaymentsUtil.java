package com.torlevex.api.model.googlepayment.util;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.googlepayment.Constants;
import com.torlevex.preference.CountryPrefManager;

import java.math.BigDecimal;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
public class PaymentsUtil {
    /**
     * 100 minor units per major unit, e.g. 12.34 becomes 1234 cents.
     */
    public static final BigDecimal CENTS_IN_A_UNIT = BigDecimal.valueOf(100.0);
    /**
     * Create a Google Pay API base request object with properties used in all requests.
     *
     * @return Google Pay API base request object.
     * @throws JSONException
     */
    private static JSONObject getBaseRequest() throws JSONException {
        // Versions 2 and 0 are sent with every request. PaymentDataModel carries the same keys
        // back.
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Create the base structure for a card payment method.
     *
     * @return a card payment method.
     * @throws JSONException
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        final JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        final JSONObject parameters = new JSONObject();
        parameters.put(
                "allowedAuthMethods",
                getAllowedCardAuthMethods());
        parameters.put(
                "allowedCardNetworks",
                getAllowedCardNetworks());
        // Only card data is requested, and no billing address is collected.
        parameters.put("billingAddressRequired", false);
        cardPaymentMethod.put("parameters", parameters);
        return cardPaymentMethod;
    }

    /**
     * Card authentication methods supported by the app.
     *
     * @return the allowed card authentication methods.
     */
    private static JSONArray getAllowedCardAuthMethods() {
        return new JSONArray(Constants.SUPPORTED_METHODS);
    }

    /**
     * Card networks supported by the app.
     *
     * @return a card networks field.
     */
    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray(Constants.SUPPORTED_NETWORKS);
    }

    /**
     * Card payment method together with its tokenization specification.
     *
     * @param methodModel payment method data from the API
     * @return Google Pay API token configuration for a card payment method.
     * @throws JSONException
     */
    private static JSONObject getCardPaymentMethod(MethodsData methodModel) throws JSONException {
        final JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        // Tokenization settings come from the server-provided method, so the gateway and merchant
        // id are not fixed in the app.
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(methodModel));
        return cardPaymentMethod;
    }

    /**
     * Provide the gateway and gateway merchant id to Google Pay
     *
     * @param methodsData payment method data from the API
     * @return Google Pay API tokenization specification object.
     * @throws JSONException
     */
    private static JSONObject getGatewayTokenizationSpecification(MethodsData methodsData) throws JSONException {
        final JSONObject tokenizationSpecification = new JSONObject();
        // org.json drops a key that is put with a null value, so a null type, gateway or merchant
        // id leaves that key out of the request.
        tokenizationSpecification.put("type", methodsData.getType());
        final JSONObject parameters = new JSONObject();
        parameters.put("gateway", methodsData.getGateway());
        parameters.put("gatewayMerchantId", methodsData.getGatewayMerchantId());
        tokenizationSpecification.put("parameters", parameters);
        return tokenizationSpecification;
    }

    /**
     * Builds the payment data request with the allowed payment methods, transaction info and
     * merchant info.
     *
     * @return the request, or empty if it could not be built.
     */
    public static Optional<JSONObject> getPaymentDataRequest(float amount,MethodsData methodModel) {
        try {
            final JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(PaymentsUtil.getCardPaymentMethod(methodModel)));
            // Uses Float.toString formatting, e.g. 12.5f gives "12.5" and 10f gives "10.0".
            paymentDataRequest.put("transactionInfo", getTransactionInfo("" + amount));
            paymentDataRequest.put("merchantInfo", getMerchantInfo(methodModel));
            return Optional.of(paymentDataRequest);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * Provide Google Pay API with information about the transaction
     *
     * @return information about the requested transaction.
     * @throws JSONException
     */
    private static JSONObject getTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        // COMPLETE_IMMEDIATE_PURCHASE is accepted only with a FINAL total price status, so these
        // two values must change together.
        transactionInfo.put("totalPriceStatus", "FINAL");
        // Country and currency are read from the saved country preference at request time, not
        // from methodModel.
        transactionInfo.put("countryCode", CountryPrefManager.Companion.getInstance().getCountryShortName());
        transactionInfo.put("currencyCode", CountryPrefManager.Companion.getInstance().getCurrency());
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");
        return transactionInfo;
    }
    /**
     * Provide Google Pay API with information about the merchant
     *
     * @return information about the merchant.
     * @throws JSONException
     */
    private static JSONObject getMerchantInfo(MethodsData methodsData) throws JSONException {
        // A null merchant field is left out of merchantInfo rather than sent as null.
        return new JSONObject()
                .put("merchantName", methodsData.getMerchantName())
                .put("merchantId", methodsData.getMerchantId())
                .put("merchantOrigin", methodsData.getMerchantOrigin());
    }

    /**
     * Creates an instance of {@link PaymentsClient} for use in an {@link Activity} using the
     * given wallet environment.
     *
     * @param activity is the caller's activity.
     * @param env the wallet environment.
     */

    public static PaymentsClient createPaymentsClient(Activity activity,int env) {
        // env is a WalletConstants environment value, such as test or production.
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(env).build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }
}
