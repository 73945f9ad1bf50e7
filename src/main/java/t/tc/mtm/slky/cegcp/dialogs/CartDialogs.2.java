package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.others.Identifier;
import com.qtr.hardeesburger.fastfood.R;
import java.util.List;

/**
 * Static helpers for cart dialogs and sheets. The public static fields are shared state between a
 * dialog and its click handlers.
 */
public class CartDialogs {

    // =========================
    //  STATE
    // =========================
    public static FreeItems selectedFreeItem;
    /**
     * Free item choice held when the sheet opened. onFreeItemsConfirm compares the new selection
     * against it.
     */
    public static FreeItems freeItems;
    /**
     * Set by whoever shows the dialog. The active-dialog handlers cancel it and then clear it.
     */
    public static Dialog activeDialog;
    public static BottomSheetDialog bottomSheet;
    public static Dialog minAmountDialog;

    // =========================
    //  CALLBACK INTERFACES
    // =========================

    public interface AttributesListener {
        /**
         * In the shown code this is always called with done false and null identifiers.
         */
        void onAttributesChosen(Attributes attributes, boolean done, List<Identifier> identifiers);
    }

    public interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface CartActionListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();

        void onChangePayment();

        void onChangeAddress();

        void onEditItems();
    }

    public interface LightningPayListener {
        void onNegativeBtnClick();

        /**
         * Receives an empty string when the countdown runs out.
         */
        void onLightningSubmit(String message);
    }

    public interface FreeItemsListener {
        void onFreeItemSelected(FreeItems item);

        void onFreeItemChanged(FreeItems item);

        void onCancelClicked();

        void onConfirmClicked();
    }

    public interface CheckboxListener {
        void onCancelled();

        void onOptionCancelled();

        /**
         * Receives the checkbox state at the moment the sheet is confirmed.
         */
        void onCheckedChanged2(boolean checked);
    }

    // =========================
    //  COMMON HELPERS
    // =========================

    public static void loadImage(
            AppCompatImageView imageView,
            String url,
            ImageRequest imageRequest) throws Exception {
        loadCardImage(imageView, url, imageRequest);
    }

    /**
     * The URL is passed both inside the request and as its own argument.
     */
    public static void loadImageWithDefaultScaling(
            String url,
            AppCompatImageView imageView) throws Exception {
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.setImageUrl(url);
        imageRequest.setImageScalingOption("0");
        loadCardImage(imageView, url, imageRequest);
    }

    // =========================
    //  DIALOG FACTORIES
    // =========================

    public static void showCancelTransactionDialog(
            Context context,
            ConfirmListener confirmListener) {

        // Reuses the minimum-amount layout, with every text replaced for the cancel case.
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window2 = dialog.getWindow();
        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window2.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window2.setAttributes(wlp);
        TextView msgTv = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        // The header id comes from the pelrolia SDK resources, so the layout must contain a view
        // with that id.
        TextView header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        // These strings are resolved through ResourceProvider with the application context, not
        // the dialog's context.
        ResourceProvider.Companion provider = ResourceProvider.Companion;
        header.setText(
                provider.getInstance(App.getContext()).getString(R.string.cancel_transation));

        btnExploreMenu.setText(
                provider.getInstance(App.getContext()).getString(R.string.ok));

        tvDismiss.setText(
                provider.getInstance(App.getContext()).getString(
                        com.pelrolia.sdk.R.string.cancel));

        msgTv.setText(
                provider.getInstance(App.getContext()).getString(R.string.cancel_transaction_msg));

        btnExploreMenu.setOnClickListener(
                view -> onCancelTransactionConfirmClick(confirmListener, dialog, view));

        tvDismiss.setOnClickListener(
                view -> onCancelTransactionDismissClick(dialog, view));
        dialog.show();
    }

    public static void showLightningPayTimer(
            String amountDueString,
            Context context,
            LightningPopup lightningPopup,
            int time,
            final LightningPayListener listener) {
        // time is in seconds and timeout in milliseconds, so time 30 gives a 30000 ms countdown
        // and 30 on the first label.
        int timeout = time * 1000;
        String image_baseUrl = PrefManager.getInstance().getCurrentHomeImageUrl();
        BottomSheetDialog bsd = new BottomSheetDialog(
                context,
                com.pelrolia.sdk.R.style.BottomSheetDialog);
        bsd.setContentView(R.layout.layout_lightning_pay_timer);
        CircularProgressBar progressBar = bsd.findViewById(R.id.progressBar);
        AppCompatTextView tvTimer = bsd.findViewById(R.id.tv_timer);
        TextView tvCodLabel = bsd.findViewById(R.id.tv_cod_label);
        TextView tvHeader = bsd.findViewById(com.pelrolia.sdk.R.id.tv_header);

        AppCompatButton btnCancelOrder = bsd.findViewById(R.id.btn_cancel_order);
        // The popup needs at least one action, or get(0) throws before the sheet is shown.
        btnCancelOrder.setText(lightningPopup.getAction().get(0).getTitle());
        tvCodLabel.setText(lightningPopup.getDescription());
        TextView tvFinalPrice = bsd.findViewById(R.id.tv_final_price);
        AppCompatImageView ivClock = bsd.findViewById(R.id.iv_timer_with_hand);
        AppCompatImageView ivLightning = bsd.findViewById(R.id.iv_lightning);
        tvFinalPrice.setText(amountDueString);

        tvHeader.setText(lightningPopup.getHeading());

        // Both image URLs are the home image base joined with a relative path, and concat throws
        // on a null path.
        Glide
                .with(context)
                .load(image_baseUrl.concat(lightningPopup.getDescriptionImage()))
                .placeholder(R.drawable.ic_hrd_star)
                .error(R.drawable.ic_hrd_star)
                .into(ivClock);
        Glide
                .with(context)
                .load(image_baseUrl.concat(lightningPopup.getHeadingImage()))
                .into(ivLightning);

        setNumberText(timeout / 1000, tvTimer);
        // The progress bar counts in seconds, matching tvTimer, and starts full so it can drain
        // towards zero.
        float maxProgress = time;
        progressBar.setProgressMax(maxProgress);
        progressBar.setProgress(maxProgress);
        // The timer is not stored anywhere, so nothing here can cancel it once started.
        new CountDownTimer(timeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29999 ms left shows as 29 rather than 30.
                int progress = (int) (millisUntilFinished / 1000L);
                applyTextStyle(progress, tvTimer);
                // A zero time gives a zero timeout, and the bar is then not animated.
                if (timeout != 0 && progressBar != null)
                    progressBar.q(progress, 1000L);

                // Each tick replays a scale-up from nothing, centred on the label, so every new
                // number pops in.
                Animation anim = new ScaleAnimation(
                        0f,
                        1f,
                        0f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        .5f,
                        Animation.RELATIVE_TO_SELF,
                        .5f);
                anim.setDuration(200);
                tvTimer.setAnimation(anim);
                anim.start();
            }

            @Override
            public void onFinish() {
                // Because the timer keeps running, this check is the only thing that stops an
                // automatic submit after the sheet was closed some other way.
                if (bsd != null && bsd.isShowing()) {
                    // A timeout always submits with an empty message.
                    listener.onLightningSubmit("");
                    bsd.dismiss();
                }
            }
        }.start();

        btnCancelOrder.setOnClickListener(view -> cancelSheet2(bsd, view));
        AnalyticsEvents2.trackLightningPayTimer("view", "Nil");

        bsd.show();
    }

    public static void onFreeItemOptionClick(
            FreeItems items,
            List<View> optionsViews,
            AppCompatButton btnConfirm,
            View v) {
        // optionsViews must hold one view per entry in getFreeItemDbDtoList, in the same order, or
        // get(i) fails or ticks the wrong row.
        for (int i = 0; i < items.getFreeItemDbDtoList().size(); i++) {
            RadioButton checkBox = optionsViews.get(i).findViewById(R.id.rb_free_item);
            // The clicked view's tag must be an Integer id. Every other radio button is unchecked,
            // so at most one stays selected.
            if (items.getFreeItemDbDtoList().get(i).getId() == (int) v.getTag()) {
                // Clicking the option that is already checked keeps the current selection, but the
                // confirm button is still restyled.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    // The selection is built from getEnFreeItemDbDtoList at the same index, so
                    // that list must line up with getFreeItemDbDtoList.
                    selectedFreeItem = new FreeItems(items.getEnFreeItemDbDtoList().get(i));
                }
                applyFreeItemButtonStyle(btnConfirm, selectedFreeItem);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    public static void onDialogDismissed(
            FreeItemsListener listener,
            DialogInterface dialogInterface) {
        // Any dismissal reaches the listener as a cancel, whatever caused it.
        listener.onCancelClicked();
    }

    public static void cancelBottomSheetWithCallback(
            BottomSheetDialog bottomSheet,
            boolean showCallback,
            FreeItemsListener listener,
            View view) {
        // cancel() rather than dismiss() also fires any cancel listener set on the sheet.
        bottomSheet.cancel();
        // Confirm is reported only when showCallback is false. Otherwise the close is silent here.
        if (!showCallback) {
            listener.onConfirmClicked();
        }
    }

    public static void onFreeItemsConfirm(
            BottomSheetDialog bottomSheet,
            boolean showCallback,
            FreeItemsListener listener,
            View view) {
        bottomSheet.cancel();
        // When a previous choice exists and both lists are non-empty, only a change of the first
        // id is reported. Picking the same item again sends no callback at all.
        if (showCallback
                && freeItems != null
                && selectedFreeItem != null
                && freeItems.getFreeItemDbDtoList().size() > 0
                && selectedFreeItem.getFreeItemDbDtoList().size() > 0) {
            if (freeItems.getFreeItemDbDtoList().get(0).getId() != selectedFreeItem
                    .getFreeItemDbDtoList()
                    .get(0)
                    .getId()) {
                listener.onFreeItemChanged(selectedFreeItem);
            }
        } else {
            // Reached on every other path, including when selectedFreeItem is still null.
            listener.onFreeItemSelected(selectedFreeItem);
        }
    }

    public static void onSheetPositiveClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onPositiveBtnClick();
    }

    public static void onSheetConfirmClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onPositiveBtnClick();
    }

    public static void onSheetNegativeClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onNegativeBtnClick();
    }

    public static void onSheetCancelClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onNegativeBtnClick();
    }

    public static void dismissBottomSheet(
            BottomSheetDialog sheet,
            View view) {
        sheet.dismiss();
    }

    /**
     * The listener is optional. The sheet closes even when there is none.
     */
    public static void onCheckboxSheetConfirm(
            CheckboxListener listener,
            AppCompatCheckBox checkBox,
            BottomSheetDialog sheet,
            View view) {
        if (listener != null) {
            listener.onCheckedChanged2(checkBox.isChecked());
        }
        sheet.dismiss();
    }

    /**
     * Uses the static bottomSheet, which must already hold the sheet this timer belongs to.
     */
    public static void cancelTimerAndDismiss(
            CountDownTimer timer,
            CartActionListener listener,
            View view) {
        timer.cancel();
        bottomSheet.dismiss();
        listener.onNegativeBtnClick();
    }

    public static void applyFirstAttributeAndClose(
            AttributesListener finalListener,
            FailureResponse finalFailureResponse,
            Dialog attributesDialog,
            View view) {
        // The listener is optional and the list may be null or empty. The dialog closes either
        // way.
        if (finalListener != null
                && finalFailureResponse.getAttributesList() != null
                && finalFailureResponse.getAttributesList().size() > 0) {
            // Attribute picks from these dialogs always pass done as false and no identifiers.
            finalListener.onAttributesChosen(
                    finalFailureResponse.getAttributesList().get(0),
                    false,
                    null);

        }
        attributesDialog.dismiss();
    }

    public static void applySecondAttributeAndClose(
            AttributesListener finalListener,
            FailureResponse finalFailureResponse,
            Dialog attributesDialog,
            View view) {
        // Needs at least two attributes. Unlike the first-choice handler, this one has no null or
        // size check.
        if (finalListener != null) {
            finalListener.onAttributesChosen(
                    finalFailureResponse.getAttributesList().get(1),
                    false,
                    null);
        }
        attributesDialog.dismiss();
    }

    public static void applyFirstAddOnAndClose(
            AttributesListener finalListener,
            FailureResponse finalFailureResponse,
            Dialog attributesDialog,
            View view) {
        if (finalListener != null
                && finalFailureResponse.getAttributesList() != null
                && finalFailureResponse.getAttributesList().size() > 0) {
            finalListener.onAttributesChosen(
                    finalFailureResponse.getAttributesList().get(0),
                    false,
                    null);
        }
        attributesDialog.dismiss();
    }

    public static void applySecondAddOnAndClose(
            AttributesListener finalListener,
            FailureResponse finalFailureResponse,
            Dialog attributesDialog,
            View view) {
        // Needs at least two attributes, with no null or size check, the same as
        // applySecondAttributeAndClose.
        if (finalListener != null) {
            finalListener.onAttributesChosen(
                    finalFailureResponse.getAttributesList().get(1),
                    false,
                    null);
        }
        attributesDialog.dismiss();
    }

    /**
     * Shows an info popup anchored to the given view.
     */
    public static void showLoyaltyInfoPopup(
            View anchor,
            String message,
            boolean flag,
            LoyaltyPotentialEarningWidgetViewHolder.Listener listener) {
        View popupView = ((LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.loyalty_cart_info_popup_window, null, false);
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable with a background drawable and outside touch enabled, so a tap outside or back
        // closes the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        AppCompatTextView tvTermsApply = popupView.findViewById(R.id.tv_kfc_terms_apply);
        TextView tvMsg = popupView.findViewById(R.id.tv_msg);
        // An empty message keeps whatever text the layout already has.
        if (!TextHelper.isEmpty(message)) {
            tvMsg.setText(message);
        }
        RelativeLayout rlMain = popupView.findViewById(R.id.rl_main);
        // Right padding of 35 px is added only for left-to-right languages.
        if (!PrefManager.getInstance().isRtlLanguage()) {
            rlMain.setPadding(0, 0, 35, 0);
        }
        tvTermsApply.setOnClickListener(v -> onTermsClick(listener, popupWindow, v));
        ivCross.setOnClickListener(v -> dismissPopup(popupWindow, v));
        // The view was only inflated and never measured, so its measured height is 0 here. With a
        // 40 px anchor the y offset is -(0 + 40) * 7 = -280, lifting the popup above the anchor.
        popupWindow.showAsDropDown(
                anchor,
                0,
                -((popupView.getMeasuredHeight() + anchor.getHeight()) * 7),
                PrefManager.getInstance().isRtlLanguage() ? Gravity.END : Gravity.START);
    }

    /**
     * Cancel fires any cancel listener on the dialog, and the update tap is logged after the store
     * is opened.
     */
    public static void onUpdateClick(
            int updateType,
            Dialog dialog,
            AppCompatTextView updateButton,
            View view) {
        // type 1 keeps the dialog open
        if (updateType != 1) {
            dialog.cancel();
        }
        StoreLauncher.openPlayStore(updateButton.getContext(), "com.example.foodorder");
        AnalyticsEvents2.trackAppUpdatePopup(updateType, "Update");
    }

    public static void dismissUpdateDialog(
            Dialog dialog,
            int updateType,
            View view) {
        // Dismiss and close log the same "Dismiss" event, so analytics cannot tell them apart.
        dialog.cancel();
        AnalyticsEvents2.trackAppUpdatePopup(updateType, "Dismiss");
    }

    public static void closeUpdateDialog(
            Dialog dialog,
            int updateType,
            View view) {
        dialog.cancel();
        AnalyticsEvents2.trackAppUpdatePopup(updateType, "Dismiss");
    }

    public static void showLocationPermissionDialog(
            Context context,
            final ConfirmListener listener) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_view);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wlmp = window.getAttributes();
        wlmp.gravity = Gravity.CENTER;
        wlmp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlmp);
        TextView title = dialog.findViewById(R.id.tv_dialog_header);
        TextView message = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositive = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNegative = dialog.findViewById(R.id.btn_negative);
        title.setText(App.getContext().getString(R.string.location_permission_header));
        message.setText(App.getContext().getString(R.string.permission_rationale));
        btnNegative.setText(App.getContext().getString(R.string.not_sure));
        btnPositive.setText(App.getContext().getString(R.string.ok));

        btnPositive.setOnClickListener(
                v -> onLocationPermissionPositiveClick(listener, dialog, v));

        btnNegative.setOnClickListener(
                v -> onLocationPermissionNegativeClick(listener, dialog, v));
        dialog.show();
    }

    public static void showMarketingConsentDialog(
            final Context context,
            final ConfirmListener listener,
            final String message_txt,
            final String title_txt) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_marketing_consent);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wlmp = window.getAttributes();
        wlmp.gravity = Gravity.CENTER;
        wlmp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlmp);
        // The user must press one of the two buttons. Back does not close this dialog.
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.tv_dialog_header);
        TextView message = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btnPositive = dialog.findViewById(R.id.btn_positive);
        AppCompatButton btnNegative = dialog.findViewById(R.id.btn_negative);
        title.setText(title_txt);
        message.setText(message_txt);

        btnPositive.setOnClickListener(
                v -> onPositiveDialogClick(listener, dialog, v));

        btnNegative.setOnClickListener(
                v -> onNegativeDialogClick(listener, dialog, v));
        dialog.show();
    }

    public static void onCustomDialogPositive(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        // The listener is optional. It is notified before the dialog is dismissed.
        if (listener != null) listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    public static void onConfirmDialogPositive(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    public static void onCustomDialogNegative(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    public static void onConfirmDialogNegative(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    public static void onActiveDialogNegative(
            ConfirmListener listener,
            View v) {
        if (listener != null) listener.onNegativeBtnClick();
        // activeDialog must be set before this runs. It is cleared afterwards, so a second click
        // would hit null.
        activeDialog.cancel();
        activeDialog = null;
    }

    public static void onActiveDialogPositive(
            ConfirmListener listener,
            View v) {
        if (listener != null) listener.onPositiveBtnClick();
        // Same rule as the negative path: activeDialog must be set, and it is nulled after cancel.
        activeDialog.cancel();
        activeDialog = null;
    }

    public static void onMinAmountDialogPositive(
            ConfirmListener listener,
            View v) {
        // Unlike the other handlers, the listener here must not be null. minAmountDialog must
        // already be set.
        listener.onPositiveBtnClick();
        minAmountDialog.dismiss();
    }

    /**
     * @param isFailure
     *            true : Failure
     *            false : Success
     */
    public static void showLuckyResultDialog(
            final Context context,
            final ConfirmListener listener,
            final boolean isFailure,
            final String message_txt,
            final String positiveBtn_txt,
            final String negativeBtn_txt,
            final String title_txt) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_lucky_fail_success);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wlmp = window.getAttributes();
        wlmp.gravity = Gravity.CENTER;
        wlmp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlmp);

        final ImageView ivStatusImage = dialog.findViewById(R.id.iv_status_image);
        TextView title = dialog.findViewById(R.id.tv_dialog_header);
        TextView message = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btnPositive = dialog.findViewById(R.id.btn_positive);
        AppCompatButton btnNegative = dialog.findViewById(R.id.btn_negative);
        // The negative button shows only for a failure. A success offers just the positive action.
        if (isFailure) {
            btnNegative.setVisibility(View.VISIBLE);
            ivStatusImage.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_fail_lucky));
        } else {
            btnNegative.setVisibility(View.GONE);
            ivStatusImage.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_success_lucky));
        }
        title.setText(title_txt);
        message.setText(message_txt);
        btnNegative.setText(negativeBtn_txt);
        btnPositive.setText(positiveBtn_txt);

        btnPositive.setOnClickListener(
                v -> onLuckyPositiveClick(listener, dialog, v));

        btnNegative.setOnClickListener(
                v -> onLuckyNegativeClick(listener, dialog, v));
        dialog.show();
    }

    /**
     * Show Minimum Amount Alert Dialog
     */
    public static void showMinimumAmountDialog(
            Context context,
            final ConfirmListener listener,
            SpannableString message_txt) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window2 = dialog.getWindow();
        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window2.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window2.setAttributes(wlp);
        TextView msgTv = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        TextView header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        header.setText(App.getContext().getString(R.string.minimum_amount));
        msgTv.setText(message_txt);
        tvDismiss.setOnClickListener(
                view -> onMinimumAmountDismissClick(listener, dialog, view));
        btnExploreMenu.setOnClickListener(
                view -> onExploreMenuClick(listener, dialog, view));
        // Back and outside touches are both disabled, so only dismiss or explore menu can close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showPaymentSuccessDialog(
            Context context,
            LightningPopup lightningPopup) {
        // A null context shows nothing. lightningPopup is not checked and must be non-null with at
        // least one action.
        if (context == null) {
            return;
        }
        final Dialog aboutDialog = new Dialog(context);
        aboutDialog.setContentView(R.layout.layout_payment_success_dialog);
        Window window = aboutDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The dialog is 80% of the screen width, so a 1080 px screen gives 864 px.
        wlp.width = (int) (AppCommonUtils.getScreenWidthPx() * 0.8);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView tvMenuItem = aboutDialog.findViewById(R.id.tv_success_msg);
        TextView tvMenuAmount = aboutDialog.findViewById(R.id.tv_woohoo);
        AppCompatTextView btnGotIt = aboutDialog.findViewById(R.id.tv_got_it);
        tvMenuAmount.setText(lightningPopup.getTitle());
        btnGotIt.setText(lightningPopup.getAction().get(0).getTitle());
        final LottieAnimationView lottieView = aboutDialog.findViewById(R.id.lottie_view);
        // The description is wrapped in a builder before being set on the message view.
        SpannableStringBuilder description = new SpannableStringBuilder();
        description.append(lightningPopup.getDescription());
        tvMenuItem.setText(description);
        lottieView.playAnimation();
        btnGotIt.setOnClickListener(
                v -> dismissOnClick(aboutDialog, v));
        aboutDialog.show();

    }
}
