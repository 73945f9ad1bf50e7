package com.torlevex.api.model.googlepayment;

import java.util.Arrays;
import java.util.List;

/**
 * Google Pay card settings of the app: the card authentication methods and the card networks it
 * accepts.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * PAN_ONLY: cards stored on the Google account; CRYPTOGRAM_3DS: device tokens.
     */
    public static final List<String> SUPPORTED_METHODS = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");

    public static final List<String> SUPPORTED_NETWORKS = Arrays.asList("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");
}
