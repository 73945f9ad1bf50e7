package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.CouponConfig;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;
import java.util.Locale;

// Builders and handlers for the cart-related dialogs and bottom sheets: OTP entry, confetti and
// offer popups, the minimum amount notice, and the payment method sheet.
public class CartDialogs {
    public interface AttributesListener {
        void onAttributesChosen(Attributes attributes, boolean flag, List<Identifier> list);
    }

    public interface ConfirmListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }

    /**
     * An OTP is reported only when four characters have been entered. Resend and the terms link
     * are reported as cancellation.
     */
    public interface OtpListener {
        void onOtpCancelled();

        void onOtpEntered(String otp, String otpReference);
    }

    /**
     * Callbacks from the payment sheet. onOtpCancelled also reports a tap on the pay terms.
     */
    public interface PaymentMethodListener {
        void onCardPaymentSelected(int position, String token, MethodsData methodsData, boolean isSave, SavedCard savedCard);

        void onCardVerifyRequested(int position, String token);

        void onCodSelected(String methodCode);

        void onMethodSelected(MethodsData methodsData, boolean isCodOrdeSummery, SavedCard savedCard);

        void onOtpCancelled();
    }

    /**
     * The static fields hold the dialog currently shown of each kind, so that separate handlers
     * can dismiss it later.
     */
    public static Dialog errorDialog = null;
    public static Dialog minAmountDialog = null;

    public static CustomDialog confettiDialog = null;
    public static CustomDialog confettiDialog2 = null;
    public static boolean confettiOffer = false;
    public static boolean isConfettiShowing = false;
    public static FreeItems freeItems;
    public static BottomSheetDialog bottomSheet;
    public static Dialog activeDialog;


    public static BottomSheetDialog showOtpVerification(String otpReference,
                                        Context context,
                                        String phoneNumber,
                                        final OtpListener otpListener)
    {
        final BottomSheetDialog sheet = new BottomSheetDialog(context);

        sheet.setContentView(R.layout.bottomsheet_otp_verification);
        final AppCompatEditText digit1 = sheet.findViewById(R.id.et1);
        final AppCompatEditText digit2 = sheet.findViewById(R.id.et2);
        final AppCompatEditText digit3 = sheet.findViewById(R.id.et3);
        final AppCompatEditText digit4 = sheet.findViewById(R.id.et4);
        final AppCompatButton btnCancel = sheet.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        final AppCompatButton btnProceed = sheet.findViewById(R.id.btn_proceed);
        final AppCompatTextView timerText = sheet.findViewById(R.id.tv_timer);
        final AppCompatTextView tvResend = sheet.findViewById(R.id.tv_resend);
        TextView tvHeading = sheet.findViewById(R.id.tv_heading);
        tvHeading.setText(String.format(
                ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.set_phone_with_code),
                ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                phoneNumber
        ));
        AndroidUtils.disableTextSelection(digit1);
        AndroidUtils.disableTextSelection(digit2);
        AndroidUtils.disableTextSelection(digit3);
        AndroidUtils.disableTextSelection(digit4);
        // The timer runs for 46 s with one tick per second. Integer division truncates, so 9,500
        // ms left shows as 9 seconds.
        new CountDownTimer(46000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                long seconds = millisUntilFinished / 1000;

                timerText.setText(String.format(
                        Locale.ENGLISH,
                        ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.timer_format),
                        (seconds < 10) ? ("0" + seconds) : seconds
                ));
            }

            @Override
            public void onFinish() {
                // The resend link only becomes enabled and recoloured when the countdown has run
                // out.
                if (tvResend != null) {

                    timerText.setText(
                            ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.didnt_receive_code)
                    );

                    tvResend.setEnabled(true);
                    tvResend.setTextColor(
                            ResourceProvider.resourceWrapper.forContext(App.getContext()).getColor(R.color.customise_blue)
                    );
                }
            }
        }.start();

        // Resend clears all four boxes, closes the sheet and reports the event as a cancellation.
        // The caller must open a new sheet for the next code.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                digit1.setText(null);
                digit2.setText(null);
                digit3.setText(null);
                digit4.setText(null);
                sheet.cancel();
                otpListener.onOtpCancelled();
            }
        });
        digit1.requestFocus();

        // A second typed character moves on to the next box; clearing a box steps back.
        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // A second character in a filled box overflows. The first stays, and the second
                // moves into the next box. The nested setText calls leave each box one character
                // long, so this branch does not fire again.
                if (s.length() == 2) {
                    digit1.setText("" + s.charAt(0));
                    digit2.requestFocus();
                    digit2.setText("" + s.charAt(1));
                    // Putting the cursor at the end means the next keystroke appends and triggers
                    // the overflow move.
                    digit2.setSelection(digit2.getText().length());

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.d("beforeTextChanged", s.toString());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 2) {
                    digit2.setText("" + s.charAt(0));
                    digit3.requestFocus();
                    digit3.setText("" + s.charAt(1));
                    digit3.setSelection(digit3.getText().length());
                } else if (s.length() == 0) {

                    digit1.requestFocus();
                    digit1.setSelection(digit1.getText().length());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("beforeTextChanged", s.toString());
            }
        });

        digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 2) {
                    digit3.setText("" + s.charAt(0));
                    digit4.requestFocus();
                    digit4.setText("" + s.charAt(1));
                    digit4.setSelection(digit4.getText().length());
                } else if (s.length() == 0) {
                    digit2.requestFocus();
                    digit2.setSelection(digit2.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box only steps back when emptied. A second character typed here is not
                // moved anywhere.
                if (s.length() == 0) {
                    digit3.requestFocus();
                    digit3.setSelection(digit3.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first box has no delete-key handler because there is no earlier box to return to.
        digit2.setOnKeyListener((v, keyCode, event) ->
                onOtpDeleteKey(digit2, digit1, v, keyCode, event));

        digit3.setOnKeyListener((v, keyCode, event) ->
                onPinDeleteKey(digit3, digit2, v, keyCode, event));

        digit4.setOnKeyListener((v, keyCode, event) ->
                onCodeDeleteKey(digit4, digit3, v, keyCode, event));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.cancel();
            }
        });
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = concatTrimmedTexts(digit1, digit2, digit3, digit4);

                // Only a full four-character code is passed on. Anything shorter leaves the sheet
                // open and does nothing.
                if (!ProductTextUtils.isBlank(otp) && otp.length() == 4) {
                    if (otpListener != null) {
                        otpListener.onOtpEntered(otp, otpReference);
                    }
                }
            }
        });
        // The sheet is already showing when returned. The caller keeps it in order to dismiss it.
        sheet.show();
        return sheet;
    }

    // Lets the bottom sheet peek at the full screen height.
    public static void expandToFullHeight(DialogInterface dialog) {
        // The system display height covers the whole screen, not just this window. If the sheet
        // container is missing, nothing changes.
        FrameLayout sheetView = ((BottomSheetDialog) dialog)
                .findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet);
        if (sheetView != null) {
            BottomSheetBehavior.from(sheetView).T0(Resources.getSystem().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * The view argument fits a click-handler signature and is not read.
     */
    public static void cancelBottomSheet(BottomSheetDialog sheet, View view) {
        sheet.cancel();
    }

    /**
     * The listener is notified before the dialog closes. showMinimumAmount must have set
     * minAmountDialog first.
     */
    public static void onMinAmountNegativeClick(ConfirmListener listener, View view) {
        listener.onNegativeBtnClick();
        minAmountDialog.dismiss();
    }

    /**
     * This replaces any earlier confetti dialog, so only one instance exists. It is returned
     * without being shown.
     */
    public static Dialog showConfettiDialog(
            Context context,
            final ConfirmListener confirmListener
    ) {
        // The coupon config and language are read now, so the delayed step uses the values from
        // the time of this call.
        CouponConfig couponConfig = PrefManager.getInstance().getCouponConfig();

        if (context == null) return null;

        if (confettiDialog != null) {
            confettiDialog.dismiss();
            confettiDialog = null;
        }

        String lang = PrefManager.getInstance().getLangCode();

        confettiDialog = new CustomDialog(context);
        confettiDialog.setContentView(R.layout.layout_confetti_dialog);

        Window window = confettiDialog.getWindow();
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvHeader =
                confettiDialog.findViewById(R.id.tv_dialog_header);

        AppCompatTextView tvMsg =
                confettiDialog.findViewById(R.id.tv_dialog_msg);

        AppCompatButton btnPositive =
                confettiDialog.findViewById(R.id.btn_positive);

        AppCompatButton btnNegative =
                confettiDialog.findViewById(R.id.btn_negative);

        tvHeader.setText(
                ResourceProvider.resourceWrapper
                        .forContext(context)
                        .getString(com.pelrolia.sdk.R.string.woohoo)
        );

        btnNegative.setText(
                ResourceProvider.resourceWrapper
                        .forContext(context)
                        .getString(R.string.explore_menu)
        );

        btnPositive.setText(
                ResourceProvider.resourceWrapper
                        .forContext(context)
                        .getString(R.string.checkout)
        );

        // The message and buttons are finished 1.5 s later on the calling thread's looper, so this
        // must run on a thread that has one. The delayed step still runs if the dialog was
        // dismissed in the meantime.
        new Handler().postDelayed(() ->
                        showConfettiOfferSheet(
                                btnPositive,
                                btnNegative,
                                tvMsg,
                                context,
                                couponConfig,
                                lang,
                                tvHeader,
                                confirmListener
                        ),
                1500
        );

        return confettiDialog;
    }

    public static void onFirstAttributeChosen(AttributesListener listener, FailureResponse response,
                                              BottomSheetDialog sheet, View view) {
        // The first attribute is sent only when the list has entries. The sheet closes either way.
        if (listener != null && response.getAttributesList() != null && response.getAttributesList().size() > 0) {
            listener.onAttributesChosen((Attributes) response.getAttributesList().get(0), true, response.getIdentifier());
        }
        sheet.dismiss();
    }

    public static void onConfirmYes(
            BottomSheetDialog s,
            ConfirmListener listener,
            View view
    ) {
        // Cancelling fires the sheet's cancel handling before the positive action runs.
        s.cancel();

        if (listener != null) {
            listener.onPositiveBtnClick();
        }
    }


    public static void dismissConfettiDialog2(View view) {
        // The field is cleared after dismissing so that later checks see no dialog.
        confettiDialog2.dismiss();
        confettiDialog2 = null;

    }

    /**
     * Shows the offer result near the bottom of the screen. If no deal is stored, it counts as
     * valid and the success texts are used.
     */
    public static Dialog showOfferApplied(Context context) {
        if (context == null) return null;

        // Only a dialog that is still showing is dismissed. Otherwise the field is simply
        // overwritten.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        errorDialog = new Dialog(context);
        errorDialog.setContentView(R.layout.dialog_offer_applied);

        Window window = errorDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.5f;
        // Ninety percent of the screen width, so 1080 px gives 972 px.
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        Deal deal = PrefManager.getInstance().getAppliedDeal();

        String title = context.getString(R.string.offer_applied_label);
        String message = context.getString(R.string.congratulations_complete_your_order_to_avail_this_offer);

        boolean isValidOffer = true;

        if (deal != null) {
            isValidOffer = deal.isValidCoupon();

            if (!isValidOffer) {
                title = context.getString(R.string.offer_not_applied);
                message = AppCommonUtils.getCouponErrorMessage(deal.getCouponErrorCode());
            }
        }

        AppCompatTextView btnGotIt =
                errorDialog.findViewById(R.id.tv_got_it);

        ImageView ivError =
                errorDialog.findViewById(R.id.ivOfferNotValidIcon);

        TextView tvMsgLabel =
                errorDialog.findViewById(R.id.tv_offer_applied_label);

        TextView tvOfferMessage =
                errorDialog.findViewById(R.id.tvMessage);

        ImageView ivRibbon =
                errorDialog.findViewById(R.id.iv_ribbon);

        ImageView ivCross =
                errorDialog.findViewById(R.id.ivCrossIcon);

        // The red label, error icon and cross appear only for an invalid coupon. A valid coupon
        // shows the ribbon instead.
        int colorRes = isValidOffer
                ? R.color.colorOfferAppliedText
                : com.pelrolia.sdk.R.color.red;

        btnGotIt.setText(
                isValidOffer
                        ? context.getString(R.string.got_it)
                        : context.getString(R.string.okay)
        );

        tvMsgLabel.setText(title);

        ivError.setVisibility(
                isValidOffer ? View.GONE : View.VISIBLE
        );

        tvOfferMessage.setText(message);

        ivRibbon.setVisibility(
                isValidOffer ? View.VISIBLE : View.GONE
        );

        ivCross.setVisibility(
                isValidOffer ? View.GONE : View.VISIBLE
        );

        tvMsgLabel.setTextColor(
                context.getColor(colorRes)
        );

        btnGotIt.setOnClickListener((view) ->
                dismissSuccess(view)
        );

        errorDialog.show();
        return errorDialog;
    }

    public static void onSecondAttributeChosen(AttributesListener listener, FailureResponse response,
                                               BottomSheetDialog sheet, View view) {
        if (listener != null) {
            // This reads the second entry, so the list must hold at least two attributes.
            listener.onAttributesChosen((Attributes) response.getAttributesList().get(1), true, response.getIdentifier());
        }
        sheet.dismiss();
    }

    /**
     * The listener runs before the dialog closes. A null listener only closes it.
     */
    public static void onDialogPositiveClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void loadCardImage(AppCompatImageView imageView, String url, ImageRequest imageRequest) {
        com.bumptech.glide.a.u(imageView)
                .s(url).m(ResourceProvider.resourceWrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .h0(new RoundedCornersTransform(imageRequest.getRadius()))
                .a0(ResourceProvider.resourceWrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg)).B0((ImageView) imageView);

    }

    /**
     * The dialog cannot be closed by back or by tapping outside, and its dismiss text is hidden.
     * Only the button closes it.
     */
    public static void showMinimumAmount(Context context, String header, String msg, String btnTitle) {

        minAmountDialog = new Dialog(context);
        minAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = minAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Ninety percent of the screen width, as in the offer dialog.
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvMsg = minAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton btnPositive = minAmountDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = minAmountDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvheader = minAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);


        tvheader.setText(header);


        tvMsg.setText(msg);
        tvDismiss.setVisibility(View.GONE);
        btnPositive.setText(btnTitle);

        btnPositive.setOnClickListener(v -> dismissVisibleDialogOnClick(v));
        minAmountDialog.setCancelable(false);
        minAmountDialog.setCanceledOnTouchOutside(false);
        minAmountDialog.show();


    }

    public static void onDialogNegativeClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * The view argument fits a click-handler signature and is not read.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Looks the image up locally first; falls back to loading it by URL when nothing is stored.
    public static void loadCachedImage(AppCompatImageView view, String url) {
        LocalStore.getInstance().getDatabase().getImageDao().getByUrl(url)
                .f(WorkerSchedulers.background()).c(AndroidSchedulers.mainThread())
                .d(request -> loadImage(view, url, request), AppCommonUtils::handleError,
                        () -> loadImageFromUrl(url, view));
    }

    public static BottomSheetDialog showPaymentSheet(
            Context context,
            int screenType,
            PaymentOption paymentOption,
            boolean isPendingPayment,
            boolean isShowOnline,
            String verifyLabel,
            boolean isCheckout,
            PaymentMethodListener paymentMethodListener)
    {
        // One-element arrays let the listeners below change the current selection from inside
        // anonymous classes. The payment button reads whatever they hold when it is clicked.
        final MethodsData[] methodsData = new MethodsData[1];
        final SavedCard[] savedCard = new SavedCard[1];
        // This local sheet shadows the static bottomSheet field, which this method never sets.
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(R.layout.layout_bottomsheet_payment);
        AppCompatCheckBox cbSavePayment = bottomSheet.findViewById(R.id.cb_save_payment);
        AppCompatButton btnVerifyNumber = bottomSheet.findViewById(R.id.btn_verify_number);
        AppCompatButton btnCancel = bottomSheet.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        btnCancel.setOnClickListener(view -> dismissBottomSheet2(bottomSheet, view));
        final AppCompatButton btnPayment = bottomSheet.findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(view -> onSavedCardConfirmed(methodsData, savedCard, paymentMethodListener, cbSavePayment, bottomSheet, view));

        btnVerifyNumber.setOnClickListener(v -> onSavedCardsClick(paymentMethodListener, bottomSheet, v));
        AppCompatTextView tvSaveCard = bottomSheet.findViewById(R.id.tv_save_card_title);
        ViewPager2 rvSaveCards = bottomSheet.findViewById(R.id.rv_save_cards);
        RecyclerView rvPayments = bottomSheet.findViewById(R.id.rv_payments);
        View dividerSaveCard = bottomSheet.findViewById(R.id.save_cart_divider);
        View tvOtherPayment = bottomSheet.findViewById(R.id.tv_other_payment);
        TextView tvTitle = bottomSheet.findViewById(R.id.tv_congrats_title);
        ConstraintSet layout = new ConstraintSet();
        LinearLayout llSaveCardErrorMsg = bottomSheet.findViewById(R.id.ll_save_card_error);
        ConstraintLayout linearLayout = bottomSheet.findViewById(R.id.bottom_sheet);
        AppCompatTextView textView = bottomSheet.findViewById(R.id.tv_verify_label);
        textView.setText(verifyLabel);

        // The flag is true when the user has no saved cards, whether the list is null or empty.
        boolean flag = false;
        if (paymentOption.getUserCards() == null || paymentOption.getUserCards().size() <= 0) {
            flag = true;
        } else {
            tvTitle.setText(ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.other_payment_option));
            // The label's number comes from the list size: 1 card gives "1" plus the singular
            // string, and 3 gives "3" plus the plural one.
            if (paymentOption.getUserCards().size() == 1) {
                tvSaveCard.setText(String.format("%d %s", paymentOption.getUserCards().size(), context.getString(R.string.save_card)));
            } else {
                tvSaveCard.setText(String.format("%d %s", paymentOption.getUserCards().size(), context.getString(R.string.save_cards)));
            }
        }
        // A value of 1 hides the save checkbox. Its checked state is still read when paying.
        if (PrefManager.getInstance().getDisableSaveCard() == 1) {
            cbSavePayment.setVisibility(View.GONE);
        }
        final SaveCardsAdapter[] saveCardsAdapter = new SaveCardsAdapter[1];
        AppCompatCheckBox appCompatCheckBox = cbSavePayment;
        final PaymentOptionAdapter[] adapter = {null};

        if (flag) {
            setViewsVisibility(View.GONE, tvSaveCard, rvSaveCards, dividerSaveCard);
            tvOtherPayment.setVisibility(View.GONE);
        } else if (paymentOption.isShowSavedCards()) {
            setViewsVisibility(View.VISIBLE, tvSaveCard, rvSaveCards, dividerSaveCard);
            llSaveCardErrorMsg.setVisibility(View.GONE);
            layout.o(linearLayout);
            // Constants 3 and 4 are ConstraintSet TOP and BOTTOM. The other-payment header is
            // placed 22 dp below the divider.
            layout.connect(tvOtherPayment.getId(), 3, R.id.save_cart_divider, 4, AndroidUtils.dpToPx(22, App.getContext()));
            layout.i(linearLayout);
        } else {
            setViewsVisibility(View.GONE, tvSaveCard, rvSaveCards, dividerSaveCard);
            tvOtherPayment.setVisibility(View.VISIBLE);
            llSaveCardErrorMsg.setVisibility(View.VISIBLE);
            layout.o(linearLayout);
            // Here the header is placed below the saved-card error message instead of the divider.
            layout.connect(tvOtherPayment.getId(), 3, R.id.ll_save_card_error, 4, AndroidUtils.dpToPx(22, App.getContext()));
            layout.i(linearLayout);
        }
        // Without saved cards no adapter is built, and the pager is given null.
        if (!flag) {
            saveCardsAdapter[0] = new SaveCardsAdapter(paymentOption.getUserCards(), isPendingPayment, screenType, isCheckout, new SaveCardsAdapter.CardActionListener() {
                @Override
                public void onCardSelected(SavedCard savedCard1) {
                    savedCard[0] = savedCard1;
                    // The card method is found by matching its id with the stored card-payment
                    // method id. If nothing matches, methodsData keeps its earlier value, and this
                    // step does not enable the button.
                    for (int index = 0; index < paymentOption.getAvailableMethods().size(); index++) {
                        if ((paymentOption.getAvailableMethods().get(index).getId()) == PrefManager.getInstance().getCardPaymentMethodId()) {
                            methodsData[0] = paymentOption.getAvailableMethods().get(index);
                            btnPayment.setEnabled(true);
                            break;
                        }
                    }
                    // Picking a saved card clears the method list, and picking a method clears the
                    // card. Only one kind of selection is active at a time.
                    if (adapter[0] != null) {
                        adapter[0].clearSelection();
                    }
                }

                @Override
                public void onPayTermsClicked() {
                    bottomSheet.dismiss();
                    if (paymentMethodListener != null) {
                        paymentMethodListener.onOtpCancelled();
                    }
                }

                @Override
                public void onLightningPayChanged(int tab, SavedCard cardData) {
                    AnalyticsEvents2.trackLightningPayToggle(
                            tab == 1, "Checkout"
                    );
                    // Tab 1 dismisses the sheet and pays with the chosen card straight away. Any
                    // other tab asks for the card to be verified instead.
                    if (tab == 1) {
                        bottomSheet.dismiss();
                        savedCard[0] = cardData;
                        for (int index = 0; index < paymentOption.getAvailableMethods().size(); index++) {
                            if ((paymentOption.getAvailableMethods().get(index).getId()) == PrefManager.getInstance().getCardPaymentMethodId()) {
                                methodsData[0] = paymentOption.getAvailableMethods().get(index);
                                btnPayment.setEnabled(true);
                                break;
                            }
                        }
                        paymentMethodListener.onCardPaymentSelected(tab,
                                cardData.getToken(), methodsData[0],
                                appCompatCheckBox.isChecked(), savedCard[0]);
                    } else {
                        paymentMethodListener.onCardVerifyRequested(tab, cardData.getToken());
                    }
                }
            });
        }
        // Keeping one page on each side laid out lets the neighbouring cards stay visible while
        // they peek in.
        rvSaveCards.setOffscreenPageLimit(1);

        // Neighbouring cards peek in from the side, shrunk and faded; mirrored for Arabic.
        ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Offsets are in pixels. At position 1 the next card is pulled 350 px toward the
                // centre, scaled to 0.75 and drawn at alpha 0.25. At position 0 there is no shift
                // and full scale. The sign flips when the language code is "Ar", so cards peek
                // from the mirrored side.
                page.setTranslationX((PrefManager.getInstance().getLangCode().equalsIgnoreCase("Ar") ? -1 : 1) * (-350.0f * position));
                page.setScaleY(1.0f - Math.abs(position) * 0.25f);
                page.setScaleX(1.0f - Math.abs(position) * 0.25f);
                page.setAlpha(1.0f- Math.abs(position) + .25f );
            }

        };

        rvSaveCards.a(new EdgeSpacingDecoration(false, PrefManager.getInstance().getLangCode().equalsIgnoreCase("Ar")));
        rvSaveCards.setPageTransformer(pageTransformer);

        rvSaveCards.setAdapter(saveCardsAdapter[0]);

        rvPayments.setLayoutManager(new LinearLayoutManager(context));
        if (paymentOption.getAvailableMethods() != null) {
            // For a pending payment no method may be preselected. This change is made on the
            // caller's own method objects.
            if (isPendingPayment) {
                for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                    paymentOption.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
            rvPayments.setVisibility(View.VISIBLE);
            final SaveCardsAdapter[] finalSaveCardsAdapter = saveCardsAdapter;
            adapter[0] = new PaymentOptionAdapter(paymentOption.getAvailableMethods(), isShowOnline, new PaymentOptionAdapter.PaymentActionListener() {


                @Override
                public void onPaymentSelected(List<MethodsData> allMethods, MethodsData selectedMethod) {
                    btnPayment.setEnabled(true);
                    methodsData[0] = selectedMethod;
                    // Choosing a listed method drops any saved card, so it is not sent along with
                    // the method.
                    savedCard[0] = null;
                    if (finalSaveCardsAdapter[0] != null) {
                        finalSaveCardsAdapter[0].clearSelection();
                    }
                }

                @Override
                public void onVerifyClicked() {
                    // The verify action always reports the fixed code "COD" before closing the
                    // sheet.
                    paymentMethodListener.onCodSelected("COD");
                    bottomSheet.dismiss();
                }
            });
            rvPayments.setAdapter(adapter[0]);
        } else {
            rvPayments.setVisibility(View.GONE);
        }
        bottomSheet.show();
        bottomSheet.o().Y0(3);

        return bottomSheet;
    }
}
