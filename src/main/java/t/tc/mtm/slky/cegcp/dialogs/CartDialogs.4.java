package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.Identifier;
import com.qtr.hardeesburger.fastfood.R;
import java.util.HashMap;
import java.util.List;

/**
 * Static builders for dialogs, bottom sheets and popups.
 */
public class CartDialogs {
    /**
     * Static state shared by every dialog built here. It outlives any single dialog, and the
     * stored dialogs keep their context alive.
     */
    public static FreeItems freeItems;
    public static Dialog locationSheet;
    public static boolean addOnSelected;
    public static boolean addOnAsked;
    public static Dialog minAmountDialog;
    public static PopupWindow popupWindow;
    public static Dialog activeDialog;

    /**
     * Two-button callback. Some handlers here check it for null, while onNegativeDismiss and
     * onPositiveDismiss require it to be non-null.
     */
    public interface ConfirmListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }

    public interface AttributesListener {
        void onAttributesChosen(Attributes attributes, boolean isSize, List<Identifier> list);
    }

    public interface AddOnSelectionListener {
        void onSelectionChanged(boolean hasSelection);
    }

    /**
     * Callbacks for the add-on sheet. onAddOnsDismissed also follows the other two, because both
     * close the sheet through cancel().
     */
    public interface AddOnSheetListener {
        void onAddOnsConfirmed(HashMap<Integer, ProductLinks> map, boolean isAddOnsAsked);

        void onDoNotAskChecked();

        void onAddOnsDismissed();
    }

    /**
     * Also drives the notification prompt, where onLightningSubmit receives "LATER", "ENABLE" or
     * "DISABLE".
     */
    public interface LightningPayListener {
        void onLightningSubmit(String input);

        void onNegativeBtnClick();
    }

    /**
     * The listener is optional; the dialog is dismissed either way.
     */
    public static void onChangeCountryConfirm(ConfirmListener listener, Dialog dialog, View v) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNotificationPromptLater(LightningPayListener listener, String screenName,
            AppCompatTextView label, Dialog dialog, View v) {
        if (listener != null) {
            listener.onLightningSubmit("LATER");
        }
        // Only this choice records a time; DISABLE stores a flag and ENABLE stores nothing. The
        // listener is told before the preference is written.
        PrefManager.getInstance().setNotificationPromptLaterTime(System.currentTimeMillis());
        // The tracked action is the label's current text, so changing the button wording changes
        // the analytics value.
        AnalyticsHelper.trackPromptAction(screenName, label.getText().toString());
        dialog.dismiss();
    }

    public static void showLocationSheet(Context context, final ConfirmListener listener) {
        // Built only while the field is null, and nothing in this class sets it back to null. Once
        // a sheet exists, later calls show nothing and keep the first context and listener.
        if (locationSheet == null) {
            (locationSheet = new BottomSheetDialog(context)).setCanceledOnTouchOutside(false);
            locationSheet.setContentView(R.layout.bottomsheet_location);
            locationSheet.findViewById(R.id.btn_not_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onLocationNotSure(listener, v);
                }
            });
            locationSheet.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onLocationOk(listener, v);
                }
            });
            locationSheet.show();
        }
    }

    public static void showQrAlertDialog(Context context, String title, String message, String cancelText,
            String confirmText, final ConfirmListener listener) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            // Gravity 17 is Gravity.CENTER and height -2 is WRAP_CONTENT. The width is 90% of the
            // screen, e.g. 972 px on a 1080 px screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = 17;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
            param.height = -2;
            window.setAttributes(param);
            TextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            Button btnSelectStore = (Button) dialog.findViewById(R.id.btn_select_store);
            Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cacel);
            // Back and outside taps are disabled, so only the two buttons close this dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            txtTitle.setText(title);
            txtMsg.setText(message);
            cancelBtn.setText(cancelText);
            btnSelectStore.setText(confirmText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onQrAlertCancel(listener, dialog, v);
                }
            });
            btnSelectStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onQrAlertConfirm(listener, dialog, v);
                }
            });
            dialog.show();
        }
    }

    /**
     * The listener is called before the sheet is dismissed and must not be null.
     */
    public static void onNegativeDismiss(ConfirmListener listener, BottomSheetDialog sheetDialog, View v) {
        listener.onNegativeBtnClick();
        sheetDialog.dismiss();
    }

    public static void onNotificationPromptClose(LightningPayListener listener, String screenName, Dialog dialog,
            View v) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        AnalyticsHelper.trackPromptAction(screenName, "Close");
        dialog.dismiss();
    }

    public static BottomSheetDialog showAddOnSheet(String header, String subHeader, final Context context,
            List<BundleProductOptions> list, final AddOnSheetListener listener) {
        final BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(R.layout.bottomsheet_add_on);
        // These flags are static and shared by all sheets, so each new sheet resets them. Opening
        // a second sheet also resets the state an earlier one reads.
        addOnSelected = false;
        addOnAsked = false;
        RecyclerView addOnList = (RecyclerView) sheet.findViewById(R.id.rv_add_ons);
        final AppCompatButton proceedBtn = (AppCompatButton) sheet.findViewById(R.id.btn_proceed);
        CompoundButton doNotAsk = (AppCompatCheckBox) sheet.findViewById(R.id.cb_do_not_ask);
        TextView txtHeader = (AppCompatTextView) sheet.findViewById(R.id.tv_dialog_header);
        TextView txtSubHeader = (AppCompatTextView) sheet.findViewById(R.id.tv_dialog_sub_header);
        txtHeader.setText(header);
        txtSubHeader.setText(subHeader);
        sheet.r(true);
        sheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                CartDialogs.onAddOnSheetShown(di);
            }
        });
        // The selection callback keeps the static selection flag and the proceed button's look in
        // step with the adapter.
        final AddOnItemsAdapter adapter = new AddOnItemsAdapter(flattenProductLinks(list), new AddOnSelectionListener() {
            @Override
            public void onSelectionChanged(boolean hasSelection) {
                if (proceedBtn != null) {
                    CartDialogs.setAddOnSelection(hasSelection);
                    // The proceed button reads "Done" once something is picked, else "No thanks"
                    if (hasSelection) {
                        proceedBtn.setText(ResourceProvider.resources.get(App.getInstance()).getString(R.string.done));
                        proceedBtn.setBackground(context.getDrawable(R.drawable.bg_black));
                        proceedBtn.setTextColor(context.getColor(R.color.white));
                    } else {
                        proceedBtn.setText(ResourceProvider.resources.get(App.getInstance()).getString(R.string.no_thanks));
                        proceedBtn.setBackground(context.getDrawable(R.drawable.shape_ractangle_grey_boarder));
                        proceedBtn.setTextColor(context.getColor(R.color.colorGray97));
                    }
                }
            }
        });
        if (addOnList != null) {
            // Orientation 1 is vertical, and the list is not reversed.
            addOnList.setLayoutManager(new LinearLayoutManager(App.getInstance(), 1, false));
            addOnList.setAdapter(adapter);
        }
        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The map is null when nothing is selected, so the listener must accept null.
                    // Confirmation is reported before the sheet closes.
                    listener.onAddOnsConfirmed(CartDialogs.hasAddOnSelection() ? adapter.getCheckedItems() : null,
                            CartDialogs.wasAddOnAsked());
                }
                // cancel() also runs the dismiss listener, so onAddOnsDismissed always follows
                // onAddOnsConfirmed on this path.
                sheet.cancel();
            }
        });
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                listener.onAddOnsDismissed();
            }
        });
        // Fires on any change of the box, checked or unchecked. It then cancels the sheet, which
        // also triggers onAddOnsDismissed.
        doNotAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onDoNotAskChecked();
                sheet.cancel();
            }
        });
        sheet.show();
        return sheet;
    }

    public static ReviewCartDialog createReviewCartDialog(Context context, ConfirmListener listener, String title,
            String message, String positiveText, String negativeText) {
        return new ReviewCartDialog(listener, title, message, positiveText, negativeText);
    }

    /**
     * The listener is called before the sheet is dismissed and must not be null.
     */
    public static void onPositiveDismiss(ConfirmListener listener, BottomSheetDialog sheetDialog, View v) {
        listener.onPositiveBtnClick();
        sheetDialog.dismiss();
    }

    public static void onNotificationPromptEnable(LightningPayListener listener, String screenName,
            AppCompatTextView label, Dialog dialog, View v) {
        if (listener != null) {
            listener.onLightningSubmit("ENABLE");
        }
        AnalyticsHelper.trackPromptAction(screenName, label.getText().toString());
        dialog.dismiss();
    }

    public static void showCtaSheet(final FailureResponse response, Context context,
            final AttributesListener listener) {
        if (context != null) {
            final BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
            sheetDialog.setContentView(R.layout.bottomsheet_cta);
            TextView txtMsg = (AppCompatTextView) sheetDialog.findViewById(R.id.tv_msg);
            AppCompatButton btnPositive = (AppCompatButton) sheetDialog.findViewById(R.id.btn_positive);
            AppCompatTextView txtNegative = (AppCompatTextView) sheetDialog.findViewById(R.id.tv_negative);
            TextView txtTitle = (AppCompatTextView) sheetDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            AppCompatTextView txtNote = (AppCompatTextView) sheetDialog.findViewById(R.id.tv_note);
            // The heading, note and button labels pick the English text only when the stored
            // country key equals the English language code, otherwise the Arabic text.
            if (response.getHeading() != null) {
                txtTitle.setText(AppProvider.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LocaleHelper.Companion.getInstance().getEnglishLanguageCode())
                        ? response.getHeading().getEnglishHeader() : response.getHeading().getArabicHeader());
            }
            txtMsg.setText(response.getMessage());
            // getNote() is dereferenced directly, so the response must carry a note object. An
            // empty note leaves the note view as the layout defines it.
            if (!StringUtils.isEmpty(response.getNote().getNote())) {
                // 0 is View.VISIBLE.
                txtNote.setVisibility(0);
                txtNote.setText(AppProvider.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LocaleHelper.Companion.getInstance().getEnglishLanguageCode())
                        ? response.getNote().getEnglishNote() : response.getNote().getArabicNote());
            }
            // The first attribute labels the positive button and the second labels the negative
            // text. With an empty or null list the button keeps its layout text.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 0) {
                btnPositive.setText(AppProvider.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LocaleHelper.Companion.getInstance().getEnglishLanguageCode())
                        ? ((Attributes) response.getAttributesList().get(0)).getEn()
                        : ((Attributes) response.getAttributesList().get(0)).getAr());
            }
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onCtaPositiveClick(listener, response, sheetDialog, v);
                }
            });
            // With fewer than two attributes, the negative text is hidden (8 is View.GONE) and
            // gets no click handler.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 1) {
                txtNegative.setText(AppProvider.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LocaleHelper.Companion.getInstance().getEnglishLanguageCode())
                        ? ((Attributes) response.getAttributesList().get(1)).getEn()
                        : ((Attributes) response.getAttributesList().get(1)).getAr());
                txtNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartDialogs.onCtaNegativeClick(listener, response, sheetDialog, v);
                    }
                });
            } else {
                txtNegative.setVisibility(8);
            }
            sheetDialog.show();
            AnalyticsHelper.trackCtaSheetShown();
        }
    }

    public static void showReviewCartDialog(Context context, String message, final ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        // Same centred, 90%-wide, transparent-backed window setup as the QR alert.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = 17;
        param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
        param.height = -2;
        window.setAttributes(param);
        TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatButton reviewCart = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
        View txtCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
        ((AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header))
                .setText(context.getString(com.pelrolia.sdk.R.string.oops));
        txtMsg.setText(message);
        // The dismiss text is hidden (8 is View.GONE), leaving the review button as the only
        // action. Back and outside taps still cancel this dialog.
        txtCancel.setVisibility(8);
        reviewCart.setAllCaps(true);
        reviewCart.setText(context.getString(R.string.review_cart));
        reviewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.onReviewCartClick(listener, dialog, v);
            }
        });
        dialog.show();
    }

    public static void onRescheduledPositiveClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onNotificationPromptDisable(LightningPayListener listener, String screenName,
            AppCompatTextView label, Dialog dialog, View v) {
        if (listener != null) {
            listener.onLightningSubmit("DISABLE");
        }
        // Persisted, so the choice outlasts this dialog.
        PrefManager.getInstance().setNotificationPromptDisabled(true);
        AnalyticsHelper.trackPromptAction(screenName, label.getText().toString());
        dialog.dismiss();
    }

    public static void showChangeCountryDialog(Context context, final ConfirmListener listener) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = 17;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
            param.height = -2;
            window.setAttributes(param);
            TextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            AppCompatButton confirm = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView txtCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
            txtCancel.setText(R.string.no);
            confirm.setText(R.string.confirm);
            txtTitle.setText(com.pelrolia.sdk.R.string.oops);
            txtMsg.setText(R.string.change_country_confirmation);
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onChangeCountryCancel(listener, dialog, v);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onChangeCountryConfirm(listener, dialog, v);
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog is kept in the static minAmountDialog so code outside this method can reach it,
     * and each call replaces the field. It cannot be cancelled by back or outside taps, and the
     * button handler is not given the dialog.
     */
    public static void showMinAmountDialog(Context context, String title, String message, String buttonText,
            final ConfirmListener listener) {
        (minAmountDialog = new Dialog(context)).setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = minAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = 17;
        param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
        param.height = -2;
        window.setAttributes(param);
        TextView txtMsg = (AppCompatTextView) minAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton button = (AppCompatButton) minAmountDialog.findViewById(R.id.btn_explore_menu);
        View txtCancel = (AppCompatTextView) minAmountDialog.findViewById(R.id.tv_dismiss);
        ((AppCompatTextView) minAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header)).setText(title);
        txtMsg.setText(message);
        txtCancel.setVisibility(8);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.onMinAmountDialogPositive(listener, v);
            }
        });
        minAmountDialog.setCancelable(false);
        minAmountDialog.setCanceledOnTouchOutside(false);
        minAmountDialog.show();
    }

    public static void onRescheduledCrossClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void showRateSheet(Context context, final ConfirmListener listener, boolean isAskToGiveRating) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(R.layout.bottomsheet_rate_on_playstore);
        TextView desc = (AppCompatTextView) sheetDialog.findViewById(R.id.tv_desc);
        AppCompatButton later = (AppCompatButton) sheetDialog.findViewById(R.id.btn_later);
        AppCompatButton sure = (AppCompatButton) sheetDialog.findViewById(R.id.btn_sure);
        if (CartChecker.isHuaweiStore() && desc != null) {
            desc.setText(R.string.please_take_a_minute_to_rate_is_on_huawei_play_store);
        }
        // Runs after the Huawei check, so when no rating is asked for, the feedback text replaces
        // any store-specific text.
        if (!isAskToGiveRating) {
            later.setVisibility(8);
            sure.setText(R.string.got_it);
            desc.setText(R.string.we_value_feedback);
        }
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.onNegativeDismiss(listener, sheetDialog, v);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.onPositiveDismiss(listener, sheetDialog, v);
            }
        });
        // Back and outside taps are disabled, so the sheet closes only through its two buttons.
        sheetDialog.setCancelable(false);
        sheetDialog.setCanceledOnTouchOutside(false);
        sheetDialog.show();
    }

    public static void showSmallOrderFeePopup(View anchor, float amount, float fee) {
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE. The content is inflated without a
        // parent, so the popup's wrap-content size governs it.
        View content = ((LayoutInflater) anchor.getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.layout_small_order_fee, null, false);
        (popupWindow = new PopupWindow(content, -2, -2)).setBackgroundDrawable(new ColorDrawable(0));
        // Focusable plus outside-touchable lets a tap outside close the popup. The instance lives
        // in the static field that dismissPopup reads, and each call replaces it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        View container = (ConstraintLayout) content.findViewById(com.pelrolia.sdk.R.id.cl_container);
        // Right-to-left layouts get an end margin on the popup content
        if (PrefManager.getInstance().isRtlLanguage()) {
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMargins(0, 0,
                    dpToPx((int) content.getContext().getResources().getDimension(com.pelrolia.sdk.R.dimen.dp_70),
                    content.getContext()), 0);
            container.setLayoutParams(layoutParams);
        }
        // The title shows the sum and the description only the fee. For amount 20 and fee 2.5, the
        // title gets 22.5 and the description 2.5, each followed by the currency symbol.
        float total = amount + fee;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String feeText = StringUtils.formatPrice(fee) + " "
                + AppProvider.getInstance().getCountryConfig().getCurrencySymbol();
        SpannableString feeDesc = new SpannableString(content.getContext().getString(R.string.small_order_fee_desc)
                .replace("{amount}", feeText));
        // -65536 is 0xFFFF0000, opaque red, applied across the whole fee sentence.
        feeDesc.setSpan(new ForegroundColorSpan(-65536), 0, feeDesc.length(), 0);
        builder.append(feeDesc);
        builder.append(" ");
        SpannableString feeDescPart = new SpannableString(
                content.getContext().getString(R.string.small_order_fee_desc_part));
        feeDescPart.setSpan(new ForegroundColorSpan(content.getContext().getColor(R.color.explore_text_color)), 0,
                feeDescPart.length(), 0);
        builder.append(feeDescPart);
        String totalText = StringUtils.formatPrice(total) + " "
                + AppProvider.getInstance().getCountryConfig().getCurrencySymbol();
        ((AppCompatTextView) content.findViewById(R.id.tv_title))
                .setText(PrefManager.getInstance().getSmallOrderFeeTitle().replace("{amount}", totalText));
        ((AppCompatTextView) content.findViewById(com.pelrolia.sdk.R.id.tv_description))
                .setText(builder, TextView.BufferType.SPANNABLE);
        ((AppCompatImageView) content.findViewById(R.id.iv_cross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.dismissSmallOrderFeePopup(v);
            }
        });
        // Offset -68 px horizontally and raised by 2 dp. 8388613 and 8388611 are Gravity.END and
        // Gravity.START, so the alignment edge follows the language direction.
        popupWindow.showAsDropDown(anchor, -68, -dpToPx(2, anchor.getContext()),
                PrefManager.getInstance().isRtlLanguage() ? 8388613 : 8388611);
    }

    public static void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    public static void onCancelClick(BottomSheetDialog sheetDialog, View v) {
        AnalyticsHelper.logClickEvent("click", "Cancel");
        sheetDialog.dismiss();
    }

    public static void showOrderRescheduledDialog(Context context, String time) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.layout_dialog_order_rescheduled);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = 17;
            // 80% of the screen width here, e.g. 864 px on a 1080 px screen.
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.8d);
            param.height = -2;
            window.setAttributes(param);
            ((AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_time)).setText(time);
            ((AppCompatTextView) dialog.findViewById(R.id.txt_positive)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onRescheduledPositiveClick(dialog, v);
                }
            });
            ((AppCompatImageView) dialog.findViewById(R.id.iv_cross)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onRescheduledCrossClick(dialog, v);
                }
            });
            dialog.show();
        }
    }

    public static void showSelectStoreDialog(Context context, final ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = 17;
        // The width wraps the content instead of taking a fraction of the screen.
        param.width = -2;
        param.height = -2;
        window.setAttributes(param);
        TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatButton ok = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
        ok.setText(R.string.ok);
        TextView txtCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        txtTitle.setText(App.getInstance().getString(R.string.select_store));
        txtMsg.setText(R.string.select_store_msg);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.cancelAndDismiss(listener, dialog, v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.positiveAndDismissDialog(listener, dialog, v);
            }
        });
        // Only the two buttons close this dialog, and each informs the listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * store must not be null, since its localized address is logged with fixed values for the
     * source and outcome.
     */
    public static void onStoreSelectionConfirm(ConfirmListener listener, Store store, Dialog dialog, View v) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        AnalyticsHelper.trackStoreSelection(store.getLocalizedAddress(), "", "StoreSelection_Success", "QR-Code",
                "true");
        dialog.dismiss();
    }

    public static void onTncClick(LoyaltyPotentialEarningWidgetViewHolder.TermsClickListener clickListener,
            PopupWindow window, View v) {
        // The terms callback runs before the popup closes.
        clickListener.termsConditionClicked();
        window.dismiss();
    }

    public static void populateVoucherTnc(Voucher item, VoucherSheetBinding binding) {
        // Cleared first so repeated calls replace the list rather than append to it.
        binding.tncContainer.removeAllViews();
        // Terms come from the reward's extra JSON for the stored country key. Missing reward info,
        // missing JSON, or a null or empty list leaves the container empty.
        if (item.getRewardInfo() == null || item.getRewardInfo().getExtraJson() == null || item.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getCountryKey()) == null || item.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getCountryKey()).size() <= 0) {
        } else {
            List<String> tncList = item.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getCountryKey());
            for (int i = 0; i < tncList.size(); i++) {
                TncItemBinding tncItemBinding = TncItemBinding.inflate(LayoutInflater.from(binding.tncContainer.getContext()));
                tncItemBinding.tncText.setText(tncList.get(i).toString());
                binding.tncContainer.addView(tncItemBinding.getRoot());
            }
        }
    }

    public static void showServiceUnavailableDialog(Context context, String title, String message) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = 17;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
            param.height = -2;
            window.setAttributes(param);
            TextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            Button btnSelectStore = (Button) dialog.findViewById(R.id.btn_select_store);
            Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cacel);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            txtTitle.setText(title);
            // The message sits between the two fixed strings, joined by single spaces.
            txtMsg.setText(String.format("%s %s %s", ResourceProvider.resources.get(App.getInstance()).getString(com.pelrolia.sdk.R.string.we_are_operational_for), message, ResourceProvider.resources.get(App.getInstance()).getString(com.pelrolia.sdk.R.string.services_at_moment)));
            // Only the confirm button remains; it is relabelled and just closes the dialog.
            cancelBtn.setVisibility(8);
            btnSelectStore.setText(ResourceProvider.resources.get(App.getInstance()).getString(R.string.got_it));
            btnSelectStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
