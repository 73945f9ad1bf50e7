package com.sydevan.me.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.RefreshWidgetsRunnable;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers of the home and location screens: country polygons and lookups, unit
 * conversion, widget refresh and the user/payment analytics hand-offs.
 */
public final class AppUtils {

    private static final String POINT_SEPARATOR = ";";
    private static final String COORDINATE_SEPARATOR = ",";

    private AppUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static void logException(Exception e) {
        AppCommonUtils.logException(e);
    }

    /**
     * The geofence polygon of a country as "lat,lng;lat,lng;...", or null when the country has
     * none.
     */
    public static String getCountryPolygon(String countryCode) {
        CountrySpecificValidation country = AppCommonUtils.findValidationByCountry(countryCode);
        if (country == null || country.getCountryGeoFenceCoords() == null || country.getCountryGeoFenceCoords().isEmpty()) {
            return null;
        }
        StringBuilder polygon = new StringBuilder();
        for (List<Double> point : country.getCountryGeoFenceCoords()) {
            if (point.size() < 2) {
                continue;
            }
            if (polygon.length() > 0) {
                polygon.append(POINT_SEPARATOR);
            }
            polygon.append(point.get(0)).append(COORDINATE_SEPARATOR).append(point.get(1));
        }
        return polygon.length() == 0 ? null : polygon.toString();
    }

    /** Parses a polygon written by getCountryPolygon; null for a missing or empty polygon. */
    public static List<LatLng> convertStringToLatLngList(String polygon) {
        if (polygon == null || polygon.trim().isEmpty()) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        for (String point : polygon.split(POINT_SEPARATOR)) {
            String[] parts = point.split(COORDINATE_SEPARATOR);
            if (parts.length < 2) {
                continue;
            }
            try {
                points.add(new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
            } catch (NumberFormatException e) {
                logException(e);
            }
        }
        return points.isEmpty() ? null : points;
    }

    /** The served country whose geofence contains the point, or null. */
    public static CountrySpecificValidation getCountryForLocation(LatLng latLng) {
        return AppCommonUtils.findValidationByLocation(latLng);
    }

    public static CountrySpecificValidation getCountryForCode(String countryCode) {
        return AppCommonUtils.findValidationByCountry(countryCode);
    }

    /** A short "lat, lng" label for a point that has no address yet. */
    public static String getCoordinatesLabel(double latitude, double longitude) {
        return String.format(Locale.ENGLISH, "%.5f, %.5f", latitude, longitude);
    }

    public static float getTotalAmount(List<Amount> amounts) {
        return AppCommonUtils.getTotalAmount(amounts);
    }

    /** Rebuilds the home widgets of the activity's home screen, if it shows one. */
    public static void refreshWidgets(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HardeesHomeFragment && fragment.isAdded() && fragment.getView() != null) {
                fragment.getView().post(new RefreshWidgetsRunnable((HardeesHomeFragment) fragment));
            }
        }
    }

    /** Hands the signed-in user's identity (or the guest state) to the analytics SDKs. */
    public static void syncUserState(Activity activity) {
        PrefManager prefs = PrefManager.getInstance();
        boolean signedIn = prefs.isUserInfoSaved() && prefs.getGuestFlagValue() == 0;
        App.getFirebaseAnalytics().setUserId(signedIn ? prefs.getUserId() : null);
        App.getFirebaseAnalytics().setUserProperty("user_type", signedIn ? "Registered" : "Guest");
        if (signedIn && App.getCleverTap() != null) {
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("Identity", prefs.getUserId());
            profile.put("Name", prefs.getName());
            profile.put("Email", prefs.getEmail());
            profile.put("Phone", prefs.getCountryCallingCode() + prefs.getPhone());
            App.getCleverTap().onUserLogin(profile);
        }
    }

    /** Records a completed payment with its transaction id, amount and currency. */
    public static void trackPayment(Activity activity, String paymentTranId) {
        PrefManager prefs = PrefManager.getInstance();
        Bundle params = new Bundle();
        params.putString("transaction_id", paymentTranId);
        params.putString("currency", prefs.getCurrency());
        params.putDouble("value", prefs.getCartAmount());
        App.getFirebaseAnalytics().logEvent("payment_completed", params);
    }
}
