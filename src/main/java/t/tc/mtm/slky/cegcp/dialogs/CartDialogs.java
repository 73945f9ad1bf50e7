package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.FreeItemsPopup;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the cart-related bottom sheets, dialogs and popups.
 */
public class CartDialogs {

    ////////// LISTENERS ////////////

    public interface ConfirmListener {

        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface LightningPayListener {
        void onPositiveBtnClick(String currentUrl);

        void onNegativeBtnClick();
    }

    public interface AttributesListener {
        void onAttributeClick(Attributes attributes, boolean showUnsubscribe, List<Identifier> identifiers);
    }

    public interface InputCallback {
        void onInput(String enteredValue);
    }

    public interface DealListener {
        void onDismiss();

        void onRemoveClick();

        void onAddToCart(ProductDbDto freeItemDbDto);
    }
    public interface FreeItemsListener {
        void onConfirm(FreeItems updatedCartFlowData);
        void onUpdate(FreeItems updatedCartFlowData);
        void onClose();

        void onCancel();
    }

    ///////////////// FIELDS //////////////////


    public static PopupWindow popupWindow;


    /////////////// CUSTOM DIALOGS ////////////////

    public static CustomDialog confettiDialog;
    public static CustomDialog confettiDialog2;
    public static BottomSheetDialog bottomSheet;
    public static Dialog minAmountDialog;
    public static Dialog errorDialog;
    public static boolean confettiOffer;
    public static Dialog activeDialog;
    public static boolean isConfettiShowing;
    public static FreeItems selectedFreeItem;
    public static FreeItems freeItems;

    /**
     * Fires the positive callback only when the first attribute has type REDIRECTION with action
     * order-history, compared without case. The dialog is dismissed whether or not that matched.
     */
    public static void handleOrderHistoryRedirect(List<Attributes> attributesList, ConfirmListener listener, Dialog dialog, View singleView) {
        if (attributesList != null &&

                attributesList.size() > 0 &&
                attributesList.get(0).getType() != null &&
                attributesList.get(0).getType().equalsIgnoreCase("REDIRECTION")) {

            if (attributesList.get(0).getAction() != null &&
                    attributesList.get(0).getAction().equalsIgnoreCase("order-history")) {
                listener.onPositiveBtnClick();
            }
        }
        dialog.dismiss();
    }

    /**
     * Relies on the static minAmountDialog having been assigned before the click arrives.
     */
    public static void confirmAndDismissDialog(ConfirmListener listener, View singleView) {

        listener.onPositiveBtnClick();
        minAmountDialog.dismiss();
    }

    /**
     * productViews must run parallel to products, and the clicked view's tag must hold an int
     * product id. selectedProduct is a one-element holder, so the caller sees the new choice.
     * Tapping a row that is already checked keeps it selected.
     */
    public static void selectDealProduct(List<ProductDbDto> products, List<View> productViews, ProductDbDto[] selectedProduct, AppCompatButton btnConfirm, View v) {
        for (int i = 0; i < products.size(); i++) {
            RadioButton radioButton = productViews.get(i).findViewById(R.id.rb_free_item);
            if (products.get(i).getId() == (int) v.getTag()) {
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                    selectedProduct[0] = products.get(i);
                }
                // Restyles the confirm button on every tap of the matching row, even when the
                // selection did not change.
                updateButtonStyle(btnConfirm, selectedProduct[0]);
            } else {
                radioButton.setChecked(false);
            }
        }
    }



    /**
     * Shows the free-item picker and returns it, or returns null when there is no context or no
     * free-item data. The current selection is stored in static fields, so it stays reachable
     * after this returns, and each call overwrites it.
     */
    public static BottomSheetDialog showFreeItemSheet(Context context,FreeItems freeItemsAgainstWhichIdToUpdate ,FreeItems freeItems,boolean comingFromCartWithUpdate,String hintText, FreeItemsListener listener) {
        if (context == null) return null;
        if (freeItems == null || freeItems.getEnFreeItemDbDtoList() == null) return null;
        // With nothing to update, the first free item becomes the default selection. This needs at
        // least one entry in the list.
        if (freeItemsAgainstWhichIdToUpdate == null) {
            freeItemsAgainstWhichIdToUpdate = new FreeItems(freeItems.getFreeItemDbDtoList().get(0));
        }
        // Both static fields point to the same FreeItems instance, so a change made through one is
        // seen through the other.
        selectedFreeItem = freeItemsAgainstWhichIdToUpdate;
        CartDialogs.freeItems = freeItemsAgainstWhichIdToUpdate;
        // Flag is 1 when the stored country key equals the current language code, and 0 otherwise.
        freeItems.setEng(PrefManager.getInstance().getCountryKey().equals(LanguageManager.Companion.getCurrentLanguage().getCode()) ? 1 : 0);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_free_item);
        AppCompatButton btnCancel = dialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        AppCompatButton btnConfirm = dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
        AppCompatTextView tvCongratesDescription = dialog.findViewById(R.id.tv_congrats_des);
        FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();

        if (tvCongratesDescription != null) {
                if (freeItemsPopup!=null) {
                    // A blank localized message falls back to the text already in the layout.
                    // Either way the localized "free" word is highlighted inside it.
                    String localizedMessage = ProductTextUtils.isBlank(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getCountryKey())) ?
                            tvCongratesDescription.getText().toString() :
                            freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getCountryKey());
                    tvCongratesDescription.setText(highlightSubstring(localizedMessage, context.getString(com.pelrolia.sdk.R.string.free)));
                } else{
                    String localizedMessage = tvCongratesDescription.getText().toString();
                    tvCongratesDescription.setText(highlightSubstring(localizedMessage, context.getString(com.pelrolia.sdk.R.string.free)));
                }
        }

        // Only the update flow relabels the confirm button. Cancel gets the same label in both
        // flows.
        if (comingFromCartWithUpdate){
            btnConfirm.setText(context.getString(R.string.update_cart));
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));

        } else {
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));
        }

        NestedScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        btnCancel.setOnClickListener(v -> cancelBottomSheetWithCallback(dialog, comingFromCartWithUpdate, listener, v));
        btnConfirm.setOnClickListener(v -> onFreeItemsConfirm(dialog, comingFromCartWithUpdate, listener, v));
        // The dismiss listener runs on every way the sheet closes, including back press and
        // touches outside, not only the two buttons.
        dialog.setOnDismissListener(d -> onDialogDismissed(listener, d));

        LinearLayout freeItemList = dialog.findViewById(R.id.ll_free_item);
        // Clears any child views the layout declares, so only the rows inflated below are listed.
        if ((freeItemList != null ? freeItemList.getChildCount() : 0) > 0) {
            freeItemList.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();

        if (freeItems.getFreeItemDbDtoList() != null && scrollView != null) {
            // Scroll area is sized to show at most three 85dp rows, and more rows scroll. At
            // density 2.0 one row is 170px, so five items give 510px and two items give 340px.
            final float dp = 85;
            float itemHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    scrollView.getResources().getDisplayMetrics()
            );

            int visibleCount = Math.min(freeItems.getFreeItemDbDtoList().size(), 3);
            scrollView.getLayoutParams().height = (int) (itemHeight * visibleCount);
        }

        for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
            ProductDbDto freeItemDbDto = freeItems.getFreeItemDbDtoList().get(i);
            // Every offered product is reset to quantity 1. This changes the product objects held
            // by the caller's FreeItems.
            freeItemDbDto.setQty(1);
            View view = LayoutInflater.from(freeItemList.getContext()).inflate(R.layout.layout_free_item_new, freeItemList, false);
            View viewDivider = view.findViewById(R.id.view_divider);
            AppCompatTextView itemName = view.findViewById(R.id.tv_name);
            AppCompatTextView itemPrice = view.findViewById(R.id.tv_price);
            AppCompatImageView productImage = view.findViewById(com.pelrolia.sdk.R.id.iv_image);

            // The last row hides its divider.
            if (i == freeItems.getFreeItemDbDtoList().size() - 1) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }

            Glide.with(productImage)
                    .load(freeItemDbDto.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(productImage);

            itemName.setText(freeItemDbDto.getName());
            itemPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.txt_product_price),
                    SessionManager.getInstance().getAppConfig().getCurrency(),
                    ProductTextUtils.formatPriceFloat(freeItemDbDto.getFinalPrice())));
            view.setOnClickListener(v -> selectFreeItem(freeItems, viewList, btnConfirm, v));
            // The tag holds the product id, which the click handler reads back to tell which row
            // was tapped.
            view.setTag(freeItemDbDto.getId());

            // viewList gets exactly one view per product in list order, so its indices match the
            // product list's indices.
            viewList.add(view);
            freeItemList.addView(view);
        }

        // selectedFreeItem is never null here, because it was defaulted above when no item to
        // update was given.
        applyFreeItemButtonStyle(btnConfirm, selectedFreeItem);

        // Pre-checks the row whose id matches the first product of the current selection, and
        // stops at the first match. If no id matches, no row starts checked.
        if (selectedFreeItem!=null && selectedFreeItem.getFreeItemDbDtoList().size()>0) {
            for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
                if (selectedFreeItem.getFreeItemDbDtoList().get(0).getId() ==
                        freeItems.getFreeItemDbDtoList().get(i).getId()) {
                    View selectedFreeItemView = viewList.get(i);
                    RadioButton radioButton = selectedFreeItemView.findViewById(R.id.rb_free_item);
                    radioButton.setChecked(true);
                    break; // stop once you find the one
                }
            }
        }

        dialog.show();
        return dialog;
    }

    /**
     * Style resources keyed by the names the bottom sheet expects; the flag is not used.
     */
    public static HashMap<String, Integer> getBottomSheetStyles(boolean isDefault) {
        HashMap<String, Integer> styles = new HashMap<>();
        styles.put("TITLE_STYLE", R.style.titleTextStyle);
        styles.put("DESCRIPTION_STYLE", R.style.descriptionTextStyle);
        styles.put("COUNTRY_TEXT_STYLE", R.style.countryTextStyle);
        styles.put("BUTTON_DONE_STYLE", com.pelrolia.sdk.R.style.confirmChangeCountryBtmsheetBtnStyle);
        styles.put("BUTTON_DISMISS_STYLE", com.pelrolia.sdk.R.style.BottomsheetDialogDismiss);
        styles.put("CART_DROP_TEXT_STYLE", R.style.cartDropTextStyle);
        styles.put("NEED_LOCAL_NUMBER_TEXT_STYLE", R.style.localNumberTextStyle);
        return styles;
    }

    /**
     * Styles the confirm button as enabled when a product is selected, disabled otherwise.
     */
    public static void updateButtonStyle(AppCompatButton button, ProductDbDto selectedFreeItem) {
        if (selectedFreeItem != null) {
                button.setBackgroundDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                button.setTextColor(ResourceProvider.Companion.forContext(App.getContext()).getColor(R.color.white));
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
            button.setBackgroundDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.select_background));
            button.setTextColor(ResourceProvider.Companion.forContext(App.getContext()).getColor(R.color.login_select_text_color));
        }

    }



    public static void dismissSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Returns a fixed pixel height per item count: 1 gives 90, 2 gives 136, 3 gives 165 and 4
     * gives 196. Any other count, including 0, gives 50.
     */
    public static int getItemHeightPx(int freeItems) {
        switch (freeItems) {
            case 1:
                return 90;
            case 2:
                return freeItems * 68;
            case 3:
                return 165;
            case 4:
                return 196;
            default:
                return 50;
        }
    }


    public static void dismissActivePopup(View view) {
        popupWindow.dismiss();
    }

    public static void submitTextInput(
            final InputCallback inputCallback,
            AppCompatEditText otpField,
            final BottomSheetDialog sheet,
            View view) {
        inputCallback.onInput(otpField.getText().toString().trim());
        sheet.dismiss();
    }

    /**
     * Returns the key itself when the map is null or has no non-null value for it.
     */
    public static String lookupMappedString(HashMap<String, String> map, String key) {
        if (map != null) {
            String value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        return key;

    }



    /**
     * The listener may be null. The dialog is dismissed after the callback either way.
     */
    public static void cancelAndDismiss(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * The listener may be null. The dialog is dismissed after the callback either way.
     */
    public static void positiveAndDismissDialog(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }




    public static void onSheetDismissed(DealListener listener, DialogInterface dialogInterface) {
        listener.onDismiss();
    }

    /**
     * Uses cancel rather than dismiss, so a cancel listener on the sheet also fires. The event
     * records the coupon code and the English rule name.
     */
    public static void onRemoveDealClicked(BottomSheetDialog sheet, DealListener listener, Deal deal, View view) {
        sheet.cancel();
        listener.onRemoveClick();
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("Remove", deal.getCouponCode(), deal.getRuleNameEn());
    }

    /**
     * Passes whatever product the one-element holder contains at click time, which may be the
     * latest radio choice.
     */
    public static void onAddDealToCartClicked(BottomSheetDialog sheet, DealListener listener, ProductDbDto[] getProduct, Deal deal, View view) {
        sheet.cancel();
        listener.onAddToCart(getProduct[0]);
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("AddToCart", deal.getCouponCode(), deal.getRuleNameEn());
    }

    /**
     * The listener may be null. The dialog is dismissed after the callback either way.
     */
    public static void minAmountConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Joins every bundle's links into one list, keeping bundle order and then link order. The
     * input list must not be null.
     */
    public static List<ProductLinks> flattenProductLinks(List<BundleProductOptions> bundleProductOptions) {
        List<ProductLinks> links = new ArrayList<>();
        for (BundleProductOptions bundle : bundleProductOptions) {
            links.addAll(bundle.getProductLinksList());
        }
        return links;
    }

    /**
     * The listener may be null. The dialog is dismissed after the callback either way.
     */
    public static void oopsConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * True when no sheet has been stored, or when the stored one is not on screen.
     */
    public static boolean isSheetNotShowing() {
        return bottomSheet == null || !bottomSheet.isShowing();
    }

    public static void dismissSheetClick(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }





    /**
     * Centered dialog at 90% of screen width over a dim of 0.85. The popup's action list must hold
     * at least three entries: index 0 is enable, 1 is later and 2 is "don't remind me".
     */
    public static void showLightningPayDialog(Context context, LightningPopup lightningPopup, String image, String screenname, LightningPayListener listener) {
        if (context == null) return;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog_lightning_pay);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.85f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AppCommonUtils.getScreenWidthPx() * 0.90);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
        AppCompatTextView btnEnable = dialog.findViewById(R.id.txt_enable);
        AppCompatTextView btnEnableBelow = dialog.findViewById(R.id.text_active);
        AppCompatTextView btnLater = dialog.findViewById(R.id.btn_later);
        AppCompatTextView btnNoRemindMe = dialog.findViewById(R.id.btn_no_remind_me);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);

        ShimmerFrameLayout shimmerLayout = dialog.findViewById(R.id.shimmer_layout);
        AppCompatImageView headerImage = dialog.findViewById(R.id.iv_error);


            // Header image URL is the home image base with the popup's image path appended. The
            // bundled image shows while loading and on failure.
            String imageBase = PrefManager.getInstance().getCurrentHomeImageUrl();
        Glide.with(context)
                .load(imageBase.concat(lightningPopup.getImage()))
                .placeholder(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.ic_lightning_pay_image))
                .error(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.ic_lightning_pay_image))
                .into(headerImage);
        tvHeader.setText(lightningPopup.getTitle());

        btnEnable.setText(lightningPopup.getAction().get(0).getTitle());
        btnEnableBelow.setText(lightningPopup.getAction().get(0).getDescription());
        btnLater.setText(lightningPopup.getAction().get(1).getTitle());
        btnNoRemindMe.setText(lightningPopup.getAction().get(2).getTitle());



        btnNoRemindMe.setPaintFlags(btnNoRemindMe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        String desc = lightningPopup.getDescription();
        // Placeholders are replaced as literal text, not as patterns, and every occurrence is
        // replaced. For example, "Up to ${lightningAmount} ${currency}" becomes the formatted
        // stored maximum followed by the stored currency.
        desc = desc.replace("${lightningAmount}", "" + ProductTextUtils.formatPriceFloat(PrefManager.getInstance().getLightningPayMaxAmount2()));
        desc = desc.replace("${currency}", PrefManager.getInstance().getCurrency());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(desc);
        tvMsg.setText(spannableStringBuilder);


        btnLater.setOnClickListener(v -> onLaterClicked(listener, screenname, btnLater, dialog, v));
        ivCross.setOnClickListener(v -> onCloseClicked(listener, screenname, dialog, v));
        // The whole shimmer area acts as the enable control, not btnEnable by itself.
        shimmerLayout.setOnClickListener(v -> onEnableClicked(listener, screenname, btnEnable, dialog, v));
        btnNoRemindMe.setOnClickListener(v -> onDisableClicked(listener, screenname, btnNoRemindMe, dialog, v));
        // The drawer view is tracked before the dialog is shown.
        AnalyticsLogger2.trackLightningPayDrawerView(screenname);


        dialog.show();
    }



    /**
     * Fills in a dialog supplied by the caller instead of creating one. Text is English when the
     * session language code matches the current language, and Arabic otherwise.
     */
    public static void showFridayPrayerDialog(Dialog dialog, FailureResponse response, Context context, AttributesListener listener) {
        if (context == null || dialog == null) return;

        dialog.setContentView(R.layout.dialog_friday_prayer_hardees);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatTextView tvTitle = dialog.findViewById(R.id.tv_title);
        AppCompatTextView tvTiming = dialog.findViewById(R.id.tv_timing);
        AppCompatButton btnNotify = dialog.findViewById(R.id.btn_notify);
        AppCompatButton btnPreOrder = dialog.findViewById(R.id.btn_pre_order);

        if (response.getHeading() != null) {
            String headerText = SessionManager.getInstance().getSession().getLanguageCode().equalsIgnoreCase(LanguageManager.Companion.getCurrentLanguage().getCode())
                    ? response.getHeading().getEnglishHeader()
                    : response.getHeading().getArabicHeader();
            tvTitle.setText(headerText);
        }
        tvMsg.setText(response.getMessage());

        // The first attribute labels the notify button. The click handler below uses that same
        // attribute.
        if (response.getAttributesList() != null && !response.getAttributesList().isEmpty()) {
            String btnNotifyText = SessionManager.getInstance().getSession().getLanguageCode().equalsIgnoreCase(LanguageManager.Companion.getCurrentLanguage().getCode())
                    ? response.getAttributesList().get(0).getEn()
                    : response.getAttributesList().get(0).getAr();
            btnNotify.setText(btnNotifyText);
        }

        btnNotify.setOnClickListener(v -> applyFirstAttributeAndClose(listener, response, dialog, v));

        // A second attribute shows the pre-order button with its own handler. Without one the
        // button is removed from the layout.
        if (response.getAttributesList().size() > 1) {
            String btnPreOrderText = SessionManager.getInstance().getSession().getLanguageCode().equalsIgnoreCase(LanguageManager.Companion.getCurrentLanguage().getCode())
                    ? response.getAttributesList().get(1).getEn()
                    : response.getAttributesList().get(1).getAr();
            btnPreOrder.setText(btnPreOrderText);
            btnPreOrder.setOnClickListener(v -> applySecondAttributeAndClose(listener, response, dialog, v));
        } else {
            btnPreOrder.setVisibility(View.GONE);
        }

        dialog.show();
    }



    /**
     * Only the positive button is visible, and the dialog cannot be closed by back press or
     * outside touch. The user's only way out is that button.
     */
    public static void showCouponNotAppliedDialog(Context context, ConfirmListener listener) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setContentView(R.layout.dialog_view);

        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        ((AppCompatTextView) customDialog.findViewById(R.id.tv_dialog_header))
                .setText(context.getString(R.string.dialog_coupon_not_applied_header));
        ((AppCompatTextView) customDialog.findViewById(R.id.tv_dialog_msg))
                .setText(context.getString(R.string.Invalid_coupon_change_order_mode));
        AppCompatTextView btnPositive = (AppCompatTextView) customDialog.findViewById(R.id.btn_positive);
        btnPositive.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        AppCompatTextView btnNegative = (AppCompatTextView) customDialog.findViewById(R.id.btn_negative);
        btnNegative.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnNegative.setVisibility(View.GONE);

        btnPositive.setOnClickListener(v -> onPositiveQuDismiss(listener, customDialog, v));
        btnNegative.setOnClickListener(v -> onNegativeQuClick(listener, customDialog, v));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }



    /**
     * The confirm action calls the listener, and cancel only closes the sheet.
     */
    public static void showRemoveItemSheet(Context context, String imageUrl,ConfirmListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_remove_item);

        // Views
        AppCompatImageView image = dialog.findViewById(R.id.iv_product_image);
        loadImageFromUrl(image, imageUrl);
        AppCompatButton btnCancel = dialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        AppCompatButton btnConfirm = dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);

        // Actions
        btnCancel.setOnClickListener(v -> cancelSheet(dialog, v));
        btnConfirm.setOnClickListener(v-> confirmPositive(dialog,listener,v));

        dialog.show();
    }

    /**
     * Joins number, CVC, month and year with no separator, each trimmed first. For example "1234",
     * "567", "08", "30" give "12345670830".
     */
    public static String concatTrimmedTexts(
            AppCompatEditText cdtNoEdt,
            AppCompatEditText cdtCvcEdt,
            AppCompatEditText cdtExpMm,
            AppCompatEditText cdtExpYear) {

        String cdtNo = cdtNoEdt.getText().toString().trim();
        String cdtCvc = cdtCvcEdt.getText().toString().trim();
        String cdtMm = cdtExpMm.getText().toString().trim();
        String cdtYr = cdtExpYear.getText().toString().trim();
        String concatenatedString = "" + cdtNo + cdtCvc + cdtMm + cdtYr;
        return concatenatedString;
    }

    /**
     * Reuses the minimum-amount layout with its dismiss link hidden. Explore menu is the only
     * action.
     */
    public static void showLtoUnavailableDialog(Context context, String message, ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        // Centered, 90% of screen width, wrap content height
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Get views
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView btnDissmiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        btnDissmiss.setVisibility(View.GONE);
        header.setText(context.getString(R.string.lto_item_not_available));
        tvMsg.setText(message);
        btnDissmiss.setVisibility(View.GONE);
        btnExploreMenu.setText(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.explore_menu));
        btnExploreMenu.setOnClickListener(v -> confirmDialogPositive(listener, dialog, v));

        dialog.show();
    }

    /**
     * Same layout as the unavailable-item dialog. The button only dismisses and reports nothing to
     * the caller.
     */
    public static void showOopsDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        // Centered, 90% of screen width, wrap content height
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = (int) (AndroidUtils.getScreenWidth() * 0.90); // 90% of screen width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Get views
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView btnDissmiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView oops = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        btnDissmiss.setVisibility(View.GONE);
        // Set message dynamically
        oops.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tvMsg.setText(message);
        btnDissmiss.setVisibility(View.GONE);
        btnExploreMenu.setText(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.ok_got_it));
        btnExploreMenu.setOnClickListener(v ->dismissDialog(dialog, v));

        dialog.show();
    }
}
