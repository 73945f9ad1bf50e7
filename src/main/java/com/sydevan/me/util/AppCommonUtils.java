/*
 * Static helpers used across the app's screens: totals for carts and promotions, address text
 * built from geocoder results, lookups of phone-country validation rules, date and time
 * formatting, styled spannable text, snackbars, image loading, animations and launcher shortcuts.
 * The class keeps no state of its own. Many methods read the current settings from the PrefManager
 * singleton (selected country, language, time zone, country constants) or the session
 * configuration from SessionManager, so their results change when those settings change. Promotion
 * totals flow from calculateDealDiscount or calculateCartDealDiscount through
 * filterConditionsByAttribute, resolveConditionId and containsConditionId. Many public methods are
 * thin aliases that pass their arguments straight on to another helper, as formatAmount does to
 * formatTwoArgs.
 */
package com.sydevan.me.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.location.Address;
import android.location.Geocoder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.CountryConstants;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.CouponErrorReasons;
import com.torlevex.api.model.config.PromotionErrorMessage;
import com.torlevex.api.model.geocoder.Result;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.ServerClock;
import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import androidx.core.content.ContextCompat;
import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.DeviceInfo;
import t.tc.mtm.slky.cegcp.dialogs.FontUtils;
import com.bumptech.glide.Glide;
import app.core.common.shared.support.dialogs.LanguageDefaults;
import t.tc.mtm.slky.cegcp.dialogs.MobileNumberItem;
import t.tc.mtm.slky.cegcp.dialogs.OrderContext;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.PolylineUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.core.common.shared.support.dialogs.RoundedBackgroundSpan;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.core.common.shared.support.dialogs.SnackbarAction;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AppCommonUtils {

    /**
     * Compares the condition's attribute with key, ignoring case. The attribute must not be null,
     * because equalsIgnoreCase is called on it.
     */
    public static boolean matchesAttribute(String key, CategoryCondition categoryCondition) {
        return categoryCondition.getAttribute().equalsIgnoreCase(key);
    }

    public static boolean isKfcKsa(String countryName) {
        // The blank check guards against null before the exact, case-sensitive equals, so an
        // upper-case spelling of the same text does not match.
        return !ProductTextUtils.isBlank(countryName) && countryName.equals("kfcksa");
    }

    public static boolean isSupportedCountry(String countryName) {
        return isKfcKsa(countryName);
    }

    public static boolean parseScanValue(String countryName) {
        return isKfcKsa(countryName);
    }

    /**
     * Scales by the screen's logical density against the 160 dpi baseline, rounding to nearest.
     * With a densityDpi of 320, 10 becomes 20.
     */
    public static int convertToPixels(int pixels) {
        DisplayMetrics displayMetrics = App.getContext().getResources().getDisplayMetrics();
        float dpi = displayMetrics.densityDpi;
        int screenDensityDpi = 160;
        return Math.round(pixels * (dpi / screenDensityDpi));
    }

    /**
     * Picks the id a promotion condition is tested against: categoryId for "category_ids",
     * productId for "sku" or "product_ids", and -1 for a blank or any other attribute. The switch
     * compares case-sensitively, unlike matchesAttribute, so "Category_Ids" passes the filter but
     * resolves to -1.
     */
    public static int resolveConditionId(CategoryCondition categoryCondition, int categoryId, int productId) {
        if (!ProductTextUtils.isBlank(categoryCondition.getAttribute())) {
            String condition = categoryCondition.getAttribute();
            switch (condition) {
                case "category_ids":
                    return categoryId;
                case "sku":
                case "product_ids":
                    return productId;
            }
        }
        return -1;
    }

    /**
     * Makes the same choice as resolveConditionId, but reads the category and product ids from the
     * cart row instead of taking them as separate arguments.
     */
    public static int resolveTableConditionId(CategoryCondition categoryCondition, CartTable item) {
        if (!ProductTextUtils.isBlank(categoryCondition.getAttribute())) {
            String condition = categoryCondition.getAttribute();
            switch (condition) {
                case "category_ids":
                    return item.getCategoryId();
                case "sku":
                case "product_ids":
                    return item.getProductId();
            }
        }
        return -1;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the default time zone and returns only its English
     * AM/PM marker. A time of 14:30 yields "PM" and 00:15 yields "AM". Text that fails to parse
     * gives "".
     */
    public static String getAmPm(String date) {
        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        DateFormat sdf2 = new SimpleDateFormat("a", Locale.ENGLISH);
        String output;
        try {
            output = sdf2.format(sdf1.parse(date));
        } catch (ParseException e) {
            output = "";
            logException(e);
        }
        return output;
    }

    public static boolean isOlderThanHours(long time, long maxAgeHours) {
        // True once at least maxAgeHours have passed since time, given in epoch millis. Two hours
        // is 2 * 3,600,000 = 7,200,000 ms. A time in the future returns false for any non-negative
        // limit.
        return System.currentTimeMillis() - time >= maxAgeHours * 60 * 60 * 1000L;
    }

    /**
     * Builds the flag image name from the lower-cased code, so "AB" gives urlBase +
     * "icon_countryflag_ab.png". urlBase must already end with its separator, because none is
     * added here.
     */
    public static String getCountryFlagUrl(String urlBase, String countryCode) {
        return urlBase + "icon_countryflag_" + countryCode.toLowerCase() + ".png";
    }

    public static String getCountryFlag(String urlBase, String countryCode) {
        return getCountryFlagUrl(urlBase, countryCode);
    }

    /**
     * Full URL of a configured image: a path that is already absolute (http/https) is kept, any other
     * path gets the image base URL in front.
     */
    public static String buildImageUrl(String urlBase, String path) {
        // A null path comes back as null. The absolute-URL test is only a startsWith("http")
        // prefix check.
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return urlBase + path;
    }

    public static String getFlagUrl(String urlBase, String path) {
        return buildImageUrl(urlBase, path);
    }

    /**
     * Returns a new list holding the conditions whose attribute equals key (ignoring case), in
     * their original order. An empty list means no condition matched.
     */
    public static List<CategoryCondition> filterConditionsByAttribute(List<CategoryCondition> conditions, String key) {
        return conditions.stream().filter(condition -> matchesAttribute(key, condition)).collect(Collectors.toList());
    }

    /**
     * Walks every component of every result in order. It returns at the first short name that has
     * a neighborhood type, is not "Unnamed Road" and passes ProductTextUtils.isHiddenForLocale.
     * hasNeighborhoodType only reports neighborhoods when the selected country is "KWT" or "BHR",
     * so for any other country this always ends with the empty builder passed through
     * removeUnnamedRoad.
     */
    public static CharSequence getFirstShortAddressName(List<Result> results) {
        if (results == null)
            return "";
        StringBuilder address = new StringBuilder();
        for (int resultIndex = 0; resultIndex < results.size(); resultIndex++) {
            for (int i = 0; i < results.get(resultIndex).getAddressComponents().size(); i++) {
                if (hasNeighborhoodType(results.get(resultIndex).getAddressComponents().get(i).getTypes()) && !results.get(resultIndex).getAddressComponents().get(i).getShortName().trim().equalsIgnoreCase("Unnamed Road") && ProductTextUtils.isHiddenForLocale(results.get(resultIndex).getAddressComponents().get(i).getShortName().trim())) {
                    address.append(results.get(resultIndex).getAddressComponents().get(i).getShortName());
                    return removeUnnamedRoad(address);
                }
            }
        }
        return removeUnnamedRoad(address);
    }

    /**
     * True only when the selected country in PrefManager is "KWT" or "BHR" and some non-blank type
     * equals "neighborhood", ignoring case. The country is read again for each type.
     */
    public static boolean hasNeighborhoodType(List<String> types) {
        for (String type : types) {
            if (!ProductTextUtils.isBlank(type) && ("KWT".equals(PrefManager.getInstance().getSelectedCountry()) || "BHR".equals(PrefManager.getInstance().getSelectedCountry())) && type.equalsIgnoreCase("neighborhood")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first "Unnamed Road," together with its comma, changing the builder in
     * place, then passes the text through ProductTextUtils.filterLocaleChars. "Unnamed Road, Zone
     * 5" becomes " Zone 5", keeping the leading space.
     */
    public static CharSequence removeUnnamedRoad(StringBuilder address) {
        int selectedStart = address.indexOf("Unnamed Road,");
        if (!ProductTextUtils.isBlank(address) && selectedStart >= 0)
            address.replace(selectedStart, address.indexOf("Unnamed Road,") + "Unnamed Road,".length(), "");
        return ProductTextUtils.filterLocaleChars(address);
    }

    public static boolean isAppInForeground(Context context) {
        // Looks only at the first entry of the running-process list. It requires both that the
        // entry's process name equals this package name (ignoring case) and that its importance is
        // IMPORTANCE_FOREGROUND.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        return runningAppProcesses.get(0).processName.equalsIgnoreCase(context.getPackageName())
                && runningAppProcesses.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static void dismissSnackbar(Snackbar snackbar, View v) {
        snackbar.dismiss();
    }

    public static void onRetryClicked(Snackbar snackbar, SnackbarAction onRetry, View v) {
        snackbar.dismiss();
        onRetry.onRetry();
    }

    /**
     * Shows an indefinite snackbar on conRoot whose built-in text is hidden and replaced by the
     * inflated view_customize_snackbar layout. The snackbar is returned so the caller can dismiss
     * it later. A null context or root returns null and shows nothing.
     */
    public static Snackbar showCustomSnackbar(Context context, ConstraintLayout conRoot, String strMsg, String
                                              strAction, SnackbarAction onRetry) {
        if (context == null || conRoot == null) {
            return null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Snackbar snackbar = Snackbar.make(conRoot, strMsg, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Removes the snackbar layout's own padding, so only the custom view's spacing remains.
        snackbarLayout.setPadding(0, 0, 0, 0);
        TextView tvSnackbar = snackbarLayout.findViewById(com.pelrolia.sdk.R.id.snackbar_text);
        // INVISIBLE hides the default message but, unlike GONE, keeps its space in the layout.
        tvSnackbar.setVisibility(View.INVISIBLE);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = mInflater.inflate(R.layout.view_customize_snackbar, null);
        AppCompatTextView tvRetry = snackView.findViewById(R.id.tv_retry);
        AppCompatTextView tvCancel = snackView.findViewById(R.id.tv_cancel);
        // The cancel action is hidden, so only retry is offered; its listener below is still
        // attached but cannot be tapped while the view is GONE.
        tvCancel.setVisibility(View.GONE);
        AppCompatTextView tvMessage = snackView.findViewById(R.id.tv_snackbar_msg);
        tvMessage.setText(strMsg);

        tvCancel.setOnClickListener(v -> dismissSnackbar(snackbar, v));
        tvRetry.setOnClickListener(view -> onRetryClicked(snackbar, onRetry, view));
        // The custom view is added to the stock layout at full width and wrap-content height
        // before show() is called.
        snackbarLayout.addView(snackView, params);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showRetrySnackbar(Context context, ConstraintLayout conRoot, String strMsg, String strAction, SnackbarAction onRetry) {
        return showCustomSnackbar(context, conRoot, strMsg, strAction, onRetry);
    }

    public static void logThrowable(Throwable t) {
        // Errors are not reported.
    }

    public static void logException(Exception e) {
        // Errors are not reported.
    }

    /**
     * Applies a font span to the first occurrence of subtext: Cairo when the app language is
     * Arabic, otherwise Rubik. If subtext is absent, indexOf gives -1, setSpan throws on the
     * negative start, and the catch returns the text unstyled.
     */
    public static SpannableString styleSubstring(Context context, String text, String subtext, int color) {
        SpannableString spannableString = new SpannableString(text);
        try {
            int fontResId = PrefManager.getInstance().isArabicLanguage() ? com.pelrolia.sdk.R.font.cairo : R.font.rubik;
            Typeface boldTypeface = FontUtils.loadFont(context, fontResId);
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", boldTypeface);
            spannableString.setSpan(typefaceSpan, text.indexOf(subtext), text.indexOf(subtext) + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            logException(e);
        }
        return spannableString;
    }

    public static SpannableString buildTwoToneText(Context context, String text, String subtext, int color) {
        return styleSubstring(context, text, subtext, color);
    }

    public static void loadImageInto(AppCompatImageView imageView, String url, int placeholder) {
        // Loads url as a drawable and shows placeholder while loading. Unlike loadImageWithError,
        // no error drawable is set here.
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadImageWithError(AppCompatImageView imageView, String url, int placeholder) {
        // The same placeholder is shown while loading and when the load fails.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Starts from PrefManager's default pickup screen and overrides it with the type of any
     * enabled default sub-type inside an enabled config. The break leaves only the inner loop, so
     * the outer loop keeps going and the last enabled config with such a sub-type decides. With no
     * configs or no match, the PrefManager value is returned.
     */
    public static String getDefaultAddressType() {
        List<AddressTypeConfig> addressTypeConfigs = PrefManager.getInstance().getAddressTypeConfigs();
        String defaultType = PrefManager.getInstance().getDefaultPickupScreen();
        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
            for (int itemPosition = 0; itemPosition < addressTypeConfigs.size(); ++itemPosition) {
                if (addressTypeConfigs.get(itemPosition).isEnable() && addressTypeConfigs.get(itemPosition).getSubType() != null && addressTypeConfigs.get(itemPosition).getSubType().size() > 0) {

                    for (AddressSubType addressSubType : addressTypeConfigs.get(itemPosition).getSubType()) {

                        if (addressSubType != null && addressSubType.isEnable() && addressSubType.isDefault()) {
                            defaultType = addressSubType.getType();
                            break;
                        }
                    }

                }
            }


        }
        return defaultType;
    }


    /**
     * Splits on single spaces, upper-cases each word's first letter and lower-cases the rest, and
     * adds a space after each word until the builder is as long as the input. "hELLO wORLD" gives
     * "Hello World". Empty parts from repeated spaces add only the space, so the original spacing
     * is kept. Null returns null.
     */
    public static String toTitleCase(String text) {

        if (text == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(text.length());
        for (String wordpart : text.split(" ")) {

            if (!wordpart.isEmpty()) {
                builder.append(Character.toUpperCase(wordpart.charAt(0)));
                builder.append(wordpart.substring(1).toLowerCase());
            }
            if (builder.length() != text.length())
                builder.append(" ");
        }

        return builder.toString();
    }

    /**
     * Reports whether the activity's root view is shown. When the window, decor view or root view
     * is missing it answers true, so callers treat that case as visible.
     */
    public static boolean isRootViewShown(FragmentActivity parentActivity) {
        if (parentActivity.getWindow() != null &&
                parentActivity.getWindow().getDecorView() != null && parentActivity.getWindow().getDecorView().getRootView() != null) {
            return parentActivity.getWindow().getDecorView().getRootView().isShown();
        }
        return true;
    }

    public static String formatAmountText(String frm, String value, String key) {
        return formatTwoArgs(frm, value, key);
    }

    /**
     * The arguments go to String.format as key then value, the reverse of the parameter order.
     * With frm "%s: %s", value "10" and key "Total", the result is "Total: 10". This uses the
     * default locale, unlike the Localized variants below.
     */
    public static String formatTwoArgs(String frm, String value, String key) {
        return String.format(frm, key, value);
    }

    public static String formatAmount(String frm, String value, String key) {
        return formatTwoArgs(frm, value, key);
    }

    public static String formatText(String frm, String value, String key) {
        return formatTwoArgs(frm, value, key);
    }

    public static String formatPrice(String frm, String value, String key) {
        return formatTwoArgs(frm, value, key);
    }

    /**
     * Despite its name, value is the format pattern; it is filled with key_value first and key
     * second.
     */
    public static String formatLocalizedThreeArgs(Locale locale, String value, String key, String key_value) {
        return String.format(locale, value, key_value, key);
    }

    /**
     * Fills the pattern in first, middle, last order, which differs from the parameter order
     * first, last, middle. "%s %s %s" with first "A", last "C" and middle "B" gives "A B C".
     */
    public static String formatLocalizedThreeValues(Locale locale, String format, String first, String last, String middle) {
        return String.format(locale, format, first, middle, last);
    }

    public static String formatLocalizedFourArgs(Locale locale, String format, Object first, Object second, Object third) {
        return String.format(locale, format, first, second, third);
    }

    /**
     * Because && binds tighter than ||, a type matches when it is "street_address", or "route", or
     * "neighborhood" while the selected country is "KWT" or "BHR". Comparisons ignore case and
     * blank types are skipped.
     */
    public static boolean hasStreetAddressType(List<String> types) {
        for (String type : types) {
            if (!ProductTextUtils.isBlank(type) && (type.equalsIgnoreCase("street_address") || ("KWT".equals(PrefManager.getInstance().getSelectedCountry()) || "BHR".equals(PrefManager.getInstance().getSelectedCountry())) && type.equalsIgnoreCase("neighborhood") || type.equalsIgnoreCase("route")))
                return true;
        }
        return false;
    }

    /**
     * Applies the muli_bold font to a range that starts subValue.length() + 2 characters before
     * the end and stops one character before the end, leaving the last character unstyled. A
     * 12-character value with a 3-character subValue spans indexes 7 to 10. An out-of-range span
     * throws inside the try, and the unstyled text is returned.
     */
    public static SpannableString applyBoldSuffix(String value, String subValue) {
        SpannableString spannableString = new SpannableString(value);
        try {
            Typeface boldTypeface = FontUtils.loadFont(App.getContext(), R.font.muli_bold);
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", boldTypeface);
            spannableString.setSpan(typefaceSpan, value.length() - subValue.length() - 2, value.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            return spannableString;
        }
    }


    /**
     * Returns 0 for null, blank, non-numeric or out-of-range text, because Long.parseLong throws
     * NumberFormatException for each of these.
     */
    public static Long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }

    }

    /**
     * Fills the "${prepTimeRange}" placeholder with a minutes label and draws a rounded black
     * background behind it. A prep time of 15 with a configured range of 10 gives " 15-25 " plus
     * the s_mins string and a space; a range of 0 gives " 15 " plus the same ending. prepTime
     * itself must be non-null; only its value may be null, which counts as 0.
     */
    public static SpannableStringBuilder buildPrepTimeText(Context context, String prepTimeRangeString, OrderPrepTime prepTime) {
        int range = PrefManager.getInstance().getPrepTimeRange();
        int minPrepTime = prepTime.getPrepTime() == null ? 0 : prepTime.getPrepTime();
        String timeStringMinutes;
        if (range > 0) {
            timeStringMinutes = " " + minPrepTime + "-" + (minPrepTime + range) + " " + AppResources.localeResources.forContext(context).getString(R.string.s_mins) + " ";
        } else {
            timeStringMinutes = " " + minPrepTime + " " + AppResources.localeResources.forContext(context).getString(R.string.s_mins) + " ";
        }

        // The extra space goes before the label and stays outside the span, which covers only
        // timeStringMinutes.
        String finalString = prepTimeRangeString.replace("${prepTimeRange}", " " + timeStringMinutes);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalString);
        // The span range is the first occurrence of the label in the filled text.
        int start = finalString.indexOf(timeStringMinutes);
        int end = start + timeStringMinutes.length();
        RoundedBackgroundSpan span = new RoundedBackgroundSpan(AppResources.localeResources.forContext(context).getDrawable(R.drawable.d_prep_time_bg_black), ContextCompat.getColor(context, R.color.white), 16f, 10f, 25f, 0f, 0f);
        spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Starts with the floor text, then adds each usable component: one with a routable type, not
     * "Unnamed Road", and passing ProductTextUtils.isHiddenForLocale. Neighborhood components go
     * to the front and the others are appended, each followed by ", ". A null result gives "".
     * When nothing was collected, the formatted address is used instead.
     */
    public static CharSequence buildAddressLine(String floor, Result result) {
        if (result == null)
            return "";
        StringBuilder address = new StringBuilder();
        if (!ProductTextUtils.isBlank(floor)) {
            address.append(floor);
        }
        for (int i = 0; i < result.getAddressComponents().size(); i++) {
            if (hasRoutableAddressType(result.getAddressComponents().get(i).getTypes()) && !result.getAddressComponents().get(i).getLongName().trim().equalsIgnoreCase("Unnamed Road") && ProductTextUtils.isHiddenForLocale(result.getAddressComponents().get(i).getLongName().trim())) {
                if (hasNeighborhoodType(result.getAddressComponents().get(i).getTypes())) {
                    String longName = result.getAddressComponents().get(i).getLongName();
                    longName = longName.concat(", ");
                    // insert(0) puts each neighborhood ahead of everything collected so far,
                    // including the floor text.
                    address.insert(0, longName);
                } else {
                    address.append(result.getAddressComponents().get(i).getLongName());
                    address.append(", ");
                }
            }
        }
        if (ProductTextUtils.isBlank(address)) {
            address.append(result.getFormattedAddress());
        } else {
            // The two calls strip the trailing ", " one character at a time, so "Main St, City, "
            // becomes "Main St, City".
            trimTrailingSeparator(address);
            trimTrailingSeparator(address);
        }
        return removeUnnamedRoad(address);
    }

    /**
     * Works like hasStreetAddressType but also accepts "sublocality" and "locality". The
     * country-gated "neighborhood" case again depends on && binding tighter than ||.
     */
    public static boolean hasRoutableAddressType(List<String> types) {
        for (String type : types) {
            if (!ProductTextUtils.isBlank(type) && (type.equalsIgnoreCase("street_address")
                    || ("KWT".equals(PrefManager.getInstance().getSelectedCountry()) || "BHR".equals(PrefManager.getInstance().getSelectedCountry())) && type.equalsIgnoreCase("neighborhood")
                    || type.equalsIgnoreCase("sublocality")
                    || type.equalsIgnoreCase("locality")
                    || type.equalsIgnoreCase("route")
            )
            )
                return true;
        }
        return false;
    }

    /**
     * Drops one trailing comma or space. The builder must be non-empty, because charAt(length - 1)
     * throws on an empty one.
     */
    public static void trimTrailingSeparator(StringBuilder address) {
        String endChar = String.valueOf(address.charAt(address.length() - 1));
        if (endChar.equals(",") || endChar.equals(" ")) {
            address.replace(address.length() - 1, address.length(), "");
        }
    }


    /**
     * Puts the same rounded black background that buildPrepTimeText uses on the first occurrence
     * of overAllText. promoDiscountText must contain overAllText for the range to be valid.
     */
    public static SpannableStringBuilder buildPrepTimeSpan(Context mContext, String promoDiscountText, String overAllText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(promoDiscountText);
        int start = promoDiscountText.indexOf(overAllText);
        int end = start + overAllText.length();
        RoundedBackgroundSpan span = new RoundedBackgroundSpan(AppResources.localeResources.forContext(mContext).getDrawable(R.drawable.d_prep_time_bg_black), ContextCompat.getColor(mContext, R.color.white), 16f, 10f, 25f, 0f, 0f);
        spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Keeps the text after the last '/'. "a/b/c.png" gives "c.png", text without a '/' comes back
     * whole, and a trailing '/' gives "". Blank or null input is returned as it is.
     */
    public static String getLastPathSegment(String webUrl) {
        if (!ProductTextUtils.isBlank(webUrl)) {
            int startIndex = webUrl.contains("/") ? webUrl.lastIndexOf("/") + 1 : 0;
            webUrl = webUrl.substring(startIndex);
        }
        return webUrl;
    }

    /**
     * Truncates toward zero: 3 dip at density 1.5 is 4.5 and becomes 4, whereas dpToPx rounds the
     * same value to 5.
     */
    public static int dipToPx(Resources resources, Float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    /**
     * A blank regex accepts anything. For text longer than one character only a prefix must match
     * (lookingAt), so "[0-9]{3}" accepts "12345". Shorter text must match entirely. The pattern is
     * compiled again on every call.
     */
    public static boolean matchesPattern(String text, String regex) {
        if (ProductTextUtils.isBlank(regex))
            return true;
        Pattern r = Pattern.compile(regex);
        if (!ProductTextUtils.isBlank(text) && text.length() > 1) {
            return r.matcher(text).lookingAt();
        }
        return r.matcher(text).matches();
    }

    /**
     * Uses Resources.getSystem(), so no Context is needed.
     */
    public static int getScreenWidthPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Copies the validations and removes each one whose country already appears among the mobile
     * numbers, ignoring case. From what remains it prefers the selected country's entry, otherwise
     * the first. Returns null when either list is null or every country is already taken.
     */
    public static CountrySpecificValidation findUnassignedValidation(List<CountrySpecificValidation> countrySpecificValidations, List<MobileNumberItem> mobileNumbers) {
        if (countrySpecificValidations != null && mobileNumbers != null) {
            List<CountrySpecificValidation> filterCountryValidations = new ArrayList<>(countrySpecificValidations);
            for (int i = 0; i < countrySpecificValidations.size(); i++)
                for (int j = 0; j < mobileNumbers.size(); j++) {
                    if (countrySpecificValidations.get(i).getCountry().equalsIgnoreCase(mobileNumbers.get(j).getCountry())) {
                        // Removal happens on the copy, so the loop over the original list is not
                        // disturbed. The break stops at the first matching number.
                        filterCountryValidations.remove(countrySpecificValidations.get(i));
                        break;
                    }
                }
            if (filterCountryValidations.size() > 0) {
                for (int i = 0; i < filterCountryValidations.size(); i++)
                    if (PrefManager.getInstance().getSelectedCountry().equalsIgnoreCase(filterCountryValidations.get(i).getCountry()))
                        return filterCountryValidations.get(i);
                return filterCountryValidations.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the first mobile number whose country equals country, ignoring case. A null country,
     * a null list or no match returns null.
     */
    public static MobileNumberItem findItemByKey(List<MobileNumberItem> mobileNumbers, String country) {
        if (mobileNumbers != null) {
            for (int i = 0; i < mobileNumbers.size(); i++)
                if (country != null && mobileNumbers.get(i).getCountry() != null && mobileNumbers.get(i).getCountry().equalsIgnoreCase(country))
                    return mobileNumbers.get(i);

        }
        return null;
    }

    /**
     * Returns the first validation whose default country code is a prefix of the number, so list
     * order decides overlaps. With codes "12" listed before "123", the number "12345" goes to
     * "12".
     */
    public static CountrySpecificValidation findValidationByPhoneCode(List<CountrySpecificValidation> countrySpecificValidations, String phoneNumbers) {
        for (int i = 0; i < countrySpecificValidations.size(); i++) {
            if (phoneNumbers.startsWith(countrySpecificValidations.get(i).getDefaultCCode())) {
                return countrySpecificValidations.get(i);
            }
        }
        return null;
    }

    public static CountrySpecificValidation findCountryByPhone(List<CountrySpecificValidation> countrySpecificValidations, String phoneNumbers) {
        return findValidationByPhoneCode(countrySpecificValidations, phoneNumbers);
    }

    /**
     * Compares case-insensitively with PrefManager's saved country code. Blank or null input gives
     * false.
     */
    public static boolean isSavedCountry(String countryCode) {
        return !ProductTextUtils.isBlank(countryCode) && countryCode.equalsIgnoreCase(PrefManager.getInstance().getSavedCountryCode());
    }

    public static boolean formatScanValue(String countryCode) {
        return isSavedCountry(countryCode);
    }

    /**
     * Parses startDate as "HH:mm:ss" and endData as "HH:mm" on the same base day and returns end
     * minus start in ms, which is negative when end is earlier. "10:15:30" to "11:00" gives
     * 2,670,000. Blank input or a parse failure gives 0.
     */
    public static long getTimeDifferenceMillis(String startDate, String endData) {
        long difference = 0;
        if (ProductTextUtils.isBlank(startDate) || ProductTextUtils.isBlank(endData))
            return 0;

        try {

            DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            DateFormat end = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            Date firstDate = simpleDateFormat.parse(startDate);

            // DateFormat.parse stops after the pattern, so an end of "11:00:59" is read as 11:00
            // and its seconds are ignored.
            Date endDate = end.parse(endData);
            if (firstDate != null && endDate != null) {
                difference = endDate.getTime() - firstDate.getTime();
            }
        } catch (Exception e) {
        }
        return difference;
    }

    /**
     * The product of the row's price and its getSortIndex value; calculateCartDealDiscount sums
     * these as the cart total.
     */
    public static double getTableTotal(CartTable item) {
        return item.getPrice() * item.getSortIndex();
    }

    /**
     * Splits on commas, trims each part and compares it as text with the decimal id. "3, 25"
     * contains 25, while "125" does not.
     */
    public static boolean containsConditionId(String value, int id) {
        for (String part : value.split(",")) {
            if (part.trim().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when PrefManager holds no country constants.
     */
    public static HashMap<String, String> getPaymentMethodMap() {
        return PrefManager.getInstance().getCountryConstants() != null ? PrefManager.getInstance().getCountryConstants().getPaymentMethodHashmap() : null;
    }

    public static double getCouponEligibleAmount(CartValidationResModel validationResModel, Deal deal) {
        return calculateDealDiscount(validationResModel, deal);
    }

    /**
     * When the deal has a "category_ids" condition, only the first such condition is used. Each
     * non-null item's price is added when its id is in the condition value, or when it is not in
     * it under the "!=" operator. Items priced 5 in category 3 and 7 in category 4, with value
     * "3", sum to 5, or to 7 with "!=". Otherwise the result is the sum of every "SUB_TOTAL"
     * amount, matched case-sensitively.
     */
    public static double calculateDealDiscount(CartValidationResModel validationResModel, Deal deal) {
        if (deal != null) {
            List<CategoryCondition> conditions = deal.getCondition();
            if (conditions != null && !conditions.isEmpty()) {
                List<CategoryCondition> catConditions = filterConditionsByAttribute(conditions, "category_ids");
                if (catConditions != null && !catConditions.isEmpty() && catConditions.get(0) != null) {
                    boolean isNotEqualOperator = catConditions.get(0).getOperator() != null && catConditions.get(0).getOperator().equals("!=");
                    String value = catConditions.get(0).getValue();
                    return (double) validationResModel.getItems().stream().filter(Objects::nonNull).map(item -> getMatchingItemPrice(catConditions, value, isNotEqualOperator, item)).reduce(0.0, Double::sum);
                }
            }
        }
        // The sum is kept in a float, so the fallback total has float precision before it is
        // widened to double.
        float discount = 0.0f;
        if (validationResModel != null) {
            for (Amount amount : validationResModel.getAmounts()) {
                if (amount.getType().equals("SUB_TOTAL")) {
                    discount += amount.getAmount();
                }
            }
        }
        return discount;
    }

    /**
     * Reads the item's category id, product id and price through the JSONObjectDecryptHelper
     * singleton. Returns the price when the item passes the condition, else 0. A missing helper or
     * an empty condition list also gives 0.
     */
    public static Double getMatchingItemPrice(List<CategoryCondition> catConditions, String value, boolean isNotEqualOperator, JsonObject item) {
        JSONObjectDecryptHelper jsonObjectDecryptHelper = JSONObjectDecryptHelper.getInstance();
        if (jsonObjectDecryptHelper == null || catConditions.isEmpty())
            return 0.0;
        int categoryId = jsonObjectDecryptHelper.getCatId(item);
        int productId = jsonObjectDecryptHelper.getProductId(item);
        Double amount = jsonObjectDecryptHelper.getPrice(item);
        // True when the decimal id is one of the comma-separated entries of the condition value;
        // for example, id 25 with value "10,25" matches. An attribute that resolveConditionId does
        // not handle yields -1, which is searched for as the entry "-1".
        boolean matchCondition = containsConditionId(value, resolveConditionId(catConditions.get(0), categoryId, productId));
        // Passing is an exclusive-or of the operator flag and the match: "=" keeps matching items
        // and "!=" keeps the rest.
        if ((isNotEqualOperator && !matchCondition) || (!isNotEqualOperator && matchCondition))
            return amount;
        return 0.0;
    }

    /**
     * Applies the same rule as calculateDealDiscount to cart rows, using price × getSortIndex as
     * each row's amount. Without a usable condition it returns the total of every non-null row
     * after a float cast. A null list gives 0.
     */
    public static double calculateCartDealDiscount(List<CartTable> items, Deal deal) {
        if (deal != null) {
            List<CategoryCondition> conditions = deal.getCondition();
            if (conditions != null && !conditions.isEmpty()) {
                List<CategoryCondition> catConditions = filterConditionsByAttribute(conditions, "category_ids");
                if (catConditions != null && !catConditions.isEmpty() && catConditions.get(0) != null) {
                    boolean isNotEqualOperator = catConditions.get(0).getOperator() != null && catConditions.get(0).getOperator().equals("!=");
                    String value = catConditions.get(0).getValue();
                    return items.stream().filter(Objects::nonNull).map(item -> getMatchingTableAmount(catConditions, value, isNotEqualOperator, item)).reduce(0.0, Double::sum);
                }
            }
        }
        return (float) (items != null ? items.stream().filter(Objects::nonNull).mapToDouble(AppCommonUtils::getTableTotal).sum() : 0);
    }

    /**
     * Returns 0 when the helper singleton is missing or there is no condition. Otherwise it
     * returns the row amount when the row passes under the same operator rule as
     * getMatchingItemPrice.
     */
    public static Double getMatchingTableAmount(List<CategoryCondition> catConditions, String value, boolean isNotEqualOperator, CartTable item) {
        JSONObjectDecryptHelper jsonObjectDecryptHelper = JSONObjectDecryptHelper.getInstance();
        if (jsonObjectDecryptHelper == null || catConditions.isEmpty())
            return 0.0;
        Double amount = (double) (item.getPrice() * item.getSortIndex());
        boolean matchCondition = containsConditionId(value, resolveTableConditionId(catConditions.get(0), item));
        return ((isNotEqualOperator && !matchCondition) || (!isNotEqualOperator && matchCondition)) ? amount : 0.0;
    }

    /**
     * Compares year and day of year, each read in its own calendar's time zone.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isNextDay(Calendar day, Calendar present) {
        // Works on a clone so the caller's present calendar does not move. Adding one day rolls
        // over month and year ends, so the last day of a year is followed by the first day of the
        // next.
        Calendar next = (Calendar) present.clone();
        next.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(day, next);
    }

    /**
     * Today and tomorrow are chosen by calendar day: the 14th against a present 13th of the same
     * month gives "tomorrow", and any other date falls back to "dd MMM".
     */
    public static String getRelativeDateLabel(long timeInMillis) {
        DateFormat sdf = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        Calendar presentDate = Calendar.getInstance();
        if (isSameDay(presentDate, cal)) {
            return AppResources.localeResources.forContext(App.getContext()).getString(R.string.today);
        } else if (isNextDay(cal, presentDate)) {
            return AppResources.localeResources.forContext(App.getContext()).getString(R.string.tomorrow);
        }
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * Input is "yyyy-MM-dd HH:mm". Today and tomorrow use the same calendar-day rule as
     * getRelativeDateLabel, followed by " | hh:mm a". A parse failure returns "".
     */
    public static String formatOrderDateTime(String date) {
        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        DateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.ENGLISH);
        DateFormat todayTomorrowSdf2 = new SimpleDateFormat(" | hh:mm a", Locale.ENGLISH);
        String output;
        try {
            final Date parsedDate = sdf1.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(parsedDate.getTime());
            Calendar presentDate = Calendar.getInstance();
            if (isSameDay(presentDate, cal)) {
                output = AppResources.localeResources.forContext(App.getContext()).getString(R.string.today) + todayTomorrowSdf2.format(parsedDate);
            } else if (isNextDay(cal, presentDate)) {
                output = AppResources.localeResources.forContext(App.getContext()).getString(R.string.tomorrow) + todayTomorrowSdf2.format(parsedDate);
            } else {
                output = sdf2.format(parsedDate);
            }
        } catch (ParseException e) {
            output = "";
            logException(e);
        }
        return output;
    }

    /**
     * Fills in first, middle, last order like formatLocalizedThreeValues, but with the default
     * locale.
     */
    public static String formatThreeArgs(String format, String first, String last, String middle) {
        return String.format(format, first, middle, last);
    }

    /**
     * Collects the options whose getIsAddon() is 1, adding what clone() returns for each. A
     * "bundle_group" reads the options of the item that BundleCartItem reports as selected for
     * cartDetails; a "bundle" reads its own options. The list, possibly empty, is returned only
     * when the source had options. A null dto, another type, no selected item or no options give
     * null.
     */
    public static List<BundleProductOptions> getBundleAddonOptions(ProductDbDto dbDto, CartDetails cartDetails) {
        if (dbDto != null) {
            List<BundleProductOptions> productOptions = new ArrayList();
            if (dbDto.getTypeId().equals("bundle_group")) {
                ConfigItemSelected selectedItem = BundleCartItem.getInstance().getSelectedItem(dbDto, cartDetails);
                if (selectedItem != null && selectedItem.getItem() != null) {
                    if (selectedItem.getItem().getBundleProductOptions() != null && selectedItem.getItem().getBundleProductOptions().size() > 0) {
                        List<BundleProductOptions> tempOption = selectedItem.getItem().getBundleProductOptions();
                        for (BundleProductOptions bundleProductOptions : tempOption) {
                            if (bundleProductOptions.getIsAddon() == 1) {
                                try {
                                    // An option whose clone throws CloneNotSupportedException is
                                    // left out, and the rest are still collected.
                                    productOptions.add((BundleProductOptions) bundleProductOptions.clone());
                                } catch (CloneNotSupportedException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        return productOptions;
                    }
                }

            } else if (dbDto.getTypeId().equals("bundle")) {
                if (dbDto.getBundleProductOptions() != null && dbDto.getBundleProductOptions().size() > 0) {
                    for (int i = 0; i < dbDto.getBundleProductOptions().size(); i++) {
                        if (dbDto.getBundleProductOptions().get(i).getIsAddon() == 1) {
                            try {
                                productOptions.add((BundleProductOptions) dbDto.getBundleProductOptions().get(i).clone());
                            } catch (CloneNotSupportedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    return productOptions;
                }
            }
        }
        return null;
    }

    public static List<BundleProductOptions> getBundleOptions(ProductDbDto dbDto, CartDetails cartDetails) {
        return getBundleAddonOptions(dbDto, cartDetails);
    }

    /**
     * Returns the first amount whose type matches (ignoring case) as text built by float
     * concatenation, so 12.5 gives "12.5". A null list or no match gives "0.0".
     */
    public static String getAmountByType(List<Amount> amounts, String type) {
        String amount = "0.0";
        if (amounts != null) {
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getType().equalsIgnoreCase(type)) {
                    amount = "" + amounts.get(i).getAmount();
                    break;
                }
            }
        }
        return amount;
    }

    /**
     * Returns the first "TOTAL" amount (ignoring case), otherwise 0. A null list is allowed.
     */
    public static float getTotalAmount(List<Amount> amounts) {
        float amounttotal = 0.0f;
        if (amounts != null) {
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getType().equalsIgnoreCase("TOTAL")) {
                    amounttotal = amounts.get(i).getAmount();
                    break;
                }
            }
        }
        return amounttotal;
    }

    /**
     * Returns the first "SHIPPING" amount (ignoring case), otherwise 0. Unlike getTotalAmount, the
     * list must not be null.
     */
    public static float getShippingAmount(List<Amount> amounts) {
        float amountShipping = 0.0f;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                amountShipping = amounts.get(i).getAmount();
                break;
            }
        }
        return amountShipping;
    }

    /**
     * Maps the selected address's delivery type to a code; a type outside the switch leaves "".
     * Type 1 becomes "CARHOP" when its store's sub type is "CARHOP", ignoring case. Without a
     * selected address, getDefaultAddressType decides.
     */
    public static String getDeliveryTypeCode() {
        String deliveryTypeCode = "";
        SavedAddress address = PrefManager.getInstance().getSelectedAddress();
        if (address != null) {
            // 1 store pickup, 2 delivery, 4 dine-in, 6 carhop
            switch (address.getDeliveryType()) {

                case 2:
                    deliveryTypeCode = "DELIVERY";
                    break;
                case 1:
                    if (address.getStore() != null && address.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                        deliveryTypeCode = "CARHOP";
                    } else {
                        deliveryTypeCode = "STORE";
                    }
                    break;
                case 6:
                    deliveryTypeCode = "CARHOP";
                    break;
                case 4:
                    deliveryTypeCode = "DINEIN";
                    break;
            }
        } else {
            deliveryTypeCode = getDefaultAddressType();
        }


        return deliveryTypeCode;
    }

    /**
     * Builds a fresh map of fixed brand values plus the device id. BASE_URL and DEFAULT_LANGUAGE
     * come from PrefManager and fall back, when blank, to a built-in URL and the upper-cased
     * LanguageDefaults code. A stored language code is used as saved, without upper-casing.
     */
    public static HashMap<String, String> getAppConfigMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("trueCountry", "QAT");
        map.put("brandChannel", "hrdapp");
        map.put("brandName", "HRD");
        map.put("appVerison", "10.2.4");
        map.put("deviceId", DeviceInfo.getDeviceId(App.getContext()));
        map.put("appBundleId", "com.example.burger.app");
        map.put("BASE_URL", ProductTextUtils.isBlank(PrefManager.getInstance().getBaseUrl()) ? "https://brand-prod-api.example/" : PrefManager.getInstance().getBaseUrl());
        map.put("DEFAULT_COUNTRY", "QAT".toUpperCase());
        map.put("DEFAULT_LANGUAGE", ProductTextUtils.isBlank(PrefManager.getInstance().getLanguageCode()) ? LanguageDefaults.code.toUpperCase() : PrefManager.getInstance().getLanguageCode());
        return map;
    }

    /**
     * Returns a fresh map of scanner settings for the given country and deep-link scheme: two host
     * names, the brand, flags, a loader animation file name, and drawable and style resource ids
     * stored as boxed Integers.
     */
    public static HashMap<String, Object> buildAppConfigParams(String countryName, String deeplink_url) {
        String[] urls = {"mobile-api.example", "prod-api.example"};
        HashMap<String, Object> params = new HashMap<>();
        params.put("DEEPLINK_SCHEME", deeplink_url);
        params.put("CURRENT_COUNTRY", countryName);
        params.put("BRAND", AppConstants.BRAND_NAME);
        params.put("MOB_URLS", urls);
        params.put("IS_PIZZAHUT", false);
        params.put("IS_GALLERY_INVISIBLE", false);
        params.put("QR_LOTTIE_NAME", "loader.json");
        params.put("PERMISSION_IMAGE", R.drawable.ic_camera_access);
        params.put("QR_BACKGROUND_COLOR", R.color.black_overlay);
        params.put("QR_SQUARE_IMAGE", com.pelrolia.sdk.R.drawable.ic_scan_border);
        params.put("QR_SQUARE_BAR_DRAWABLE", com.pelrolia.sdk.R.drawable.d_rectangle_qr_scanner);
        params.put("QR_TORCH_IMAGE", com.pelrolia.sdk.R.drawable.ic_qr_torch);
        params.put("QR_TORCH_ON", com.pelrolia.sdk.R.drawable.ic_qr_torch_on);
        params.put("QR_GALLERY_IMAGE", com.pelrolia.sdk.R.drawable.ic_qr_gallery);
        params.put("QR_SQUARE_ERROR_DRAWABLE", com.pelrolia.sdk.R.drawable.d_rectangle_qr_error);
        params.put("PERMISSION_TITLE", com.pelrolia.sdk.R.style.QrPermissionTitle);
        params.put("PERMISSION_DESCRIPTION", com.pelrolia.sdk.R.style.QrPermissionDescStyle);
        params.put("PERMISSION_BUTTON_TEXT", com.pelrolia.sdk.R.style.QrPermissionButtonText);
        params.put("PERMISSION_BUTTON_BG", R.drawable.yello_button);
        return params;
    }

    public static HashMap<String, Object> resolveCountryKey(String countryName, String deeplink_url) {
        return buildAppConfigParams(countryName, deeplink_url);
    }

    /**
     * Builds a Locale from the stored language code alone, with no country part.
     */
    public static Locale getLocale() {
        return new Locale(PrefManager.getInstance().getLanguageCode());
    }

    /**
     * Applies the same prefix test as findValidationByPhoneCode but answers only yes or no. A null
     * list gives false.
     */
    public static boolean hasMatchingPhoneCode(List<CountrySpecificValidation> countrySpecificValidations, String phoneNumbers) {
        if (countrySpecificValidations != null) {
            for (int i = 0; i < countrySpecificValidations.size(); i++) {
                if (phoneNumbers.startsWith(countrySpecificValidations.get(i).getDefaultCCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean matchesCountryCode(List<CountrySpecificValidation> countrySpecificValidations, String phoneNumbers) {
        return hasMatchingPhoneCode(countrySpecificValidations, phoneNumbers);
    }

    /**
     * Searches the session's country validations for a short country name, ignoring case. Returns
     * null when the country config or the list is missing, or when nothing matches.
     */
    public static CountrySpecificValidation findValidationByShortName(String countryShortName) {
        if (SessionManager.getInstance().getConfig().getCountryConfig() != null) {
            List<CountrySpecificValidation> countrySpecificValidations = SessionManager.getInstance().getConfig().getCountryConfig().getData().getContrySpecificValidation();
            if (countrySpecificValidations != null) {
                for (int i = 0; i < countrySpecificValidations.size(); i++)
                    if (countrySpecificValidations.get(i).getShortCountryName().equalsIgnoreCase(countryShortName)) {
                        return countrySpecificValidations.get(i);
                    }
            }
        }
        return null;
    }

    /**
     * Accepts one or more ASCII digits and nothing else: "007" passes, while "", "-1" and "1.5" do
     * not.
     */
    public static boolean isNumeric(String text) {
        Pattern p = Pattern.compile("[0-9]+");
        if (text == null) {
            return false;
        }
        Matcher m = p.matcher(text);

        return m.matches();
    }

    /**
     * Any exception along the config chain, such as an unloaded config, is caught and reported as
     * false.
     */
    public static boolean isCountryConfigured(String countryName) {
        try {
            List<CountrySpecificValidation> countrySpecificValidations = SessionManager.getInstance().getConfig().getCountryConfig().getData().getContrySpecificValidation();
            for (int i = 0; i < countrySpecificValidations.size(); i++) {
                CountrySpecificValidation countrySpecificValidation = countrySpecificValidations.get(i);
                if (countrySpecificValidation != null && countrySpecificValidation.getCountry().equalsIgnoreCase(countryName)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            logException(ex);
        }

        return false;
    }

    /**
     * Works like findValidationByShortName but matches on the country field. A null
     * selectedCountry finds nothing.
     */
    public static CountrySpecificValidation findValidationByCountry(String selectedCountry) {
        if (SessionManager.getInstance().getConfig().getCountryConfig() != null) {
            List<CountrySpecificValidation> countrySpecificValidations = SessionManager.getInstance().getConfig().getCountryConfig().getData().getContrySpecificValidation();
            if (countrySpecificValidations != null) {
                for (int i = 0; i < countrySpecificValidations.size(); i++)
                    if (selectedCountry != null && countrySpecificValidations.get(i).getCountry().equalsIgnoreCase(selectedCountry)) {
                        return countrySpecificValidations.get(i);
                    }
            }
        }
        return null;
    }

    /**
     * Tests the point against each configured country's geofence in list order and returns the
     * first validation whose polygon contains it. Each entry is looked up again by its country
     * name, so if two entries share a name, the first one's fence is used for both. Countries
     * without fence points are skipped.
     */
    public static CountrySpecificValidation findValidationByLocation(LatLng latLng) {
        if (SessionManager.getInstance().getConfig().getCountryConfig() != null) {
            List<CountrySpecificValidation> countrySpecificValidations = SessionManager.getInstance().getConfig().getCountryConfig().getData().getContrySpecificValidation();
            if (countrySpecificValidations != null) {
                for (int i = 0; i < countrySpecificValidations.size(); i++) {
                    CountrySpecificValidation validation = AppCommonUtils.findValidationByCountry(countrySpecificValidations.get(i).getCountry());
                    List<LatLng> results = AppCommonUtils.getGeoFenceLatLngs(validation);
                    if (results != null && results.size() > 0) {
                        if (validation != null && PolylineUtils.isInsideCountry(latLng, results, true)) {
                            return validation;
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns each coordinate entry into a LatLng from its first two numbers, latitude then
     * longitude. Entries with fewer than two numbers are skipped and any extra numbers are
     * ignored. The result is never null, only possibly empty.
     */
    public static List<LatLng> getGeoFenceLatLngs(CountrySpecificValidation countryDetails) {
        List<LatLng> latLng = new ArrayList<>();
        if (countryDetails != null && countryDetails.getCountryGeoFenceCoords() != null && countryDetails.getCountryGeoFenceCoords().size() > 0) {
            for (int i = 0; i < countryDetails.getCountryGeoFenceCoords().size(); i++) {
                if (countryDetails.getCountryGeoFenceCoords().get(i).size() > 1) {
                    LatLng latlng = new LatLng(countryDetails.getCountryGeoFenceCoords().get(i).get(0),
                            countryDetails.getCountryGeoFenceCoords().get(i).get(1));
                    latLng.add(latlng);
                }
            }
        }
        return latLng;
    }

    public static LatLng toAppLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        return new LatLng(latLng.latitude,
                latLng.longitude);
    }

    /**
     * A cutoff applies only when now is after the given time and the current UTC hour has reached
     * timeCheckLimit. In that case, a given time on an earlier UTC day, or in hour 0 of today, is
     * past the cutoff. A given hour from 1 to timeCheckLimit - 1 is past it when the minutes left
     * to the limit exceed cutoffMinute: limit 14, hour 12 and cutoff 90 give 120 > 90, so true.
     * Given hours at or after the limit are never past.
     */
    public static boolean isPastCutoff(long date, int timeCheckLimit, int cutoffMinute) {
        Calendar mCalGiven = Calendar.getInstance();
        mCalGiven.setTimeInMillis(date);
        // setTimeZone keeps the instant set by setTimeInMillis and recomputes the hour and day
        // fields in UTC.
        mCalGiven.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar mCalCurrent = Calendar.getInstance();
        mCalCurrent.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean cutOff = false;

        if (mCalCurrent.compareTo(mCalGiven) > 0 && mCalCurrent.get(Calendar.HOUR_OF_DAY) >= timeCheckLimit) {
            if (!isSameDay(mCalCurrent, mCalGiven)) {
                cutOff = true;
            } else {
                if (mCalGiven.get(Calendar.HOUR_OF_DAY) > 0 && mCalGiven.get(Calendar.HOUR_OF_DAY) < timeCheckLimit) {
                    cutOff = (timeCheckLimit - mCalGiven.get(Calendar.HOUR_OF_DAY)) * 60 > cutoffMinute;
                } else if (mCalGiven.get(Calendar.HOUR_OF_DAY) == 0) {
                    cutOff = true;
                }
            }
        }

        return cutOff;
    }

    /**
     * Formats in the device's default time zone with US month names.
     */
    public static String formatDateLong(Long date) {
        String dateFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        return sdf.format(new Date(date));
    }

    /**
     * Replaces only the first "0x" hex token with the character for that code point; later tokens
     * stay as text. Hex too long for an int throws NumberFormatException, and values that are not
     * valid code points are left alone. In both cases the input comes back unchanged.
     */
    public static String replaceHexCodeWithEmoji(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        try {
            Pattern pattern = Pattern.compile("0x[0-9A-Fa-f]+");
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                String hexCode = matcher.group().substring(2); // Remove "0x" prefix
                int codePoint = Integer.parseInt(hexCode, 16);
                if (Character.isValidCodePoint(codePoint)) {
                    // replaceFirst treats '$' and a backslash in its replacement specially, so
                    // tokens for those two characters throw IllegalArgumentException, which the
                    // catch turns into an unchanged return.
                    return matcher.replaceFirst(new String(Character.toChars(codePoint)));
                }
            }
        } catch (NumberFormatException e) {
            System.err.println("Invalid hexadecimal format in input: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            System.err.println("Error converting hex code to emoji: " + e.getMessage());
        } catch (Exception e) {
            System.err.println("Unexpected error: " + e.getMessage());
        }
        return input;
    }

    public static String formatStatusText(String input) {
        return replaceHexCodeWithEmoji(input);
    }

    /**
     * Takes a snapshot of the current user's details from PrefManager into a new OrderContext,
     * with a fixed tag as the last argument.
     */
    public static OrderContext getUserDetails() {
        return new OrderContext(
                PrefManager.getInstance().getEmail(),
                PrefManager.getInstance().getUserId(),
                PrefManager.getInstance().getName(),
                PrefManager.getInstance().getPhone(),
                PrefManager.getInstance().getGuestFlagValue(),
                PrefManager.getInstance().getSavedCountryCode(),
                PrefManager.getInstance().getRegionCode(),
                "hrd"
        );
    }

    /**
     * Sets the default value to 0 on every available method whose id equals i. The option is
     * changed in place and the same object is returned; a null option comes back as null.
     */
    public static PaymentOption setDefaultMethod(PaymentOption option, int i) {
        if (option != null && option.getAvailableMethods() != null) {
            for (int j = 0; j < option.getAvailableMethods().size(); j++) {
                if (i == option.getAvailableMethods().get(j).getId()) {
                    option.getAvailableMethods().get(j).setDefaultValue(0);
                }
            }
        }
        return option;
    }

    /**
     * Looks the name up in the country constants' payment method map and returns the mapped label.
     * The input is returned unchanged when the constants, the map or the entry is missing.
     */
    public static String getPaymentMethodName(String paymentMethodName) {
        HashMap<String, String> paymentMethodHashmap = null;
        if (getCountryConstants() != null) {
            paymentMethodHashmap = getCountryConstants().getPaymentMethodHashmap();
        }
        if (paymentMethodHashmap != null && paymentMethodHashmap.get(paymentMethodName) != null) {
            paymentMethodName = paymentMethodHashmap.get(paymentMethodName);
        }
        return paymentMethodName;
    }

    public static String getPaymentMethodLabel(String paymentMethodName) {
        return getPaymentMethodName(paymentMethodName);
    }

    /**
     * Does the same lookup against the short-name payment method map.
     */
    public static String getShortPaymentMethodName(String paymentMethodName) {
        HashMap<String, String> paymentMethodHashmap = null;
        if (getCountryConstants() != null) {
            paymentMethodHashmap = getCountryConstants().getShortPaymentMethodHashmap();
        }
        if (paymentMethodHashmap != null && paymentMethodHashmap.get(paymentMethodName) != null) {
            paymentMethodName = paymentMethodHashmap.get(paymentMethodName);
        }
        return paymentMethodName;
    }

    public static String getPaymentModeLabel(String paymentMethodName) {
        return getShortPaymentMethodName(paymentMethodName);
    }

    /**
     * Shows the points one digit per child view. Values under 100 are zero-padded to three digits
     * (7 gives "007", 42 gives "042"); larger values use all their digits. Views are cleared
     * first, so repeated calls replace the row. Each digit gets weight 1 against a weight sum
     * equal to the digit count, and the last digit hides its divider line.
     */
    public static void renderPointDigits(LinearLayout llPoints, int lWalletPoints) {
        String sLWalletPoints = "";
        if (lWalletPoints < 100) {
            sLWalletPoints = String.format(Locale.ENGLISH, "%03d", lWalletPoints);
        } else sLWalletPoints = String.valueOf(lWalletPoints);
        llPoints.removeAllViews();
        llPoints.setWeightSum(sLWalletPoints.length());
        for (int i = 0; i < sLWalletPoints.length(); i++) {
            View pointItem = LayoutInflater.from(llPoints.getContext()).inflate(R.layout.loyalty_home_widget_point_view, null, false);
            pointItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            AppCompatTextView tvPoint = pointItem.findViewById(R.id.tv_point);
            View verticalLine = pointItem.findViewById(R.id.view_vertical_line);
            tvPoint.setText(String.valueOf(sLWalletPoints.charAt(i)));
            if (i == sLWalletPoints.length() - 1) {
                verticalLine.setVisibility(View.GONE);
            }
            llPoints.addView(pointItem);
        }
    }

    /**
     * Colors the first occurrence of subtext. When either text is blank or subtext is missing, the
     * result is an empty SpannableString, not the original text.
     */
    public static SpannableString colorSubstring(String text, String subtext, int color) {
        if (!ProductTextUtils.isBlank(text) && !ProductTextUtils.isBlank(subtext) && text.contains(subtext)) {
            int start = text.indexOf(subtext);
            int end = subtext.length() + start;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(subtext, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return new SpannableString("");
    }

    public static SpannableString highlightText(String text, String subtext, int color) {
        return colorSubstring(text, subtext, color);
    }

    /**
     * Maps three-letter upper-case day codes to that day's slots. The match is case-sensitive, so
     * "mon" or an unknown code returns null.
     */
    public static List<Day> getDaySlotsForDay(String day, DaySlots daySlots) {
        switch (day) {
            case "FRI":
                return daySlots.getFri();
            case "MON":
                return daySlots.getMon();
            case "SAT":
                return daySlots.getSat();
            case "SUN":
                return daySlots.getSun();
            case "THU":
                return daySlots.getThu();
            case "TUE":
                return daySlots.getTue();
            case "WED":
                return daySlots.getWed();
            default:
                return null;
        }
    }

    /**
     * Paints the background from one character before the first occurrence of subtext to the end
     * of text. In "Pay 10 now" with subtext "10", the span starts at the space before "10". A
     * subtext at index 0, or one that is absent, leaves the text unpainted.
     */
    public static Spannable highlightFromSubstring(String text, String subtext, int color) {
        Spannable spannable = new SpannableString(text);
        if (!ProductTextUtils.isBlank(subtext) && !ProductTextUtils.isBlank(text) && text.indexOf(subtext) > 0) {
            spannable.setSpan(new BackgroundColorSpan(color), text.indexOf(subtext) - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spannable highlightBackground(String text, String subtext, int color) {
        return highlightFromSubstring(text, subtext, color);
    }

    public static SpannableString makeClickableLink(String text, String clickableText, int color, LoyaltyCommonListener listener) {
        return buildClickableText(text, clickableText, color, listener);
    }

    /**
     * Makes the first occurrence of clickableText tappable, underlined and colored. clickableText
     * must occur in text, because a -1 start index makes setSpan throw. Taps reach the span only
     * on a TextView that has a movement method such as LinkMovementMethod.
     */
    public static SpannableString buildClickableText(String text, String clickableText, int color, LoyaltyCommonListener listener) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.positiveAction();
                // invalidate redraws the view after the listener has run.
                view.invalidate();
            }
        }, text.indexOf(clickableText), text.indexOf(clickableText) + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), text.indexOf(clickableText), text.indexOf(clickableText) + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), text.indexOf(clickableText), text.indexOf(clickableText) + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Parses the JSON into a CustomizationDetail with Gson. Malformed JSON is caught and gives
     * null, and Gson also returns null for null input.
     */
    public static CustomizationDetail parseJsonModel(String json) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, CustomizationDetail.class);
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }

    /**
     * Builds the coupon message piece by piece with appendStyledText. The applied sign is always
     * added. The non-medium form then adds a regular-weight phrase and a medium-weight discount
     * line whose price is the formatted amount followed by the session currency symbol. A null
     * context returns an empty builder.
     */
    public static SpannableStringBuilder buildCouponAppliedText(Context context, double discountAmount, boolean isMedium) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (context == null) {
            return ssb;
        }

        appendStyledText(
                ssb,
                context.getString(R.string.coupon_applied_sign),
                R.color.c_2D2926,
                com.pelrolia.sdk.R.font.rubik_semi_bold,
                context
        );
        if (!isMedium) {
            ssb.append(" ");

            appendStyledText(
                    ssb,
                    context.getString(R.string.you_just_received_a),
                    R.color.c_707070,
                    R.font.rubik_regular,
                    context
            );

            String priceText = ProductTextUtils.formatPrice(discountAmount) + " " +
                    SessionManager.getInstance().getConfig().getCurrencySymbol();

            String fullText = context.getString(R.string.discount_of_price, priceText);

            ssb.append(" ");
            appendStyledText(
                    ssb,
                    fullText,
                    R.color.c_2D2926,
                    com.pelrolia.sdk.R.font.rubik_medium,
                    context
            );
        }

        return ssb;
    }

    /**
     * Styles the whole new piece with a color, a 14dp text size and the given font before
     * appending it, so its spans move with it into ssb. EXCLUSIVE_EXCLUSIVE stops text appended
     * later from taking on this style.
     */
    public static void appendStyledText(SpannableStringBuilder ssb, String text, int colorResId, int fontResId, Context context) {
        SpannableString span = new SpannableString(text);
        span.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
                0,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        span.setSpan(
                new AbsoluteSizeSpan(14,true),
                0,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        Typeface typeface = FontUtils.loadFont(context,fontResId);
        span.setSpan(
                new CustomTypefaceSpan("",typeface),
                0,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        ssb.append(span);
    }


    /**
     * Plain-text form of the label built in buildPrepTimeText, without padding spaces and
     * accepting a null prepTime. A time of 15 with a range of 10 gives "15-25 " followed by the
     * s_mins string.
     */
    public static String getPrepTimeText(Context context, OrderPrepTime prepTime) {
        int range = PrefManager.getInstance().getPrepTimeRange();
        int minPrepTime = (prepTime != null && prepTime.getPrepTime() != null) ? prepTime.getPrepTime() : 0;

        if (range > 0) {
            return String.valueOf(minPrepTime) + "-" + (minPrepTime + range) + " " +
                    AppResources.localeResources.forContext(context).getString(R.string.s_mins);
        } else {
            return String.valueOf(minPrepTime) + " " +
                    AppResources.localeResources.forContext(context).getString(R.string.s_mins);
        }
    }



    /**
     * Grows the view to 1.5 times its size over 200 ms and, when that ends, shrinks it back to 1
     * over another 200 ms. The shrink starts from the first set's end callback, which Android also
     * calls after a cancel, so the view still returns to normal size.
     */
    public static void animatePulse(View v) {
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(v, "scaleX", 1.5f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(v, "scaleY", 1.5f);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 1f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY);
        scaleDown.setDuration(200);
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());


        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleUpX, scaleUpY);
        scaleUp.setDuration(200);
        scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scaleDown.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        scaleUp.start();
    }

    /**
     * Animates translationY from its current value to 20 pixels over 200 ms;
     * animateTranslateToZero moves it back.
     */
    public static void animateTranslateDown(View v) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v,
                "translationY",
                20.0f);
        objectAnimator.setDuration(200L);
        objectAnimator.start();
    }

    public static void animateTranslateToZero(View v){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v,
                "translationY",
                0.0f);
        objectAnimator.setDuration(200L);
        objectAnimator.start();
    }

    public static CountryConstants getCountryConstants() {
        return PrefManager.getInstance().getCountryConstants();
    }

    public static CountryConstants getAppConfig() {
        return getCountryConstants();
    }

    /**
     * Builds a map from each configured reason code to its configured message and looks up
     * invalidReasonCode. If two reasons share a code, the later put wins. An unknown code, a blank
     * message or missing config returns "".
     */
    public static String getCouponErrorMessage(int invalidReasonCode) {
        CouponErrorReasons couponErrorReasons = PrefManager.getInstance().getCouponErrorReasons();
        PromotionErrorMessage promotionErrorMessage = PrefManager.getInstance().getPromotionErrorMessage();
        if (couponErrorReasons != null && promotionErrorMessage != null) {
            HashMap<Integer, String> map = new HashMap<>();
            map.put(couponErrorReasons.getOk(), promotionErrorMessage.getOk());
            map.put(couponErrorReasons.getDateExpired(), promotionErrorMessage.getDateExpired());
            map.put(couponErrorReasons.getSlotUnavailable(), promotionErrorMessage.getSlotUnavailable());
            map.put(couponErrorReasons.getUsageExpired(), promotionErrorMessage.getUsageExpired());
            map.put(couponErrorReasons.getFreeShipping(), promotionErrorMessage.getFreeShipping());
            map.put(couponErrorReasons.getFlatShipping(), promotionErrorMessage.getFlatShipping());
            map.put(couponErrorReasons.getServiceTypeNotAvailable(), promotionErrorMessage.getServiceTypeNotAvailable());
            map.put(couponErrorReasons.getSubTotal(), promotionErrorMessage.getSubTotal());
            map.put(couponErrorReasons.getMov(), promotionErrorMessage.getMov());
            map.put(couponErrorReasons.getFreeItem(), promotionErrorMessage.getFreeItem());
            if (!ProductTextUtils.isBlank(map.get(invalidReasonCode)))
                return map.get(invalidReasonCode);
        }
        return "";
    }

    /**
     * Toggles the soft keyboard for v's window, showing it if hidden and hiding it if shown.
     * Failures such as a missing input service are swallowed.
     */
    public static void toggleKeyboard(Context context, View v) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Returns a title and description for the deal. The expired pair is returned when the deal has
     * day slots and any of these holds: the server clock is not set (0 or less), today has no
     * entry in the slot map, or today's slots exist but none contains the current time with time
     * still left. Otherwise, including when today's list is empty, it returns the localized
     * special instructions (or "") paired with "".
     */
    public static Pair<String, String> getDealAvailabilityMessage(Deal deal, Context activity) {
        Pair<String, String> pair = null;
        String title = "", desc = "";
        if (deal.getDaySlots() != null && !deal.getDaySlots().isDaySlotsNull()) {
            long currentTimeMillis = ServerClock.getInstance().getCurrentTimeMillis();


            if (currentTimeMillis <= 0) {
                title = activity.getString(R.string.this_coupon_available_time_gas_been_expired);
                desc = activity.getString(R.string.this_coupon_is_not_applied_right_now);
                pair = new Pair<>(title, desc);
            } else {
                // Zero-padded "HH:mm:ss" text, so isTimeInRange can compare it with the slot
                // bounds as strings.
                String currentDateStr = DateUtils3.formatTimestamp(currentTimeMillis, "HH:mm:ss");



                String dayStr = DateUtils3.formatTimestamp(currentTimeMillis, "EEE");
                // The day abbreviation is upper-cased before the map lookup, which needs an exact
                // key.
                final String weekDay = dayStr.toUpperCase();
                List<Day> listDays = deal.getDaySlots().getDaysSlotsMap().get(weekDay);
                if (listDays == null) {
                    title = activity.getString(R.string.this_coupon_available_time_gas_been_expired);
                    desc = activity.getString(R.string.this_coupon_is_not_applied_right_now);
                    pair = new Pair<>(title, desc);
                } else {
                    if (!listDays.isEmpty()) {
                        long diff = 0;
                        for (Day day : listDays) {
                            if (isTimeInRange(currentDateStr, day.getFrom(), day.getTo())) {
                                // Time left until the slot ends. A current time exactly at the end
                                // gives 0, which counts as expired below.
                                diff = getTimeDifferenceMillis(currentDateStr, day.getTo());
                                break;
                            }
                        }
                        if (diff <= 0) {
                            title = activity.getString(R.string.this_coupon_available_time_gas_been_expired);
                            desc = activity.getString(R.string.this_coupon_is_not_applied_right_now);
                            pair = new Pair<>(title, desc);
                        }
                    }
                }

            }

        }
        if (pair == null) {
            desc = deal.getSpecialInstructions() != null ? deal.getSpecialInstructions().getLocalizedName(PrefManager.getInstance().getLanguageCode()) : "";
            pair = new Pair<>(desc, "");
        }
        return pair;
    }

    /**
     * Compares the strings lexicographically with inclusive bounds, which works for zero-padded
     * times: "09:30:00" lies within "09:00" to "10:00". A time past the end minute, such as
     * "10:00:30" against "10:00", sorts after it because it is longer with the same prefix. A
     * range whose from is later than its to, such as "22:00" to "02:00", matches nothing. Blank
     * bounds give false.
     */
    public static boolean isTimeInRange(String currentTime, String fromTime, String toTime) {
        if (ProductTextUtils.isBlank(fromTime) || ProductTextUtils.isBlank(toTime)) {
            return false;
        }
        return currentTime.compareTo(fromTime) >= 0 && currentTime.compareTo(toTime) <= 0;
    }

    /**
     * Publishes one dynamic launcher shortcut that opens SplashActivity with the reorder action
     * and the JSON as an extra. setDynamicShortcuts replaces all existing dynamic shortcuts with
     * this one, and the fixed id lets removeReorderShortcut find it. Failures are logged through
     * AppLogger.
     */
    public static void addReorderShortcut(Context context, String reorderDataJson) {
        ShortcutInfo shortcut = null;
        Intent mainActivityIntent = new Intent(context, SplashActivity.class);
        mainActivityIntent.setAction(AppConstants.REORDER_ACTION_KEY);
        mainActivityIntent.putExtra(AppConstants.REORDER_DATA_KEY, reorderDataJson);
        // NEW_TASK together with CLEAR_TASK makes the shortcut start a fresh task, dropping any
        // activities already open in it.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcut = new ShortcutInfo.Builder(context, AppConstants.REORDER_SHORT_CUT_ID_KEY)
                    .setShortLabel(AppResources.localeResources.forContext(App.getContext()).getString(R.string.reorder))
                    .setLongLabel(AppResources.localeResources.forContext(App.getContext()).getString(R.string.reorder))
                    .setDisabledMessage(AppResources.localeResources.forContext(App.getContext()).getString(R.string.reorder))
                    .setRank(0)
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_star))
                    .setIntent(mainActivityIntent)
                    .build();
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut));
        } catch (Exception e) {
            AppLogger.log("exp", e.getMessage());
        }
    }

    /**
     * Removes the shortcut by the same fixed id; errors are ignored.
     */
    public static void removeReorderShortcut(Context context) {
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcutManager.removeDynamicShortcuts(Arrays.asList(AppConstants.REORDER_SHORT_CUT_ID_KEY));

        } catch (Exception er) {

        }

    }

    public static String formatAdvanceDate(long timestamp, String format, String zone) {
        return formatTimeWithZone(timestamp, format, zone);
    }

    /**
     * Formats in the named zone with English names. TimeZone.getTimeZone falls back to GMT for an
     * id it does not recognise.
     */
    public static String formatTimeWithZone(long timestamp, String format, String zone) {
        DateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(zone));
        return simpleDateFormat.format(new Date(timestamp));
    }

    public static String formatDateTime(long timestamp, String format, String zone) {
        return formatTimeWithZone(timestamp, format, zone);
    }

    public static String formatDateInTimeZone(long timestamp, String format, String zone) {
        return formatTimeWithZone(timestamp, format, zone);
    }

    public static String formatEpochDate(long timestamp, String format, String zone) {
        return formatTimeWithZone(timestamp, format, zone);
    }

    /**
     * Rounds to nearest, unlike dipToPx, which truncates.
     */
    public static int dpToPx(android.content.res.Resources resources, float dp) {
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * A user's name as shown in order texts: trimmed, each word capitalised ("john doe" gives
     * "John Doe"); "" for a missing name.
     */
    public static String formatUserName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        StringBuilder formatted = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (formatted.length() > 0) {
                formatted.append(' ');
            }
            // Only the first letter changes and the rest keeps its case, so "jOHN" becomes "JOHN",
            // unlike in toTitleCase.
            formatted.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return formatted.toString();
    }

    public static String formatDate(long timestamp, String format, String language) {
        return formatTimestamp(timestamp, format, language);
    }

    /**
     * Formats a time in the selected country's time zone, with month and AM/PM names in the given
     * language ("en", "ar").
     */
    public static String formatTimestamp(long timestamp, String format, String language) {
        DateFormat dateFormat = new SimpleDateFormat(format, new Locale(language));
        // The zone id comes from PrefManager; an unrecognised id falls back to GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Reverse-geocodes a single result and builds "subLocality, locality", using the feature name
     * when both are null. No result gives the unable_to_fetch_location string, and an exception
     * returns whatever had been built so far. The Geocoder call blocks while it looks up the
     * address.
     */
    public static String getAddressFromLatLng(double mlatitude, double mlongitude) {
        StringBuilder currentAddress = new StringBuilder("");
        Geocoder geocoder = new Geocoder(App.getContext(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(mlatitude, mlongitude, 1);
            if (addresses == null || addresses.size() == 0) {
                currentAddress = currentAddress.append(AppResources.localeResources.forContext(App.getContext()).getString(R.string.unable_to_fetch_location));
                Log.w("My Current loction", "No Address returned!");
            } else {
                String locality = addresses.get(0).getLocality();
                String subLocality = addresses.get(0).getSubLocality();
                addresses.get(0).getAdminArea();
                addresses.get(0).getAddressLine(0);
                addresses.get(0).getCountryName();


                if (locality == null && subLocality == null) {
                    String featureName = addresses.get(0).getFeatureName();
                    currentAddress.append(featureName);

                }
                if (!ProductTextUtils.isBlank(addresses.get(0).getSubLocality())) {
                    currentAddress.append(subLocality).append(", ");

                }
                if (!ProductTextUtils.isBlank(locality)) {
                    currentAddress.append(locality);

                }
                Log.w("My Current loction ", currentAddress.toString());
            }
        } catch (Exception e) {
            logException(e);
            Log.w("My Current loction ", "Canont get Address!");
        }
        return currentAddress.toString();
    }

    /**
     * Sums getQuantity over all rows; a null or empty list gives 0.
     */
    public static int getCartItemCount(List<CartTable> items) {
        int count = 0;
        if (items == null)
            return 0;
        if(items.size() > 0) {
            for(CartTable table : items){
                count = count + table.getQuantity();
            }
        }
        return count;
    }

    public static int getCartQuantity(List<CartTable> items) {
        return getCartItemCount(items);
    }
}
