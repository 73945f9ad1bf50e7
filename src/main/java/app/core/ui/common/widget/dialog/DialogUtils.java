/*
 * Builds the app's modal UI and holds the click handlers its views call. The UI covers centred
 * message dialogs, a store QR dialog, a terms-consent bottom sheet, a carhop or dine-in input
 * sheet, and anchored fee and tax popups. Each builder inflates a layout, binds text and images
 * from its arguments and preferences, wires buttons to the static handlers below, then shows the
 * window. Results go back through three callback interfaces: confirm handlers call the listener
 * first and dismiss second, the input sheet hands over its trimmed text, and the consent sheet
 * reports the checkbox state or which link was tapped. Popups and the active dialog sit in static
 * fields, so each new popup replaces the reference to the previous one, and the active-dialog
 * handlers need activeDialog set beforehand.
 */
package app.core.ui.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.bumptech.glide.Glide;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.AmountInfoPopUpDetail;
import com.torlevex.api.model.config.qrPickUp.Instr;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import com.qtr.hardeesburger.fastfood.R;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CustomDialog;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

import static t.tc.mtm.slky.cegcp.dialogs.CartDialogs.*;
import java.util.HashMap;
import java.util.List;

// Builders and click handlers for the app's dialogs, popups and bottom sheets.
public class DialogUtils {

    public static Dialog errorDialog;

    public static CustomDialog confettiDialog;
    public static boolean isConfettiShowing;
    /**
     * Read by onActiveDialogPositiveClick and onActiveDialogNegativeClick, which dismiss whatever
     * it holds, so it must point at a dialog before either handler runs.
     */
    public static Dialog activeDialog;
    public static Dialog minAmountDialog;
    /**
     * Overwritten by every showSmallOrderFeePopup and showTaxesPopup call, so only the most
     * recently built popup stays referenced here.
     */
    public static PopupWindow popupWindow;

    /**
     * Receives the trimmed field text once validateCarhopInput accepts it; for a dine-in store
     * that text may be empty.
     */
    public interface InputCallback {
        void onInputSubmitted(String input);
    }

    /**
     * Every confirm-style handler in this class calls one of these before dismissing its window,
     * so an implementation runs while the dialog is still on screen.
     */
    public interface ConfirmListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    /**
     * onCheckedChanged2 gets the consent checkbox state from the positive button, onCancelled
     * comes from the terms link and onOptionCancelled from the privacy link.
     */
    public interface CheckboxListener {
        void onCheckedChanged2(boolean isChecked);
        void onCancelled();
        void onOptionCancelled();
    }

    /**
     * The window closes even with a null listener; the beat-the-queue cross button routes here.
     */
    public static void onPositiveDialogClick(ConfirmListener listener, Dialog dialog, View view) {
        if(listener!=null){
            listener.onPositiveBtnClick();
        }

        dialog.dismiss();
    }

    public static void dismissPopupClick(PopupWindow window, View view) {
        window.dismiss();
    }

    public static void setNumberText(int number, AppCompatTextView textView) {
        textView.setText(String.valueOf(number));
    }

    /**
     * Centred error dialog whose single button is relabelled and confirms through
     * minAmountConfirmClick. Cancelable is never turned off, so a back press can still close it
     * without notifying the listener.
     */
    public static void showMinAmountDialog(@NonNull Context context, @NonNull String message, @NonNull ConfirmListener iConfirmListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        // Set the dialog window background and layout
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own drawn background visible
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set dialog width and height programmatically
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 90% of the screen and truncated to int; for example, a 1080 px wide screen
        // gives a 972 px dialog, while the height wraps the content.
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tvMsg.setText(message);

        // With the dismiss link hidden, the relabelled button is the only on-screen control.
        tvDismiss.setVisibility(View.GONE);
        btnExploreMenu.setText(context.getString(R.string.change));

        // Button Click Listeners
        btnExploreMenu.setOnClickListener(v -> {
            minAmountConfirmClick(iConfirmListener, dialog, v);
        });

        // Show dialog
        dialog.show();
    }

    public static void onPositiveDismissDialog(ConfirmListener listener, Dialog dialog, View view) {
        if(listener!=null){
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onCustomDialogPositiveClick(ConfirmListener listener, CustomDialog customDialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        customDialog.dismiss();
    }

    public static void setPagerViewsVisibility(int visibility, AppCompatTextView textView, ViewPager2 pager, View view) {
        textView.setVisibility(visibility);
        pager.setVisibility(visibility);
        view.setVisibility(visibility);
    }

    /**
     * Uses the same layout and sizing as showMinAmountDialog, but keeps the button's layout text
     * and fills in a default message.
     */
    public static void showOopsDialog(@NonNull Context context, @Nullable String message, @NonNull ConfirmListener iConfirmListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        // Set the dialog window background and layout
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set dialog width and height programmatically
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        // A blank message falls back to the explore-menu string resource, so the body is never
        // left empty.
        if(ProductTextUtils.isBlank(message)){
            tvMsg.setText(context.getString(R.string.feel_free_to_explore_menu));
        }else{
            tvMsg.setText(message);
        }

        tvDismiss.setVisibility(View.GONE);

        // Button Click Listeners
        btnExploreMenu.setOnClickListener(v -> {
            oopsConfirmClick(iConfirmListener, dialog, v);
        });

        // Show dialog
        dialog.show();
    }

    /**
     * Handles the carhop sheet's proceed button. errorCleared is a one-element array shared with
     * the sheet's TextWatcher, so both lambdas can change the same flag.
     */
    public static void validateCarhopInput(AppCompatEditText etCarhop, Store store, boolean[] errorCleared, AppCompatTextView tvHeading, Context context, InputCallback callback, BottomSheetDialog bottomSheetDialog, View v) {
        String input = etCarhop.getText().toString().trim();
        // The two cases differ by store type. For a non-dine-in store, "  " trims to "", so the
        // heading turns the instructions-label colour and the sheet stays open. For a DINEIN
        // store, the same input submits "" and closes the sheet.
        if (ProductTextUtils.isBlank(input) && !store.getAddressType().equalsIgnoreCase("DINEIN")) {
            // The flag stops repeated taps from recolouring the heading again; the next text edit
            // resets it.
            if (!errorCleared[0]) {
                tvHeading.setTextColor(context.getColor(R.color.instructionsLabelTextColor));
                errorCleared[0] = true;
            }
        } else {
            // Pass the entered value back via the callback
            callback.onInputSubmitted(etCarhop.getText().toString().trim());
            // Dismiss the bottom sheet
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Negative counterpart of onCustomDialogPositiveClick; a null listener only skips the
     * callback.
     */
    public static void onCustomDialogNegativeClick(ConfirmListener listener, CustomDialog customDialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        customDialog.dismiss();
    }

    /**
     * Shows an explanatory bubble under the question icon, with the title and description in the
     * current language, and stores it in popupWindow.
     */
    public static void showSmallOrderFeePopup(AppCompatImageView ivQuestion, AmountInfoPopUpDetail smallOrderFeeDetail) {
        LayoutInflater inflater = (LayoutInflater) ivQuestion.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_small_order_fee, null, false);

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable plus outside-touchable lets a tap outside the bubble or a back press close it
        // without the cross icon.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ConstraintLayout clContainer = popupView.findViewById(com.pelrolia.sdk.R.id.cl_container);

        boolean isArabic = PrefManager.getInstance().isArabic();
        if (isArabic) {
            // This cast only holds while the container's parent in the layout is a RelativeLayout;
            // in Arabic, a right margin of the dp_70 dimension shifts the bubble.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clContainer.getLayoutParams();
            params.setMargins(0, 0, (int) popupView.getContext().getResources().getDimension(com.pelrolia.sdk.R.dimen.dp_70), 0);
            clContainer.setLayoutParams(params);
        }

        // Both strings follow the same language flag, so Arabic users never see mixed-language
        // title and body.
        String smallOrderFeeTitle = isArabic ? smallOrderFeeDetail.getTitle().getAr() : smallOrderFeeDetail.getTitle().getEn();
        String smallOrderFeeDesc = isArabic ? smallOrderFeeDetail.getDescription().getAr() : smallOrderFeeDetail.getDescription().getEn();

        // A blank title or description hides its view rather than leaving an empty line.
        if (!ProductTextUtils.isBlank(smallOrderFeeTitle)) {
            ((AppCompatTextView) popupView.findViewById(R.id.tv_title)).setText(smallOrderFeeTitle);
        } else {
            ((AppCompatTextView) popupView.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        }

        if (!ProductTextUtils.isBlank(smallOrderFeeDesc)) {
            ((AppCompatTextView) popupView.findViewById(com.pelrolia.sdk.R.id.tv_description)).setText(smallOrderFeeDesc);
        } else {
            ((AppCompatTextView) popupView.findViewById(com.pelrolia.sdk.R.id.tv_description)).setVisibility(View.GONE);
        }

        ((AppCompatImageView) popupView.findViewById(R.id.iv_cross)).setOnClickListener(v -> {
            dismissSmallOrderFeePopup(v);
        });

        // A fixed -68 px horizontal shift and an upward shift of dpToPx(2, ...) are applied, with
        // the gravity flipped to END in Arabic so the bubble lines up on the reading side.
        popupWindow.showAsDropDown(ivQuestion, -68,  -dpToPx(2, ivQuestion.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);

    }

    /**
     * Lists each tax line in a popup anchored to the given view; isOnClick separates user taps,
     * which are tracked, from programmatic opens.
     */
    public static void showTaxesPopup(View ivQuestion, List<Amount> taxesList, HashMap<String, String> stringHashMapTaxesKeyValue, String itemInfo, boolean isOnClick) {
        LayoutInflater inflater = (LayoutInflater) ivQuestion.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_taxes_popup_window, null, false);

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ((AppCompatTextView) popupView.findViewById(R.id.tv_item_info)).setText(itemInfo);


        LinearLayout llContainer = popupView.findViewById(R.id.ll_container);
        RelativeLayout rlMainUI = popupView.findViewById(R.id.rl_container);
        // Clearing first makes the row list match taxesList exactly, even if the layout ships
        // placeholder children; an empty list leaves no rows.
        llContainer.removeAllViews();

        // Each Amount becomes one row. The label is looked up from its type in the key-value map,
        // and the charge reads as the formatted amount, a space, then the session currency.
        for (Amount amount : taxesList) {
            View subView = LayoutInflater.from(ivQuestion.getContext()).inflate(R.layout.layout_taxes_sub_view, llContainer, false);
            String taxKey = amount.getType();
            ((AppCompatTextView) subView.findViewById(R.id.tv_taxes_info)).setText(lookupMappedString(stringHashMapTaxesKeyValue, taxKey));
            ((AppCompatTextView) subView.findViewById(R.id.tv_taxes_info_charge)).setText(String.format("%s %s", ProductTextUtils.formatPriceFloat(amount.getAmount()), SessionManager.getInstance().getSessionConfig().getCurrency()));
            llContainer.addView(subView);
        }
        // The analytics event fires only for user-initiated opens, not when the popup is shown by
        // code.
        if (isOnClick) {
            AnalyticsLogger2.trackTaxationClick();
        }
        boolean isArabic = PrefManager.getInstance().isArabic();
        if (isArabic) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMainUI.getLayoutParams();
            // setMargins takes pixels, so this Arabic right margin is a raw 60 px and does not
            // scale with density.
            params.setMargins(0, 0, 60, 0);
            rlMainUI.setLayoutParams(params);
        }
        ((AppCompatImageView) popupView.findViewById(R.id.iv_cross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow().dismiss();
            }
        });

        // The upward offset grows with the row count: three taxes shift the popup up by dpToPx(3,
        // ...).
        int taxes = taxesList.size();
        popupWindow.showAsDropDown(ivQuestion, -8, -dpToPx(taxes, ivQuestion.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);

    }

    /**
     * The listener is required here because it is called without a null check, and activeDialog
     * must already hold the dialog being closed.
     */
    public static void onActiveDialogPositiveClick(ConfirmListener listener, View view) {
        listener.onPositiveBtnClick();
        activeDialog.dismiss();
    }

    /**
     * A null listener is tolerated, and the custom dialog always closes.
     */
    public static void onCustomDialogConfirmClick(ConfirmListener listener, CustomDialog customDialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        customDialog.dismiss();
    }

    /**
     * Shows the QR pickup dialog for a scanned store and returns it so the caller can hold or
     * dismiss it, or returns null when there is no context.
     */
    public static Dialog showBeatTheQueueDialog(Context context, StoreQRPopupData storeQRPopupData, Store store,ConfirmListener iConfirmListener) {
        if (context == null) return null;

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_beat_the_queue);

        // Set the dialog window background and layout
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set dialog width and height programmatically
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatButton btnOrderNow = dialog.findViewById(R.id.btn_order_now);

        AppCompatImageView ivBanner = dialog.findViewById(R.id.iv_banner);
        TextView tvStoreName = dialog.findViewById(R.id.tv_store_name);
        TextView tvStoreAddress = dialog.findViewById(R.id.tv_store_address);
        LinearLayout llData = dialog.findViewById(R.id.ll_data);

        String countryCode = PrefManager.getInstance().getCountryKey();
        // The banner URL is the preference's home image base URL joined directly with the
        // country-localized image path, with no separator added; the same base is used for the
        // instruction icons.
        Log.e("image_url",PrefManager.getInstance().getCurrentHomeImageUrl() +storeQRPopupData.getImage().getLocalizedImage(countryCode));
        Glide.with(ivBanner)
                .load(PrefManager.getInstance().getCurrentHomeImageUrl() +storeQRPopupData.getImage().getLocalizedImage(countryCode))
                .placeholder(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .error(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .into(ivBanner);

        tvStoreName.setText(store.getLocalizedName());
        tvStoreAddress.setText(store.getLocalizedAddress());
        // A store-selection attempt is logged each time this dialog is built, before the user
        // picks anything.
        AnalyticsLogger2.trackStoreSelectionAttempt(store.getLocalizedAddress(),store, "QR-Code", "True");
        LayoutInflater inflater = LayoutInflater.from(context);
        llData.removeAllViews();
        // A null instruction list leaves the container empty; otherwise one inflated row per Instr
        // is added in list order.
        if(storeQRPopupData.getInstr()!=null) {
            for (int i = 0; i < storeQRPopupData.getInstr().size(); i++) {

                View dataView = inflater.inflate(R.layout.row_beat_the_queue, llData, false);

                Instr instr = storeQRPopupData.getInstr().get(i);

                AppCompatImageView ivInstr = dataView.findViewById(R.id.iv_instruction);
                TextView tvInstr = dataView.findViewById(R.id.tv_instruction);

                Glide.with(ivInstr)
                        .load(PrefManager.getInstance().getCurrentHomeImageUrl() + instr.getImage())
                        .placeholder(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                        .error(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                        .into(ivInstr);

                tvInstr.setText(instr.getText());

                llData.addView(dataView);
            }
        }
        // All three controls (order now, cross and dismiss) end in onPositiveBtnClick followed by
        // dismiss, so the listener cannot tell which one was used.
        btnOrderNow.setOnClickListener(v -> {
            onStoreSelected(iConfirmListener,store,dialog,v);
        });
        // Cross Button Click Listener
        ivCross.setOnClickListener(v -> {
            onPositiveDialogClick(iConfirmListener,dialog,v);
        });

        // Dismiss Click Listener
        tvDismiss.setOnClickListener(v -> {
            onPositiveDismissDialog(iConfirmListener,dialog,v);
        });

        // With cancel and outside-tap both off, one of the three wired controls is the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }

    /**
     * Bottom sheet showing terms text with two tappable links and an optional consent checkbox,
     * returned after it is shown and fully expanded.
     */
    public static BottomSheetDialog showTermsConsentSheet(Context context, String consentText, String termsText,boolean isArabic, boolean showConsent, @Nullable CheckboxListener listener) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_onboarding_term_concern);
        // The sheet's container background is cleared so the inflated layout's own background is
        // what shows.
        bottomSheetDialog
                .getWindow()
                .findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        AppCompatImageView ivCross = bottomSheetDialog.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> {
            dismissSheetClick(bottomSheetDialog, v);
        });

        // Declaring Views
        AppCompatTextView btnNegative = bottomSheetDialog.findViewById(R.id.btn_negative);
        TextView tvTitle = bottomSheetDialog.findViewById(R.id.tv_title);
        TextView tvMsg = bottomSheetDialog.findViewById(R.id.tv_msg);

        btnNegative.setOnClickListener(v -> {
            dismissBottomSheet(bottomSheetDialog, v);
        });
        View viewline = bottomSheetDialog.findViewById(R.id.view_line);
        AppCompatCheckBox userConsent = bottomSheetDialog.findViewById(R.id.check_user_consent);
        userConsent.setText(consentText);
        // The checkbox and divider are only switched to visible here; when showConsent is false
        // they keep whatever visibility the layout gives them.
        if (showConsent) {
            viewline.setVisibility(View.VISIBLE);
            userConsent.setVisibility(View.VISIBLE);
        }
        AppCompatTextView btnPositive = bottomSheetDialog.findViewById(R.id.btn_positive);

        // The positive button reports isChecked even when the checkbox was never made visible.
        btnPositive.setOnClickListener(v -> {
            onCheckboxConfirm(listener, userConsent, bottomSheetDialog, v);
        });

        // Create a SpannableString for the entire text
        SpannableString spannableString = new SpannableString(termsText);

        // Create a ClickableSpan for the terms text
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The terms link tolerates a null listener; the privacy link below calls its
                // listener directly and so expects a non-null one.
                if (listener != null) {
                    listener.onCancelled();
                }
                bottomSheetDialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getColor(R.color.c_3a3a3a));
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onOptionCancelled();
                bottomSheetDialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getColor(R.color.c_3a3a3a));

            }
        };

        try {

            // Find the index of the terms and privacy texts within the string
            int startIndexTerm = termsText.indexOf(isArabic ? "الشروط" : "Terms");
            int startIndexPrivacy = termsText.indexOf(isArabic ? "الخصوصية" : "Privacy");
            // Each span covers a fixed number of characters from the anchor word's index. For
            // example, with English "Terms" found at index 12, the span runs from 12 to 30, and
            // with Arabic the terms span is 15 characters long.
            int endIndexTerm = isArabic ? startIndexTerm + 15 : startIndexTerm + 18;
            int endIndexPrivacy = isArabic ? startIndexPrivacy + 8 : startIndexPrivacy + 14;

            // Set the ClickableSpan to the determined range
            spannableString.setSpan(termsClickableSpan, startIndexTerm, endIndexTerm, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexTerm, endIndexTerm, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the ClickableSpan for Privacy
            spannableString.setSpan(privacySpan, startIndexPrivacy, endIndexPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexPrivacy, endIndexPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (IndexOutOfBoundsException e) {
            AppCommonUtils.logException(e);
        }

        // Apply the SpannableString to the TextView
        tvMsg.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        bottomSheetDialog.show();
        BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
        // The state is set after show() so the sheet opens fully expanded instead of at its peek
        // height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return bottomSheetDialog;
    }

    /**
     * Like onActiveDialogPositiveClick, it needs a non-null listener and a set activeDialog.
     */
    public static void onActiveDialogNegativeClick(ConfirmListener listener, View view) {
        listener.onNegativeBtnClick();
        activeDialog.dismiss();
    }

    /**
     * Same behaviour as onCustomDialogNegativeClick: the optional negative callback runs, then the
     * dialog is dismissed.
     */
    public static void onCustomDialogCancelClick(ConfirmListener listener, CustomDialog customDialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        customDialog.dismiss();
    }

    /**
     * Input sheet for a car or table identifier. Its layout, limits and button style depend on
     * whether the store's address type is DINEIN, and proceed goes through validateCarhopInput.
     */
    public static BottomSheetDialog showCarhopSheet(Context context, Store store,String prevInstructions, InputCallback callback) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_carhop);
        // The array lets the TextWatcher and the proceed lambda share one mutable flag, since
        // captured locals must be effectively final.
        final boolean[] errorCleared = {false};

        TextView tvStoreName = bottomSheetDialog.findViewById(R.id.tv_store_name);
        AppCompatTextView tvHeading = bottomSheetDialog.findViewById(R.id.tv_heading);
        AppCompatEditText etCarhop = bottomSheetDialog.findViewById(R.id.et_carhop);

        TextView tvHint = bottomSheetDialog.findViewById(R.id.tv_hint_bottom);
        AppCompatTextView tvMaxChar = bottomSheetDialog.findViewById(R.id.tv_max_char);

        AppCompatButton btnProceed = bottomSheetDialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCar = bottomSheetDialog.findViewById(R.id.iv_car);

        // The proceed button starts in the inactive style; the dine-in branch overrides it at
        // once.
        btnProceed.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.select_background));
        btnProceed.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.login_select_text_color));

        tvHint.setText(PrefManager.getInstance().getCarhopNote());
        etCarhop.setHint(PrefManager.getInstance().getCarhopPlaceholder());
        tvStoreName.setText(store.getLocalizedName());
        AndroidUtils.disableTextSelection(etCarhop);
        // Dine-in switches to a numeric table entry with its own header, hint, note and image, and
        // its max-characters label is made visible.
        if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
            etCarhop.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvHeading.setText(ResourceProvider.resources.forContext(App.getContext()).getString(R.string.dine_in_header_text));
            etCarhop.setHint(PrefManager.getInstance().getDineInPlaceholder());
            tvHint.setText(PrefManager.getInstance().getDineInNote());
            tvMaxChar.setText(ResourceProvider.resources.forContext(App.getContext()).getString(R.string.max_characters_dinein));
            tvMaxChar.setVisibility(View.VISIBLE);
            btnProceed.setEnabled(true);

            if (ivCar != null) {
                ivCar.setImageResource(R.drawable.ic_dinning_table);
            }
            // A table number is capped at 3 characters; earlier instructions are restored only for
            // dine-in and only when they are not blank after trimming.
            etCarhop.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            if (prevInstructions != null && !ProductTextUtils.isBlank(prevInstructions.trim())) {
                etCarhop.setText(prevInstructions);
            }

            btnProceed.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            btnProceed.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.white));
        }else{
            // Carhop text allows 20 characters when the saved country key matches the primary
            // country key and 10 otherwise; the filter truncates pasted text to that length.
            int maxLength = PrefManager.getInstance().getCountryKey().equals(LanguageManager.Companion.getInstance().getPrimaryCountryKey()) ? 20 : 10;
            etCarhop.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        etCarhop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The style follows the field's current length; only an emptied field restores the
                // inactive style.
                if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    // Dine-in keeps the active style even when the field is emptied, because blank
                    // dine-in input is still accepted on proceed.
                    btnProceed.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    btnProceed.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.white));
                } else if (s.length() > 0 && !store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    btnProceed.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    btnProceed.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.white));
                } else {
                    btnProceed.setBackgroundDrawable(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.select_background));
                    btnProceed.setTextColor(ResourceProvider.resources.forContext(App.getContext()).getColor(R.color.login_select_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit after a rejected submit restores the normal heading colour and clears
                // the flag, so the next blank submit recolours the heading again.
                if (errorCleared[0]) {
                    errorCleared[0] = false;
                    tvHeading.setTextColor(context.getColor(R.color.carhopHeading));
                }
            }

        });

        // A tap validates and either submits and closes the sheet or marks the heading; the sheet
        // never closes on a rejected input.
        btnProceed.setOnClickListener(v -> {
            validateCarhopInput(etCarhop, store, errorCleared, tvHeading, context, callback, bottomSheetDialog, v);
        });

        // Unlike the beat-the-queue dialog, this sheet can be dismissed by back press or an
        // outside tap without calling the callback.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();

        return bottomSheetDialog;
    }


    /** The listener hears the confirmation before the dialog closes. */
    public static void minAmountConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        // A null listener only skips the notification; the dialog still closes.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void oopsConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /** Closes the small-order-fee / taxes popup currently shown. */
    public static void dismissSmallOrderFeePopup(View view) {
        // The null check lets the cross icon work safely even when no popup has been stored yet.
        if (getPopupWindow() != null) {
            getPopupWindow().dismiss();
        }
    }

    /** Ordering from the scanned store confirms it, then the store dialog closes. */
    public static void onStoreSelected(ConfirmListener listener, Store store, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /** Confirming the sheet reports the consent checkbox state, then closes the sheet. */
    public static void onCheckboxConfirm(CheckboxListener listener, AppCompatCheckBox checkBox, BottomSheetDialog sheet, View view) {
        // A null listener means the checkbox state is dropped, but the sheet still closes.
        if (listener != null) {
            listener.onCheckedChanged2(checkBox.isChecked());
        }
        sheet.dismiss();
    }
}
