package t.tc.mtm.slky.cegcp.dialogs;

import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.nativeDisplay.CTNativeDisplayMessage;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the native display models of the loyalty/home session: the CleverTap native display units
 * turned into app models ({@link CTCheckLoyaltyModel} for the loyalty check, {@link
 * CTNativeDisplayMessage} for a home message, {@link HomeJsonData} for a home widget). The last
 * parsed list is kept so the home screen can apply it again when the home data is reloaded.
 *
 * It also answers the home screen's loyalty checks: getSdk().isReady() (the loyalty SDK was
 * initialised) and getSession() (the member's loyalty token), read from the SDK's preferences.
 *
 * A unit's custom extras are its key/value pairs; the key "ctNativeDisplayType" names the kind.
 * A key ending in "_" + language (e.g. "title_ar") overrides the plain key for that language.
 */
public class LoyaltySessionManager {

    public static final String KEY_TYPE = "ctNativeDisplayType";
    public static final String TYPE_LOYALTY = "checkLoyalty";
    public static final String TYPE_MESSAGE = "message";

    private static final LoyaltySessionManager INSTANCE = new LoyaltySessionManager();

    private final Gson gson = new Gson();
    private ArrayList<ICTNativeModel> nativeModels = new ArrayList<>();

    public static LoyaltySessionManager getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- loyalty SDK state

    private final Sdk sdk = new Sdk();
    private final Session session = new Session();

    /** The loyalty (Pelrolia) SDK as the home screen checks it. */
    public Sdk getSdk() {
        return sdk;
    }

    /** The loyalty member session (its access token). */
    public Session getSession() {
        return session;
    }

    private static LoyaltyPrefManager loyaltyPrefs() {
        return LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
    }

    public static final class Sdk {
        /** Initialised (LoyaltySdkManager.initialize stored the loyalty base URL). */
        public boolean isReady() {
            try {
                return !ProductTextUtils.isBlank(loyaltyPrefs().getBaseUrl());
            } catch (NullPointerException notInitialised) {
                return false;
            }
        }
    }

    public static final class Session {
        /** The member's loyalty access token, null before the SDK's preferences exist. */
        public String getToken() {
            return loyaltyPrefs().getAccessToken();
        }

        public boolean isLoggedIn() {
            return !ProductTextUtils.isBlank(getToken());
        }
    }

    /** Parses the display units for the language, keeps the result and returns it. */
    public synchronized ArrayList<ICTNativeModel> parseDisplayUnits(String language, ArrayList<CleverTapDisplayUnit> displayUnits) {
        ArrayList<ICTNativeModel> models = new ArrayList<>();
        if (displayUnits != null) {
            for (CleverTapDisplayUnit unit : displayUnits) {
                ICTNativeModel model = parse(language, unit);
                if (model != null) {
                    models.add(model);
                }
            }
        }
        nativeModels = models;
        return new ArrayList<>(models);
    }

    /** The models of the last parse (empty when none or cleared). */
    public synchronized ArrayList<ICTNativeModel> getNativeModels() {
        return new ArrayList<>(nativeModels);
    }

    /** Replaces the kept models; null clears them. */
    public synchronized void setNativeModels(List<ICTNativeModel> models) {
        nativeModels = models == null ? new ArrayList<>() : new ArrayList<>(models);
    }

    private ICTNativeModel parse(String language, CleverTapDisplayUnit unit) {
        if (unit == null || unit.getCustomExtras() == null) {
            return null;
        }
        JsonObject json = toJson(language, unit.getCustomExtras());
        String type = json.has(KEY_TYPE) ? json.get(KEY_TYPE).getAsString() : "";
        try {
            if (TYPE_LOYALTY.equalsIgnoreCase(type) || json.has("userQualified")) {
                CTCheckLoyaltyModel model = gson.fromJson(json, CTCheckLoyaltyModel.class);
                model.setNativeDisplayType(type);
                model.setUnitId(unit.getUnitID());
                return model;
            }
            if (TYPE_MESSAGE.equalsIgnoreCase(type)) {
                CTNativeDisplayMessage message = gson.fromJson(json, CTNativeDisplayMessage.class);
                message.setCtNativeDisplayType(type);
                return message;
            }
            HomeJsonData widget = gson.fromJson(json, HomeJsonData.class);
            widget.setCtNativeDisplayType(type);
            widget.setUnitID(unit.getUnitID());
            return widget;
        } catch (RuntimeException e) {
            AppCommonUtils.logThrowable(e);
            return null;
        }
    }

    /**
     * The extras as JSON: values that hold JSON arrays/objects (e.g. a widget's products) are
     * parsed, the rest stay text; language-suffixed keys replace the plain ones.
     */
    private static JsonObject toJson(String language, Map<String, String> extras) {
        String suffix = language == null ? null : "_" + language.toLowerCase(Locale.ENGLISH);
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            String key = entry.getKey();
            if (key == null) continue;
            if (suffix != null && key.toLowerCase(Locale.ENGLISH).endsWith(suffix)) {
                values.put(key.substring(0, key.length() - suffix.length()), entry.getValue());
            } else if (!values.containsKey(key)) {
                values.put(key, entry.getValue());
            }
        }
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String value = entry.getValue();
            JsonElement element = new JsonPrimitive(value == null ? "" : value);
            if (value != null) {
                String trimmed = value.trim();
                if (trimmed.startsWith("[") || trimmed.startsWith("{")) {
                    try {
                        element = JsonParser.parseString(trimmed);
                    } catch (RuntimeException ignored) {
                        // not JSON after all: kept as text
                    }
                }
            }
            json.add(entry.getKey(), element);
        }
        return json;
    }
}
