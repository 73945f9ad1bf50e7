package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.DiscountItemPopup;
import com.torlevex.api.model.FreeItemsPopup;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Builds and shows dialogs and bottom sheets (call store, dine-in, free items, validation,
// minimum amount and non-serviceable location), and declares the listener interfaces they use.
public class CartDialogs {

    public static FreeItems freeItems;

    public static Dialog minAmountDialog;

    public interface ConfirmListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    public static Dialog activeDialog;
    public static BottomSheetDialog bottomSheet;
    public static boolean dialogFlag;
    public static PopupWindow popupWindow;

    /**
     * Only the sheet held in bottomSheet is closed, and only while it is showing.
     */
    public static void dismissAlertDialog() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    // Shows the call-store bottom sheet.
    public static void showCallStoreSheet(Context mContext, ConfirmListener confirmListener) {
        if (mContext != null) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, com.pelrolia.sdk.R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_call_store);
            Window window = bottomSheetDialog.getWindow();
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(back);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = 80;
            // The sheet spans the full screen width and is only as tall as its content.
            wlp.width = AndroidUtils.getScreenWidth();
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            AppCompatTextView tv_title = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_title);
            tv_title.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.cc_title));
            AppCompatTextView tv_msg = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_msg);
            tv_msg.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.cc_msg));
            RelativeLayout view_pos_btn = (RelativeLayout) bottomSheetDialog.findViewById(R.id.view_pos_btn);
            AppCompatTextView txt_positive = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.txt_positive);
            txt_positive.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.cc_call_store));
            AppCompatTextView tv_negative = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_negative);
            tv_negative.setText(AppResources.localeResources.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel));
            AppCompatImageView iv_cross = (AppCompatImageView) bottomSheetDialog.findViewById(R.id.iv_cross);
            // Both the cross and the cancel text take a negative path; only the positive button
            // container takes the positive path.
            iv_cross.setOnClickListener(v -> negativeBottomSheet(bottomSheetDialog,confirmListener,v));
            tv_negative.setOnClickListener(v -> bottomSheetNegative(bottomSheetDialog,confirmListener,v));
            view_pos_btn.setOnClickListener(v -> bottomSheetPositive(bottomSheetDialog,confirmListener,v));
            bottomSheetDialog.show();
        }
    }

    /**
     * The listener is optional here; its callback runs before the dialog closes.
     */
    public static void dismissAfterNegative(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * The listener is optional here; its callback runs before the dialog closes.
     */
    public static void dismissAfterPositive(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeThenDismiss(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void onPositiveThenDismiss(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onConfirmPositiveThenDismiss(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void dismissBottomSheet(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later.
     */
    public static Dialog showTwoButtonDialog(Context ctx, String header, String msg, String positiveButton, String negativeButton, ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.dialog_view);
        Window window = dialog.getWindow();
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(back);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;

        AppCompatTextView tv_dialog_header = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btn_positive = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView btn_negative = dialog.findViewById(R.id.btn_negative);

        tv_dialog_header.setText(header);
        tv_dialog_msg.setText(msg);
        btn_negative.setText(negativeButton);
        btn_positive.setText(positiveButton);

        btn_positive.setOnClickListener(v -> onTwoButtonPositive(dialog, confirmListener, v));

        btn_negative.setOnClickListener(v -> onTwoButtonNegative(dialog, confirmListener, v));
        // Keep the dialog open until a button is tapped.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        return dialog;
    }

    /**
     * Closes first, then calls back; confirmListener must not be null.
     */
    public static void onTwoButtonPositive(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }

    /**
     * Closes first, then calls back; confirmListener must not be null.
     */
    public static void onTwoButtonNegative(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void dismissVisibleDialogOnClick(View view) {
        minAmountDialog.dismiss();
    }


    /**
     * Unlike the other dialogs, the window keeps its default background and size.
     */
    public static Dialog showCartValidationDialog(Context ctx, String header, String msg, String cta,ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.dialog_view_cart_validation_checkout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;

        AppCompatTextView tv_dialog_header = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btn_positive = dialog.findViewById(R.id.btn_positive);

        tv_dialog_header.setText(header);
        tv_dialog_msg.setText(msg);
        btn_positive.setText(cta);

        btn_positive.setOnClickListener(v -> onValidationPositive(dialog, confirmListener, v));
        // Keep the dialog open until the button is tapped.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        return dialog;
    }

    /**
     * Closes first, then calls back; confirmListener must not be null.
     */
    public static void onValidationPositive(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }


    public static Dialog showSingleButtonDialog(Context ctx, String header, String msg, String cta, ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.dialog_view_no_store);
        Window window = dialog.getWindow();
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(back);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tv_dialog_header = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btn_negative = dialog.findViewById(R.id.btn_negative);

        tv_dialog_header.setText(header);
        tv_dialog_msg.setText(msg);

        btn_negative.setText(cta);
        btn_negative.setOnClickListener(v -> onSingleButtonNegative(dialog, confirmListener, v));
        // Keep the dialog open until the button is tapped.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }

    /**
     * The only button reports through the negative callback; confirmListener must not be null.
     */
    public static void onSingleButtonNegative(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void onPaymentMethodConfirmed(MethodsData[] selectedMethod, SavedCard[] selectedCard, PaymentMethodListener listener,
            AppCompatCheckBox cbSaveCard, BottomSheetDialog bottomSheetDialog, View view) {
        // Both arguments are one-element holders filled elsewhere; the listener is called and the
        // sheet closed only when a method or a saved card is chosen, otherwise the sheet stays
        // open.
        MethodsData methodsData = selectedMethod[0];
        if (methodsData != null || selectedCard[0] != null) {
            listener.onMethodSelected(methodsData, cbSaveCard.isChecked(), selectedCard[0]);
            bottomSheetDialog.dismiss();
        }
    }

    public static void onSavedCardsClicked(PaymentMethodListener listener, BottomSheetDialog bottomSheetDialog, View view) {
        listener.onCodSelected("Saved Cards");
        bottomSheetDialog.dismiss();
    }

    /**
     * Does nothing when host is null; failureResponse must not be null.
     */
    public static void showMinimumAmountDialog(FailureResponse failureResponse, Context host, ConfirmListener confirmListener) {
        if (host!=null){
            Dialog dialog = new Dialog(host);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window dialogWindow = dialog.getWindow();
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        dialogWindow.setBackgroundDrawable(back);
        WindowManager.LayoutParams dlp = dialogWindow.getAttributes();
        dlp.gravity = Gravity.CENTER;
        dlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(dlp);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnViewSpot = dialog.findViewById(R.id.btn_explore_menu);

        AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        // INVISIBLE keeps the dismiss view's space in the layout while hiding it.
        tv_dismiss.setVisibility(View.INVISIBLE);

        tv_dismiss.setOnClickListener(view -> dismissDialogOnClick(dialog, view));


        List<Attributes> attributeList = failureResponse.getAttributesList();

        if (failureResponse.getHeading() != null) {
            // English is used when the session language key equals the configured language code,
            // Arabic otherwise.
            tvHeader.setText(SessionManager.getInstance().getSession().getLanguageKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ?
                    failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());

        } else {
            tvHeader.setText("Oops \ud83d\ude22");
        }

        if (failureResponse.getMessage() != null) {
            tvMsg.setText(failureResponse.getMessage());
        } else {
            tvMsg.setText("Unable to cancel the order, as payment is already processed");
        }

        // The button label comes from the first attribute only; an empty or null list falls back
        // to a fixed label.
        if (attributeList != null && attributeList.size() > 0) {
            btnViewSpot.setText(SessionManager.getInstance().getSession().getLanguageKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ?
                    attributeList.get(0).getEn() : attributeList.get(0).getAr());
        } else {
            btnViewSpot.setText("Ok");
        }

        // The whole attribute list, possibly null, is passed on to the redirect handler.
        btnViewSpot.setOnClickListener(v -> handleOrderHistoryRedirect(attributeList, confirmListener, dialog, v));
        dialog.show();}

    }

    public static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Safe to call when nothing was shown: it checks for null and visibility first.
     */
    public static void dismissVisibleDialogIfShowing() {
        if (minAmountDialog!=null && minAmountDialog.isShowing()){
            minAmountDialog.dismiss();
        }

    }

    /**
     * Safe to call when nothing was shown: it checks for null and visibility first.
     */
    public static void dismissPopupIfShowing() {
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }

    }

    /**
     * Unlike the other builders, this one has no null guard, so context and store must be
     * non-null.
     */
    public static BottomSheetDialog showDineInSheet(Context context, Store store, String carhopNumber, InputCallback inputCallback) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_dinein);
        AppCompatTextView tvStoreName = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_store_name);
        AppCompatTextView tvStoreAddress = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_store_address);
        AppCompatEditText etCarhop = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.et_carhop);
        AppCompatButton btnProceed = (AppCompatButton) bottomSheetDialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCross = (AppCompatImageView) bottomSheetDialog.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> dismissSheet(bottomSheetDialog, v));
        tvStoreName.setText(store.getLocalizedName());
        tvStoreAddress.setText(store.getLocalizedAddress());
        AndroidUtils.configureEditText(etCarhop);
        btnProceed.setEnabled(true);
        // A carhop number that is already known cannot be edited.
        if (!FormatUtils.isNullOrEmpty(carhopNumber)) {
            etCarhop.setEnabled(false);
            etCarhop.setText(carhopNumber);
        }
        // What is submitted is read from the field when the button is tapped, not when the sheet
        // is built.
        btnProceed.setOnClickListener(v -> submitTextInput(inputCallback, etCarhop, bottomSheetDialog, v));
        bottomSheetDialog.getBehavior().Y0(3);
        bottomSheetDialog.getBehavior().L0(false);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    public static BottomSheetDialog showFreeItemsSheet(Context context, List<ProductDbDto> productList, Deal deal, DealListener dealListener) {
        // Returns null and shows nothing unless the context, the deal, its discount amount and a
        // non-empty product list are all present; callers must handle the null.
        if (context != null && deal != null && deal.getDiscountAmount() != null && productList != null && productList.size() != 0) {
            // One-element array so the click lambdas can replace the selection; it starts as the
            // first product, which is why the confirm button and radio state below begin on item
            // 0.
            ProductDbDto[] selectedProduct = {productList.get(0)};
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            bottomSheetDialog.getBehavior().Y0(3);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_free_item);
            // Clears the background of the sheet's outer container so only the inflated layout's
            // own background is visible.
            bottomSheetDialog.getWindow().findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
            AppCompatButton btnCancel = (AppCompatButton) bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
            AppCompatButton btnConfirm = (AppCompatButton) bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
            AppCompatImageView ivCross = (AppCompatImageView) bottomSheetDialog.findViewById(R.id.iv_cross);
            TextView tvCongratsDes = (TextView) bottomSheetDialog.findViewById(R.id.tv_congrats_des);
            TextView tvTitle = (TextView) bottomSheetDialog.findViewById(R.id.tv_title);
            btnCancel.setOnClickListener(v -> onRemoveDealClicked(bottomSheetDialog, dealListener, deal, v));
            btnConfirm.setOnClickListener(v -> onAddDealToCartClicked(bottomSheetDialog, dealListener, selectedProduct, deal, v));
            // Every dismissal, however triggered, is forwarded through onSheetDismissed.
            bottomSheetDialog.setOnDismissListener(dialogInterface -> onSheetDismissed(dealListener, dialogInterface));
            LinearLayout llFreeItem = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_free_item);
            // Start from an empty container so only the rows built from productList appear.
            if ((llFreeItem != null ? llFreeItem.getChildCount() : 0) > 0) {
                llFreeItem.removeAllViews();
            }
            List<View> itemViews = new ArrayList<>();
            // Stays true while every item is free after the discount.
            boolean allFree = true;
            for (int i = 0; i < productList.size(); i++) {
                ProductDbDto product = productList.get(i);
                View itemView = LayoutInflater.from(llFreeItem.getContext())
                        .inflate(R.layout.layout_free_item_new, llFreeItem, false);
                View viewDivider = itemView.findViewById(R.id.view_divider);
                AppCompatTextView tvName = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
                AppCompatTextView tvPrice = (AppCompatTextView) itemView.findViewById(R.id.tv_price);
                AppCompatTextView tvFree = (AppCompatTextView) itemView.findViewById(R.id.tv_free);
                AppCompatTextView tvPercentageOff = (AppCompatTextView) itemView.findViewById(R.id.tv_percentage_off);
                AppCompatImageView ivImage = (AppCompatImageView) itemView.findViewById(com.pelrolia.sdk.R.id.iv_image);
                // Only the last row hides its divider, so no line trails the list.
                if (i == productList.size() - 1) {
                    viewDivider.setVisibility(View.GONE);
                } else {
                    viewDivider.setVisibility(View.VISIBLE);
                }
                // A loyalty view event is sent once per listed product, and only when the deal's
                // loyalty status is 1.
                if (deal.getLoyaltyStatus() == 1) {
                    LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyViewCartEvent(String.valueOf(product.getId()),
                            deal.getCouponCode(), deal.getRuleNameEn());
                }
                ((ImageRequestBuilder) Glide.with(ivImage.getContext().getApplicationContext()).load(product.getImage())
                        .Z(R.drawable.placeholder_bg)).into(ivImage);
                tvName.setText(product.getName());
                // The struck-through price is shown only for a positive special original price;
                // otherwise the price view is removed from the layout.
                if (product.getSpecialOriginalPrice() > 0.0F) {
                    tvPrice.setBackgroundResource(R.drawable.strikethru_transp);
                    tvPrice.setText(String.format(AppResources.localeResources.forContext(App.getContext()).getString(R.string.txt_product_price),
                            FormatUtils.formatAmount(product.getSpecialOriginalPrice()), SessionManager.getInstance().getCountryConfig().getCurrency()));
                    tvPrice.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setVisibility(View.GONE);
                }
                // For example, an original price of 10 and a discount of 4 give 6, so the row
                // shows a price; a discount of 10 or more gives 0 or less and the row shows
                // "free".
                double discountedPrice = product.getOriginalPrice() - deal.getDiscountAmount();
                // The percentage is only computed for a positive original price, which avoids
                // dividing by zero; 4 off 10 gives 40.
                if (product.getOriginalPrice() > 0.0F) {
                    float percentageOff = deal.getDiscountAmount() / product.getOriginalPrice() * 100.0F;
                    String percentageFormat = context.getString(R.string.discounted_percentage);
                    tvPercentageOff.setText(String.format(percentageFormat, FormatUtils.formatAmount(percentageOff)));
                }
                // A free row hides its percentage label and clears allFree for nothing; a single
                // non-free row makes the whole sheet use the discount message.
                if (discountedPrice <= 0.0) {
                    tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                    tvFree.setTextColor(AppResources.localeResources.forContext(context).getColor(R.color.frog_green));
                    tvPercentageOff.setVisibility(View.GONE);
                } else {
                    tvFree.setText(String.format(AppResources.localeResources.forContext(App.getContext()).getString(R.string.txt_product_price),
                            FormatUtils.formatAmount(product.getSpecialOriginalPrice() - deal.getDiscountAmount().floatValue()),
                            SessionManager.getInstance().getCountryConfig().getCurrency()));
                    tvFree.setTextColor(AppResources.localeResources.forContext(context).getColor(R.color.color_303030));
                    tvPercentageOff.setVisibility(View.VISIBLE);
                    allFree = false;
                }
                itemView.setOnClickListener(v -> onFreeItemSelected(productList, itemViews, selectedProduct, btnConfirm, v));
                // The tag is the product id boxed as Integer, so the row can be matched back to
                // its product.
                itemView.setTag(Integer.valueOf(product.getId()));
                itemViews.add(itemView);
                llFreeItem.addView(itemView);
            }
            if (allFree) {
                FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();
                if (freeItemsPopup != null) {
                    // A configured popup message in the current language wins; an empty one falls
                    // back to the bundled free-item text.
                    tvCongratsDes.setText(highlightSubstring(!FormatUtils.isNullOrEmpty(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey()))
                            ? freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey())
                            : context.getString(R.string.free_item_congrats_des),
                            context.getString(com.pelrolia.sdk.R.string.free)));
                } else {
                    tvCongratsDes.setText(highlightSubstring(context.getString(R.string.free_item_congrats_des),
                            context.getString(com.pelrolia.sdk.R.string.free)));
                }
            } else {
                DiscountItemPopup discountItemPopup = PrefManager.getInstance().getDiscountItemPopup();
                if (discountItemPopup != null) {
                    tvCongratsDes.setText(!FormatUtils.isNullOrEmpty(discountItemPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey()))
                            ? discountItemPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey())
                            : context.getString(R.string.discount_item_congrats_des));
                } else {
                    tvCongratsDes.setText(context.getString(R.string.discount_item_congrats_des));
                }
            }
            tvTitle.setText(context.getString(R.string.discount_item_title));
            // Button style follows the preselected product, which is never null here because the
            // list is non-empty.
            updateButtonStyle(btnConfirm, selectedProduct[0]);
            // Check the radio button of the preselected item.
            if (selectedProduct[0] != null) {
                for (int i = 0; i < productList.size(); i++) {
                    if (selectedProduct[0].getId() == productList.get(i).getId()) {
                        ((RadioButton) itemViews.get(i).findViewById(R.id.rb_free_item)).setChecked(true);
                        break;
                    }
                }
            }
            bottomSheetDialog.show();
            return bottomSheetDialog;
        }
        return null;
    }

    /**
     * Enabled only with a non-null FreeItems holding at least one entry; its list must not be
     * null.
     */
    public static void updateFreeItemsButton(AppCompatButton button, FreeItems items) {
        if (items != null && items.getFreeItemDbDtoList().size() > 0) {
            button.setBackgroundDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            button.setTextColor(AppResources.localeResources.forContext(App.getContext()).getColor(R.color.white));
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
            button.setBackgroundDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.select_background));
            button.setTextColor(AppResources.localeResources.forContext(App.getContext()).getColor(R.color.login_select_text_color));
        }
    }

    public static void showNonServiceableLocationSheet(Context context, String header, String targetCountry, boolean countryFound,
            boolean cartNotEmpty, ConfirmListener confirmListener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        AppCompatTextView tvDropCartMsg = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.tv_drop_cart_msg);
        AppCompatTextView tvDescription = (AppCompatTextView) bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.tv_description);
        AppCompatButton btnChangeCountry = (AppCompatButton) bottomSheetDialog.findViewById(R.id.btn_change_country);
        // The drop-cart warning shows only when the cart has items and a target country was found.
        tvDropCartMsg.setVisibility(cartNotEmpty && countryFound ? View.VISIBLE : View.GONE);
        // With a target country the text takes two values, the current country name and the
        // target; without one it takes only the current country name.
        tvDescription.setText(countryFound
                ? String.format(AppResources.localeResources.forContext(App.getContext())
                .getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait),
                PrefManager.getInstance().getCountryName(), targetCountry)
                : String.format(AppResources.localeResources.forContext(App.getContext())
                .getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country),
                PrefManager.getInstance().getCountryName()));
        // Only the change-country button is wired; it reports through the positive callback.
        btnChangeCountry.setOnClickListener(v -> confirmBottomSheetPositive(bottomSheetDialog, confirmListener, v));
        bottomSheetDialog.show();
    }

    /**
     * Returns the text unchanged when the word is absent; a failure such as a null word is logged
     * and the plain string is still returned.
     */
    public static SpannableString highlightSubstring(String originalString, String highlightWord) {
        SpannableString spannableString = new SpannableString(originalString);
        try {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppResources.localeResources.forContext(App.getContext()).getColor(R.color.cart_dotted_green));
            int startIndex = originalString.indexOf(highlightWord);
            int endIndex = startIndex + highlightWord.length();
            // indexOf gives -1 when the word is missing, and then nothing is colored.
            if (startIndex != -1 && endIndex != -1) {
                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        return spannableString;
    }

    /**
     * Scales by screen density and rounds to the nearest pixel, so a base of 10 at density 2.75
     * gives 27.5, which becomes 28.
     */
    public static int dpToPx(int itemHeight, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float px = getItemHeightPx(itemHeight) * (displayMetrics.density);
        return Math.round(px);
    }

    public interface AttributesListener {

        void onAttributesChosen(Attributes attributes, boolean isModify, List<Identifier> identifierList);

    }

    public interface CountryChangeListener {
        void onCountrySelected(String countryName);

        void onNegativeBtnClick();
    }

    public interface CountrySelectListener {
        void onCountrySelected(CountrySpecificValidation countrySpecificValidation);

    }

    public interface OtpListener {

        void onOtpCancelled();

        void onOtpEntered(String otpString, String errorMessage);

    }

    public interface CartActionListener {
        void onEditItems();

        void onChangeAddress();

        void onChangePayment();

        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface LightningPayListener {

        void onLightningSubmit(String adid);

        void onNegativeBtnClick();
    }

    public interface PaymentMethodListener {

        void onOtpCancelled();

        void onCodSelected(String screenType);
        void onCardPaymentSelected(int paySucceed, String errorMessage, MethodsData methodsData, boolean isCheckboxSelectedSaveCard, SavedCard savedCard);

        void onCardVerifyRequested(int adid, String requestType);

        void onMethodSelected(MethodsData method, boolean isCheckboxSelectedSaveCard, SavedCard savedCard);
    }

    public interface FreeItemsListener{
        void onFreeItemSelected(FreeItems freeItems);
        void onFreeItemChanged(FreeItems freeItems);
        void onCancelClicked();

        void onConfirmClicked();

    }

    public interface AddOnCheckListener {
        void onAddOnToggled(boolean isChecked);
    }

    public interface DealListener{
        void onRemoveClicked();

        void onAddClicked(ProductDbDto productDbDto);

        void onDismissed();
    }

    public interface InputCallback {
        void onInputSubmitted(String input);
    }


    public interface AddOnSheetListener {
        void onAddOnsConfirmed(HashMap<Integer,ProductLinks> deleted,boolean isClickedAdd);

        void onDoNotAskChecked();

        void onAddOnsDismissed();
    }

    public interface CheckboxListener {
        void onCheckedChanged2(boolean isChecked);

        void onCancelled();

        void onOptionCancelled();
    }

}
