package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.countrymanager.model.CountriesData;
import com.torlevex.preference.CountryPrefManager;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartDialogs {

    public static Dialog minAmountDialog;
    public static Dialog activeDialog;

    public static Dialog showMinimumAmountDialog(Context context, String titl, String msg,
                                                 String btnClaim, String btnDismiss,
                                                 boolean withDismiss, ConfirmListener listener) {
        // Only one minimum-amount dialog exists at a time. This static is shared with
        // showMinimumAmountDialogWithButtons, and a showing one is closed before it is replaced.
        if (minAmountDialog != null && minAmountDialog.isShowing()) {
            minAmountDialog.dismiss();
            minAmountDialog = null;
        }
        minAmountDialog = new Dialog(context);
        minAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = minAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // The width is 90% of the screen. On a 1080 px wide screen that gives 972 px, and the
        // height wraps the content.
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        final AppCompatTextView tvMsg = minAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton tvBtn = minAmountDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = minAmountDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvTitle = minAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tvTitle.setText(titl);
        tvMsg.setText(msg);
        // When withDismiss is false, only the positive button is reachable.
        tvDismiss.setVisibility(withDismiss ? View.VISIBLE : View.GONE);
        tvBtn.setText(btnClaim);
        tvDismiss.setText(btnDismiss);

        tvBtn.setOnClickListener(view -> onMinAmountPositive(listener, view));
        tvDismiss.setOnClickListener(view -> onMinAmountNegative(listener, view));

        // Back and outside taps are disabled, so the dialog closes only through its buttons.
        minAmountDialog.setCancelable(false);
        minAmountDialog.setCanceledOnTouchOutside(false);

        minAmountDialog.show();

        return minAmountDialog;
    }



    public static Dialog showMinimumAmountDialogWithButtons(
            Context context,
            ConfirmListener listener,
            String title,
            String message,
            String dismissBtn,
            String claimNowBtn) {
        // Any minimum-amount dialog already showing, from either method, is closed first.
        if (minAmountDialog != null && minAmountDialog.isShowing()) {
            minAmountDialog.dismiss();
            minAmountDialog = null;
        }
        minAmountDialog = new Dialog(context);
        minAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = minAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        final AppCompatTextView tvMsg = minAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton tvBtn = minAmountDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = minAmountDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvTitle = minAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tvTitle.setText(title);
        tvMsg.setText(message);

        tvBtn.setText(claimNowBtn);

        tvDismiss.setText(dismissBtn);

        tvBtn.setOnClickListener(view -> onClaimClick(listener, view));
        tvDismiss.setOnClickListener(view -> onDismissClick(listener, view));

        minAmountDialog.setCancelable(false);
        minAmountDialog.setCanceledOnTouchOutside(false);

        minAmountDialog.show();

        return minAmountDialog;
    }



    /**
     * The callback pair for two-button dialogs: the positive and negative actions.
     */
    public interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface InputCallback {
        void onInputSubmitted(String input);

        void onNegativeBtnClick();
    }


    /**
     * Used by the order timer sheet. The positive action is also triggered by the timer running
     * out.
     */
    public interface CartActionListener{
        void onPositiveBtnClick();
        void onNegativeBtnClick();
        void onChangeAddress();
        void onEditItems();
        void onChangePayment();
    }



    /**
     * May receive null when the same country is kept and notSameConfig is set.
     */
    public interface CountrySelectListener {
        void onCountrySelected(CountrySpecificValidation selected);
    }


    public static void showChangeCountryDialog(Context context, String title, String subTitle,
                                               String msg, List<CountrySpecificValidation> validations,
                                               boolean request_config, boolean cancelOnTouch,
                                               boolean forceChange, boolean notSameConfig,
                                               boolean closeBottom, CountrySelectListener listener) {
        // A null list returns without showing anything.
        if (validations == null) return;
        List<CountrySpecificValidation> copy = new ArrayList<>(validations);

        BottomSheetDialog countryDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);;
        countryDialog.setContentView(R.layout.bottomsheet_change_country);
        RelativeLayout layout = countryDialog.findViewById(com.pelrolia.sdk.R.id.cl_container);
        CountryPickerSheet.Companion.getInstance().showCountrySheetWithoutMessage(layout, title,subTitle,
                msg, request_config, cancelOnTouch, forceChange,
                LocaleResolver.resolve(AppCommonUtils.getLastPathSegment(CountryPrefManager.Companion.getInstance().getTickmarkLottieName()),App.getContext()),
                PrefManager.getInstance().getCountryKey(), false, true, false, getBottomSheetStyles(false),PrefManager.getInstance().getCurrentHomeImageUrl(), new CountryChangeCallback() {
                    @Override
                    public void onCountryChosen(@Nullable CountriesData country) {
                        // The sheet is closed before any callback runs.
                        countryDialog.dismiss();
                        // The listener is considered only when a different country was picked
                        // (compared ignoring case) or when forceChange is set. With forceChange
                        // and no country, the timestamp is still updated but the listener is not
                        // called.
                        if ((null!=country && !PrefManager.getInstance().getSelectedCountry().equalsIgnoreCase(country.getCountry())) || forceChange) {
                            // User info is logged only when request_config is set.
                            if (request_config)
                                AnalyticsTracker2.INSTANCE.logUserInfo();
                            PrefManager.getInstance().setCountryLong(System.currentTimeMillis());
                            if (null!=country && country.getCountry()!=null)
                            listener.onCountrySelected(AppCommonUtils.findValidationByCountry(country.getCountry()));
                        } else {
                            // When notSameConfig is set, keeping the same country reports null to
                            // the listener. Otherwise nothing is reported.
                            if (notSameConfig) {
                                listener.onCountrySelected(null);
                            }
                        }

                    }

                    @Override
                    public void dismiss() {

                    }

                });
        countryDialog.show();
    }

    public static void showNumberAlreadyExistsDialog(Context context, String country, String phone, ConfirmListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_number_already_exit);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView header = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton tvBtn = dialog.findViewById(R.id.btn_change_number);
        AppCompatButton tvDismiss = dialog.findViewById(R.id.btn_proceed);


        // When the country key matches the English code, one formatted string receives "country
        // phone". Other keys build the text with the phone first and the "+" moved after the code.
        // For example, country "+20" with phone "1001" gives "1001 20+".
        if(PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.configHolder.getInstance().getEnglishCode())) {
            tvMsg.setText(String.format(AppResources.localeResources.forContext(App.getContext()).getString(R.string.already_added_number), country+" "+phone));
        }
        else{
            // Any exception here, such as a null country, is logged, and the message keeps its
            // layout text.
            try {
                tvMsg.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.another_number)+"\n "+phone+" "+(country.replace("+",""))+"+ "+AppResources.localeResources.forContext(App.getContext()).getString(R.string.already_added_number));
            }
            catch (Exception ex){
                AppCommonUtils.logException(ex);
            }

        }



        // The proceed and change buttons are routed to separate handlers, each of which receives
        // the dialog.
        tvDismiss.setOnClickListener(view -> onProceedClick(listener, dialog, view));
        tvBtn.setOnClickListener(view -> onChangeNumberClick(listener, dialog, view));
        dialog.show();
    }

    public static PopupWindow popupWindow;

    public static void showCategoryPopup(View view, String string) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_catergory_popup_window, null,false);

        // The popup is kept in a static field. The close button dismisses whatever getPopupWindow
        // returns, so it acts on the most recent popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable together with outside-touchable lets a tap outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        AppCompatTextView tvItemInfo = popupView.findViewById(R.id.tv_item_info);
        tvItemInfo.setText(string);
        tvItemInfo.setVisibility(View.VISIBLE);

        RelativeLayout rlContainer = popupView.findViewById(R.id.rl_container);

        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            // This margin is 60 raw pixels, not dp, and applies only in Arabic.
            lp.setMargins(0, 0, 60, 0);
            rlContainer.setLayoutParams(lp);
        }

        AppCompatImageView imClose = popupView.findViewById(R.id.iv_cross);
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPopupWindow().dismiss();
            }
        });
        // The popup is shifted 8 px left and 1 dp up. It aligns to the end edge in Arabic and to
        // the start edge otherwise.
        popupWindow.showAsDropDown(view,
                -8, -dpToPx(1, view.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static void showOrderTimerDialog(Context context,
                                            float finalPrice,
                                            CartActionListener listener,
                                            List<CartTable> tempList, SavedAddress address) {
        // The duration is in milliseconds. A stored value of zero is tolerated by the progress
        // update in onTick.
        int timerDuration = PrefManager.getInstance().getReorderTimerDurationMs();
        // The sheet is kept in a static field so that the click handlers and onFinish can reach
        // it. Each call replaces the previous sheet in that field.
        bottomSheet = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheet.setContentView(R.layout.bottomsheet_timer_dialog);
        // Back and outside taps cannot close the sheet. It ends only through a button or the
        // timer.
        bottomSheet.setCancelable(false);

        AppCompatButton btCancel = bottomSheet.findViewById(R.id.btn_cancel_order);
        CircularProgressBar progressBar = bottomSheet.findViewById(R.id.progressBar);
        AppCompatTextView tvTimer = bottomSheet.findViewById(R.id.tv_timer);
        AppCompatTextView tvFinalPrice = bottomSheet.findViewById(R.id.tv_final_price);
        AppCompatImageView imTimerHand = bottomSheet.findViewById(R.id.iv_timer_with_hand);
        AppCompatTextView tvAddressLabel = bottomSheet.findViewById(R.id.tv_address_label);
        AppCompatTextView tvAddressType = bottomSheet.findViewById(R.id.tv_address_type);
        AppCompatTextView tvCompleteAddress = bottomSheet.findViewById(R.id.tv_complete_address);
        AppCompatTextView tvNumItems = bottomSheet.findViewById(R.id.tv_num_items);
        AppCompatTextView tvItemDesc = bottomSheet.findViewById(R.id.tv_item_desc);
        AppCompatTextView tvChange = bottomSheet.findViewById(R.id.tv_change);
        AppCompatTextView tvEditItems = bottomSheet.findViewById(R.id.tv_edit_items);
        AppCompatTextView tvChangePayment = bottomSheet.findViewById(R.id.tv_change_payment);
        AppCompatTextView tvInstructionLabel = bottomSheet.findViewById(R.id.tv_instruction_label);
        AppCompatTextView tvInstructions = bottomSheet.findViewById(R.id.tv_instructions);
        AppCompatTextView tvAddresTypeLabel = bottomSheet.findViewById(R.id.tv_address_type_label);
        AppCompatTextView tvCodLabel = bottomSheet.findViewById(R.id.tv_cod_label);



        tvAddressType = bottomSheet.findViewById(R.id.tv_address_type);


        // With a null address, all address views keep their layout defaults. A delivery type other
        // than 2, 1 or 4 does the same.
        if (null != address) {
            // Type 2 uses the delivery labels, shows the address-type text and hides its label.
            if (address.getDeliveryType() == 2) {
                tvAddressLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.delivery_address));
                tvAddressType.setVisibility(View.VISIBLE);
                tvAddresTypeLabel.setVisibility(View.GONE);
                tvAddressType.setText(address.getAddress().A());
                tvCompleteAddress.setText(String.format("%s, %s, %s", address.getAddress().l(), address.getAddress().e(), address.getAddress().j()));
            } else if (address.getDeliveryType() == 1) {
                tvAddresTypeLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.store_address));
                // Only a language of "En", in any letter case, picks the English store name. Every
                // other language gets the Arabic name.
                tvAddressType.setText(SessionManager.getInstance().getLanguage().equalsIgnoreCase("En")? address.getStore().getNameEn()
                        : address.getStore().getNameAr());
                tvCompleteAddress.setText(address.getStore().getAddress());
                // A subtype of "STORE" hides the instruction rows. Any other subtype shows the
                // store's delivery instructions under the carhop labels.
                if (address.getStore().getAddressSubType().equalsIgnoreCase("STORE")) {
                    tvInstructionLabel.setVisibility(View.GONE);
                    tvInstructions.setVisibility(View.GONE);
                    tvAddressLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.pickup_store_details));
                } else {
                    tvInstructionLabel.setVisibility(View.VISIBLE);
                    tvInstructions.setVisibility(View.VISIBLE);
                    tvInstructionLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.serving_order_to_vehicle));
                    tvInstructions.setText(address.getStore().getDeliveryInstructions());
                    tvAddressLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.carhop_details));
                }
            }
            else if(address.getDeliveryType()==4){
                tvAddresTypeLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.store_address));
                tvAddressType.setText(SessionManager.getInstance().getLanguage().equalsIgnoreCase("En")? address.getStore().getNameEn()
                        : address.getStore().getNameAr());
                tvCompleteAddress.setText(address.getStore().getAddress());
                // For type 4, the instruction rows appear only when the store has non-blank
                // instructions.
                if (ProductTextUtils.isBlank(address.getStore().getDeliveryInstructions())) {
                    tvInstructionLabel.setVisibility(View.GONE);
                    tvInstructions.setVisibility(View.GONE);
                } else {
                    tvInstructionLabel.setVisibility(View.VISIBLE);
                    tvInstructions.setVisibility(View.VISIBLE);
                    tvInstructionLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.serving_order_to));
                    tvInstructions.setText(address.getStore().getDeliveryInstructions());
                }
            }
        }

        tvCodLabel.setText(PrefManager.getInstance().getReorderPopupText());


        // A null or empty list leaves the item count and description at their layout defaults.
        if (null != tempList && tempList.size() > 0) {
            StringBuilder description = new StringBuilder();
            // The plural label is used from two items up. The English locale keeps the count in
            // Western digits, for example "3" followed by the localized label.
            if (tempList.size() > 1) {
                tvNumItems.setText(String.format(Locale.ENGLISH, "%d %s",
                        tempList.size(),AppResources.localeResources.forContext(App.getContext()).getString(R.string.items)));
            } else {
                tvNumItems.setText(String.format(Locale.ENGLISH, "%d %s", tempList.size(),AppResources.localeResources.forContext(App.getContext()).getString(R.string.item)));
            }

            // Names are joined with ", " and nothing follows the last one, for example "A, B, C".
            for (CartTable item : tempList) {
                description.append(item.y());
                if (tempList.indexOf(item) != (tempList.size() - 1))
                    description.append(", ");
            }


            tvItemDesc.setText(description);

        }

        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.configHolder.getInstance().getCurrentLanguage())) {
            // A scale of -1 mirrors the image horizontally. The null check covers a layout that
            // lacks this view.
            if (imTimerHand != null)
                imTimerHand.setScaleX(-1);
        }

        // The float prints in its default form, so 12.5f shows as "12.5" followed by the stored
        // currency.
        tvFinalPrice.setText(finalPrice + " " + PrefManager.getInstance().getCurrency());

        // The first value is set before the timer starts. For example, 10500 ms shows 10 here.
        setInitialTimerText(timerDuration / 1000, tvTimer);

        // The countdown ticks once per second for the stored duration. If it runs out while the
        // sheet is still showing, the order is confirmed through onPositiveBtnClick without any
        // tap, and the sheet is closed after that callback.
        CountDownTimer timer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9999 ms left shows as 9.
                setNumberText((int) (millisUntilFinished / 1000), tvTimer);

                // progress ring shows the share of time still left
                if(timerDuration!=0){
                // Long arithmetic keeps the product from overflowing int for long durations, and
                // the zero check above avoids dividing by zero. For example, a duration of 10000
                // ms with 7000 ms left gives 100 - 3000*100/10000 = 70.
                CircularProgressBar progress = progressBar;
                if(progress!=null)
                progress.q((int) (100L - (timerDuration-millisUntilFinished)*100L/timerDuration), 1000L);
                }
                Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                tvTimer.setAnimation(anim);
                anim.start();
            }

            @Override
            public void onFinish() {
                // The check reads the shared static sheet rather than a local. The automatic
                // confirmation therefore fires only while a sheet is on screen, and never after
                // cancel, edit or change has dismissed it.
                if (getBottomSheet() != null && getBottomSheet().isShowing()) {
                    listener.onPositiveBtnClick();
                    getBottomSheet().dismiss();
                }
            }
        }.start();

        btCancel.setOnClickListener(view -> {
            cancelTimerDialog(timer, listener, view);
        });

        // The timer is cancelled before the dismiss so that onFinish cannot confirm the order
        // later. The listener runs last, after the sheet is gone.
        tvEditItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                getBottomSheet().dismiss();
                listener.onEditItems();
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                getBottomSheet().dismiss();

                listener.onChangeAddress();
            }
        });

        tvChangePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                getBottomSheet().dismiss();
                listener.onChangePayment();

            }
        });

        bottomSheet.show();
    }

    /**
     * Holds the latest order timer sheet. It is read by that sheet's handlers and by its timer.
     */
    public static BottomSheetDialog bottomSheet;



    /**
     * Both validations and current must be non-null here. The list is copied and
     * current.getCountry() is read before the sheet is shown.
     */
    public static void showNonServiceableCountryDialog(Context context, String title, String subTitle, List<CountrySpecificValidation> validations, boolean request_config, String msg, CountrySpecificValidation current, CountrySelectListener listener) {
        List<CountrySpecificValidation> copy = new ArrayList<>(validations);

        BottomSheetDialog countryDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);;
        countryDialog.setContentView(R.layout.bottomsheet_change_country_non_servicable);
        CountryPickerSheet.Companion.getInstance().showBottomSheetCountryPicker(countryDialog.findViewById(com.pelrolia.sdk.R.id.cl_container), title,
                AppResources.localeResources.forContext(App.getContext()).getString(R.string.you_seem_to_be_away_from),
                AppResources.localeResources.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.sure),
                AppResources.localeResources.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel),
                request_config, msg, current.getCountry(),
                LocaleResolver.resolve(AppCommonUtils.getLastPathSegment(CountryPrefManager.Companion.getInstance().getTickmarkLottieName()),App.getContext()),

                PrefManager.getInstance().getCurrentHomeImageUrl(),getBottomSheetStyles(true) , false, new CountryChangeCallback() {
                    @Override
                    public void onCountryChosen(@Nullable CountriesData country) {
                        countryDialog.dismiss();
                        // Only a different country, compared ignoring case, updates the timestamp
                        // and reaches the listener. Picking the same country or none just closes
                        // the sheet.
                        if (null!=country && !PrefManager.getInstance().getSelectedCountry().equalsIgnoreCase(country.getCountry())) {
                            PrefManager.getInstance().setCountryLong(System.currentTimeMillis());
                            listener.onCountrySelected(AppCommonUtils.findValidationByCountry(country.getCountry()));
                        }

                    }

                    @Override
                    public void dismiss() {
                        // Cancelling logs the selected and current countries when current has a
                        // country, then closes the sheet.
                        if (current!=null && current.getCountry()!=null)
                            AnalyticsEvents2.trackCountryEvent("ChangeCountry", "ChangeCountryDialogOnHome", "Cancel",
                                    PrefManager.getInstance().getSelectedCountry(), current.getCountry());
                        countryDialog.dismiss();
                    }
                },"");

        countryDialog.show();
    }

    public static boolean confettiOffer;
    public static FreeItems freeItems;
    public static boolean isConfettiShowing;


    /**
     * Returns null without showing anything when context is null or when a confetti dialog is
     * already on screen, so two of them never stack.
     */
    public static Dialog showConfettiDialog(Context context, double discount_amount, boolean discount_percent) {
        if (context == null)
            return null;
        if (confettiDialog2 != null && confettiDialog2.isShowing())
            return null;
        confettiDialog2 = null;
        confettiDialog2 = new CustomDialog(context);
        confettiDialog2.setContentView(R.layout.layout_confetti_dialog);
        // The dialog can be closed only by its positive button.
        confettiDialog2.setCancelable(false);
        confettiDialog2.setCanceledOnTouchOutside(false);
        Window window = confettiDialog2.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp;
            if (window.getAttributes() != null) {
                wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(wlp);
            }
        }

        AppCompatTextView header = confettiDialog2.findViewById(R.id.tv_dialog_header);
        header.setAllCaps(true);

        header.setText(context.getString(com.pelrolia.sdk.R.string.woohoo));

        AppCompatTextView message = confettiDialog2.findViewById(R.id.tv_dialog_msg);
        message.setText(AppCommonUtils.buildCouponAppliedText(context, discount_amount,
                discount_percent));


        AppCompatButton btPositive = confettiDialog2.findViewById(R.id.btn_positive);
        btPositive.setVisibility(View.VISIBLE);
        btPositive.setText(context.getString(R.string.got_it_placed));

        btPositive.setOnClickListener(v -> {
            dismissSuccess(v);
        });

        confettiDialog2.show();
        return activeDialog;
    }


    public static Dialog errorDialog;
    public static CustomDialog confettiDialog;
    public static CustomDialog confettiDialog2;


    /**
     * Type 1 is forced: it cannot be cancelled, and both skip options are hidden. Type 3 hides
     * only one skip option. Any other type shows all buttons with the layout's message.
     */
    public static void showUpdateDialog(Context context, int type) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_available);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        window.setAttributes(layoutParams);

        AppCompatTextView update = dialog.findViewById(R.id.tv_update);
        AppCompatTextView skip = dialog.findViewById(R.id.tv_next_time);
        AppCompatTextView msg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView material = dialog.findViewById(R.id.tv_skip);

        switch (type) {
            case 1:
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                skip.setVisibility(View.GONE);
                material.setVisibility(View.GONE);
                // The message is chosen in order: a non-empty stored message first, then a
                // non-blank message from the config, then the bundled string.
                if (PrefManager.getInstance().getForceUpgradeMsg() != null && !PrefManager.getInstance().getForceUpgradeMsg().isEmpty())
                    msg.setText(PrefManager.getInstance().getForceUpgradeMsg());
                else if(null!=SessionManager.getInstance().getConfig().getAppVersion()  &&
                        null!=SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails()  &&
                        null!=SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages()  &&
                        null!=SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages().getOtherErrorMsg() &&
                        !ProductTextUtils.isBlank(SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages().getOtherErrorMsg().getForceUpdate())
                )
                    msg.setText(SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages().getOtherErrorMsg().getForceUpdate());
                else{
                    msg.setText(R.string.force_update);
                }

                break;

            case 3:
                material.setVisibility(View.GONE);
                // Each level of the config chain is null-checked before the skip text is read. If
                // any level is missing, the bundled string is used.
                if(null!=SessionManager.getInstance().getConfig().getAppVersion()  &&
                        null!=SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails()  &&
                        null!=SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages() &&
                        null!=SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages().getOtherErrorMsg()
                )
                    msg.setText(SessionManager.getInstance().getConfig().getAppVersion().getVersionDetails().getErrorMessages().getOtherErrorMsg().getSkipUpdate());
                else{
                    msg.setText(R.string.skip_update);
                }
                break;

        }

        update.setOnClickListener(view -> {
            onUpdateClicked(type, dialog, update, view);
        });

        skip.setOnClickListener(view -> {
            cancelDismissDialog(dialog, type, view);
        });
        material.setOnClickListener(view -> {
            cancelDismissDialogOnly(dialog, type, view);
        });

        dialog.show();
    }

    /**
     * The listener is optional here. It is notified before the dialog closes.
     */
    public static void onNegativeDialogClick(ConfirmListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onNegativeBtnClick();

        dialog.dismiss();

    }

    public static void onPositiveDialogClick(ConfirmListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    public static void onConfirmDialogClick(ConfirmListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * The sheet handlers close the sheet first and then call the listener, which must not be null.
     */
    public static void onSheetPositiveClick(BottomSheetDialog sheet, ConfirmListener listener, View view) {
        sheet.dismiss();
        listener.onPositiveBtnClick();
    }

    public static void onSheetNegativeClick(BottomSheetDialog sheet, ConfirmListener listener, View view) {
        sheet.dismiss();
        listener.onNegativeBtnClick();
    }

    /**
     * The entered text is passed through as given, and the dialog closes whether or not a callback
     * exists.
     */
    public static void onInputSubmitClick(InputCallback callback, String input, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onInputSubmitted(input);
        dialog.dismiss();
    }

    public static void onInputCancelClick(InputCallback callback, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    public static void onDialogNegativeClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null)
            listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    public static void onDialogPositiveClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null)
            listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    // dismisses only when a listener was given
    public static void onDialogCancelClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
            dialog.dismiss();
        }
    }


}
