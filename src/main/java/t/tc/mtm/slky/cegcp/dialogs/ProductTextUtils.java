/*
 * Builds display text for products, prices and orders: number and price strings whose decimal
 * count comes from a preference, label and value pairs, service-type titles filled into preference
 * templates, and Spannable text with colored bullets, highlighted substrings and clickable icons.
 * The longest path is buildCustomizationSummary, which runs CustomizationProcessor twice, pairs
 * current options with their defaults and appends bullet lines to StringBuilders, which
 * colorBullets and styleHeaderText then turn into spans. Many public methods only forward to
 * another method here with the same arguments. No state is kept in fields; every call reads the
 * PrefManager, SessionManager and LanguageManager singletons and the App context afresh.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.pelrolia.sdk.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductTextUtils {

    /**
     * String.matches must cover the whole input, and '.' does not match line terminators by
     * default, so text holding a line break returns false even when it has letters. A null input
     * throws NullPointerException.
     */
    public static boolean containsLetters(String input) {
        return input.matches(".*[a-zA-Z].*");
    }

    /**
     * The "00" pattern pads to at least two digits and never truncates: 5 gives "05", 123 gives
     * "123", -5 gives "-05". English symbols keep the digits ASCII whatever the device locale.
     */
    public static String formatTwoDigits(int value) {
        return new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH)).format(value);
    }

    public static String describeOrder(String text, OrderInfo orderInfo) {
        return "";
    }

    public static String formatOrderId(String text, OrderInfo orderInfo) {
        return describeOrder(text, orderInfo);
    }

    /**
     * The highlight is appended after one space and then passed again as the substring to color,
     * at scale 1.0. For example, "Total" and "5" produce "Total 5" with "5" in red.
     */
    public static SpannableString highlightRed(String text, String highlight) {
        return AndroidUtils.highlightSubstring(String.format("%s %s", text, highlight), highlight, R.color.red, 1.0f, App.getContext());
    }

    /**
     * Same joining as highlightRed, but colorRes is a color resource id chosen by the caller
     * instead of red.
     */
    public static SpannableString highlightWithColor(String text, String highlight, int colorRes) {
        return AndroidUtils.highlightSubstring(String.format("%s %s", text, highlight), highlight, colorRes, 1.0f, App.getContext());
    }

    public static SpannableString highlightValue(String text, String highlight, int colorRes) {
        return highlightWithColor(text, highlight, colorRes);
    }

    /** A label and its value after a space, e.g. the order-number line of the order rows. */
    public static String formatLabelValue(String label, String value) {
        return String.format("%s %s", label, value);
    }

    public static String concat(String label, String value) {
        return formatLabelValue(label, value);
    }

    public static String formatWith(String label, String value) {
        return formatLabelValue(label, value);
    }

    /**
     * Only details whose selected state is 1 are written by appendAddOns; buildAddOnsHeader then
     * prefixes the header. A null or empty list, or one with no selected details, gives a plain
     * empty SpannableString with no header.
     */
    public static SpannableString buildAddOnsSpan(List<CustomizationDetail> list) {
        StringBuilder sb = new StringBuilder();
        appendAddOns(sb, list);
        return buildAddOnsHeader(sb);
    }

    /**
     * The combo flag picks which placeholder string resource is searched for; every literal
     * occurrence of it in description is replaced by the formatted amount, a space and the country
     * currency code, and that same string is highlighted in color. The amount is unboxed by
     * formatPrice, so a null amount throws NullPointerException.
     */
    public static SpannableString formatDiscountText(boolean isGroupComboProduct, String description, Double amount, int color) {
        String fullText;

        if (isGroupComboProduct) {
            fullText = ResourceProvider.getInstance().getString(com.qtr.hardeesburger.fastfood.R.string.s_difference_dynamic_text);
        } else {
            fullText = ResourceProvider.getInstance().getString(com.qtr.hardeesburger.fastfood.R.string.s_discount_dynamic_text);
        }

        if (PrefManager.getInstance().getCountryKey() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.holder.get().getEnglishCode())) {
            return AndroidUtils.highlightSubstring(description.replace(fullText,
                            String.format("%s %s", formatPrice(amount), SessionManager.getInstance().getCountryConfig().getCurrencyCode())),
                    String.format("%s %s", formatPrice(amount), SessionManager.getInstance().getCountryConfig().getCurrencyCode()), color, 1f,
                    App.getContext());
        }
        return AndroidUtils.highlightSubstring(description.replace(fullText,
                        String.format("%s %s", formatPrice(amount), SessionManager.getInstance().getCountryConfig().getCurrencyCode())),
                String.format("%s %s", formatPrice(amount), SessionManager.getInstance().getCountryConfig().getCurrencyCode()), color, 1f,
                App.getContext());
    }

    /**
     * Null, empty or whitespace-only json returns null rather than an empty list, so callers must
     * null-check. appendAddOns and buildSelectedOptionsSummary both accept a null list.
     */
    public static List<CustomizationDetail> getCustomizationDetails(String json) {
        if (!isBlank(json)) {
            return JSONObjectDecryptHelper.getInstance().getCustomizationDetailData(json);
        }
        return null;
    }

    /**
     * Returns a two-element array: element 0 is the default summary with colored bullets, element
     * 1 the choices summary. With no cart item the product's defaults go to the default summary;
     * with an item, only the chosen links go to the choices summary, ingredient options for simple
     * products and non-ingredient options otherwise. Any exception is logged by the outer catch,
     * and whatever was appended before it is still returned.
     */
    public static CharSequence[] buildCustomizationSummary(ProductDbDto p, CartProductItem item, boolean addonseApplied) {
        StringBuilder defaultSummary = new StringBuilder();
        StringBuilder choicesSummary = new StringBuilder();

        try {
            // The same product is processed with and without the cart item, so each current option
            // can be paired with its default. defaultOptions holds the defaults and currentOptions the
            // current choices.
            CustomizationResult processed = new CustomizationProcessor(p, item, null, 0, false).process();
            CustomizationResult defaultProcessed = new CustomizationProcessor(p, null, null, 0, false).process();
            List<CustomizationDetailRawInterface> defaultOptions = defaultProcessed.getOptions();
            List<CustomizationDetailRawInterface> currentOptions = processed.getOptions();

            // Set only for a bundle_group whose selected sku matches an item; when set, that
            // item's bundle options replace the default option list further down.
            Item defaultSelectedBundleProductOptions = null;
            // a failure while resolving the bundle item is logged and the summary is still built
            try {
                // For a bundle_group the chosen item's title is written first. It goes to choicesSummary
                // alone when it differs from the default; otherwise it goes to defaultSummary and is copied
                // into choicesSummary, so both summaries start with it.
                if (p.getTypeId().equalsIgnoreCase("bundle_group")) {
                    if (processed.getSelectedConfig().getSelectedItem() != defaultProcessed.getSelectedConfig().getSelectedItem()) {
                        defaultSelectedBundleProductOptions = appendSelectedItem(p.getItemsList(), choicesSummary, processed.getSelectedConfig());
                    } else {
                        defaultSelectedBundleProductOptions = appendSelectedItem(p.getItemsList(), defaultSummary, defaultProcessed.getSelectedConfig());
                        choicesSummary.append(defaultSummary);
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            // A non-null cart item means the choices are compared against the defaults; otherwise
            // the else branch lists the defaults alone.
            if (item != null) {
                // A null original type id is treated like any non-simple type.
                if (p.getOriginalProductTypeId() == null || !p.getOriginalProductTypeId().equalsIgnoreCase("simple")) {
                    if (defaultSelectedBundleProductOptions != null) {
                        // clear and addAll act on the list object that defaultProcessed.getOptions
                        // returned.
                        defaultOptions.clear();
                        defaultOptions.addAll(defaultSelectedBundleProductOptions.getBundleProductOptions());
                    }
                    for (int i = 0; i < defaultOptions.size(); i++) {
                        // Add-on options (isAddon not 0) are included only when addonseApplied is
                        // true. Every option is cast to BundleProductOptions, so any other kind
                        // throws ClassCastException, which the outer catch logs and which ends the
                        // summary early.
                        if (addonseApplied || ((BundleProductOptions) defaultOptions.get(i)).getIsAddon() == 0) {
                            BundleProductOptions bObj = ((BundleProductOptions) defaultOptions.get(i));
                            // Options that are both dependent and ingredients are left out of the
                            // summary.
                            if (bObj.getIsDependent() == 1 && bObj.getIngredient() == 1)
                                continue;
                            ProductLinks productLinks = null, default_productLinks = null;
                            List<ProductLinks> productLinksItSelf = null, productLinksDefault = null;
                            // A current option is paired with this default option only when both
                            // have the same position and the same number of links.
                            for (int a = 0; a < currentOptions.size(); a++) {
                                if (currentOptions.get(a) instanceof BundleProductOptions) {
                                    BundleProductOptions b = (BundleProductOptions) currentOptions.get(a);
                                    if (b.getPosition() == bObj.getPosition() && b.getProductLinksList().size() == bObj.getProductLinksList().size()) {
                                        for (int v = 0; v < b.getProductLinksList().size(); v++) {
                                            // The first selected link of a non-ingredient current
                                            // option decides the output; the break below stops at
                                            // it.
                                            if (b.getProductLinksList().get(v).getSelected() == 1 && b.getIngredient() == 0) {
                                                ProductLinks merged = b.getProductLinksList().get(v);
                                                productLinks = null;
                                                default_productLinks = null;
                                                // productLinks becomes the default link with the
                                                // same position and id as the chosen link;
                                                // default_productLinks becomes the last default link
                                                // marked selected. For example, defaults [A
                                                // selected, B] with B chosen give productLinks B and
                                                // default_productLinks A.
                                                for (int k = 0; k < bObj.getProductLinksList().size(); k++) {

                                                    if (bObj.getProductLinksList().get(k).getPosition() == merged.getPosition() && bObj.getProductLinksList().get(k).getId() == merged.getId())
                                                        productLinks = bObj.getProductLinksList().get(k);

                                                    if (bObj.getProductLinksList().get(k).getSelected() == 1)
                                                        default_productLinks = bObj.getProductLinksList().get(k);

                                                }
                                                // A link matching the chosen one wins over the
                                                // default-selected link, so in that example B's
                                                // title is written.
                                                if (productLinks != null)
                                                    default_productLinks = productLinks;

                                                // For steppers, link names are taken from the
                                                // default option and quantities come from the
                                                // current option, but only when the chosen link was
                                                // found among the defaults.
                                                if (bObj.getType().equals("stepper") && b.getType().equals("stepper")) {
                                                    if (productLinks != null)
                                                        productLinksDefault = b.getProductLinksList();
                                                    productLinksItSelf = bObj.getProductLinksList();
                                                } else {
                                                    productLinksDefault = null;
                                                    productLinksItSelf = null;
                                                }

                                                break;
                                            }
                                        }
                                        // only the first option at the same position is compared
                                        break;
                                    }
                                }
                            }

                            // Stepper case: quantities come from productLinksDefault, which falls
                            // back to the default option's own links; the name at the same index
                            // of the default links is preferred. A link with quantity 2 writes the
                            // bullet, " 2 - ", the name and a trailing space.
                            if (productLinksDefault != null || productLinksItSelf != null) {
                                if (productLinksDefault == null)
                                    productLinksDefault = productLinksItSelf;
                                for (int k = 0; k < productLinksDefault.size(); k++) {
                                    if (productLinksDefault.get(k).getSelectionQty() > 0) {
                                        String nameStr = productLinksDefault.get(k).getName();
                                        if (productLinksItSelf != null && productLinksItSelf.size() > k)
                                            nameStr = productLinksItSelf.get(k).getName();
                                        choicesSummary.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                                        choicesSummary.append(" ");
                                        choicesSummary.append(productLinksDefault.get(k).getSelectionQty());
                                        choicesSummary.append(" -");
                                        choicesSummary.append(" ");
                                        choicesSummary.append(nameStr);
                                        choicesSummary.append(" ");
                                    }
                                }
                            } else {
                                // Non-stepper case: one bullet with the title of the matched link,
                                // or else of the default-selected link; nothing is written when
                                // neither exists.
                                if (default_productLinks != null) {
                                    choicesSummary.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                                    choicesSummary.append(" ");
                                    choicesSummary.append(default_productLinks.getTitle());
                                    choicesSummary.append(" ");
                                }
                            }
                        }
                    }
                } else {
                    // Simple products defaultOptions only ingredient options.
                    if (defaultSelectedBundleProductOptions != null) {
                        defaultOptions.clear();
                        defaultOptions.addAll(defaultSelectedBundleProductOptions.getBundleProductOptions());
                    }
                    // Only ingredient options are considered, and each is compared against current
                    // options with the same position and link count.
                    for (int i = 0; i < defaultOptions.size(); i++) {
                        BundleProductOptions bObj = ((BundleProductOptions) defaultOptions.get(i));
                        if (bObj.getIngredient() != 1)
                            continue;
                        BundleProductOptions b = bObj;
                        // Keyed by link name, so links sharing a name collapse into one entry.
                        // Within one k step "Custom" is put before "Default", so any name that is
                        // selected by default always ends as "Default" and only newly chosen names
                        // stay "Custom".
                        Map<String, String> itemMap = new HashMap<>();
                        List<ProductLinks> customList = new ArrayList<>();
                        List<ProductLinks> defaultList = new ArrayList<>();

                        for (int a = 0; a < currentOptions.size(); a++) {
                            if (currentOptions.get(a) instanceof BundleProductOptions) {
                                BundleProductOptions d = (BundleProductOptions) currentOptions.get(a);
                                if (d.getPosition() == b.getPosition() && d.getProductLinksList().size() == b.getProductLinksList().size()) {
                                    for (int v = 0; v < d.getProductLinksList().size(); v++) {
                                        if (d.getProductLinksList().get(v).getSelected() == 1) {
                                            ProductLinks merged = d.getProductLinksList().get(v);

                                            for (int k = 0; k < b.getProductLinksList().size(); k++) {

                                                if (b.getProductLinksList().get(k).getPosition() == merged.getPosition() && b.getProductLinksList().get(k).getId() == merged.getId()) {
                                                    ProductLinks productLinks = b.getProductLinksList().get(k);
                                                    itemMap.put(productLinks.getName(), "Custom");
                                                    customList.add(productLinks);
                                                }
                                                if (b.getProductLinksList().get(k).getSelected() == 1) {
                                                    ProductLinks productLinks = b.getProductLinksList().get(k);
                                                    itemMap.put(productLinks.getName(), "Default");
                                                    defaultList.add(productLinks);
                                                }

                                            }
                                            Log.e("def", String.valueOf(defaultList.size()));
                                            Log.e("cus", String.valueOf(defaultList.size()));
                                        }
                                    }
                                }
                            }
                        }

                        Log.e("vb", itemMap.toString());

                        // HashMap iteration order is unspecified, so the order of these bullets is
                        // not stable. For example, default Cheese with Cheese and Onion chosen
                        // writes only Onion.
                        for (Map.Entry<String, String> entry : itemMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (value.equalsIgnoreCase("Custom")) {
                                choicesSummary.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                                choicesSummary.append(" ");
                                choicesSummary.append(key);
                                choicesSummary.append(" ");
                            }

                        }
                    }
                }
            } else {
                // No cart item: each default is listed. Stepper links with a quantity above 0 are
                // written as bullet, quantity, " - " and name; other links with selected 1 are
                // written as bullet and title. Options that are not BundleProductOptions are
                // skipped here rather than failing.
                for (int i = 0; i < defaultOptions.size(); i++) {
                    if (defaultOptions.get(i) instanceof BundleProductOptions) {
                        BundleProductOptions bundleProductOptions = ((BundleProductOptions) defaultOptions.get(i));
                        if (bundleProductOptions.getIsDependent() == 1 && bundleProductOptions.getIngredient() == 1)
                            continue;
                        for (int j = 0; j < bundleProductOptions.getProductLinksList().size(); j++) {
                            ProductLinks productLinks = bundleProductOptions.getProductLinksList().get(j);
                            if (bundleProductOptions.getType().equals("stepper")) {
                                if (productLinks.getSelectionQty() > 0) {
                                    defaultSummary.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                                    defaultSummary.append(" ");
                                    defaultSummary.append(productLinks.getSelectionQty());
                                    defaultSummary.append(" -");
                                    defaultSummary.append(" ");
                                    defaultSummary.append(productLinks.getName());
                                    defaultSummary.append(" ");
                                }
                            } else {
                                if (productLinks.getSelected() == 1) {
                                    defaultSummary.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                                    defaultSummary.append(" ");
                                    defaultSummary.append(productLinks.getTitle());
                                    defaultSummary.append(" ");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // choicesSummary is styled only when non-blank; otherwise the raw StringBuilder is returned as
        // element 1.
        return new CharSequence[]{
                colorBullets(defaultSummary),
                !isBlank(choicesSummary) ? colorBullets(styleHeaderText(choicesSummary)) : choicesSummary
        };
    }

    /**
     * Returns a one-element array. With addonsSeparate, details whose selected state is not 0 are
     * skipped. Each entry is the bullet, then " quantity-" when the quantity is above 0, then a
     * space and the name; no separator follows the name, so quantity 2 and Fries give bullet " 2-
     * Fries" with the next bullet right after. With nothing appended, the element is the empty
     * String, not a span.
     */
    public static CharSequence[] buildSelectedOptionsSummary(List<CustomizationDetail> options, boolean addonsSeparate) {
        StringBuilder sbSelected = new StringBuilder();
        CharSequence addonSpanOrText = "";
        if (options != null && options.size() > 0) {
            for (CustomizationDetail list : options) {
                if (addonsSeparate && list.getSelectedState() != 0)
                    continue;
                sbSelected.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                if (list.getQuantity() > 0) {
                    sbSelected.append(" ");
                    sbSelected.append(list.getQuantity());
                    sbSelected.append("-");
                }
                sbSelected.append(" ");
                sbSelected.append(list.getName());
                sbSelected.append("");
            }
        }
        return new CharSequence[]{!isBlank(sbSelected) ? colorBullets(styleHeaderText(sbSelected)) : addonSpanOrText};
    }

    /**
     * Parses base 16 and returns a decimal character reference with a leading space, so "41" gives
     * " &#65;". Invalid, null or out-of-range input returns "".
     */
    public static String hexToHtmlEntity(String hexString) {
        try {
            long code = Long.parseLong(hexString, 16);
            return " &#" + code + ";";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The pattern is "0." followed by the padZeros result, so the decimal count follows the
     * preference; DecimalFormat rounds HALF_EVEN by default. String.format receives the formatted
     * number as its format string and, since it holds only digits, a sign and a dot, returns it
     * unchanged. If padZeros yields "00", 12.0 becomes "12.00" and the replace leaves "12", while
     * 12.5 stays "12.50".
     */
    public static String formatPrice(double value) {
        String zeros = AndroidUtils.padZeros(PrefManager.getInstance().getDecimalDigits());
        StringBuilder pattern = new StringBuilder("0.");
        pattern.append(zeros);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat formatter = new DecimalFormat(pattern.toString(), symbols);
        String formattedValue = String.format(Locale.ENGLISH, formatter.format(value));
        return formattedValue.replaceAll("\\." + zeros, "");
    }

    /**
     * Same steps as formatPrice for a float; the value is widened to double before formatting and
     * then rounded to the decimal count.
     */
    public static String formatPriceFloat(float value) {
        String zeros = AndroidUtils.padZeros(PrefManager.getInstance().getDecimalDigits());
        StringBuilder pattern = new StringBuilder("0.");
        pattern.append(zeros);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat formatter = new DecimalFormat(pattern.toString(), symbols);
        String formattedValue = String.format(Locale.ENGLISH, formatter.format(value));
        return formattedValue.replaceAll("\\." + zeros, "");
    }

    public static String formatAmount(float value) {
        return formatPriceRaw(value);
    }

    /**
     * Same pattern as formatPrice but trailing zeros are kept, so with two decimal digits 12 gives
     * "12.00".
     */
    public static String formatPriceRaw(float value) {
        StringBuilder pattern = new StringBuilder("0.");
        pattern.append(AndroidUtils.padZeros(PrefManager.getInstance().getDecimalDigits()));
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat formatter = new DecimalFormat(pattern.toString(), symbols);
        return String.format(Locale.ENGLISH, formatter.format(value));
    }

    public static String formatOrderAmount(float value) {
        return formatPriceRaw(value);
    }

    /**
     * The flag selects both the preference message and the difference. When true, the message is
     * getMinCartMsgNotApplied and diff is maxDeliveryCharge minus min_cart_value; when false, it
     * is getMinCartMsgApplied and diff is actualTotal minus min_cart_value plus maxDeliveryCharge.
     * For example, total 40, minimum 50 and maximum delivery 5 give -5. Every literal
     * "${minCartValue}" is replaced by the amount and currency code, and that text is highlighted.
     */
    public static SpannableString minCartValueText(boolean applied, float min_cart_value, float deliveryCharge, float maxDeliveryCharge, float couponDiscount, int color, float actualTotal) {
        String description = PrefManager.getInstance().getMinCartMsgNotApplied();
        float diff = maxDeliveryCharge - min_cart_value;
        if (!applied) {
            description = PrefManager.getInstance().getMinCartMsgApplied();
            diff = actualTotal - min_cart_value + maxDeliveryCharge;
        }
        if (PrefManager.getInstance().getCountryKey() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.holder.get().getEnglishCode())) {
            return AndroidUtils.highlightSubstring(description.replace("${minCartValue}",
                            String.format("%s %s", formatPriceFloat(diff), SessionManager.getInstance().getCountryConfig().getCurrencyCode())),
                    String.format("%s %s", formatPriceFloat(diff), SessionManager.getInstance().getCountryConfig().getCurrencyCode()), color, 1f,
                    App.getContext());
        }
        return AndroidUtils.highlightSubstring(description.replace("${minCartValue}",
                        String.format("%s %s", formatPriceFloat(diff), SessionManager.getInstance().getCountryConfig().getCurrencyCode())),
                String.format("%s %s", formatPriceFloat(diff), SessionManager.getInstance().getCountryConfig().getCurrencyCode()), color, 1f,
                App.getContext());
    }

    /**
     * A linear search for the first item whose sku equals the selected value. The bullet, title
     * and trailing space are appended only when the title is not blank, but the match is returned
     * either way; no match appends nothing and returns null. A null list throws
     * NullPointerException.
     */
    public static Item appendSelectedItem(List<Item> itemList, StringBuilder sb, ConfigItemSelected itemSelected) {
        Item item = null;
        for (Item selectedItem : itemList) {
            if (selectedItem.getSku() == itemSelected.getSelectedItem()) {
                item = selectedItem;
                if (!isBlank(item.getTitle())) {
                    sb.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                    sb.append(" ");
                    sb.append(item.getTitle());
                    sb.append(" ");
                }
                break;
            }
        }
        return item;
    }

    public static String getDeliveryTypeLabel(int orderType) {
        return orderTypeTitle(orderType);
    }

    /**
     * 1 is pickup, 2 delivery, 4 dine-in and 5 drive-through; any other value, 3 included, falls
     * back to delivery. The dine-in and drive-through labels come from com.pelrolia.sdk.R, the
     * others from the fastfood R.
     */
    public static String orderTypeTitle(int orderType) {
        return switch (orderType) {
            case 1 -> String.format("%s %s", ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.select_date_time),
                    ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.self_pickup));

            case 2 -> String.format("%s %s", ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.select_date_time),
                    ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.delivery));

            case 4 -> String.format("%s %s", ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.select_date_time),
                    ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.dine_in));

            case 5 -> String.format("%s %s", ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.select_date_time),
                    ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.drive_through));

            default -> String.format("%s %s", ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.select_date_time),
                    ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.delivery));

        };
    }

    /**
     * String.replace is literal, not a regular expression, and replaces every "{service_type}" in
     * the preference template. A null orderType throws NullPointerException.
     */
    public static String getServiceTypeLabel(String orderType) {
        return PrefManager.getInstance().getServiceTypeTitle2()
                .replace("{service_type}", orderType);
    }

    /**
     * This method, getModeUnavailableTitle, getUnavailableTitle and unavailableMessage all return
     * getServiceTypeLabel's result unchanged.
     */
    public static String formatHeading(String orderType) {
        return getServiceTypeLabel(orderType);
    }

    public static String getModeUnavailableTitle(String orderType) {
        return getServiceTypeLabel(orderType);
    }

    public static String getUnavailableTitle(String orderType) {
        return getServiceTypeLabel(orderType);
    }

    public static String unavailableMessage(String orderType) {
        return getServiceTypeLabel(orderType);
    }

    /**
     * Same substitution as getServiceTypeLabel, but on the description template instead of the
     * title template.
     */
    public static String getServiceTypeHint(String orderType) {
        return PrefManager.getInstance().getServiceTypeDescription2()
                .replace("{service_type}", orderType);
    }

    /**
     * This method, getModeUnavailableMessage and getUnavailableMessage all return
     * getServiceTypeHint's result unchanged.
     */
    public static String formatLabel(String orderType) {
        return getServiceTypeHint(orderType);
    }

    public static String getModeUnavailableMessage(String orderType) {
        return getServiceTypeHint(orderType);
    }

    public static String getUnavailableMessage(String orderType) {
        return getServiceTypeHint(orderType);
    }

    /**
     * Both spans cover the single range from length-1 to length, so the icon is drawn over the
     * last character and only that character is clickable. An empty text gives start -1 and
     * setSpan throws. For example, "Details >" shows the icon in place of ">".
     */
    public static SpannableString createClickableIconSpan(String text, Drawable icon, ClickCallback callback) {
        SpannableString spannable = new SpannableString(text);
        // ImageSpan draws a drawable only within its bounds, so they are set to its intrinsic size
        // here; this changes the bounds of the passed drawable itself.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        int start = text.length();
        int end = start + 1;
        // the icon replaces the last character of the text
        spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), start - 1, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clicks reach this span only in a TextView whose movement method handles links, such as
        // LinkMovementMethod. A null callback makes the click do nothing.
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        };


        spannable.setSpan(clickSpan, start - 1, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableString buildLinkText(String text, Drawable icon, ClickCallback callback) {
        return createClickableIconSpan(text, icon, callback);
    }

    /**
     * trim removes characters up to U+0020, so whitespace-only text counts as blank; a
     * non-breaking space is not removed and counts as content.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** True for null or zero-length text (whitespace is not empty, unlike isBlank). */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null or zero-length text. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Returns false when the country key is the Arabic code and the text has an ASCII letter.
     * Otherwise it returns true unless the key is the English code and the text has Arabic
     * characters. A null country key throws.
     */
    public static boolean isHiddenForLocale(String text) {
        String countryKey = PrefManager.getInstance().getCountryKey();
        if (countryKey.equalsIgnoreCase(LanguageManager.holder.get().getArabicCode()) && containsLetters(text)) {
            return false;
        }
        return !PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.holder.get().getEnglishCode()) || !containsArabic(text);
    }

    /**
     * For the Arabic key, ASCII letters are dropped; for any other key, characters of the Arabic
     * block are dropped. Blank input yields an empty builder.
     */
    public static CharSequence filterLocaleChars(StringBuilder text) {
        StringBuilder filtered = new StringBuilder();
        if (!isBlank(text)) {
            char[] chars = text.toString().toCharArray();
            for (char c : chars) {

                // The country key is read again for every character, and a null key throws
                // NullPointerException. For example, "Burger 2" with the Arabic key returns " 2".
                // Only the ARABIC Unicode block (U+0600 to U+06FF) is tested, so Arabic
                // presentation forms and supplement characters are kept. The input builder is left
                // unchanged.
                if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.holder.get().getArabicCode())) {
                    if (!Pattern.matches("[a-zA-Z]+", String.valueOf(c))) {
                        filtered.append(c);
                    }
                } else if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.ARABIC) {
                    filtered.append(c);
                }

            }
        }
        return filtered;
    }

    /**
     * Only details with selected state 1 are appended. With a quantity above 0 the entry is the
     * bullet, " quantity-", the name and a space, so quantity 2 and Sauce give bullet " 2-Sauce ";
     * with quantity 0 the name follows the bullet with no space.
     */
    public static void appendAddOns(StringBuilder sb, List<CustomizationDetail> details) {
        if (details != null) {
            for (int i = 0; i < details.size(); ++i) {
                if (((CustomizationDetail) details.get(i)).getSelectedState() == 1) {
                    sb.append(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet));
                    if (((CustomizationDetail) details.get(i)).getQuantity() > 0) {
                        sb.append(" ");
                        sb.append(((CustomizationDetail) details.get(i)).getQuantity());
                        sb.append("-");
                    }

                    sb.append(((CustomizationDetail) details.get(i)).getName());
                    sb.append(" ");
                }
            }
        }

    }

    /**
     * The text is copied into a new builder, and every bullet match gets the fixed color #A8C6E5.
     * INCLUSIVE_INCLUSIVE means text later inserted at either edge of a bullet also takes the
     * color. Empty text returns an empty builder.
     */
    public static SpannableStringBuilder colorBullets(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        String bullet = ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet);
        // The bullet string is compiled as a case-insensitive regular expression.
        Pattern pattern = Pattern.compile(bullet, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A8C6E5")), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return builder;
    }

    /**
     * The passed builder is modified in place, and the spans run from 0 to the length of the
     * inserted prefix.
     */
    public static CharSequence styleHeaderText(StringBuilder text) {
        text.insert(0, "");
        SpannableString spannable = new SpannableString(text);
        Typeface font = FontUtils.getFont(App.getContext(), com.qtr.hardeesburger.fastfood.R.font.muli_bold);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", font);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.qtr.hardeesburger.fastfood.R.color.customise_blue)), 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(typefaceSpan, 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The upper-cased header is inserted into the passed builder, so the caller's builder changes;
     * toUpperCase uses the device default locale. The header gets 0.8 relative size, the add-on
     * text color and the bold font, and bullets get the same color as colorBullets. The matcher
     * runs on the builder after the insert, so its offsets match the spannable. Blank text,
     * whitespace included, is returned as is with no header.
     */
    public static SpannableString buildAddOnsHeader(StringBuilder text) {
        if (!isBlank(text)) {
            String header = ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.add_ons).toUpperCase();
            text.insert(0, header);
            SpannableString spannable = new SpannableString(text);
            Typeface font = FontUtils.getFont(App.getContext(), R.font.rubik_bold);
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", font);
            spannable.setSpan(new RelativeSizeSpan(0.8f), 0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.qtr.hardeesburger.fastfood.R.color.colorAddOnDescText)), 0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(typefaceSpan, 0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Pattern pattern = Pattern.compile(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.bullet), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#A8C6E5")), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            return spannable;
        } else {
            return new SpannableString(text);
        }
    }

    /**
     * Only the ARABIC Unicode block counts, so presentation forms return false; a null text throws
     * NullPointerException.
     */
    public static boolean containsArabic(String text) {
        char[] chars = text.toCharArray();

        for (char c : chars) {
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from the ClickableSpan's onClick, which Android runs on the UI thread when the icon
     * is tapped.
     */
    public interface ClickCallback {
        void onClick();
    }
}
