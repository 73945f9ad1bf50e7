package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.Gson;
import com.torlevex.api.model.googlepayment.PaymentDataModel;

/**
 * Reads the PaymentData JSON Google Pay returns (apiVersion, paymentMethodData with the
 * tokenization data) into the model sent with the order.
 */
public final class PaymentDataParser {
    private PaymentDataParser() {
    }

    public static PaymentDataModel fromGooglePayJson(String json) {
        return new Gson().fromJson(json, PaymentDataModel.class);
    }
}
