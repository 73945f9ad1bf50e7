package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.DeliveryBreakupModel;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.CouponConfig;
import com.torlevex.api.model.others.Identifier;
import com.qtr.hardeesburger.fastfood.R;
import java.util.List;

/**
 * Dialog, bottom sheet and pop-up builders with their click handlers for cart,
 * address, saved card and confetti screens.
 */
public class CartDialogs {

    public static boolean confettiOffer = false;
    /**
     * Holds only the most recently created pop-up. Both showDpod methods overwrite it, and
     * dismissPopup and dismissBreakupPopup dismiss whatever it holds at that moment.
     */
    public static PopupWindow popupWindow;
    /**
     * showConfettiOfferSheet shows this dialog and both confetti button handlers dismiss it, so it
     * must hold a dialog before any of them run; the views passed to showConfettiOfferSheet are
     * expected to belong to it.
     */
    public static CustomDialog confettiDialog;
    public static boolean isConfettiShowing = false;

    /**
     * Interface to get action callbacks from dialogs
     */
    public interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    /**
     * Interface to get callback from AttributeDialog
     */
    public interface AttributesListener {

        /**
         * To return selected dialog button data and it's attributes data
         */
        void onAttributesChosen(Attributes type, boolean isAnalyticsEnabled,
                                List<Identifier> identifiers);

    }

    /**
     * Show dialog to confirm deleting an address.
     */
    public static void showDeleteAddressDialog(Context context, final ConfirmListener callback) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_view);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView cancel = (AppCompatTextView) dialog.findViewById(R.id.btn_negative);
        final AppCompatTextView confirm = (AppCompatTextView) dialog.findViewById(R.id.btn_positive);
        TextView tvTitle = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header);

        tvTitle.setText(App.getContext().getString(R.string.delete));
        tvMessage.setText(App.getContext().getString(R.string.are_you_sure_you_want_to_delete_this_address));
        cancel.setText(App.getContext().getString(R.string.not_sure));
        confirm.setText(App.getContext().getString(R.string.ok));

        // Confirm fires the positive callback before dismissing.
        confirm.setOnClickListener(v -> onDeleteConfirmClick(callback, dialog, v));
        cancel.setOnClickListener(v -> onDeleteCancelClick(callback, dialog, v));
        dialog.show();
    }

    /**
     * Fire positive button click event of dialog
     */
    public static void onDeleteConfirmClick(final ConfirmListener callback, final CustomDialog dialog, View view) {
        // The callback is optional. The dialog is dismissed even when it is null, and always after
        // the callback returns.
        if (callback != null)
            callback.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Fire negative button click event of dialog
     */
    public static void onDeleteCancelClick(final ConfirmListener callback, final CustomDialog dialog, View view) {
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Show dialog to confirm deleting a saved card.
     */
    public static void showDeleteSaveCardsDialog(Context context, final ConfirmListener callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete_save_cards);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The width is 90% of the screen, truncated to an int. For example, a 1080 px screen gives
        // 972 px.
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatButton btnRemove = (AppCompatButton) dialog.findViewById(R.id.btn_remove);
        AppCompatTextView tvCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(v -> onCancelDialogClick(callback, dialog, v));
        btnRemove.setOnClickListener(v -> onPositiveDialogClick(callback, dialog, v));
        // Back press and outside taps are disabled, so the sheet closes only through its two
        // buttons, and each of them fires exactly one callback first.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fire negative button click event of dialog
     */
    public static void onCancelDialogClick(final ConfirmListener callback, final Dialog dialog, View view) {
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Fire positive button click event of dialog
     */
    public static void onPositiveDialogClick(final ConfirmListener callback, final Dialog dialog, View view) {
        if (callback != null)
            callback.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Dismiss the given dialog
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Show dialog to change country
     */
    public static void showCountryChangeDialog(Context context, final CountryChangeListener onYesNoClicked, String countryName) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_country_change);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_status_image);
        TextView dialogHeader = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header);
        TextView dialogMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton dialogPositive =  (AppCompatButton) dialog.findViewById(R.id.btn_positive);
        AppCompatButton dialogNegative = (AppCompatButton) dialog.findViewById(R.id.btn_negative);
        // The displayed country name depends only on the app language. The countryName argument is
        // passed only to the positive-button handler.
        String countryName1 = PrefManager.getInstance().isArabic() ? "دولة قطر" : "Qatar";
        dialogHeader.setText(String.format(context.getString(R.string.only_in), countryName1));
        dialogMessage.setText(String.format(context.getString(R.string.deeplink_change_country_message), countryName1));


        dialogPositive.setOnClickListener(v -> submitInputAndDismiss(onYesNoClicked, countryName, dialog, v));
        dialogNegative.setOnClickListener(v -> cancelInputAndDismiss(onYesNoClicked, dialog, v));
        dialog.show();
    }

    /**
     * Select location for deliver pop up
     */
    public static void showLocationConfirmation(Context context, final ConfirmListener onYesNoClicked, String alertText) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.location_confirmation_bottomsheet);
        // The sheet cannot be dismissed by back press or outside tap. The user must choose one of
        // the two buttons.
        bottomSheetDialog.setCancelable(false);
        AppCompatTextView tvLocation = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_fetched_loc);
        AppCompatButton btnExploreMenu = (AppCompatButton) bottomSheetDialog.findViewById(R.id.btn_explore_menu);
        AppCompatButton btnChangeLocation = (AppCompatButton) bottomSheetDialog.findViewById(R.id.btn_change_location);
        btnExploreMenu.setOnClickListener(v -> confirmAndDismissSheet(bottomSheetDialog, onYesNoClicked, v));
        btnChangeLocation.setOnClickListener(v -> cancelAndDismissSheet(bottomSheetDialog, onYesNoClicked, v));
        tvLocation.setText(alertText);
        bottomSheetDialog.show();
    }

    /**
     * Displays a promotional voucher / coupon in a bottom sheet dialog.
     *
     * @param context       Activity or application context.
     * @param voucher       Voucher data to display in the sheet.
     */
    public static void showVoucherSheet(Context context, Voucher voucher, final ConfirmListener onYesNoClicked) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        VoucherSheetBinding binding = VoucherSheetBinding.inflate(LayoutInflater.from(context));
        bottomSheetDialog.setContentView(binding.getRoot());
        // Makes the sheet's container transparent so only the inflated layout's own background is
        // drawn.
        bottomSheetDialog.getWindow().findViewById((com.clevertap.android.pushsdk.R.id.design_bottom_sheet)).setBackgroundResource(
                android.R.color.transparent);

        binding.actionContainer.setVisibility(View.GONE);
        binding.couponContainer.setVisibility(View.VISIBLE);

        binding.tvPromoCode.setText(AndroidUtils.highlightText(String.format(ResourceProvider.Companion
                .getInstance(App.getContext()).getString(R.string.promo_code_label), voucher.getCouponCode()), voucher.getCouponCode(), R.color.black,
                1.0f, context));

        // The description is replaced only when reward info exists and its description is
        // non-empty. Otherwise the layout's default text stays.
        if (voucher.getRewardInfo() != null &&
                !ProductTextUtils.isNullOrEmpty(voucher.getRewardInfo().getDescription())) {
            binding.tvDescription.setText(voucher.getRewardInfo().getDescription());
        }

        populateVoucherTnc(voucher, binding);
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from
                (bottomSheetDialog.findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet));
        // Opens fully expanded so the whole voucher content is visible without dragging.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        binding.btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        // Copies the displayed promo text with every occurrence of the promo_code_copy string
        // removed.
        binding.tvPromoCode.setOnClickListener(v -> AndroidUtils.copyToClipboard(
                context.getString(R.string.promo_code), binding.tvPromoCode.getText().toString().
                        replace(context.getString(R.string.promo_code_copy), ""), App.getContext()));

        bottomSheetDialog.show();
    }

    /**
     * Interface to get callback when dialog event occured
     */
    public interface CountryChangeListener {
        void onCountrySelected(String countryName);

        void onNegativeBtnClick();
    }

    /**
     * Show dialog for Attribute validation.
     */
    public static void showAttributeDialog(final FailureResponse response, Context context, final AttributesListener callback) {
        // A null context shows nothing and never invokes the callback.
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowLayoutParamsph = window.getAttributes();
            windowLayoutParamsph.gravity = Gravity.CENTER;
            windowLayoutParamsph.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
            windowLayoutParamsph.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParamsph);

            TextView tvMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            AppCompatButton btnOk = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvDismiss = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
            TextView tvHeader = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            // The English header is used when the session language code matches the configured
            // English code, ignoring case. Any other language gets the Arabic header. With no
            // heading, the layout text stays.
            if (response.getHeading() != null) {
                tvHeader.setText(SessionManager.getInstance().getSettings().getLanguageCode().equalsIgnoreCase(LanguageManager.configHolder.getEnglish().getCode()) ? response.getHeading().getEnglishHeader() : response.getHeading().getArabicHeader());
            }

            tvMessage.setText(response.getMessage());
            // Only the first attribute labels the main button. With a null or empty list, the
            // button keeps its layout text but its click handler is still attached.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 0)
                btnOk.setText(SessionManager.getInstance().getSettings().getLanguageCode().equalsIgnoreCase(LanguageManager.configHolder.getEnglish().getCode()) ? ((Attributes) response.getAttributesList().get(0)).getEn() : ((Attributes) response.getAttributesList().get(0)).getAr());

            btnOk.setOnClickListener(v -> applyFirstAttribute(callback, response, dialog, v));

            // The secondary action exists only when there are at least two attributes. Attributes
            // beyond the second are never shown.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 1) {
                tvDismiss.setText(SessionManager.getInstance().getSettings().getLanguageCode().equalsIgnoreCase(LanguageManager.configHolder.getEnglish().getCode()) ? ((Attributes) response.getAttributesList().get(1)).getEn() : ((Attributes) response.getAttributesList().get(1)).getAr());

                tvDismiss.setOnClickListener(v -> applySecondAttribute(callback, response, dialog, v));
            } else {
                tvDismiss.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }

    /**
     * Dialog with a single Change button
     */
    public static void showChangeMinimumDialog(final Context context, String alertText, final ConfirmListener onYesNoClicked) {
        // Cancelable is left at its default, so back press can close this dialog without any
        // callback firing.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView dialogMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatButton buttonChange =  (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
        TextView tvHeader = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        dialogMessage.setText(alertText);
        buttonChange.setText(context.getString(R.string.change));
        // Only the Change button is offered here; the secondary view is hidden.
        tvDismiss.setVisibility(View.GONE);
        buttonChange.setText(context.getString(R.string.change));
        buttonChange.setOnClickListener(v -> onChangeClick(onYesNoClicked, dialog, v));
        dialog.show();
    }

    /**
     * Fire Change button click event of dialog
     */
    public static void onChangeClick(final ConfirmListener callback, final Dialog dialog, View view) {
        if (callback != null)
            callback.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * dismissMinAmountDialog dismisses whatever dialog this field holds when it is called.
     */
    public static Dialog errorDialog;

    /**
     * Dismiss dialog
     */
    public static void dismissMinAmountDialog(View view) {
        errorDialog.dismiss();
    }

    /**
     * Shows a dialog when the minimum purchase amount
     * is not met, instructing the user to add more items.
     *
     * @param context          The Activity or application context.
     * @param warningMessage   The warning message text.
     * @param confirmListener  Optional listener for the dialog buttons.
     */
    public static void showMinAmountDialogWithExplore(Context context, String warningMessage,
                                                      final ConfirmListener confirmListener) {
        // A null context shows nothing and never invokes the listener.
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            TextView tvMessage = dialog.findViewById(R.id.tv_msg);
            AppCompatButton btnChange = dialog.findViewById(R.id.btn_explore_menu);
            // In this dialog the view with id tv_dismiss serves as the Explore Menu action.
            AppCompatTextView tvExploreMenu = dialog.findViewById(R.id.tv_dismiss);
            TextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

            tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
            tvMessage.setText(warningMessage);

            btnChange.setText(context.getString(R.string.change));
            tvExploreMenu.setText(context.getString(R.string.explore_menu));

            // Explore Menu button: negative callback, then dismiss
            tvExploreMenu.setOnClickListener(v -> negativeThenDismissTap(confirmListener, dialog, v));

            // Change button: positive callback, then dismiss
            btnChange.setOnClickListener(v -> positiveThenDismissTap(confirmListener, dialog, v));

            dialog.show();
        }
    }

    public static BottomSheetDialog bottomSheet;

    /**
     * Returns the stored bottom sheet dialog.
     *
     * @return The bottom sheet dialog.
     */
    public static BottomSheetDialog getBottomSheet() {
        return bottomSheet;
    }

    /**
     * NON DPOD Pop up Window show
     */
    public static void showDpodPopup(View anchorView, String hintMsg) {
        Context context = anchorView.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_popup_window, null, false);
        // Replaces the shared popupWindow reference, so the close handler acts on this pop-up from
        // now on.
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable and outside-touchable lets a tap outside, or back press, close the
        // pop-up without the cross icon.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView tvPopup = (AppCompatTextView) popupView.findViewById(R.id.tv_msg);
        tvPopup.setText(hintMsg);
        AppCompatImageView ivCross = (AppCompatImageView) popupView.findViewById(R.id.iv_cross);

        ivCross.setOnClickListener(v -> dismissPopup(v));

        // Result not used here
        PrefManager.getInstance().isArabic();
        // The horizontal offset is -8 raw pixels and the vertical offset is 2 dp upward. End
        // gravity is used in Arabic so the pop-up aligns with the anchor's right-to-left edge.
        popupWindow.showAsDropDown(anchorView, -8, -dpToPx(2, anchorView.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Dismiss Pop up
     */
    public static void dismissPopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * Returns the currently displayed Pop-up.
     *
     * @return The pop-up window.
     */
    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * DPOD breakup Pop up Window show
     */
    public static void showDpodBreakupPopup(View anchorView, String hintMsg, List<DeliveryBreakupModel> listDpodData,
                                            boolean isStore) {
        Context context = anchorView.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_breakup_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView tvPopup = (AppCompatTextView) popupView.findViewById(R.id.tv_msg);
        tvPopup.setText(hintMsg);
        ViewGroup llContainer = (LinearLayout) popupView.findViewById(R.id.ll_container);

        RelativeLayout relativeLayout =  popupView.findViewById(R.id.rl_container);
        // Clears the layout's placeholder children so the rows come only from listDpodData.
        llContainer.removeAllViews();

        // listDpodData must not be null. An empty list adds no rows and still shows the pop-up
        // with only the message.
        for (DeliveryBreakupModel dateTime : listDpodData) {
            View view = LayoutInflater.from(anchorView.getContext()).
                    inflate(R.layout.layout_dpod_sub_view, llContainer, false);
            AppCompatTextView tvText = view.findViewById(R.id.tv_taxes_info_charge);
            AppCompatTextView tvTaxesInfo = view.findViewById(R.id.tv_taxes_info);
            // Every entry needs a non-null label. isStore selects which localized name is shown.
            tvTaxesInfo.setText(dateTime.getLabel().getLocalizedName(isStore));
            // Shows the formatted amount, a space, then the session country's currency.
            String finalString = String.format("%s %s", ProductTextUtils.formatAmount(dateTime.getValue()),  SessionManager.getInstance().getCountry().getCurrency());
            tvText.setText(finalString);
            AppCompatImageView ivPriceIncrease = view.findViewById(R.id.iv_price_increase);
            // The icon is hidden up front, so rows with a null or empty type never show it.
            ivPriceIncrease.setVisibility(View.GONE);
            // The type rules are case-insensitive. "DISCOUNT" gets the discount colour,
            // "surcharge" shows the increase icon, and any other type is black with no icon.
            if (!ProductTextUtils.isNullOrEmpty(dateTime.getType())) {
                int color = "DISCOUNT".equalsIgnoreCase(dateTime.getType()) ? ResourceCompat.getColor(tvText.getContext(), R.color.price_discount) : ResourceCompat.getColor(tvText.getContext(), R.color.black);
                tvText.setTextColor(color);
                AppCompatImageView ivPriceIncrease1 = view.findViewById(R.id.iv_price_increase);
                ivPriceIncrease1.setVisibility("surcharge".equalsIgnoreCase(dateTime.getType()) ? View.VISIBLE :
                        View.GONE);
            } else {
                tvText.setTextColor(ResourceCompat.getColor(tvText.getContext(), R.color.black));
                AppCompatImageView ivPriceIncrease2 = view.findViewById(R.id.iv_price_increase);
                ivPriceIncrease2.setVisibility(View.GONE);
            }

            llContainer.addView(view);
        }

        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // In Arabic, a right margin of 60 raw pixels (not dp) is added to the container.
            layoutParams.setMargins(0, 0, 60, 0);
            relativeLayout.setLayoutParams(layoutParams);
        }


        AppCompatImageView ivCross = (AppCompatImageView) popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> dismissBreakupPopup(v));

        // Result not used here
        PrefManager.getInstance().isArabic();
        // The upward offset grows with the row count. For example, 3 rows give dpToPx(4).
        popupWindow.showAsDropDown(anchorView, -8, -dpToPx(listDpodData.size() + 1, anchorView.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Dismiss dpod breakup Pop up
     */
    public static void dismissBreakupPopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * Moves focus to the previous field when delete is pressed on an empty field.
     */
    public static boolean onSecondFieldDeleteKey(AppCompatEditText current, AppCompatEditText previous, View view,
                                                 int keyCode, KeyEvent event) {
        // Acts only on the key-down of delete while the current field is empty. Returning false
        // leaves the event unconsumed, so normal key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && current.getText().toString().isEmpty()) {
            previous.requestFocus();
        }
        return false;
    }

    /**
     * Moves focus to the previous field when delete is pressed on an empty field.
     */
    public static boolean onThirdFieldDeleteKey(AppCompatEditText current, AppCompatEditText previous, View view,
                                                int keyCode, KeyEvent event) {
        // Same rule as the second field: focus moves back only on delete key-down in an empty
        // field, and the event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && current.getText().toString().isEmpty()) {
            previous.requestFocus();
        }
        return false;
    }

    /**
     * Moves focus to the previous field when delete is pressed on an empty field.
     */
    public static boolean onFourthFieldDeleteKey(AppCompatEditText current, AppCompatEditText previous, View view,
                                                 int keyCode, KeyEvent event) {
        // Same rule as the second field: focus moves back only on delete key-down in an empty
        // field, and the event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && current.getText().toString().isEmpty()) {
            previous.requestFocus();
        }
        return false;
    }

    public static void applyNumberText(int number, AppCompatTextView view) {
        setNumberText(number, view);
    }

    /**
     * Dialog to confirm removing an item from the cart
     */
    public static void showRemoveItemDialog(Context context, final CartDialogs.ConfirmListener onYesNoClicked) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_view);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView dialogHeader = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header);
        TextView dialogMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView dialogPositive = (AppCompatTextView) dialog.findViewById(R.id.btn_positive);
        AppCompatTextView dialogNegative = (AppCompatTextView) dialog.findViewById(R.id.btn_negative);
        dialogHeader.setText(App.getContext().getString(R.string.remove_item));
        dialogMessage.setText(App.getContext().getString(R.string.customization_present_in_cart_msg));
        dialogNegative.setText(App.getContext().getString(R.string.no));
        dialogPositive.setText(App.getContext().getString(R.string.yes));

        dialogPositive.setOnClickListener(v -> confirmAndDismissDialogQu(onYesNoClicked, dialog, v));
        dialogNegative.setOnClickListener(v -> onCancelClick(onYesNoClicked, dialog, v));
        dialog.show();
    }

    /**
     * Fire negative button click event of dialog
     */
    public static void onCancelClick(final ConfirmListener callback, final CustomDialog dialog, View view) {
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Show confetti offer dialog
     */
    public static void showConfettiOfferSheet
    (AppCompatButton btnPosition, AppCompatButton btnNegative, AppCompatTextView title, Context context,
     CouponConfig configAndFlag, String language, AppCompatTextView tvTitle, ConfirmListener listener) {
        // The cart amount picks the layout. Above zero, only the positive button shows and the
        // "with items" config applies. At zero or below, only the negative button shows and the
        // "without items" config applies.
        if (PrefManager.getInstance().getCartAmount() > 0.0f) {
            btnPosition.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.GONE);
            // The default text is set first. Config values replace it only when their message is
            // non-null and non-empty for the given language, so missing config keeps these
            // defaults.
            title.setText(ResourceProvider.Companion.getInstance(context).getString(R.string.confetti_offer_applied_cart));
            if (configAndFlag != null && configAndFlag.getConfettiHomeWithItemsMessage() != null) {
                if (configAndFlag.getConfettiHomeWithItemsMessage().getTitle() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithItemsMessage().getTitle().getMsg(language))) {
                    // The config title goes to tvTitle and the config description goes to title.
                    // When no config title is usable, tvTitle keeps whatever text it already had.
                    tvTitle.setText(configAndFlag.getConfettiHomeWithItemsMessage().getTitle().getMsg(language));
                }

                if (configAndFlag.getConfettiHomeWithItemsMessage().getDescription() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithItemsMessage().getDescription().getMsg(language))) {
                    title.setText(configAndFlag.getConfettiHomeWithItemsMessage().getDescription().getMsg(language));
                }
                if (configAndFlag.getConfettiHomeWithItemsMessage().getActionName() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithItemsMessage().getActionName().getMsg(language))) {
                    btnPosition.setText(configAndFlag.getConfettiHomeWithItemsMessage().getActionName().getMsg(language));
                }

            }
        } else {
            btnNegative.setVisibility(View.VISIBLE);
            btnPosition.setVisibility(View.GONE);
            title.setText(ResourceProvider.Companion.getInstance(context).getString(R.string.confetti_offer_applied_explore));
            if (configAndFlag != null && configAndFlag.getConfettiHomeWithoutItemsMessage() != null) {
                if (configAndFlag.getConfettiHomeWithoutItemsMessage().getTitle() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithoutItemsMessage().getTitle().getMsg(language))) {
                    tvTitle.setText(configAndFlag.getConfettiHomeWithoutItemsMessage().getTitle().getMsg(language));
                }

                if (configAndFlag.getConfettiHomeWithoutItemsMessage().getDescription() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithoutItemsMessage().getDescription().getMsg(language))) {
                    title.setText(configAndFlag.getConfettiHomeWithoutItemsMessage().getDescription().getMsg(language));
                }
                if (configAndFlag.getConfettiHomeWithoutItemsMessage().getActionName() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithoutItemsMessage().getActionName().getMsg(language))) {
                    btnNegative.setText(configAndFlag.getConfettiHomeWithoutItemsMessage().getActionName().getMsg(language));
                }
            }
        }

        // These handlers dismiss the static confettiDialog rather than a dialog passed in, so it
        // must still reference the shown dialog when a button is tapped.
        btnPosition.setOnClickListener(v -> onConfirmPositive(listener, v));
        btnNegative.setOnClickListener(v -> onNegativeConfirm(listener, v));
        confettiDialog.show();
    }

    /**
     * Fire positive button click event of the confetti dialog
     */
    public static void onConfirmPositive(ConfirmListener listener, View view) {
        if (listener != null)
            listener.onPositiveBtnClick();
        confettiDialog.dismiss();
    }

    /**
     * Fire negative button click event of the confetti dialog
     */
    public static void onNegativeConfirm(ConfirmListener listener, View view) {
        if (listener != null)
            listener.onNegativeBtnClick();
        confettiDialog.dismiss();
    }

    /**
     * Returns the value of the confetti offer flag.
     *
     * @return true if confetti offer is active, false otherwise.
     */
    public static boolean getConfettiOffer() {
        return confettiOffer;
    }

    /**
     * Returns the confetti showing flag.
     */
    public static boolean getTransparentMode() {
        return isConfettiShowing;
    }

    /**
     * Sets the confetti showing flag.
     *
     * @param flag new value of the flag.
     * @return The updated flag.
     */
    public static boolean setTransparentMode(boolean flag) {
        // Returns the value just stored, so callers can set the flag and read it in one call.
        isConfettiShowing = flag;
        return isConfettiShowing;
    }

}
