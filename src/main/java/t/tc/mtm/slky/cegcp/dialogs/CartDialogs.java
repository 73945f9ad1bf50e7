package t.tc.mtm.slky.cegcp.dialogs;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import android.text.TextUtils;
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
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.CouponConfig;
import com.torlevex.api.model.savedcards.SavedCard;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.Locale;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CompoundButton;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.address.Store;
import androidx.annotation.Nullable;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.countrymanager.model.CountriesData;
import com.torlevex.preference.CountryPrefManager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import com.torlevex.api.model.DeliveryBreakupModel;
import android.text.Spannable;
import android.util.DisplayMetrics;
import com.torlevex.api.model.DiscountItemPopup;

/**
 * Builds the cart-related bottom sheets, dialogs and popups.
 */
public class CartDialogs {

    ////////// LISTENERS ////////////

    public interface ConfirmListener extends app.core.ui.common.widget.dialog.DialogUtils.ConfirmListener {

        /**
         * Called by the positive handlers further down (onPositiveDialogClick,
         * onCustomDialogPositive, onSheetPositiveClick and others); some of them call it before
         * dismissing the dialog and some after, so the listener cannot rely on the dialog still
         * being visible.
         */
        void onPositiveBtnClick();

        /**
         * Called by the matching negative handlers, such as onDialogNegativeClick,
         * cancelAndDismiss and onSheetCancelClick; several dialogs here hide their negative
         * control, so this is only reachable where that control stays visible.
         */
        void onNegativeBtnClick();
    }

    /**
     * Receives the result of the lightning-pay prompt from showLightningPayDialog and of the
     * countdown sheet from showLightningPayTimer.
     */
    public interface LightningPayListener {
        /**
         * input is "LATER", "ENABLE" or "DISABLE" from the three prompt buttons, or the empty
         * string when the lightning-pay countdown runs out while its sheet is still showing.
         */
        void onLightningSubmit(String input);

        /**
         * Called when the prompt is closed with its cross icon, before the Close event is tracked
         * and the dialog dismissed.
         */
        void onNegativeBtnClick();
    }

    /**
     * Receives one entry of a FailureResponse's attributes list, chosen in the attribute dialogs
     * and the CTA sheet.
     */
    public interface AttributesListener {
        /**
         * The CTA sheet handlers pass showUnsubscribe true and the response's identifier list; the
         * dialog handlers (applyFirstAttributeAndClose and the others) pass false and null.
         */
        void onAttributesChosen(Attributes attributes, boolean showUnsubscribe, List<Identifier> identifiers);
    }

    public interface InputCallback {
        /**
         * Receives the text of the input field after surrounding whitespace is trimmed by
         * submitTextInput; the length is not checked, so the value may be empty.
         */
        void onInputSubmitted(String enteredValue);

        /** Closing the sheet without input; most callers only need onInputSubmitted. */
        default void onNegativeBtnClick() {
        }
    }

    /**
     * Callbacks from the deal free-item sheet built by showFreeItemsSheet.
     */
    public interface DealListener {
        /**
         * Fires from the sheet's dismiss listener, so it also follows the remove and add-to-cart
         * taps, since both of those cancel the sheet.
         */
        void onDismiss();

        /**
         * Called after the sheet is cancelled and before the Remove analytics event is tracked.
         */
        void onRemoveClick();

        /**
         * Receives the product held in the one-element selection array, which starts as the first
         * product of the list and is updated by selectDealProduct.
         */
        void onAddToCart(ProductDbDto freeItemDbDto);
    }
    /**
     * Callbacks from the free-item sheet opened by showFreeItemSheet.
     */
    public interface FreeItemsListener {
        /**
         * Receives selectedFreeItem when the sheet was not opened from the cart for an update, or
         * when one of the two stored free-item lists is missing or empty.
         */
        void onFreeItemSelected(FreeItems freeItems);

        /**
         * Receives the new choice only during a cart update, and only when its first item id
         * differs from the first item id of the item being updated.
         */
        void onFreeItemChanged(FreeItems freeItems);

        /**
         * Fires from the sheet's dismiss listener, so it runs after the cancel button, the confirm
         * button and a back press alike.
         */
        void onCancelClicked();

        /**
         * Called by the cancel button when the sheet was not opened for a cart update; in the
         * update flow the cancel button only closes the sheet.
         */
        void onConfirmClicked();
    }

    ///////////////// FIELDS //////////////////


    public static PopupWindow popupWindow;


    /////////////// CUSTOM DIALOGS ////////////////

    public static CustomDialog confettiDialog;
    /**
     * Coupon-applied confetti dialog from showConfettiDialog(Context, double, boolean); while it
     * is showing, further calls to that method return null instead of stacking a second dialog,
     * and dismissConfettiDialog2 closes it and clears this field.
     */
    public static CustomDialog confettiDialog2;
    /**
     * The order timer sheet from showOrderTimerDialog; its countdown, its links and
     * cancelTimerAndDismiss reach it through this field (often via getBottomSheet), and
     * isSheetNotShowing and dismissAlertDialog inspect it.
     */
    public static BottomSheetDialog bottomSheet;
    /**
     * Dialog shared by showMinimumAmount, showMinAmountDialog and the showMinimumAmountDialog
     * overloads that take button texts; confirmAndDismissDialog, onMinAmountDialogPositive,
     * onMinAmountNegativeClick and dismissVisibleDialogOnClick close whichever dialog this field
     * holds at the moment they run.
     */
    public static Dialog minAmountDialog;
    /**
     * Offer-applied dialog from showOfferApplied; dismissSuccess and dismissMinAmountDialog close
     * it through this field, and showOfferApplied replaces it when it is still showing.
     */
    public static Dialog errorDialog;
    /**
     * Read through getConfettiOffer.
     */
    public static boolean confettiOffer;
    /**
     * Dialog closed and then set to null by onActiveDialogPositive and onActiveDialogNegative, so
     * it has to be assigned before either handler is wired and run.
     */
    public static Dialog activeDialog;
    /**
     * Backing value for getTransparentMode and setTransparentMode.
     */
    public static boolean isConfettiShowing;
    /**
     * The free item currently picked in the free-item sheet: seeded from the item being updated
     * when the sheet opens, replaced by onFreeItemOptionClick when another row is tapped, and
     * handed to the listener by onFreeItemsConfirm.
     */
    public static FreeItems selectedFreeItem;
    /**
     * The free item the sheet was opened for (the one being updated), not the list of choices;
     * onFreeItemsConfirm compares its first id with selectedFreeItem's first id to decide whether
     * the choice changed.
     */
    public static FreeItems freeItems;

    /**
     * Button handler for the FailureResponse overload of showMinimumAmountDialog. It calls the
     * positive callback only when the first attribute has type REDIRECTION and action
     * order-history, both compared case-insensitively; with a null or empty list, or any other
     * type or action, nothing is reported. The dialog is dismissed in every case, after the
     * optional callback.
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
     * Closes the dialog through the static minAmountDialog rather than a parameter, so a tap
     * closes whichever dialog that field holds at that moment; the two showMinimumAmountDialog
     * variants that wire this handler store their dialog there first. There is no null check, so
     * the listener must be non-null.
     */
    public static void confirmAndDismissDialog(ConfirmListener listener, View singleView) {

        listener.onPositiveBtnClick();
        minAmountDialog.dismiss();
    }

    /**
     * Makes the product rows act as a single-choice group: the row whose tag (the product id
     * stored when the row was built) matches the tapped view has its radio button checked and
     * becomes selectedProduct[0], and every other row is unchecked.
     */
    public static void selectDealProduct(List<ProductDbDto> products, List<View> productViews, ProductDbDto[] selectedProduct, AppCompatButton btnConfirm, View v) {
        // products and productViews must line up index for index, as showFreeItemsSheet builds
        // them, because row i is looked up for product i.
        for (int i = 0; i < products.size(); i++) {
            RadioButton radioButton = productViews.get(i).findViewById(R.id.rb_free_item);
            // The tag was stored as an Integer, so the cast unboxes it for the id comparison.
            if (products.get(i).getId() == (int) v.getTag()) {
                // Tapping the row that is already checked keeps the current selection and only
                // restyles the confirm button.
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                    selectedProduct[0] = products.get(i);
                }
                updateButtonStyle(btnConfirm, selectedProduct[0]);
            } else {
                radioButton.setChecked(false);
            }
        }
    }



    /**
     * Alias that forwards all arguments unchanged to showFreeItemSheet and returns its result.
     */
    public static BottomSheetDialog showFreeItemsBottomSheet(Context context,FreeItems freeItemsAgainstWhichIdToUpdate ,FreeItems freeItems,boolean comingFromCartWithUpdate,String hintText, FreeItemsListener listener) {
        return showFreeItemSheet(context, freeItemsAgainstWhichIdToUpdate, freeItems, comingFromCartWithUpdate, hintText, listener);
    }

    /**
     * Returns null without showing anything when context, freeItems or its English item list is
     * null. Otherwise it records the starting choice in the static fields, builds one row per free
     * item, checks the row that matches the item being updated and shows the sheet. Row taps go to
     * onFreeItemOptionClick, confirm to onFreeItemsConfirm, cancel to
     * cancelBottomSheetWithCallback, and every dismissal to onDialogDismissed.
     */
    public static BottomSheetDialog showFreeItemSheet(Context context,FreeItems freeItemsAgainstWhichIdToUpdate ,FreeItems freeItems,boolean comingFromCartWithUpdate,String hintText, FreeItemsListener listener) {
        if (context == null) return null;
        if (freeItems == null || freeItems.getEnFreeItemDbDtoList() == null) return null;
        // With no item to update, the first choice becomes both the item being updated and the
        // starting selection, so the confirm button starts enabled and that row starts checked.
        if (freeItemsAgainstWhichIdToUpdate == null) {
            freeItemsAgainstWhichIdToUpdate = new FreeItems(freeItems.getFreeItemDbDtoList().get(0));
        }
        // Both statics start as the same object, so onFreeItemsConfirm finds no change unless an
        // option tap replaces selectedFreeItem.
        selectedFreeItem = freeItemsAgainstWhichIdToUpdate;
        CartDialogs.freeItems = freeItemsAgainstWhichIdToUpdate;
        // setEng receives 1 when the stored country key equals the code of the current language,
        // and 0 otherwise.
        freeItems.setEng(PrefManager.getInstance().getCountryKey().equals(LanguageManager.Companion.getCurrentLanguage().getCode()) ? 1 : 0);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_free_item);
        AppCompatButton btnCancel = dialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        AppCompatButton btnConfirm = dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
        AppCompatTextView tvCongratesDescription = dialog.findViewById(R.id.tv_congrats_des);
        FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();

        // Uses the configured popup message for the stored country key when it is not blank,
        // otherwise the layout's own text, and colours the localized word for free inside it with
        // highlightSubstring; without a configured popup the layout text is highlighted the same
        // way.
        if (tvCongratesDescription != null) {
                if (freeItemsPopup!=null) {
                    String localizedMessage = ProductTextUtils.isBlank(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getCountryKey())) ?
                            tvCongratesDescription.getText().toString() :
                            freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getCountryKey());
                    tvCongratesDescription.setText(highlightSubstring(localizedMessage, context.getString(com.pelrolia.sdk.R.string.free)));
                } else{
                    String localizedMessage = tvCongratesDescription.getText().toString();
                    tvCongratesDescription.setText(highlightSubstring(localizedMessage, context.getString(com.pelrolia.sdk.R.string.free)));
                }
        }

        // Opened from the cart, the confirm button reads as an update-cart action; otherwise it
        // keeps the layout's text. The cancel label is set the same way in both cases.
        if (comingFromCartWithUpdate){
            btnConfirm.setText(context.getString(R.string.update_cart));
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));

        } else {
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));
        }

        NestedScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        // Both buttons cancel the sheet, and cancelling also fires the dismiss listener below, so
        // onCancelClicked follows a confirm or cancel tap.
        btnCancel.setOnClickListener(v -> cancelBottomSheetWithCallback(dialog, comingFromCartWithUpdate, listener, v));
        btnConfirm.setOnClickListener(v -> onFreeItemsConfirm(dialog, comingFromCartWithUpdate, listener, v));
        dialog.setOnDismissListener(d -> onDialogDismissed(listener, d));

        LinearLayout freeItemList = dialog.findViewById(R.id.ll_free_item);
        // Clears any rows the layout already contains so the container only holds the rows added
        // below.
        if ((freeItemList != null ? freeItemList.getChildCount() : 0) > 0) {
            freeItemList.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();

        // Limits the scroll area to at most three rows of 85 dp: with 5 items at density 2.0 that
        // is 170 px per row times 3 = 510 px, and with 2 items it is 340 px.
        if (freeItems.getFreeItemDbDtoList() != null && scrollView != null) {
            final float dp = 85;
            float itemHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    scrollView.getResources().getDisplayMetrics()
            );

            int visibleCount = Math.min(freeItems.getFreeItemDbDtoList().size(), 3);
            scrollView.getLayoutParams().height = (int) (itemHeight * visibleCount);
        }

        // Each row gets quantity 1, a divider except after the last row, its image, name and
        // formatted price, and its product id as tag for the click handler.
        for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
            ProductDbDto freeItemDbDto = freeItems.getFreeItemDbDtoList().get(i);
            freeItemDbDto.setQty(1);
            View view = LayoutInflater.from(freeItemList.getContext()).inflate(R.layout.layout_free_item_new, freeItemList, false);
            View viewDivider = view.findViewById(R.id.view_divider);
            AppCompatTextView itemName = view.findViewById(R.id.tv_name);
            AppCompatTextView itemPrice = view.findViewById(R.id.tv_price);
            AppCompatImageView productImage = view.findViewById(com.pelrolia.sdk.R.id.iv_image);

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
            // The click handler compares the tapped view's tag with each item id, so the tag set
            // on the next line must be the Integer id.
            view.setOnClickListener(v -> onFreeItemOptionClick(freeItems, viewList, btnConfirm, v));
            view.setTag(freeItemDbDto.getId());

            viewList.add(view);
            freeItemList.addView(view);
        }

        // Enables and styles the confirm button when the starting selection holds at least one
        // item.
        updateFreeItemsButton(btnConfirm, selectedFreeItem);

        // Checks the row whose id matches the first item of the starting selection; if no row
        // matches, none is checked while the button stays enabled.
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
        // The keys are the style names that the country picker reads; both country sheets pass
        // this map to CountryPickerSheet.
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
        // The two states differ in background drawable, text colour and enabled flag; with null
        // the button cannot be tapped, so the add-to-cart handler cannot run until a product is
        // set.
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



    /**
     * Cross-icon handler of the dine-in sheet; closes the sheet without any callback.
     */
    public static void dismissSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Maps a row count to a pixel height that dpToPx then scales by density: 1 gives 90, 2 gives 2
     * × 68 = 136, 3 gives 165, 4 gives 196, and any other count, including 0, negatives or more
     * than 4, gives 50.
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


    /**
     * Closes the popup held in the static popupWindow, which must have been set by one of the
     * popup builders; it closes the most recently stored one.
     */
    public static void dismissActivePopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * Hands the trimmed field text to the callback, then dismisses the sheet; leading and trailing
     * spaces are dropped, so "  12 " arrives as "12".
     */
    public static void submitTextInput(
            final InputCallback inputCallback,
            AppCompatEditText otpField,
            final BottomSheetDialog sheet,
            View view) {
        inputCallback.onInputSubmitted(otpField.getText().toString().trim());
        sheet.dismiss();
    }

    /**
     * Falls back to the key itself when the map is null or holds no non-null value for it, so
     * lookupMappedString(null, "TAX") returns "TAX".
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
     * Negative callback first, then dismiss; a null listener still closes the dialog. The
     * cancel-transaction dialog wires its OK button here, and the select-store dialog its dismiss
     * text.
     */
    public static void cancelAndDismiss(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Positive callback first, then dismiss; a null listener still closes the dialog. Used by the
     * select-store dialog's OK button.
     */
    public static void positiveAndDismissDialog(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }




    /**
     * Dismiss listener of the deal sheet; it runs for each dismissal, including the one caused by
     * the remove and add-to-cart taps.
     */
    public static void onSheetDismissed(DealListener listener, DialogInterface dialogInterface) {
        listener.onDismiss();
    }

    /**
     * Cancels the sheet, reports the remove choice, then tracks a Remove event with the deal's
     * coupon code and English rule name.
     */
    public static void onRemoveDealClicked(BottomSheetDialog sheet, DealListener listener, Deal deal, View view) {
        sheet.cancel();
        listener.onRemoveClick();
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("Remove", deal.getCouponCode(), deal.getRuleNameEn());
    }

    /**
     * getProduct is the one-element array updated by selectDealProduct, so the product passed is
     * the latest selection at the moment of the tap; an AddToCart event with the deal's code and
     * rule name follows.
     */
    public static void onAddDealToCartClicked(BottomSheetDialog sheet, DealListener listener, ProductDbDto[] getProduct, Deal deal, View view) {
        sheet.cancel();
        listener.onAddToCart(getProduct[0]);
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("AddToCart", deal.getCouponCode(), deal.getRuleNameEn());
    }

    /**
     * Positive callback then dismiss, tolerating a null listener.
     */
    public static void minAmountConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Concatenates the product links of every bundle, in bundle order, into one list for the
     * add-on adapter; bundles with links [a, b] and [c] give [a, b, c], and an empty bundle list
     * gives an empty result.
     */
    public static List<ProductLinks> flattenProductLinks(List<BundleProductOptions> bundleProductOptions) {
        List<ProductLinks> links = new ArrayList<>();
        for (BundleProductOptions bundle : bundleProductOptions) {
            links.addAll(bundle.getProductLinksList());
        }
        return links;
    }

    /**
     * Same positive-then-dismiss order as the other handlers; a null listener is allowed.
     */
    public static void oopsConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * True when no order timer sheet has been stored or the stored one is no longer showing.
     */
    public static boolean isSheetNotShowing() {
        return bottomSheet == null || !bottomSheet.isShowing();
    }

    /**
     * Plain dismiss with no callback.
     */
    public static void dismissSheetClick(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }





    /**
     * Shows the lightning-pay prompt, returning quietly for a null context. lightningPopup must
     * carry at least three actions, whose titles label the enable, later and don't-remind
     * controls; the first action's description fills the line under enable. Each control reports a
     * fixed string through onLightningSubmit, or onNegativeBtnClick for the cross, tracks the
     * choice with the screen name and dismisses.
     */
    public static void showLightningPayDialog(Context context, LightningPopup lightningPopup, String image, String screenname, LightningPayListener listener) {
        if (context == null) return;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog_lightning_pay);

        Window window = dialog.getWindow();
        // Transparent window background with a strong 0.85 dim behind; the card is 90% of screen
        // width, e.g. 972 px on a 1080 px screen, and wraps its content height.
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


            // The popup's image path is appended to the stored home image base URL; the lightning
            // drawable is shown while loading and if loading fails.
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



        // Adds the underline flag to the existing paint flags instead of replacing them, so other
        // text flags stay set.
        btnNoRemindMe.setPaintFlags(btnNoRemindMe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Fills the two placeholders in the description: ${lightningAmount} becomes the formatted
        // maximum lightning amount and ${currency} the stored currency; a description without them
        // is shown unchanged.
        String desc = lightningPopup.getDescription();
        desc = desc.replace("${lightningAmount}", "" + ProductTextUtils.formatPriceFloat(PrefManager.getInstance().getLightningPayMaxAmount2()));
        desc = desc.replace("${currency}", PrefManager.getInstance().getCurrency());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(desc);
        tvMsg.setText(spannableStringBuilder);


        // Later and don't-remind also persist state in PrefManager (a timestamp and a disabled
        // flag), and their analytics use the visible button text rather than a fixed label.
        btnLater.setOnClickListener(v -> onNotificationPromptLater(listener, screenname, btnLater, dialog, v));
        ivCross.setOnClickListener(v -> onNotificationPromptClose(listener, screenname, dialog, v));
        // The enable action is bound to the shimmer layout wrapping the enable text, not to the
        // text view itself.
        shimmerLayout.setOnClickListener(v -> onNotificationPromptEnable(listener, screenname, btnEnable, dialog, v));
        btnNoRemindMe.setOnClickListener(v -> onNotificationPromptDisable(listener, screenname, btnNoRemindMe, dialog, v));
        // The view event is tracked with the caller's screen name before the dialog is shown.
        AnalyticsLogger2.trackLightningPayDrawerView(screenname);


        dialog.show();
    }



    /**
     * Fills a caller-supplied Dialog from a FailureResponse and returns quietly when the context
     * or dialog is null. Heading and the first two attributes are shown in English when the
     * session language matches the current language code, otherwise in Arabic. The first attribute
     * labels btnNotify; a second attribute, when present, labels and wires btnPreOrder, which is
     * hidden otherwise.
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

        // Without a heading the title keeps the layout's text.
        if (response.getHeading() != null) {
            String headerText = SessionManager.getInstance().getSession().getLanguageCode().equalsIgnoreCase(LanguageManager.Companion.getCurrentLanguage().getCode())
                    ? response.getHeading().getEnglishHeader()
                    : response.getHeading().getArabicHeader();
            tvTitle.setText(headerText);
        }
        tvMsg.setText(response.getMessage());

        if (response.getAttributesList() != null && !response.getAttributesList().isEmpty()) {
            String btnNotifyText = SessionManager.getInstance().getSession().getLanguageCode().equalsIgnoreCase(LanguageManager.Companion.getCurrentLanguage().getCode())
                    ? response.getAttributesList().get(0).getEn()
                    : response.getAttributesList().get(0).getAr();
            btnNotify.setText(btnNotifyText);
        }

        // Wired even with no attributes; applyFirstAttributeAndClose then only dismisses the
        // dialog.
        btnNotify.setOnClickListener(v -> applyFirstAttributeAndClose(listener, response, dialog, v));

        if (response.getAttributesList() != null && response.getAttributesList().size() > 1) {
            String btnPreOrderText = SessionManager.getInstance().getSession().getLanguageCode().equalsIgnoreCase(LanguageManager.Companion.getCurrentLanguage().getCode())
                    ? response.getAttributesList().get(1).getEn()
                    : response.getAttributesList().get(1).getAr();
            btnPreOrder.setText(btnPreOrderText);
            // Only wired when a second attribute exists, because applySecondAttributeAndClose
            // reads index 1 without checking the list size.
            btnPreOrder.setOnClickListener(v -> applySecondAttributeAndClose(listener, response, dialog, v));
        } else {
            btnPreOrder.setVisibility(View.GONE);
        }

        dialog.show();
    }

    /**
     * Alias for showFridayPrayerDialog with the same arguments.
     */
    public static void showAttributesDialog(Dialog dialog, FailureResponse response, Context context, AttributesListener listener) {
        showFridayPrayerDialog(dialog, response, context, listener);
    }



    /**
     * Non-cancellable coupon notice: back and outside taps are ignored, so the single visible
     * button closes it and reports a positive click. The negative button is hidden though it still
     * gets a handler.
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
        AppCompatTextView btnPositive = customDialog.findViewById(R.id.btn_positive);
        btnPositive.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        AppCompatTextView btnNegative = customDialog.findViewById(R.id.btn_negative);
        btnNegative.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnNegative.setVisibility(View.GONE);

        btnPositive.setOnClickListener(v -> onCustomDialogPositive(listener, customDialog, v));
        btnNegative.setOnClickListener(v -> onCustomDialogNegative(listener, customDialog, v));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }



    /**
     * Remove-item confirmation sheet: cancel closes it without a callback, confirm dismisses and
     * then reports a positive click.
     */
    public static void showRemoveItemSheet(Context context, String imageUrl,ConfirmListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_remove_item);

        // Views
        AppCompatImageView image = dialog.findViewById(R.id.iv_product_image);
        // Loads the product image by URL with the shared placeholder shown while loading.
        loadImageFromUrl(image, imageUrl);
        AppCompatButton btnCancel = dialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        AppCompatButton btnConfirm = dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);

        // Actions
        btnCancel.setOnClickListener(v -> cancelBottomSheet(dialog, v));
        btnConfirm.setOnClickListener(v-> onSheetPositiveClick(dialog,listener,v));

        dialog.show();
    }

    /**
     * Joins the trimmed texts of four fields in argument order, so " 1", "2 ", "3", "4" give
     * "1234"; empty fields add nothing, so the result can be shorter than four characters. The OTP
     * sheet checks the length before using it.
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
     * Reuses the minimum-amount layout as a single-button notice: the dismiss text is hidden, the
     * header says the limited-time item is unavailable, and the explore-menu button reports a
     * positive click before dismissing.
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
        btnExploreMenu.setOnClickListener(v -> onDialogPositiveClick(listener, dialog, v));

        dialog.show();
    }

    /**
     * Alias for showOopsDialog.
     */
    public static void showMessage(Context context, String message) {
        showOopsDialog(context, message);
    }

    /**
     * Single-button notice with the oops header and the caller's message; the button only
     * dismisses, and no listener is involved.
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

    /**
     * Callbacks from the order timer sheet shown by showOrderTimerDialog.
     */
    public interface CartActionListener {
        /**
         * Called by the cancel button after the timer is cancelled and the sheet dismissed.
         */
        void onNegativeBtnClick();

        /**
         * Called when the countdown finishes while the sheet is still showing, just before the
         * sheet is dismissed.
         */
        void onPositiveBtnClick();

        /**
         * The change-payment, change-address and edit-items links each cancel the timer and
         * dismiss the sheet before calling their method.
         */
        void onChangePayment();

        void onChangeAddress();

        void onEditItems();
    }

    /**
     * Extends the shared checkbox listener with extra callbacks; onCheckboxSheetConfirm is the
     * caller shown in this class.
     */
    public interface CheckboxListener extends app.core.ui.common.widget.dialog.DialogUtils.CheckboxListener {
        void onCancelled();

        void onOptionCancelled();

        /**
         * Receives the checkbox state read at the moment the confirm button is tapped.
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
        // Forwards to loadCardImage, so the corner radius comes from imageRequest.
        loadCardImage(imageView, url, imageRequest);
    }

    /**
     * Builds a fresh request for the URL with scaling option "0" and loads it through
     * loadCardImage, so the corner radius is the default that a new ImageRequest carries.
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

        // Two-button cancel-transaction dialog at wrap-content size. OK goes through
        // cancelAndDismiss, so the listener hears onNegativeBtnClick, not onPositiveBtnClick, for
        // the confirmed cancellation; the cancel text only closes the dialog.
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView msgTv = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        // The header id comes from the pelrolia SDK resources, so the layout must contain a view
        // with that id.
        TextView header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        // The header id comes from the pelrolia SDK resources while the other views use the app's
        // ids, so both sets must exist in this layout.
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
                view -> cancelAndDismiss(confirmListener, dialog, view));

        // This control closes the dialog without calling the listener.
        tvDismiss.setOnClickListener(
                view -> dismissDialog(dialog, view));
        dialog.show();
    }

    /**
     * Countdown sheet for lightning pay. time is in seconds; the ring starts full at time and
     * steps down once per second, and if the sheet is still showing when the time runs out the
     * listener receives onLightningSubmit(""). The first action's title labels the cancel button,
     * which only cancels the sheet.
     */
    public static void showLightningPayTimer(
            String amountDueString,
            Context context,
            LightningPopup lightningPopup,
            int time,
            final LightningPayListener listener) {
        // time 30 gives 30000 ms; the label starts at 30 and the ring's maximum and starting
        // progress are both 30.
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
        btnCancelOrder.setText(lightningPopup.getAction().get(0).getTitle());
        tvCodLabel.setText(lightningPopup.getDescription());
        TextView tvFinalPrice = bsd.findViewById(R.id.tv_final_price);
        AppCompatImageView ivClock = bsd.findViewById(R.id.iv_timer_with_hand);
        AppCompatImageView ivLightning = bsd.findViewById(R.id.iv_lightning);
        tvFinalPrice.setText(amountDueString);

        tvHeader.setText(lightningPopup.getHeading());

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

        applyNumberText(timeout / 1000, tvTimer);
        float maxProgress = time;
        progressBar.setProgressMax(maxProgress);
        progressBar.setProgress(maxProgress);
        // Ticks every second; each tick shows the whole seconds left, e.g. 29400 ms shows 29,
        // animates the ring to that value over one second, and pops the number in with a 200 ms
        // scale-up from its centre.
        new CountDownTimer(timeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) (millisUntilFinished / 1000L);
                applyNumberText(progress, tvTimer);
                // With time 0 the ring is not animated.
                if (timeout != 0 && progressBar != null)
                    progressBar.setProgressWithAnimation(progress, 1000L);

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
                // The cancel button may already have closed the sheet while the timer keeps
                // running, so the submit is skipped then.
                if (bsd != null && bsd.isShowing()) {
                    listener.onLightningSubmit("");
                    bsd.dismiss();
                }
            }
        }.start();

        // Cancelling only closes the sheet and does not stop the countdown, which is why onFinish
        // checks isShowing.
        btnCancelOrder.setOnClickListener(view -> cancelBottomSheet(bsd, view));
        // Tracks the timer view with the fixed values "view" and "Nil" before the sheet is shown.
        AnalyticsEvents2.trackLightningPayTimer("view", "Nil");

        bsd.show();
    }

    /**
     * Single-choice handling for the free-item rows: the row whose tag equals the item id is
     * checked and the others unchecked. The new selection is built from the English list at the
     * same index, so getFreeItemDbDtoList and getEnFreeItemDbDtoList must line up index for index.
     */
    public static void onFreeItemOptionClick(
            FreeItems items,
            List<View> optionsViews,
            AppCompatButton btnConfirm,
            View v) {
        for (int i = 0; i < items.getFreeItemDbDtoList().size(); i++) {
            RadioButton checkBox = optionsViews.get(i).findViewById(R.id.rb_free_item);
            if (items.getFreeItemDbDtoList().get(i).getId() == (int) v.getTag()) {
                // Re-tapping the checked row keeps the existing selection; only the button style
                // is refreshed.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    selectedFreeItem = new FreeItems(items.getEnFreeItemDbDtoList().get(i));
                }
                updateFreeItemsButton(btnConfirm, selectedFreeItem);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Runs for each dismissal of the free-item sheet, including those caused by cancel and
     * confirm, since both go through cancel.
     */
    public static void onDialogDismissed(
            FreeItemsListener listener,
            DialogInterface dialogInterface) {
        listener.onCancelClicked();
    }

    /**
     * Cancels the sheet; outside the cart update flow (showCallback false) the tap is also
     * reported as onConfirmClicked, while in the update flow only the dismiss listener reacts.
     */
    public static void cancelBottomSheetWithCallback(
            BottomSheetDialog bottomSheet,
            boolean showCallback,
            FreeItemsListener listener,
            View view) {
        bottomSheet.cancel();
        if (!showCallback) {
            listener.onConfirmClicked();
        }
    }

    /**
     * In the cart update flow, with both statics holding items, the listener hears
     * onFreeItemChanged only if the first item id differs: updating id 12 to id 15 fires it,
     * confirming 12 again fires nothing. In every other case, including the update flow with a
     * missing or empty list, onFreeItemSelected receives selectedFreeItem.
     */
    public static void onFreeItemsConfirm(
            BottomSheetDialog bottomSheet,
            boolean showCallback,
            FreeItemsListener listener,
            View view) {
        bottomSheet.cancel();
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
            listener.onFreeItemSelected(selectedFreeItem);
        }
    }

    /**
     * Dismiss first, then positive callback; the listener is required. Used by the remove-item,
     * call-store and non-serviceable location sheets.
     */
    public static void onSheetPositiveClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onPositiveBtnClick();
    }

    /**
     * Same order as onSheetPositiveClick; wired to the explore-menu button of the location
     * confirmation sheet.
     */
    public static void onSheetConfirmClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onPositiveBtnClick();
    }

    /**
     * Dismiss, then negative callback; wired to the call-store sheet's cross icon.
     */
    public static void onSheetNegativeClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onNegativeBtnClick();
    }

    /**
     * Dismiss, then negative callback; wired to the call-store cancel text and the location
     * sheet's change-location button.
     */
    public static void onSheetCancelClick(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View view) {
        sheet.dismiss();
        listener.onNegativeBtnClick();
    }

    /**
     * Closes the payment sheet without telling the listener.
     */
    public static void dismissBottomSheet(
            BottomSheetDialog sheet,
            View view) {
        sheet.dismiss();
    }

    /**
     * Sends the checkbox state before dismissing; with a null listener the sheet is only closed.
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
     * Stops the countdown first so onFinish cannot auto-confirm afterwards, then dismisses the
     * sheet held in the static bottomSheet field and reports the cancel.
     */
    public static void cancelTimerAndDismiss(
            CountDownTimer timer,
            CartActionListener listener,
            View view) {
        timer.cancel();
        bottomSheet.dismiss();
        listener.onNegativeBtnClick();
    }

    /**
     * Sends the first attribute, with showUnsubscribe false and no identifiers, only when a
     * listener exists and the list has at least one entry; the dialog is dismissed in either case.
     */
    public static void applyFirstAttributeAndClose(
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

    /**
     * Reads index 1 without a size check, so it must only be wired when the list holds two or more
     * attributes, as showFridayPrayerDialog ensures before wiring it.
     */
    public static void applySecondAttributeAndClose(
            AttributesListener finalListener,
            FailureResponse finalFailureResponse,
            Dialog attributesDialog,
            View view) {
        if (finalListener != null) {
            finalListener.onAttributesChosen(
                    finalFailureResponse.getAttributesList().get(1),
                    false,
                    null);
        }
        attributesDialog.dismiss();
    }

    /**
     * Same behaviour as applyFirstAttributeAndClose; wired to showAttributeDialog's main button.
     */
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

    /**
     * Same behaviour as applySecondAttributeAndClose; showAttributeDialog wires it only when a
     * second attribute exists.
     */
    public static void applySecondAddOnAndClose(
            AttributesListener finalListener,
            FailureResponse finalFailureResponse,
            Dialog attributesDialog,
            View view) {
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
            LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener listener) {
        // The PopupWindow in this method is a local variable that shadows the static field, so
        // dismissPopup and dismissPopupIfShowing cannot reach it; its own cross icon and terms
        // link close it directly.
        View popupView = ((LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.loyalty_cart_info_popup_window, null, false);
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        AppCompatTextView tvTermsApply = popupView.findViewById(R.id.tv_kfc_terms_apply);
        TextView tvMsg = popupView.findViewById(R.id.tv_msg);
        // An empty or null message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }
        RelativeLayout rlMain = popupView.findViewById(R.id.rl_main);
        // Left-to-right layouts get 35 px of right padding on the main container; right-to-left
        // ones keep the layout's padding.
        if (!PrefManager.getInstance().isRtlLanguage()) {
            rlMain.setPadding(0, 0, 35, 0);
        }
        tvTermsApply.setOnClickListener(v -> onTncClick(listener, popupWindow, v));
        ivCross.setOnClickListener(v -> PaymentDialogs.dismissPopup(popupWindow, v));
        // The content has not been measured yet, so its measured height reads 0 and the y offset
        // becomes -(anchor height × 7); a 40 px anchor lifts the popup 280 px above the drop-down
        // position. The alignment edge follows the language direction.
        popupWindow.showAsDropDown(
                anchor,
                0,
                -((popupView.getMeasuredHeight() + anchor.getHeight()) * 7),
                PrefManager.getInstance().isRtlLanguage() ? Gravity.END : Gravity.START);
    }

    /**
     * Alias for showLoyaltyInfoPopup.
     */
    public static void showPotentialEarningInfo(View anchor, String message, boolean flag, LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener listener) {
        showLoyaltyInfoPopup(anchor, message, flag, listener);
    }

    /**
     * Opens the store listing for the fixed package name from the button's context and tracks an
     * Update event with the update type; for type 1, which showUpdateDialog makes non-cancellable,
     * the dialog stays up after the store opens.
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

    /**
     * Cancels the dialog and tracks a Dismiss event with the update type; wired to the next-time
     * text.
     */
    public static void dismissUpdateDialog(
            Dialog dialog,
            int updateType,
            View view) {
        dialog.cancel();
        AnalyticsEvents2.trackAppUpdatePopup(updateType, "Dismiss");
    }

    /**
     * Same behaviour as dismissUpdateDialog; wired to the skip text.
     */
    public static void closeUpdateDialog(
            Dialog dialog,
            int updateType,
            View view) {
        dialog.cancel();
        AnalyticsEvents2.trackAppUpdatePopup(updateType, "Dismiss");
    }

    /**
     * Two-button rationale dialog at wrap-content size: OK reports positive and not-sure reports
     * negative, each then dismissing. Texts come from the application context's resources rather
     * than from the passed context.
     */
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
                v -> onConfirmDialogPositive(listener, dialog, v));

        btnNegative.setOnClickListener(
                v -> onConfirmDialogNegative(listener, dialog, v));
        dialog.show();
    }

    /**
     * Alias for showLocationPermissionDialog; shows the same rationale dialog.
     */
    public static void showGoToSettingsDialog(Context context, final ConfirmListener listener) {
        showLocationPermissionDialog(context, listener);
    }

    /**
     * Alias for showLocationPermissionDialog; shows the same rationale dialog.
     */
    public static void showPermissionRationale(Context context, final ConfirmListener listener) {
        showLocationPermissionDialog(context, listener);
    }

    /**
     * Alias for showLocationPermissionDialog; shows the same rationale dialog.
     */
    public static void showPermissionSettingsDialog(Context context, final ConfirmListener listener) {
        showLocationPermissionDialog(context, listener);
    }

    /**
     * Alias for showLocationPermissionDialog; shows the same rationale dialog.
     */
    public static void showPermissionSettings(Context context, final ConfirmListener listener) {
        showLocationPermissionDialog(context, listener);
    }

    /**
     * Non-cancellable two-button dialog with a caller-supplied title and message; back and outside
     * taps are ignored, so one of the two buttons must be tapped, each reporting through the
     * listener before dismissing.
     */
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

    /**
     * Null-tolerant positive callback, then dismiss; used by the coupon notice and by the proceed
     * button of the already-used-number dialog.
     */
    public static void onCustomDialogPositive(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Null-tolerant positive callback, then dismiss; wired to the location rationale's OK button.
     */
    public static void onConfirmDialogPositive(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Null-tolerant negative callback, then dismiss; used by the coupon notice and by the
     * change-number button of the already-used-number dialog.
     */
    public static void onCustomDialogNegative(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Null-tolerant negative callback, then dismiss; wired to the location rationale's not-sure
     * button.
     */
    public static void onConfirmDialogNegative(
            ConfirmListener listener,
            CustomDialog dialog,
            View v) {
        if (listener != null) listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Cancels the static activeDialog after the optional negative callback and then sets the field
     * to null; activeDialog must be set before this runs.
     */
    public static void onActiveDialogNegative(
            ConfirmListener listener,
            View v) {
        if (listener != null) listener.onNegativeBtnClick();
        activeDialog.cancel();
        activeDialog = null;
    }

    /**
     * Cancels the static activeDialog after the optional positive callback and then sets the field
     * to null; activeDialog must be set before this runs.
     */
    public static void onActiveDialogPositive(
            ConfirmListener listener,
            View v) {
        if (listener != null) listener.onPositiveBtnClick();
        activeDialog.cancel();
        activeDialog = null;
    }

    /**
     * The listener is required; closes whichever dialog minAmountDialog holds, which
     * showMinAmountDialog stores just before wiring this handler.
     */
    public static void onMinAmountDialogPositive(
            ConfirmListener listener,
            View v) {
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
        // A failure shows both buttons and the fail image; a success hides the negative button and
        // shows the success image. Both buttons report through the listener and then dismiss.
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
                v -> onPositiveDialogClick(listener, dialog, v));

        btnNegative.setOnClickListener(
                v -> onNegativeDialogClick(listener, dialog, v));
        dialog.show();
    }

    /**
     * Show Minimum Amount Alert Dialog
     */
    public static void showMinimumAmountDialog(
            Context context,
            final ConfirmListener listener,
            SpannableString message_txt) {
        // Non-cancellable minimum-amount alert kept in a local variable, not in minAmountDialog:
        // the dismiss text reports negative and the explore-menu button positive, each then
        // closing this dialog. The spannable message keeps any styling the caller applied.
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView msgTv = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        TextView header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        header.setText(App.getContext().getString(R.string.minimum_amount));
        msgTv.setText(message_txt);
        tvDismiss.setOnClickListener(
                view -> dismissAfterNegative(listener, dialog, view));
        btnExploreMenu.setOnClickListener(
                view -> dismissAfterPositive(listener, dialog, view));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Success dialog for lightning pay at 80% of screen width, skipped for a null context. The
     * popup's title, first action title and description fill the texts, the Lottie animation
     * starts before the dialog shows, and the button only dismisses.
     */
    public static void showPaymentSuccessDialog(
            Context context,
            LightningPopup lightningPopup) {
        if (context == null) {
            return;
        }
        final Dialog aboutDialog = new Dialog(context);
        aboutDialog.setContentView(R.layout.layout_payment_success_dialog);
        Window window = aboutDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppCommonUtils.getScreenWidthPx() * 0.8);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView tvMenuItem = aboutDialog.findViewById(R.id.tv_success_msg);
        TextView tvMenuAmount = aboutDialog.findViewById(R.id.tv_woohoo);
        AppCompatTextView btnGotIt = aboutDialog.findViewById(R.id.tv_got_it);
        tvMenuAmount.setText(lightningPopup.getTitle());
        btnGotIt.setText(lightningPopup.getAction().get(0).getTitle());
        final LottieAnimationView lottieView = aboutDialog.findViewById(R.id.lottie_view);
        SpannableStringBuilder description = new SpannableStringBuilder();
        description.append(lightningPopup.getDescription());
        tvMenuItem.setText(description);
        lottieView.playAnimation();
        btnGotIt.setOnClickListener(
                v -> dismissDialogOnClick(aboutDialog, v));
        aboutDialog.show();

    }

    /**
     * Alias for showPaymentSuccessDialog.
     */
    public static void showLightningPayPopup(Context context, LightningPopup lightningPopup) {
        showPaymentSuccessDialog(context, lightningPopup);
    }

    /**
     * Callbacks from the OTP sheet built by showOtpVerification.
     */
    public interface OtpListener {
        /**
         * Fires when resend is tapped, after the four boxes are cleared and the sheet cancelled;
         * the cancel button does not call it.
         */
        void onOtpCancelled();

        /**
         * Receives the four joined characters together with the reference passed into
         * showOtpVerification; the sheet stays open after this call.
         */
        void onOtpEntered(String otp, String otpReference);
    }

    /**
     * Callbacks from the payment sheet built by showPaymentSheet.
     */
    public interface PaymentMethodListener {
        /**
         * Fires when the lightning toggle moves to tab 1: it receives that tab, the card token,
         * the card payment method found by its configured id, the save-card checkbox state and the
         * card.
         */
        void onCardPaymentSelected(int position, String token, MethodsData methodsData, boolean isSave, SavedCard savedCard);

        /**
         * Fires for any tab value other than 1, with that card's token.
         */
        void onCardVerifyRequested(int position, String token);

        /**
         * Receives "COD" from the payment adapter's verify action or "Saved Cards" from the
         * verify-number button; the sheet is dismissed in both cases.
         */
        void onCodSelected(String methodCode);

        /**
         * Receives the chosen method, the save-card checkbox state and the chosen saved card from
         * onPaymentMethodConfirmed; either the method or the card may be null, but not both.
         */
        void onMethodSelected(MethodsData methodsData, boolean isCodOrdeSummery, SavedCard savedCard);

        /**
         * Fires when the saved-cards adapter's pay-terms action closes the sheet.
         */
        void onOtpCancelled();
    }


    /**
     * Shows a four-box OTP sheet and returns it. A 46-second countdown runs; typing moves on box
     * to box and delete moves back; resend clears the boxes, cancels the sheet and reports
     * onOtpCancelled; proceed passes a complete four-character code with otpReference to
     * onOtpEntered.
     */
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
        // The heading format receives the instruction text and the phone number as its two
        // arguments.
        tvHeading.setText(String.format(
                ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.set_phone_with_code),
                ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                phoneNumber
        ));
        AndroidUtils.disableTextSelection(digit1);
        AndroidUtils.disableTextSelection(digit2);
        AndroidUtils.disableTextSelection(digit3);
        AndroidUtils.disableTextSelection(digit4);
        // 46000 ms with one-second ticks; the label shows the remaining seconds padded to two
        // digits, so 7 seconds appear as "07" and 12 as "12".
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
                // When the countdown ends, the timer label switches to the didn't-receive text and
                // resend is enabled and coloured; nothing changes if the resend view is missing.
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

        // Resend clears all four boxes before cancelling the sheet, then reports onOtpCancelled to
        // the listener.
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


                // Two characters in the first box mean a digit was typed after an existing one:
                // the box keeps the first character and the second moves into box 2 with the
                // cursor at its end, so "47" becomes "4" and "7".
                if (s.length() == 2) {
                    digit1.setText("" + s.charAt(0));
                    digit2.requestFocus();
                    digit2.setText("" + s.charAt(1));
                    digit2.setSelection(digit2.getText().length());

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Box 2 forwards an extra digit to box 3 and, once emptied, moves focus back to box 1 with
        // the cursor at its end.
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

        // Same pattern for box 3: an extra digit goes to box 4, and emptying it moves focus back
        // to box 2.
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

        // Box 4 is the last box, so it only moves focus back to box 3 when emptied; an extra
        // character stays in box 4.
        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    digit3.requestFocus();
                    digit3.setSelection(digit3.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Key listeners handle delete in a box that is already empty, where no text change fires,
        // by moving focus to the previous box.
        digit2.setOnKeyListener((v, keyCode, event) ->
                onSecondFieldDeleteKey(digit2, digit1, v, keyCode, event));

        digit3.setOnKeyListener((v, keyCode, event) ->
                onThirdFieldDeleteKey(digit3, digit2, v, keyCode, event));

        digit4.setOnKeyListener((v, keyCode, event) ->
                onFourthFieldDeleteKey(digit4, digit3, v, keyCode, event));

        // Cancel closes the sheet without calling the listener.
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

                // Needs exactly four non-blank characters; a shorter code is ignored without a
                // message and the sheet stays open.
                if (!ProductTextUtils.isBlank(otp) && otp.length() == 4) {
                    if (otpListener != null) {
                        otpListener.onOtpEntered(otp, otpReference);
                    }
                }
            }
        });
        sheet.show();
        return sheet;
    }

    // Lets the bottom sheet peek at the full screen height.
    public static void expandToFullHeight(DialogInterface dialog) {
        // The cast requires a BottomSheetDialog; the frame is found by the Material
        // design_bottom_sheet id, and nothing changes when it is missing.
        FrameLayout sheetView = ((BottomSheetDialog) dialog)
                .findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet);
        if (sheetView != null) {
            BottomSheetBehavior.from(sheetView).setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * Cancels the sheet without calling any listener.
     */
    public static void cancelBottomSheet(BottomSheetDialog sheet, View view) {
        sheet.cancel();
    }

    /**
     * The listener is required; negative callback, then closes whichever dialog minAmountDialog
     * holds.
     */
    public static void onMinAmountNegativeClick(ConfirmListener listener, View view) {
        listener.onNegativeBtnClick();
        minAmountDialog.dismiss();
    }

    /**
     * Replaces any previous confettiDialog, builds a new one with the woohoo header and the
     * explore-menu and checkout labels, and returns it before it is shown; showConfettiOfferSheet
     * fills the message and buttons and shows it 1500 ms later. The coupon config and language
     * code are read now, before the delay, and a null context returns null.
     */
    public static Dialog showConfettiDialog(
            Context context,
            final ConfirmListener confirmListener
    ) {
        CouponConfig couponConfig = PrefManager.getInstance().getCouponConfig();

        if (context == null) return null;

        // Dismissing and dropping the old dialog keeps the static field pointing at the dialog
        // that the delayed call will show.
        if (confettiDialog != null) {
            confettiDialog.dismiss();
            confettiDialog = null;
        }

        String lang = PrefManager.getInstance().getLangCode();

        confettiDialog = new CustomDialog(context);
        confettiDialog.setContentView(R.layout.layout_confetti_dialog);

        Window window = confettiDialog.getWindow();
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

        // The delayed call shows confettiDialog as held at that moment, so the caller receives a
        // dialog that is not yet visible.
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

    /**
     * Wired to showCtaSheet's positive button: sends the first attribute with showUnsubscribe true
     * and the response's identifiers, only when a listener exists and the list is not empty, then
     * dismisses.
     */
    public static void onFirstAttributeChosen(AttributesListener listener, FailureResponse response,
                                              BottomSheetDialog sheet, View view) {
        if (listener != null && response.getAttributesList() != null && response.getAttributesList().size() > 0) {
            listener.onAttributesChosen((Attributes) response.getAttributesList().get(0), true, response.getIdentifier());
        }
        sheet.dismiss();
    }

    /**
     * Cancels the sheet before the optional positive callback.
     */
    public static void onConfirmYes(
            BottomSheetDialog s,
            ConfirmListener listener,
            View view
    ) {
        s.cancel();

        if (listener != null) {
            listener.onPositiveBtnClick();
        }
    }


    /**
     * Closes the coupon-applied confetti dialog and clears the field, so the next
     * showConfettiDialog(Context, double, boolean) call builds a new one.
     */
    public static void dismissConfettiDialog2(View view) {
        confettiDialog2.dismiss();
        confettiDialog2 = null;

    }

    /**
     * Alias for showOfferApplied.
     */
    public static Dialog onCouponChanged(Context context) {
        return showOfferApplied(context);
    }

    /**
     * Bottom-anchored offer dialog that replaces a showing errorDialog. With no applied deal, or a
     * valid one, it shows the applied title, ribbon and got-it button in the applied colour; an
     * invalid deal switches to the not-applied title, the error message for its code, the error
     * and cross icons, an okay button and red. Returns null for a null context.
     */
    public static Dialog showOfferApplied(Context context) {
        if (context == null) return null;

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        errorDialog = new Dialog(context);
        errorDialog.setContentView(R.layout.dialog_offer_applied);

        Window window = errorDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Assigning flags replaces all existing window flags with just the dim flag; a dimAmount
        // of 0.5 dims the screen behind by half.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.5f;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        Deal deal = PrefManager.getInstance().getAppliedDeal();

        String title = context.getString(R.string.offer_applied_label);
        String message = context.getString(R.string.congratulations_complete_your_order_to_avail_this_offer);

        // Starts as valid, so a missing deal shows the success state.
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

        // The button closes the dialog through dismissSuccess, which reads the static errorDialog.
        btnGotIt.setOnClickListener((view) ->
                dismissSuccess(view)
        );

        errorDialog.show();
        return errorDialog;
    }

    /**
     * Alias for showOfferApplied.
     */
    public static Dialog showOrderTypeDialog(Context context) {
        return showOfferApplied(context);
    }

    /**
     * Reads index 1 without a size check; showCtaSheet wires it only when two or more attributes
     * exist. It sends that attribute with showUnsubscribe true and the identifiers, then
     * dismisses.
     */
    public static void onSecondAttributeChosen(AttributesListener listener, FailureResponse response,
                                               BottomSheetDialog sheet, View view) {
        if (listener != null) {
            listener.onAttributesChosen((Attributes) response.getAttributesList().get(1), true, response.getIdentifier());
        }
        sheet.dismiss();
    }

    /**
     * Null-tolerant positive callback, then dismiss; used by the QR alert, review-cart and
     * limited-time item dialogs.
     */
    public static void onDialogPositiveClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Glide load with the shared placeholder for both loading and errors, plus rounded corners of
     * the request's radius.
     */
    public static void loadCardImage(AppCompatImageView imageView, String url, ImageRequest imageRequest) {
        com.bumptech.glide.Glide.with(imageView)
                .load(url).placeholder(ResourceProvider.resourceWrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .transform(new RoundedCornersTransform(imageRequest.getRadius()))
                .error(ResourceProvider.resourceWrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg)).into((ImageView) imageView);

    }

    /**
     * Stores a new non-cancellable single-button dialog in minAmountDialog; its button closes it
     * through dismissVisibleDialogOnClick, so no listener is involved.
     */
    public static void showMinimumAmount(Context context, String header, String msg, String btnTitle) {

        minAmountDialog = new Dialog(context);
        minAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = minAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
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

    /**
     * Null-tolerant negative callback, then dismiss.
     */
    public static void onDialogNegativeClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Plain dismiss with no callback.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Looks the image up locally first; falls back to loading it by URL when nothing is stored.
    public static void loadCachedImage(AppCompatImageView view, String url) {
        // The DAO query runs on the background scheduler and results arrive on the main thread: a
        // stored request loads through loadImage with its settings, an error is only logged, and
        // an empty result loads the plain URL.
        SessionManager.getInstance().getDatabase().getImageDao().findByUrl(url)
                .subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> loadImage(view, url, request), AppCommonUtils::logThrowable,
                        () -> loadImageFromUrl(view, url));
    }

    /**
     * Builds and fully expands the payment method sheet. Saved cards appear in a paged carousel
     * when the user has cards and the option says to show them; with cards but that option off, an
     * error row appears instead. The chosen method and card are held in one-element arrays that
     * both adapters' callbacks write and the pay button passes to onPaymentMethodConfirmed.
     */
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
        // One-element arrays let the anonymous listeners below write the selection while the
        // variables stay effectively final; the adapter arrays work the same way so each adapter
        // can clear the other's selection.
        final MethodsData[] methodsData = new MethodsData[1];
        final SavedCard[] savedCard = new SavedCard[1];
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(R.layout.layout_bottomsheet_payment);
        AppCompatCheckBox cbSavePayment = bottomSheet.findViewById(R.id.cb_save_payment);
        AppCompatButton btnVerifyNumber = bottomSheet.findViewById(R.id.btn_verify_number);
        AppCompatButton btnCancel = bottomSheet.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
        btnCancel.setOnClickListener(view -> dismissBottomSheet(bottomSheet, view));
        final AppCompatButton btnPayment = bottomSheet.findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(view -> onPaymentMethodConfirmed(methodsData, savedCard, paymentMethodListener, cbSavePayment, bottomSheet, view));

        btnVerifyNumber.setOnClickListener(v -> onSavedCardsClicked(paymentMethodListener, bottomSheet, v));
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

        // flag is true when the user has no saved cards (a null or empty list).
        boolean flag = false;
        if (paymentOption.getUserCards() == null || paymentOption.getUserCards().size() <= 0) {
            flag = true;
        } else {
            tvTitle.setText(ResourceProvider.resourceWrapper.forContext(App.getContext()).getString(R.string.other_payment_option));
            if (paymentOption.getUserCards().size() == 1) {
                // Card count label: exactly 1 uses the singular string and any other count the
                // plural, e.g. "3 " followed by the plural text.
                tvSaveCard.setText(String.format("%d %s", paymentOption.getUserCards().size(), context.getString(R.string.save_card)));
            } else {
                tvSaveCard.setText(String.format("%d %s", paymentOption.getUserCards().size(), context.getString(R.string.save_cards)));
            }
        }
        // A configured value of 1 hides the save-card checkbox.
        if (PrefManager.getInstance().getDisableSaveCard() == 1) {
            cbSavePayment.setVisibility(View.GONE);
        }
        final SaveCardsAdapter[] saveCardsAdapter = new SaveCardsAdapter[1];
        AppCompatCheckBox appCompatCheckBox = cbSavePayment;
        final PaymentOptionAdapter[] adapter = {null};

        // No cards: hide the card section and the other-payments label. Cards shown: anchor the
        // other-payments label 22 dp below the card divider (ConstraintSet side 3 is TOP, 4 is
        // BOTTOM). Cards hidden: show the error row and anchor the label 22 dp below it.
        if (flag) {
            setViewsVisibility(View.GONE, tvSaveCard, rvSaveCards, dividerSaveCard);
            tvOtherPayment.setVisibility(View.GONE);
        } else if (paymentOption.isShowSavedCards()) {
            setViewsVisibility(View.VISIBLE, tvSaveCard, rvSaveCards, dividerSaveCard);
            llSaveCardErrorMsg.setVisibility(View.GONE);
            layout.clone(linearLayout);
            layout.connect(tvOtherPayment.getId(), 3, R.id.save_cart_divider, 4, AndroidUtils.dpToPx(22, App.getContext()));
            layout.applyTo(linearLayout);
        } else {
            setViewsVisibility(View.GONE, tvSaveCard, rvSaveCards, dividerSaveCard);
            tvOtherPayment.setVisibility(View.VISIBLE);
            llSaveCardErrorMsg.setVisibility(View.VISIBLE);
            layout.clone(linearLayout);
            layout.connect(tvOtherPayment.getId(), 3, R.id.ll_save_card_error, 4, AndroidUtils.dpToPx(22, App.getContext()));
            layout.applyTo(linearLayout);
        }
        if (!flag) {
            // The card adapter is only created when the user has cards; otherwise the pager
            // receives a null adapter below.
            saveCardsAdapter[0] = new SaveCardsAdapter(paymentOption.getUserCards(), isPendingPayment, screenType, isCheckout, new SaveCardsAdapter.CardActionListener() {
                @Override
                public void onCardSelected(SavedCard savedCard1) {
                    savedCard[0] = savedCard1;
                    for (int index = 0; index < paymentOption.getAvailableMethods().size(); index++) {
                        if ((paymentOption.getAvailableMethods().get(index).getId()) == PrefManager.getInstance().getCardPaymentMethodId()) {
                            methodsData[0] = paymentOption.getAvailableMethods().get(index);
                            btnPayment.setEnabled(true);
                            break;
                        }
                    }
                    if (adapter[0] != null) {
                        adapter[0].clearDefaultSelection();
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
                    // Tracks whether the toggle moved to tab 1, with Checkout as the screen.
                    AnalyticsEvents2.trackLightningPayToggle(
                            tab == 1, "Checkout"
                    );
                    // Tab 1 closes the sheet and pays with the card at once; other tabs request
                    // verification of the card instead.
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
        // One page on each side stays laid out so neighbouring cards can show beside the current
        // one.
        rvSaveCards.setOffscreenPageLimit(1);

        // Neighbouring cards peek in from the side, shrunk and faded; mirrored for Arabic.
        ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 is the centred card; at position 0.5 a page is shifted 175 px (left
                // for left-to-right, right for Arabic), scaled to 0.875 and given alpha 0.75; at
                // position 1 it is shifted 350 px and scaled to 0.75 with alpha 0.25.
                page.setTranslationX((PrefManager.getInstance().getLangCode().equalsIgnoreCase("Ar") ? -1 : 1) * (-350.0f * position));
                page.setScaleY(1.0f - Math.abs(position) * 0.25f);
                page.setScaleX(1.0f - Math.abs(position) * 0.25f);
                page.setAlpha(1.0f- Math.abs(position) + .25f );
            }

        };

        // The edge spacing decoration is mirrored for Arabic.
        rvSaveCards.addItemDecoration(new EdgeSpacingDecoration(false, PrefManager.getInstance().getLangCode().equalsIgnoreCase("Ar")));
        rvSaveCards.setPageTransformer(pageTransformer);

        rvSaveCards.setAdapter(saveCardsAdapter[0]);

        rvPayments.setLayoutManager(new LinearLayoutManager(context));
        if (paymentOption.getAvailableMethods() != null) {
            // For a pending payment each available method's default value is set to 0 before the
            // list is built.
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
                    // Picking a method enables pay, stores the method, drops any chosen card and
                    // clears the card carousel's default.
                    btnPayment.setEnabled(true);
                    methodsData[0] = selectedMethod;
                    savedCard[0] = null;
                    if (finalSaveCardsAdapter[0] != null) {
                        finalSaveCardsAdapter[0].clearDefaultCards();
                    }
                }

                @Override
                public void onVerifyClicked() {
                    paymentMethodListener.onCodSelected("COD");
                    bottomSheet.dismiss();
                }
            });
            rvPayments.setAdapter(adapter[0]);
        } else {
            rvPayments.setVisibility(View.GONE);
        }
        bottomSheet.show();
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, set after show so the sheet opens fully.
        bottomSheet.getBehavior().setState(3);

        return bottomSheet;
    }
    /**
     * Location sheet built by showLocationSheet; its buttons close it through this field.
     */
    public static Dialog locationSheet;
    /**
     * Whether any add-on is ticked; updated by the adapter callback and read when proceed is
     * tapped.
     */
    public static boolean addOnSelected;
    /**
     * Reset to false when the add-on sheet opens and passed to onAddOnsConfirmed.
     */
    public static boolean addOnAsked;

    public interface AddOnSelectionListener {
        /**
         * Receives whether any add-on is selected after a change.
         */
        void onSelectionChanged(boolean hasSelection);
    }

    /**
     * Callbacks from the add-on sheet built by showAddOnSheet.
     */
    public interface AddOnSheetListener {
        /**
         * map is the adapter's id map when something is ticked, otherwise null.
         */
        void onAddOnsConfirmed(HashMap<Integer, ProductLinks> map, boolean isAddOnsAsked);

        /**
         * Fires as soon as the do-not-ask box changes, before the sheet is cancelled.
         */
        void onDoNotAskChecked();

        /**
         * Fires from the dismiss listener, so it also follows proceed and do-not-ask, both of
         * which cancel the sheet.
         */
        void onAddOnsDismissed();
    }

    /**
     * Null-tolerant positive callback, then dismiss, for the change-country confirmation.
     */
    public static void onChangeCountryConfirm(ConfirmListener listener, Dialog dialog, View v) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Reports LATER, stores the current time as the prompt's last later time, tracks the button
     * text, then dismisses.
     */
    public static void onNotificationPromptLater(LightningPayListener listener, String screenName,
            AppCompatTextView label, Dialog dialog, View v) {
        if (listener != null) {
            listener.onLightningSubmit("LATER");
        }
        PrefManager.getInstance().setNotificationPromptLaterTime(System.currentTimeMillis());
        AnalyticsHelper.trackPromptAction(screenName, label.getText().toString());
        dialog.dismiss();
    }

    /**
     * A sheet is built and shown only while locationSheet is null, and it ignores outside taps;
     * the field keeps its value after the sheet closes, so later calls return without showing
     * anything.
     */
    public static void showLocationSheet(Context context, final ConfirmListener listener) {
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

    /**
     * Non-cancellable two-button alert with caller texts; nothing happens for a null context.
     * Cancel reports negative and the select-store button positive, each then dismissing.
     */
    public static void showQrAlertDialog(Context context, String title, String message, String cancelText,
            String confirmText, final ConfirmListener listener) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            // The window background is transparent, so only the layout's own background shows.
            // The width is 90% of the screen, e.g. 972 px on a 1080 px screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(param);
            TextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            Button btnSelectStore = dialog.findViewById(R.id.btn_select_store);
            Button cancelBtn = dialog.findViewById(R.id.btn_cacel);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            txtTitle.setText(title);
            txtMsg.setText(message);
            cancelBtn.setText(cancelText);
            btnSelectStore.setText(confirmText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onDialogNegativeClick(listener, dialog, v);
                }
            });
            btnSelectStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onDialogPositiveClick(listener, dialog, v);
                }
            });
            dialog.show();
        }
    }

    /**
     * Alias for showQrAlertDialog.
     */
    public static void showQrAlert(Context context, String title, String message, String cancelText, String confirmText, final ConfirmListener listener) {
        showQrAlertDialog(context, title, message, cancelText, confirmText, listener);
    }

    /**
     * The listener is required; negative callback, then dismiss. Wired to the rate sheet's later
     * button.
     */
    public static void onNegativeDismiss(ConfirmListener listener, BottomSheetDialog sheetDialog, View v) {
        listener.onNegativeBtnClick();
        sheetDialog.dismiss();
    }

    /**
     * Cross icon of the lightning-pay prompt: optional negative callback, a Close event tracked
     * with the screen name, then dismiss.
     */
    public static void onNotificationPromptClose(LightningPayListener listener, String screenName, Dialog dialog,
            View v) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        AnalyticsHelper.trackPromptAction(screenName, "Close");
        dialog.dismiss();
    }

    /**
     * Builds an add-on sheet from the flattened links of all bundle options, expands it to full
     * height on show and returns it. The proceed button's label and style follow the selection
     * (done versus no thanks); proceed reports the ticked add-ons or null, and changing do-not-ask
     * reports that and cancels at once.
     */
    public static BottomSheetDialog showAddOnSheet(String header, String subHeader, final Context context,
            List<BundleProductOptions> list, final AddOnSheetListener listener) {
        final BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(R.layout.bottomsheet_add_on);
        // The static flags are reset for each new sheet because they keep values from earlier
        // sheets.
        addOnSelected = false;
        addOnAsked = false;
        RecyclerView addOnList = sheet.findViewById(R.id.rv_add_ons);
        final AppCompatButton proceedBtn = sheet.findViewById(R.id.btn_proceed);
        CompoundButton doNotAsk = (AppCompatCheckBox) sheet.findViewById(R.id.cb_do_not_ask);
        TextView txtHeader = (AppCompatTextView) sheet.findViewById(R.id.tv_dialog_header);
        TextView txtSubHeader = (AppCompatTextView) sheet.findViewById(R.id.tv_dialog_sub_header);
        txtHeader.setText(header);
        txtSubHeader.setText(subHeader);
        sheet.setDismissWithAnimation(true);
        // When the sheet appears, its peek height is raised to the full screen height.
        sheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                CartDialogs.expandToFullHeight(di);
            }
        });
        final AddOnItemsAdapter adapter = new AddOnItemsAdapter(flattenProductLinks(list), new AddOnCheckListener() {
            @Override
            public void onAddOnToggled(boolean hasSelection) {
                if (proceedBtn != null) {
                    CartDialogs.addOnSelected = hasSelection;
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
            addOnList.setLayoutManager(new LinearLayoutManager(App.getInstance(), 1, false));
            addOnList.setAdapter(adapter);
        }
        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes null instead of a map when nothing is ticked, together with the
                    // addOnAsked flag.
                    listener.onAddOnsConfirmed(CartDialogs.addOnSelected ? adapter.toIdMap() : null,
                            CartDialogs.addOnAsked);
                }
                sheet.cancel();
            }
        });
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                listener.onAddOnsDismissed();
            }
        });
        // Any change of the checkbox, checked or unchecked, triggers the callback and closes the
        // sheet.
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

    /**
     * Alias for showAddOnSheet.
     */
    public static BottomSheetDialog showBundleOptionsDialog(String header, String subHeader, final Context context, List<BundleProductOptions> list, final AddOnSheetListener listener) {
        return showAddOnSheet(header, subHeader, context, list, listener);
    }

    /**
     * Alias for createReviewCartDialog.
     */
    public static ReviewCartDialog showReviewCartDialog(Context context, ConfirmListener listener, String title, String message, String positiveText, String negativeText) {
        return createReviewCartDialog(context, listener, title, message, positiveText, negativeText);
    }

    /**
     * Only constructs the ReviewCartDialog from the texts and listener; context is not passed on
     * and nothing is shown here.
     */
    public static ReviewCartDialog createReviewCartDialog(Context context, ConfirmListener listener, String title,
            String message, String positiveText, String negativeText) {
        return new ReviewCartDialog(listener, title, message, positiveText, negativeText);
    }

    /**
     * The listener is required; positive callback, then dismiss. Wired to the rate sheet's main
     * button.
     */
    public static void onPositiveDismiss(ConfirmListener listener, BottomSheetDialog sheetDialog, View v) {
        listener.onPositiveBtnClick();
        sheetDialog.dismiss();
    }

    /**
     * Reports ENABLE, tracks the enable label's text and dismisses.
     */
    public static void onNotificationPromptEnable(LightningPayListener listener, String screenName,
            AppCompatTextView label, Dialog dialog, View v) {
        if (listener != null) {
            listener.onLightningSubmit("ENABLE");
        }
        AnalyticsHelper.trackPromptAction(screenName, label.getText().toString());
        dialog.dismiss();
    }

    /**
     * CTA bottom sheet from a FailureResponse; nothing happens for a null context. Title, note and
     * button texts are English when the stored country key matches the English language code,
     * otherwise Arabic. The note row appears only when the note text is not empty. The first
     * attribute drives the positive button, a second one the negative text.
     */
    public static void showCtaSheet(final FailureResponse response, Context context,
            final AttributesListener listener) {
        if (context != null) {
            final BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
            sheetDialog.setContentView(R.layout.bottomsheet_cta);
            TextView txtMsg = (AppCompatTextView) sheetDialog.findViewById(R.id.tv_msg);
            AppCompatButton btnPositive = sheetDialog.findViewById(R.id.btn_positive);
            AppCompatTextView txtNegative = sheetDialog.findViewById(R.id.tv_negative);
            TextView txtTitle = (AppCompatTextView) sheetDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            AppCompatTextView txtNote = sheetDialog.findViewById(R.id.tv_note);
            if (response.getHeading() != null) {
                txtTitle.setText(SessionManager.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LanguageKeys.INSTANCE.getEnglishLanguageCode())
                        ? response.getHeading().getEnglishHeader() : response.getHeading().getArabicHeader());
            }
            txtMsg.setText(response.getMessage());
            if (!StringUtils.isEmpty(response.getNote().getNote())) {
                txtNote.setVisibility(View.VISIBLE);
                txtNote.setText(SessionManager.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LanguageKeys.INSTANCE.getEnglishLanguageCode())
                        ? response.getNote().getEnglishNote() : response.getNote().getArabicNote());
            }
            if (response.getAttributesList() != null && response.getAttributesList().size() > 0) {
                btnPositive.setText(SessionManager.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LanguageKeys.INSTANCE.getEnglishLanguageCode())
                        ? ((Attributes) response.getAttributesList().get(0)).getEn()
                        : ((Attributes) response.getAttributesList().get(0)).getAr());
            }
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onFirstAttributeChosen(listener, response, sheetDialog, v);
                }
            });
            // With fewer than two attributes, the negative text is hidden and gets no click
            // handler.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 1) {
                txtNegative.setText(SessionManager.getInstance().getPrefManager().getCountryKey()
                        .equalsIgnoreCase(LanguageKeys.INSTANCE.getEnglishLanguageCode())
                        ? ((Attributes) response.getAttributesList().get(1)).getEn()
                        : ((Attributes) response.getAttributesList().get(1)).getAr());
                txtNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartDialogs.onSecondAttributeChosen(listener, response, sheetDialog, v);
                    }
                });
            } else {
                txtNegative.setVisibility(View.GONE);
            }
            sheetDialog.show();
            // The shown event is tracked after the sheet is shown.
            AnalyticsHelper.trackCtaSheetShown();
        }
    }

    /**
     * Single-button oops dialog whose review-cart button reports positive before dismissing; the
     * button text is upper-cased.
     */
    public static void showReviewCartDialog(Context context, String message, final ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatButton reviewCart = dialog.findViewById(R.id.btn_explore_menu);
        View txtCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
        ((AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header))
                .setText(context.getString(com.pelrolia.sdk.R.string.oops));
        txtMsg.setText(message);
        // The dismiss text is hidden, leaving the review button as the only
        // action. Back and outside taps still cancel this dialog.
        txtCancel.setVisibility(View.GONE);
        reviewCart.setAllCaps(true);
        reviewCart.setText(context.getString(R.string.review_cart));
        reviewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.onDialogPositiveClick(listener, dialog, v);
            }
        });
        dialog.show();
    }

    /**
     * Plain dismiss for the rescheduled dialog's positive text.
     */
    public static void onRescheduledPositiveClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Reports DISABLE, stores the prompt as disabled, tracks the label text and dismisses.
     */
    public static void onNotificationPromptDisable(LightningPayListener listener, String screenName,
            AppCompatTextView label, Dialog dialog, View v) {
        if (listener != null) {
            listener.onLightningSubmit("DISABLE");
        }
        PrefManager.getInstance().setNotificationPromptDisabled(true);
        AnalyticsHelper.trackPromptAction(screenName, label.getText().toString());
        dialog.dismiss();
    }

    /**
     * Oops-headed confirmation with no and confirm: no reports negative, confirm reports positive
     * through onChangeCountryConfirm, each then dismissing; nothing happens for a null context.
     */
    public static void showChangeCountryDialog(Context context, final ConfirmListener listener) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(param);
            TextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            AppCompatButton confirm = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView txtCancel = dialog.findViewById(R.id.tv_dismiss);
            txtCancel.setText(R.string.no);
            confirm.setText(R.string.confirm);
            txtTitle.setText(com.pelrolia.sdk.R.string.oops);
            txtMsg.setText(R.string.change_country_confirmation);
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartDialogs.onDialogNegativeClick(listener, dialog, v);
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
     * Non-cancellable single-button dialog stored in minAmountDialog; its button calls
     * onMinAmountDialogPositive, which needs a non-null listener and closes whatever the field
     * holds.
     */
    public static void showMinAmountDialog(Context context, String title, String message, String buttonText,
            final ConfirmListener listener) {
        (minAmountDialog = new Dialog(context)).setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = minAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        TextView txtMsg = (AppCompatTextView) minAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton button = minAmountDialog.findViewById(R.id.btn_explore_menu);
        View txtCancel = (AppCompatTextView) minAmountDialog.findViewById(R.id.tv_dismiss);
        ((AppCompatTextView) minAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header)).setText(title);
        txtMsg.setText(message);
        txtCancel.setVisibility(View.GONE);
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

    /**
     * Alias for showMinAmountDialog.
     */
    public static void showInfoDialog(Context context, String title, String message, String buttonText, final ConfirmListener listener) {
        showMinAmountDialog(context, title, message, buttonText, listener);
    }

    /**
     * Alias for showMinAmountDialog.
     */
    public static void showMinimumAmountAlert(Context context, String title, String message, String buttonText, final ConfirmListener listener) {
        showMinAmountDialog(context, title, message, buttonText, listener);
    }

    /**
     * Alias for showMinAmountDialog.
     */
    public static void showOrderModeDialog(Context context, String title, String message, String buttonText, final ConfirmListener listener) {
        showMinAmountDialog(context, title, message, buttonText, listener);
    }

    /**
     * Plain dismiss for the rescheduled dialog's cross icon.
     */
    public static void onRescheduledCrossClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Non-cancellable rate prompt: later reports negative and sure reports positive, both then
     * dismissing. With isAskToGiveRating false, later is hidden and the texts change to a got-it
     * button and a feedback note.
     */
    public static void showRateSheet(Context context, final ConfirmListener listener, boolean isAskToGiveRating) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(R.layout.bottomsheet_rate_on_playstore);
        TextView desc = (AppCompatTextView) sheetDialog.findViewById(R.id.tv_desc);
        AppCompatButton later = sheetDialog.findViewById(R.id.btn_later);
        AppCompatButton sure = sheetDialog.findViewById(R.id.btn_sure);
        // When CartChecker reports the alternative store build and the view exists, that build's
        // description text is used.
        if (CartChecker.isHuaweiStore() && desc != null) {
            desc.setText(R.string.please_take_a_minute_to_rate_is_on_huawei_play_store);
        }
        if (!isAskToGiveRating) {
            later.setVisibility(View.GONE);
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
        sheetDialog.setCancelable(false);
        sheetDialog.setCanceledOnTouchOutside(false);
        sheetDialog.show();
    }

    public static void showRateAppDialog(Context context, final ConfirmListener listener, boolean isAskToGiveRating) {
        showRateSheet(context, listener, isAskToGiveRating);
    }

    /**
     * Explains the small order fee in a popup stored in popupWindow below the anchor. The
     * horizontal offset is -68 px; the vertical one is -dpToPx(2), which goes through
     * getItemHeightPx(2) = 136 before density scaling, e.g. -408 px at density 3.0.
     */
    public static void showSmallOrderFeePopup(View anchor, float amount, float fee) {
        // The content is inflated without a parent, so the popup's wrap-content size governs it.
        View content = ((LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_small_order_fee, null, false);
        (popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        View container = (ConstraintLayout) content.findViewById(com.pelrolia.sdk.R.id.cl_container);
        // Right-to-left layouts get an end margin on the popup content
        if (PrefManager.getInstance().isRtlLanguage()) {
            // The container's layout params are cast to RelativeLayout params, so its parent in
            // this layout must be a RelativeLayout.
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMargins(0, 0,
                    (int) content.getContext().getResources().getDimension(com.pelrolia.sdk.R.dimen.dp_70), 0);
            container.setLayoutParams(layoutParams);
        }
        // The title shows amount plus fee, e.g. 18.0 and 2.0 give 20.0, formatted with the
        // currency symbol and substituted for {amount} in the configured title.
        float total = amount + fee;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The description joins the fee sentence, with {amount} replaced by the formatted fee and
        // coloured with a fixed ARGB value, a space, and a second sentence in the explore text
        // colour.
        String feeText = StringUtils.formatPrice(fee) + " "
                + SessionManager.getInstance().getCountryConfig().getCurrencySymbol();
        SpannableString feeDesc = new SpannableString(content.getContext().getString(R.string.small_order_fee_desc)
                .replace("{amount}", feeText));
        feeDesc.setSpan(new ForegroundColorSpan(-65536), 0, feeDesc.length(), 0);
        builder.append(feeDesc);
        builder.append(" ");
        SpannableString feeDescPart = new SpannableString(
                content.getContext().getString(R.string.small_order_fee_desc_part));
        feeDescPart.setSpan(new ForegroundColorSpan(content.getContext().getColor(R.color.explore_text_color)), 0,
                feeDescPart.length(), 0);
        builder.append(feeDescPart);
        String totalText = StringUtils.formatPrice(total) + " "
                + SessionManager.getInstance().getCountryConfig().getCurrencySymbol();
        ((AppCompatTextView) content.findViewById(R.id.tv_title))
                .setText(PrefManager.getInstance().getSmallOrderFeeTitle().replace("{amount}", totalText));
        ((AppCompatTextView) content.findViewById(com.pelrolia.sdk.R.id.tv_description))
                .setText(builder, TextView.BufferType.SPANNABLE);
        ((AppCompatImageView) content.findViewById(R.id.iv_cross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.dismissPopup(v);
            }
        });
        // Offset -68 px horizontally and raised by 2 dp. The alignment edge (Gravity.END or
        // Gravity.START) follows the language direction.
        popupWindow.showAsDropDown(anchor, -68, -dpToPx(2, anchor.getContext()),
                PrefManager.getInstance().isRtlLanguage() ? Gravity.END : Gravity.START);
    }

    /**
     * Closes the popup held in popupWindow, which the small-fee and DPOD popups set.
     */
    public static void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    /**
     * Tracks a Cancel click, then dismisses the sheet.
     */
    public static void onCancelClick(BottomSheetDialog sheetDialog, View v) {
        AnalyticsHelper.logClickEvent("click", "Cancel");
        sheetDialog.dismiss();
    }

    /**
     * Rescheduled notice at 80% width showing the given time; the positive text and the cross only
     * dismiss. Nothing happens for a null context.
     */
    public static void showOrderRescheduledDialog(Context context, String time) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.layout_dialog_order_rescheduled);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.8d);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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

    /**
     * Alias for showOrderRescheduledDialog.
     */
    public static void showRescheduleSuccess(Context context, String time) {
        showOrderRescheduledDialog(context, time);
    }

    /**
     * Forwards to showSelectStoreDialog, so the same select-store dialog is shown.
     */
    public static void showSelectAddressDialog(Context context, final ConfirmListener listener) {
        showSelectStoreDialog(context, listener);
    }

    /**
     * Non-cancellable select-store dialog at wrap-content size: the dismiss text reports negative
     * and OK positive, each then closing the dialog.
     */
    public static void showSelectStoreDialog(Context context, final ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatButton ok = dialog.findViewById(R.id.btn_explore_menu);
        ok.setText(R.string.ok);
        TextView txtCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView txtTitle = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Optional positive callback, then a store-selection success event with the store's localized
     * address and the QR-Code source, then dismiss; store must be non-null.
     */
    public static void onStoreSelectionConfirm(ConfirmListener listener, Store store, Dialog dialog, View v) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        AnalyticsHelper.trackStoreSelection(store.getLocalizedAddress(), "", "StoreSelection_Success", "QR-Code",
                "true");
        dialog.dismiss();
    }

    /**
     * Reports the terms click, then closes the popup that was passed in.
     */
    public static void onTncClick(LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener clickListener,
            PopupWindow window, View v) {
        clickListener.termsConditionClicked();
        window.dismiss();
    }

    /**
     * Clears the container first so repeated calls do not stack rows; it then adds one row per
     * terms string for the stored country key, and leaves the container empty when reward info,
     * extra JSON or the list is missing or empty.
     */
    public static void populateVoucherTnc(Voucher item, VoucherSheetBinding binding) {
        binding.tncContainer.removeAllViews();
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

    /**
     * Non-cancellable single-button notice; the message joins the operational-for text, the
     * caller's message and the services-at-moment text with spaces. Nothing happens for a null
     * context.
     */
    public static void showServiceUnavailableDialog(Context context, String title, String message) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
            param.width = (int) (AndroidUtils.getScreenWidth() * 0.9d);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(param);
            TextView txtTitle = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
            Button btnSelectStore = dialog.findViewById(R.id.btn_select_store);
            Button cancelBtn = dialog.findViewById(R.id.btn_cacel);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            txtTitle.setText(title);
            txtMsg.setText(String.format("%s %s %s", ResourceProvider.resources.get(App.getInstance()).getString(com.pelrolia.sdk.R.string.we_are_operational_for), message, ResourceProvider.resources.get(App.getInstance()).getString(com.pelrolia.sdk.R.string.services_at_moment)));
            cancelBtn.setVisibility(View.GONE);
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

    /**
     * Alias for showServiceUnavailableDialog.
     */
    public static void showSimpleDialog(Context context, String title, String message) {
        showServiceUnavailableDialog(context, title, message);
    }

    /**
     * Closes a showing minAmountDialog and replaces it, so only one dialog from this path is
     * visible at a time; withDismiss decides whether the dismiss text is visible. Claim reports
     * positive and dismiss negative, both closing the dialog through the static field. Returns the
     * shown dialog.
     */
    public static Dialog showMinimumAmountDialog(Context context, String titl, String msg,
                                                 String btnClaim, String btnDismiss,
                                                 boolean withDismiss, ConfirmListener listener) {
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

        tvTitle.setText(titl);
        tvMsg.setText(msg);
        tvDismiss.setVisibility(withDismiss ? View.VISIBLE : View.GONE);
        tvBtn.setText(btnClaim);
        tvDismiss.setText(btnDismiss);

        tvBtn.setOnClickListener(view -> confirmAndDismissDialog(listener, view));
        tvDismiss.setOnClickListener(view -> onMinAmountNegativeClick(listener, view));

        minAmountDialog.setCancelable(false);
        minAmountDialog.setCanceledOnTouchOutside(false);

        minAmountDialog.show();

        return minAmountDialog;
    }

    /**
     * Alias for the seven-argument showMinimumAmountDialog.
     */
    public static Dialog showCartDropDialog(Context context, String titl, String msg, String btnClaim, String btnDismiss, boolean withDismiss, ConfirmListener listener) {
        return showMinimumAmountDialog(context, titl, msg, btnClaim, btnDismiss, withDismiss, listener);
    }

    /**
     * Alias for the seven-argument showMinimumAmountDialog.
     */
    public static Dialog showDropCartDialog(Context context, String titl, String msg, String btnClaim, String btnDismiss, boolean withDismiss, ConfirmListener listener) {
        return showMinimumAmountDialog(context, titl, msg, btnClaim, btnDismiss, withDismiss, listener);
    }



    /**
     * Like the seven-argument overload, but the dismiss text keeps its layout visibility; claim
     * reports positive and dismiss negative through the static field.
     */
    public static Dialog showMinimumAmountDialogWithButtons(
            Context context,
            ConfirmListener listener,
            String title,
            String message,
            String dismissBtn,
            String claimNowBtn) {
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

        tvBtn.setOnClickListener(view -> confirmAndDismissDialog(listener, view));
        tvDismiss.setOnClickListener(view -> onMinAmountNegativeClick(listener, view));

        minAmountDialog.setCancelable(false);
        minAmountDialog.setCanceledOnTouchOutside(false);

        minAmountDialog.show();

        return minAmountDialog;
    }



    /**
     * Receives the validation entry for the chosen country, or null in the notSameConfig case of
     * showChangeCountryDialog.
     */
    public interface CountrySelectListener {
        void onCountrySelected(CountrySpecificValidation selected);
    }


    /**
     * Country picker sheet that returns at once for null validations. It passes a JSON copy of the
     * list to CountryPickerSheet, which renders into the sheet's container with the style map.
     * Choosing a country that differs from the stored one, or forceChange, optionally logs user
     * info, records the change time and reports the matching validation; otherwise notSameConfig
     * reports null.
     */
    public static void showChangeCountryDialog(Context context, String title, String subTitle,
                                               String msg, List<CountrySpecificValidation> validations,
                                               boolean request_config, boolean cancelOnTouch,
                                               boolean forceChange, boolean notSameConfig,
                                               boolean closeBottom, CountrySelectListener listener) {
        if (validations == null) return;
        // The list is copied before serializing, so the JSON reflects the entries at call time.
        List<CountrySpecificValidation> copy = new ArrayList<>(validations);
        CountryPickerSheet.Companion.getInstance().setCountryListJson(new com.google.gson.Gson().toJson(copy));

        BottomSheetDialog countryDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);;
        countryDialog.setContentView(R.layout.bottomsheet_change_country);
        RelativeLayout layout = countryDialog.findViewById(com.pelrolia.sdk.R.id.cl_container);
        CountryPickerSheet.Companion.getInstance().showCountrySheetWithoutMessage(layout, title,subTitle,
                msg, request_config, cancelOnTouch, forceChange,
                LocaleResolver.resolve(AppCommonUtils.getLastPathSegment(CountryPrefManager.Companion.getInstance().getTickmarkLottieName()),App.getContext()),
                PrefManager.getInstance().getCountryKey(), false, true, false, getBottomSheetStyles(false),PrefManager.getInstance().getCurrentHomeImageUrl(), new CountryChangeCallback() {
                    @Override
                    public void onCountryChosen(@Nullable CountriesData country) {
                        countryDialog.dismiss();
                        // With forceChange the branch runs even for a null or unchanged country;
                        // the listener is then called only when the country and its code are
                        // non-null.
                        if ((null!=country && !PrefManager.getInstance().getSelectedCountry().equalsIgnoreCase(country.getCountry())) || forceChange) {
                            if (request_config)
                                AnalyticsTracker2.INSTANCE.logUserInfo();
                            PrefManager.getInstance().setCountryLong(System.currentTimeMillis());
                            if (null!=country && country.getCountry()!=null)
                            listener.onCountrySelected(AppCommonUtils.findValidationByCountry(country.getCountry()));
                        } else {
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

    /**
     * Alias for showChangeCountryDialog.
     */
    public static void showCountrySelectionDialog(Context context, String title, String subTitle, String msg, List<CountrySpecificValidation> validations, boolean request_config, boolean cancelOnTouch, boolean forceChange, boolean notSameConfig, boolean closeBottom, CountrySelectListener listener) {
        showChangeCountryDialog(context, title, subTitle, msg, validations, request_config, cancelOnTouch, forceChange, notSameConfig, closeBottom, listener);
    }

    /**
     * Already-used-number dialog. English fills the format string with "country phone"; other
     * languages join the another-number text, the phone, the country code without "+", a trailing
     * "+ " and the already-added text, so "+12" and "3456" give "3456 12+ ". A failure while
     * building that text is logged and the layout text stays. Proceed reports positive and
     * change-number negative.
     */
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


        if(PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.configHolder.getInstance().getEnglishCode())) {
            tvMsg.setText(String.format(AppResources.localeResources.forContext(App.getContext()).getString(R.string.already_added_number), country+" "+phone));
        }
        else{
            try {
                tvMsg.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.another_number)+"\n "+phone+" "+(country.replace("+",""))+"+ "+AppResources.localeResources.forContext(App.getContext()).getString(R.string.already_added_number));
            }
            catch (Exception ex){
                AppCommonUtils.logException(ex);
            }

        }



        tvDismiss.setOnClickListener(view -> onCustomDialogPositive(listener, dialog, view));
        tvBtn.setOnClickListener(view -> onCustomDialogNegative(listener, dialog, view));
        dialog.show();
    }

    public static void showAccountExistsDialog(Context context, String country, String phone, ConfirmListener listener) {
        showNumberAlreadyExistsDialog(context, country, phone, listener);
    }

    /**
     * Info popup stored in popupWindow below the view; Arabic adds a 60 px end margin and aligns
     * to END. The y offset is -dpToPx(1), i.e. -(90 × density), e.g. -270 px at density 3.0.
     */
    public static void showCategoryPopup(View view, String string) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_catergory_popup_window, null,false);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        AppCompatTextView tvItemInfo = popupView.findViewById(R.id.tv_item_info);
        tvItemInfo.setText(string);
        tvItemInfo.setVisibility(View.VISIBLE);

        RelativeLayout rlContainer = popupView.findViewById(R.id.rl_container);

        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            lp.setMargins(0, 0, 60, 0);
            rlContainer.setLayoutParams(lp);
        }

        AppCompatImageView imClose = popupView.findViewById(R.id.iv_cross);
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static field at tap time, so it closes the popup stored there at that
                // moment.
                getPopupWindow().dismiss();
            }
        });
        popupWindow.showAsDropDown(view,
                -8, -dpToPx(1, view.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Auto-confirm sheet for an order: it counts down the configured duration, shows price, items
     * and address or store, and if time runs out while the sheet is showing it calls
     * onPositiveBtnClick and dismisses. The sheet is stored in bottomSheet and ignores back and
     * outside taps; cancel and the change or edit links stop the timer first.
     */
    public static void showOrderTimerDialog(Context context,
                                            float finalPrice,
                                            CartActionListener listener,
                                            List<CartTable> tempList, SavedAddress address) {
        int timerDuration = PrefManager.getInstance().getReorderTimerDurationMs();
        bottomSheet = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheet.setContentView(R.layout.bottomsheet_timer_dialog);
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


        // Delivery type 2 shows the home address as flat, building and description; type 1 shows
        // the store, with instructions only for a subtype other than STORE; type 4 shows the store
        // with instructions when they are not blank. Other types and a null address leave the
        // layout texts.
        if (null != address) {
            if (address.getDeliveryType() == 2) {
                tvAddressLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.delivery_address));
                tvAddressType.setVisibility(View.VISIBLE);
                tvAddresTypeLabel.setVisibility(View.GONE);
                tvAddressType.setText(address.getAddress().getAddressType());
                tvCompleteAddress.setText(String.format("%s, %s, %s", address.getAddress().getFlatNumber(), address.getAddress().getBuildingName(), address.getAddress().getDescription()));
            } else if (address.getDeliveryType() == 1) {
                tvAddresTypeLabel.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.store_address));
                // The store name is English when the session language is En, otherwise Arabic.
                tvAddressType.setText(SessionManager.getInstance().getLanguage().equalsIgnoreCase("En")? address.getStore().getNameEn()
                        : address.getStore().getNameAr());
                tvCompleteAddress.setText(address.getStore().getAddress());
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


        // The count label uses the plural string above one item, e.g. "3 " followed by the plural
        // text; the description joins product names with ", ".
        if (null != tempList && tempList.size() > 0) {
            StringBuilder description = new StringBuilder();
            if (tempList.size() > 1) {
                tvNumItems.setText(String.format(Locale.ENGLISH, "%d %s",
                        tempList.size(),AppResources.localeResources.forContext(App.getContext()).getString(R.string.items)));
            } else {
                tvNumItems.setText(String.format(Locale.ENGLISH, "%d %s", tempList.size(),AppResources.localeResources.forContext(App.getContext()).getString(R.string.item)));
            }

            for (CartTable item : tempList) {
                description.append(item.getProductName());
                if (tempList.indexOf(item) != (tempList.size() - 1))
                    description.append(", ");
            }


            tvItemDesc.setText(description);

        }

        // Mirrors the clock-hand image horizontally for Arabic.
        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.ARABIC_CODE)) {
            if (imTimerHand != null)
                imTimerHand.setScaleX(-1);
        }

        // Concatenates the raw float and the currency, so 12.5 shows as "12.5 " followed by the
        // currency.
        tvFinalPrice.setText(finalPrice + " " + PrefManager.getInstance().getCurrency());

        applyNumberText(timerDuration / 1000, tvTimer);

        CountDownTimer timer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The ring shows the remaining share in percent: with 30000 ms total and 21000 ms
                // left, elapsed 9000 × 100 / 30000 = 30, so the ring animates to 70. A zero
                // duration skips the ring, avoiding a division by zero.
                applyNumberText((int) (millisUntilFinished / 1000), tvTimer);

                // progress ring shows the share of time still left
                if(timerDuration!=0){
                CircularProgressBar progress = progressBar;
                if(progress!=null)
                progress.setProgressWithAnimation((int) (100L - (timerDuration-millisUntilFinished)*100L/timerDuration), 1000L);
                }
                Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                tvTimer.setAnimation(anim);
                anim.start();
            }

            @Override
            public void onFinish() {
                // Reads the static field, so a sheet already closed by a button is not
                // auto-confirmed.
                if (getBottomSheet() != null && getBottomSheet().isShowing()) {
                    listener.onPositiveBtnClick();
                    getBottomSheet().dismiss();
                }
            }
        }.start();

        // Cancel stops the timer, dismisses and reports negative through cancelTimerAndDismiss.
        btCancel.setOnClickListener(view -> {
            cancelTimerAndDismiss(timer, listener, view);
        });

        // Each link cancels the timer before dismissing so onFinish cannot fire after the user
        // leaves the sheet.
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
     * Picker shown when the user seems to be outside the serviceable country: same JSON hand-off
     * as showChangeCountryDialog, with sure and cancel labels. A chosen country different from the
     * stored one records the change time and reports its validation; choosing the same one only
     * closes the sheet. The picker's dismiss tracks a cancel event with both countries and closes
     * the sheet.
     */
    public static void showNonServiceableCountryDialog(Context context, String title, String subTitle, List<CountrySpecificValidation> validations, boolean request_config, String msg, CountrySpecificValidation current, CountrySelectListener listener) {
        List<CountrySpecificValidation> copy = new ArrayList<>(validations);
        CountryPickerSheet.Companion.getInstance().setCountryListJson(new com.google.gson.Gson().toJson(copy));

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
                        if (null!=country && !PrefManager.getInstance().getSelectedCountry().equalsIgnoreCase(country.getCountry())) {
                            PrefManager.getInstance().setCountryLong(System.currentTimeMillis());
                            listener.onCountrySelected(AppCommonUtils.findValidationByCountry(country.getCountry()));
                        }

                    }

                    @Override
                    public void dismiss() {
                        if (current!=null && current.getCountry()!=null)
                            AnalyticsEvents2.trackCountryEvent("ChangeCountry", "ChangeCountryDialogOnHome", "Cancel",
                                    PrefManager.getInstance().getSelectedCountry(), current.getCountry());
                        countryDialog.dismiss();
                    }
                },"");

        countryDialog.show();
    }


    /**
     * Alias for showConfettiDialog(Context, double, boolean).
     */
    public static Dialog showCouponAppliedDialog(Context context, double discount_amount, boolean discount_percent) {
        return showConfettiDialog(context, discount_amount, discount_percent);
    }

    /**
     * Coupon-applied confetti dialog. Returns null for a null context or when confettiDialog2 is
     * already showing; otherwise builds a non-cancellable dialog with the woohoo header, the
     * coupon text built from the discount and its percent flag, and a got-it button that closes
     * and clears it. Returns the shown dialog.
     */
    public static Dialog showConfettiDialog(Context context, double discount_amount, boolean discount_percent) {
        if (context == null)
            return null;
        if (confettiDialog2 != null && confettiDialog2.isShowing())
            return null;
        confettiDialog2 = null;
        confettiDialog2 = new CustomDialog(context);
        confettiDialog2.setContentView(R.layout.layout_confetti_dialog);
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
            dismissConfettiDialog2(v);
        });

        confettiDialog2.show();
        return confettiDialog2;
    }


    /**
     * Update prompt at 90% width. Type 1 is non-cancellable, hides the skip and next-time controls
     * and takes its message from the stored force-upgrade message, then the config's force-update
     * text, then the built-in string. Type 3 hides only the skip control and uses the config's
     * skip text, or the built-in string when the config chain is missing. Other types keep the
     * layout texts.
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

        // Update opens the store listing; the other two controls cancel the dialog and track
        // Dismiss.
        update.setOnClickListener(view -> {
            onUpdateClick(type, dialog, update, view);
        });

        skip.setOnClickListener(view -> {
            dismissUpdateDialog(dialog, type, view);
        });
        material.setOnClickListener(view -> {
            closeUpdateDialog(dialog, type, view);
        });

        dialog.show();
    }

    public static void showAppUpdateDialog(Context context, int type) {
        showUpdateDialog(context, type);
    }

    /**
     * Null-tolerant negative callback, then dismiss; used by the marketing consent and lucky
     * result dialogs.
     */
    public static void onNegativeDialogClick(ConfirmListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onNegativeBtnClick();

        dialog.dismiss();

    }

    /**
     * CustomDialog overload: null-tolerant positive callback, then dismiss.
     */
    public static void onPositiveDialogClick(ConfirmListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Null-tolerant positive callback, then dismiss; wired to the remove-item dialog's yes button.
     */
    public static void onConfirmDialogClick(ConfirmListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    /** The chosen country goes to the listener, then the dialog closes. */
    public static void submitInputAndDismiss(CountryChangeListener listener, String countryName, CustomDialog dialog, View view) {
        // countryName is the argument given to showCountryChangeDialog, passed on unchanged; a
        // null listener is allowed.
        if (listener != null)
            listener.onCountrySelected(countryName);
        dialog.dismiss();
    }

    /**
     * Null-tolerant negative callback, then dismiss.
     */
    public static void cancelInputAndDismiss(CountryChangeListener listener, CustomDialog dialog, View view) {
        if (listener != null)
            listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    /** "Not sure" on the location sheet: negative answer, then the sheet closes. */
    public static void onLocationNotSure(ConfirmListener listener, View view) {
        // locationSheet must have been set by showLocationSheet; it is dismissed but keeps its
        // reference.
        if (listener != null)
            listener.onNegativeBtnClick();
        locationSheet.dismiss();
    }

    /** "OK" on the location sheet: positive answer, then the sheet closes. */
    public static void onLocationOk(ConfirmListener listener, View view) {
        // locationSheet must have been set by showLocationSheet; it is dismissed but keeps its
        // reference.
        if (listener != null)
            listener.onPositiveBtnClick();
        locationSheet.dismiss();
    }

    /** Loads the image at [url] into the view, with the card placeholder while loading. */
    public static void loadImageFromUrl(AppCompatImageView view, String url) {
        // Unlike loadCardImage, no error drawable and no corner transform are applied.
        com.bumptech.glide.Glide.with(view)
                .load(url)
                .placeholder(ResourceProvider.resourceWrapper.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .into(view);
    }

    /**
     * Null-tolerant submit callback, then dismiss.
     */
    public static void onInputSubmitClick(InputCallback callback, String input, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onInputSubmitted(input);
        dialog.dismiss();
    }

    /**
     * Calls the callback's onNegativeBtnClick, whose default does nothing, then dismisses.
     */
    public static void onInputCancelClick(InputCallback callback, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    // dismisses only when a listener was given
    public static void onDialogCancelClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
            dialog.dismiss();
        }
    }

    /**
     * Show dialog to confirm deleting an address.
     */
    public static void showDeleteAddressDialog(Context context, final ConfirmListener callback) {
        // Delete-address confirmation at wrap-content size: OK reports positive and not-sure
        // negative, each then dismissing; texts come from the application context.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_view);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvMessage = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView cancel = dialog.findViewById(R.id.btn_negative);
        final AppCompatTextView confirm = dialog.findViewById(R.id.btn_positive);
        TextView tvTitle = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header);

        tvTitle.setText(App.getContext().getString(R.string.delete));
        tvMessage.setText(App.getContext().getString(R.string.are_you_sure_you_want_to_delete_this_address));
        cancel.setText(App.getContext().getString(R.string.not_sure));
        confirm.setText(App.getContext().getString(R.string.ok));

        confirm.setOnClickListener(v -> onDeleteConfirmClick(callback, dialog, v));
        cancel.setOnClickListener(v -> onDeleteCancelClick(callback, dialog, v));
        dialog.show();
    }

    /**
     * Alias for showDeleteAddressDialog.
     */
    public static void showConfirmationDialog(Context context, final ConfirmListener callback) {
        showDeleteAddressDialog(context, callback);
    }

    /**
     * Fire positive button click event of dialog
     */
    public static void onDeleteConfirmClick(final ConfirmListener callback, final CustomDialog dialog, View view) {
        // Tolerates a null callback; the dialog is dismissed either way.
        if (callback != null)
            callback.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Fire negative button click event of dialog
     */
    public static void onDeleteCancelClick(final ConfirmListener callback, final CustomDialog dialog, View view) {
        // Tolerates a null callback; the dialog is dismissed either way.
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Show dialog to confirm deleting a saved card.
     */
    public static void showDeleteSaveCardsDialog(Context context, final ConfirmListener callback) {
        // Non-cancellable delete-card confirmation at 90% width: remove reports positive and
        // cancel negative, each then dismissing.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete_save_cards);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatButton btnRemove = dialog.findViewById(R.id.btn_remove);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(v -> onCancelDialogClick(callback, dialog, v));
        // Resolves to the Dialog overload of onPositiveDialogClick because dialog is declared as
        // Dialog.
        btnRemove.setOnClickListener(v -> onPositiveDialogClick(callback, dialog, v));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fire negative button click event of dialog
     */
    public static void onCancelDialogClick(final ConfirmListener callback, final Dialog dialog, View view) {
        // Null-tolerant negative callback, then dismiss.
        if (callback != null)
            callback.onNegativeBtnClick();
        dialog.dismiss();
    }

    /**
     * Fire positive button click event of dialog
     */
    public static void onPositiveDialogClick(final ConfirmListener callback, final Dialog dialog, View view) {
        // Dialog overload; the CustomDialog overload above does the same for variables declared as
        // CustomDialog.
        if (callback != null)
            callback.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Show dialog to change country
     */
    public static void showCountryChangeDialog(Context context, final CountryChangeListener onYesNoClicked, String countryName) {
        // The country in the header and message is a fixed name picked by language; countryName is
        // only passed to the listener when the positive button is tapped.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(R.layout.dialog_country_change);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        ImageView ivClose = dialog.findViewById(R.id.iv_status_image);
        TextView dialogHeader = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header);
        TextView dialogMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton dialogPositive =  dialog.findViewById(R.id.btn_positive);
        AppCompatButton dialogNegative = dialog.findViewById(R.id.btn_negative);
        String displayedCountryName = PrefManager.getInstance().isArabic() ? "دولة قطر" : "Qatar";
        dialogHeader.setText(String.format(context.getString(R.string.only_in), displayedCountryName));
        dialogMessage.setText(String.format(context.getString(R.string.deeplink_change_country_message), displayedCountryName));


        dialogPositive.setOnClickListener(v -> submitInputAndDismiss(onYesNoClicked, countryName, dialog, v));
        dialogNegative.setOnClickListener(v -> cancelInputAndDismiss(onYesNoClicked, dialog, v));
        dialog.show();
    }

    /**
     * Select location for deliver pop up
     */
    public static void showLocationConfirmation(Context context, final ConfirmListener onYesNoClicked, String alertText) {

        // Non-cancellable location confirmation sheet showing alertText; explore-menu reports
        // positive and change-location negative, each after dismissing.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.location_confirmation_bottomsheet);
        bottomSheetDialog.setCancelable(false);
        AppCompatTextView tvLocation = bottomSheetDialog.findViewById(R.id.tv_fetched_loc);
        AppCompatButton btnExploreMenu = bottomSheetDialog.findViewById(R.id.btn_explore_menu);
        AppCompatButton btnChangeLocation = bottomSheetDialog.findViewById(R.id.btn_change_location);
        btnExploreMenu.setOnClickListener(v -> onSheetConfirmClick(bottomSheetDialog, onYesNoClicked, v));
        btnChangeLocation.setOnClickListener(v -> onSheetCancelClick(bottomSheetDialog, onYesNoClicked, v));
        tvLocation.setText(alertText);
        bottomSheetDialog.show();
    }

    /**
     * Alias for showVoucherSheet.
     */
    public static void showVoucherTermsDialog(Context context, Voucher voucher, final ConfirmListener onYesNoClicked) {
        showVoucherSheet(context, voucher, onYesNoClicked);
    }

    /**
     * Displays a promotional voucher / coupon in a bottom sheet dialog.
     *
     * @param context       Activity or application context.
     * @param voucher       Voucher data to display in the sheet.
     */
    public static void showVoucherSheet(Context context, Voucher voucher, final ConfirmListener onYesNoClicked) {
        // Binding-based sheet: the Material sheet frame is made transparent, the action row hidden
        // and the coupon row shown; the promo code is highlighted inside its label, the
        // description set when present, the terms rows filled and the sheet expanded. Tapping the
        // code copies the label text with the copy hint text removed.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        VoucherSheetBinding binding = VoucherSheetBinding.inflate(LayoutInflater.from(context));
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.getWindow().findViewById((com.clevertap.android.pushsdk.R.id.design_bottom_sheet)).setBackgroundResource(
                android.R.color.transparent);

        binding.actionContainer.setVisibility(View.GONE);
        binding.couponContainer.setVisibility(View.VISIBLE);

        binding.tvPromoCode.setText(AndroidUtils.highlightSubstring(String.format(ResourceProvider.Companion
                .getInstance(App.getContext()).getString(R.string.promo_code_label), voucher.getCouponCode()), voucher.getCouponCode(), R.color.black,
                1.0f, context));

        if (voucher.getRewardInfo() != null &&
                !ProductTextUtils.isNullOrEmpty(voucher.getRewardInfo().getDescription())) {
            binding.tvDescription.setText(voucher.getRewardInfo().getDescription());
        }

        populateVoucherTnc(voucher, binding);
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from
                (bottomSheetDialog.findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        binding.btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        binding.tvPromoCode.setOnClickListener(v -> AndroidUtils.copyToClipboard(
                context.getString(R.string.promo_code), binding.tvPromoCode.getText().toString().
                        replace(context.getString(R.string.promo_code_copy), ""), App.getContext()));

        bottomSheetDialog.show();
    }

    /**
     * Interface to get callback when dialog event occured
     */
    public interface CountryChangeListener {
        /**
         * Receives the country name given to showCountryChangeDialog.
         */
        void onCountrySelected(String countryName);

        /**
         * Called by the negative button of the country change dialog.
         */
        void onNegativeBtnClick();
    }

    /**
     * Show dialog for Attribute validation.
     */
    public static void showAttributeDialog(final FailureResponse response, Context context, final AttributesListener callback) {
        // Attribute dialog at 90% width; nothing happens for a null context. Heading, main button
        // and dismiss text are English when the settings language matches the English code,
        // otherwise Arabic. The main button sends the first attribute; the dismiss text, shown
        // only with a second attribute, sends that one.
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
            AppCompatButton btnOk = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
            TextView tvHeader = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            if (response.getHeading() != null) {
                tvHeader.setText(SessionManager.getInstance().getSettings().getLanguageCode().equalsIgnoreCase(LanguageManager.configHolder.getEnglish().getCode()) ? response.getHeading().getEnglishHeader() : response.getHeading().getArabicHeader());
            }

            tvMessage.setText(response.getMessage());
            if (response.getAttributesList() != null && response.getAttributesList().size() > 0)
                btnOk.setText(SessionManager.getInstance().getSettings().getLanguageCode().equalsIgnoreCase(LanguageManager.configHolder.getEnglish().getCode()) ? ((Attributes) response.getAttributesList().get(0)).getEn() : ((Attributes) response.getAttributesList().get(0)).getAr());

            btnOk.setOnClickListener(v -> applyFirstAddOnAndClose(callback, response, dialog, v));

            if (response.getAttributesList() != null && response.getAttributesList().size() > 1) {
                tvDismiss.setText(SessionManager.getInstance().getSettings().getLanguageCode().equalsIgnoreCase(LanguageManager.configHolder.getEnglish().getCode()) ? ((Attributes) response.getAttributesList().get(1)).getEn() : ((Attributes) response.getAttributesList().get(1)).getAr());

                tvDismiss.setOnClickListener(v -> applySecondAddOnAndClose(callback, response, dialog, v));
            } else {
                tvDismiss.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }

    /**
     * Alias for showAttributeDialog.
     */
    public static void showFailureAttributes(final FailureResponse response, Context context, final AttributesListener callback) {
        showAttributeDialog(response, context, callback);
    }

    /**
     * Dialog with a single Change button
     */
    public static void showChangeMinimumDialog(final Context context, String alertText, final ConfirmListener onYesNoClicked) {
        // Single-button oops dialog whose Change button reports positive before dismissing; the
        // dismiss text is hidden.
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
        AppCompatButton buttonChange =  dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        TextView tvHeader = (AppCompatTextView) dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        dialogMessage.setText(alertText);
        buttonChange.setText(context.getString(R.string.change));
        tvDismiss.setVisibility(View.GONE);
        buttonChange.setText(context.getString(R.string.change));
        buttonChange.setOnClickListener(v -> onChangeClick(onYesNoClicked, dialog, v));
        dialog.show();
    }

    /**
     * Fire Change button click event of dialog
     */
    public static void onChangeClick(final ConfirmListener callback, final Dialog dialog, View view) {
        // Tolerates a null callback; the dialog is dismissed either way.
        if (callback != null)
            callback.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Dismiss dialog
     */
    public static void dismissMinAmountDialog(View view) {
        // Closes the dialog stored in errorDialog, which showOfferApplied sets.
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
        // Nothing happens for a null context; the dialog wraps its content in both directions.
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
            AppCompatTextView tvExploreMenu = dialog.findViewById(R.id.tv_dismiss);
            TextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

            tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
            tvMessage.setText(warningMessage);

            btnChange.setText(context.getString(R.string.change));
            tvExploreMenu.setText(context.getString(R.string.explore_menu));

            // Explore Menu button: negative callback, then dismiss
            tvExploreMenu.setOnClickListener(v -> onNegativeThenDismiss(confirmListener, dialog, v));

            // Change button: positive callback, then dismiss
            btnChange.setOnClickListener(v -> onPositiveThenDismiss(confirmListener, dialog, v));

            dialog.show();
        }
    }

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
        // Popup stored in popupWindow showing the message; the cross closes it through
        // dismissPopup. The y offset is -dpToPx(2) = -(136 × density), e.g. -272 px at density
        // 2.0, aligned to END for Arabic and START otherwise.
        Context context = anchorView.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView tvPopup = (AppCompatTextView) popupView.findViewById(R.id.tv_msg);
        tvPopup.setText(hintMsg);
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);

        ivCross.setOnClickListener(v -> dismissPopup(v));

        // Result not used here
        PrefManager.getInstance().isArabic();
        popupWindow.showAsDropDown(anchorView, -8, -dpToPx(2, anchorView.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Alias for showDpodPopup.
     */
    public static void showDeliveryInfo(View anchorView, String hintMsg) {
        showDpodPopup(anchorView, hintMsg);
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
        // Breakup popup stored in popupWindow: one row per entry with its localized label (store
        // or delivery wording chosen by isStore) and its formatted value with the country
        // currency.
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
        llContainer.removeAllViews();

        for (DeliveryBreakupModel dateTime : listDpodData) {
            View view = LayoutInflater.from(anchorView.getContext()).
                    inflate(R.layout.layout_dpod_sub_view, llContainer, false);
            AppCompatTextView tvText = view.findViewById(R.id.tv_taxes_info_charge);
            AppCompatTextView tvTaxesInfo = view.findViewById(R.id.tv_taxes_info);
            tvTaxesInfo.setText(dateTime.getLabel().getLocalizedName(isStore));
            String finalString = String.format("%s %s", ProductTextUtils.formatPriceFloat(dateTime.getValue()),  SessionManager.getInstance().getCountry().getCurrency());
            tvText.setText(finalString);
            AppCompatImageView ivPriceIncrease = view.findViewById(R.id.iv_price_increase);
            ivPriceIncrease.setVisibility(View.GONE);
            // DISCOUNT entries use the discount colour and other types black, with the increase
            // icon shown only for a surcharge type; entries without a type are black with no icon.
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

        // Arabic adds a 60 px end margin to the container.
        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 60, 0);
            relativeLayout.setLayoutParams(layoutParams);
        }


        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> dismissBreakupPopup(v));

        // Result not used here
        PrefManager.getInstance().isArabic();
        // The row count passed on is entries + 1, mapped through getItemHeightPx: 2 entries give
        // 3, i.e. 165 × density, e.g. -495 px at density 3.0; with 4 or more entries the count
        // exceeds 4 and falls to the default 50.
        popupWindow.showAsDropDown(anchorView, -8, -dpToPx(listDpodData.size() + 1, anchorView.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Alias for showDpodBreakupPopup.
     */
    public static void showDeliveryBreakup(View anchorView, String hintMsg, List<DeliveryBreakupModel> listDpodData, boolean isStore) {
        showDpodBreakupPopup(anchorView, hintMsg, listDpodData, isStore);
    }

    /**
     * Dismiss dpod breakup Pop up
     */
    public static void dismissBreakupPopup(View view) {
        // Closes whatever popup popupWindow holds.
        popupWindow.dismiss();
    }

    /**
     * Moves focus to the previous field when delete is pressed on an empty field.
     */
    public static boolean onSecondFieldDeleteKey(AppCompatEditText current, AppCompatEditText previous, View view,
                                                 int keyCode, KeyEvent event) {
        // Returns false so the delete key still reaches the field after the focus change.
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
        // Returns false so the delete key still reaches the field after the focus change.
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
        // Returns false so the delete key still reaches the field after the focus change.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && current.getText().toString().isEmpty()) {
            previous.requestFocus();
        }
        return false;
    }

    /** Closes the success/error message dialog. */
    public static void dismissSuccess(View view) {
        // Does nothing when errorDialog is null or already hidden.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /** Gives all the views the same visibility. */
    public static void setViewsVisibility(int visibility, View... views) {
        // Null entries are skipped.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Formats with Locale.ENGLISH so the digits stay ASCII in Arabic locales, e.g. 9 shows as "9";
     * a null view is ignored.
     */
    public static void applyNumberText(int number, AppCompatTextView view) {
        if (view != null) {
            view.setText(String.format(Locale.ENGLISH, "%d", number));
        }
    }

    /**
     * Dialog to confirm removing an item from the cart
     */
    public static void showRemoveItemDialog(Context context, final CartDialogs.ConfirmListener onYesNoClicked) {
        // Remove-item confirmation with yes and no at wrap-content size: yes reports positive and
        // no negative, each then dismissing.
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
        AppCompatTextView dialogPositive = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView dialogNegative = dialog.findViewById(R.id.btn_negative);
        dialogHeader.setText(App.getContext().getString(R.string.remove_item));
        dialogMessage.setText(App.getContext().getString(R.string.customization_present_in_cart_msg));
        dialogNegative.setText(App.getContext().getString(R.string.no));
        dialogPositive.setText(App.getContext().getString(R.string.yes));

        dialogPositive.setOnClickListener(v -> onConfirmDialogClick(onYesNoClicked, dialog, v));
        // Resolves to the CustomDialog overload of onCancelClick because dialog is declared as
        // CustomDialog.
        dialogNegative.setOnClickListener(v -> onCancelClick(onYesNoClicked, dialog, v));
        dialog.show();
    }

    /**
     * Fire negative button click event of dialog
     */
    public static void onCancelClick(final ConfirmListener callback, final CustomDialog dialog, View view) {
        // Tolerates a null callback; the dialog is dismissed either way.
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
        // Runs 1500 ms after showConfettiDialog. A positive cart amount shows the checkout button
        // with the cart wording, otherwise the explore button with the explore wording; the
        // matching coupon config message overrides title, description and button text where its
        // text for the language is not empty. It then shows the static confettiDialog.
        if (PrefManager.getInstance().getCartAmount() > 0.0f) {
            btnPosition.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.GONE);
            title.setText(ResourceProvider.Companion.getInstance(context).getString(R.string.confetti_offer_applied_cart));
            if (configAndFlag != null && configAndFlag.getConfettiHomeWithItemsMessage() != null) {
                if (configAndFlag.getConfettiHomeWithItemsMessage().getTitle() != null &&
                        !ProductTextUtils.isNullOrEmpty(configAndFlag.getConfettiHomeWithItemsMessage().getTitle().getMsg(language))) {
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

        // Both buttons close the static confettiDialog after their callback.
        btnPosition.setOnClickListener(v -> onConfirmPositive(listener, v));
        btnNegative.setOnClickListener(v -> onNegativeConfirm(listener, v));
        confettiDialog.show();
    }

    /**
     * Fire positive button click event of the confetti dialog
     */
    public static void onConfirmPositive(ConfirmListener listener, View view) {
        // Tolerates a null listener; closes the static confettiDialog.
        if (listener != null)
            listener.onPositiveBtnClick();
        confettiDialog.dismiss();
    }

    /**
     * Fire negative button click event of the confetti dialog
     */
    public static void onNegativeConfirm(ConfirmListener listener, View view) {
        // Tolerates a null listener; closes the static confettiDialog.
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
        isConfettiShowing = flag;
        return isConfettiShowing;
    }
    public static boolean dialogFlag;

    /**
     * Dismisses the order timer sheet if it is showing; the timer is not cancelled here, but its
     * onFinish checks isShowing before confirming.
     */
    public static void dismissAlertDialog() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    // Shows the call-store bottom sheet.
    public static void showCallStoreSheet(Context mContext, ConfirmListener confirmListener) {
        // Full-width bottom-anchored call-store sheet; nothing happens for a null context. The
        // cross and cancel report negative and the call button positive, each after dismissing.
        if (mContext != null) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, com.pelrolia.sdk.R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_call_store);
            Window window = bottomSheetDialog.getWindow();
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(back);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = AndroidUtils.getScreenWidth();
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            AppCompatTextView tv_title = bottomSheetDialog.findViewById(R.id.tv_title);
            tv_title.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.cc_title));
            AppCompatTextView tv_msg = bottomSheetDialog.findViewById(R.id.tv_msg);
            tv_msg.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.cc_msg));
            RelativeLayout view_pos_btn = bottomSheetDialog.findViewById(R.id.view_pos_btn);
            AppCompatTextView txt_positive = bottomSheetDialog.findViewById(R.id.txt_positive);
            txt_positive.setText(AppResources.localeResources.forContext(App.getContext()).getString(R.string.cc_call_store));
            AppCompatTextView tv_negative = bottomSheetDialog.findViewById(R.id.tv_negative);
            tv_negative.setText(AppResources.localeResources.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel));
            AppCompatImageView iv_cross = bottomSheetDialog.findViewById(R.id.iv_cross);
            iv_cross.setOnClickListener(v -> onSheetNegativeClick(bottomSheetDialog,confirmListener,v));
            tv_negative.setOnClickListener(v -> onSheetCancelClick(bottomSheetDialog,confirmListener,v));
            view_pos_btn.setOnClickListener(v -> onSheetPositiveClick(bottomSheetDialog,confirmListener,v));
            bottomSheetDialog.show();
        }
    }

    /**
     * Alias for showCallStoreSheet.
     */
    public static void showCallStoreDialog(Context mContext, ConfirmListener confirmListener) {
        showCallStoreSheet(mContext, confirmListener);
    }

    /**
     * Null-tolerant negative callback, then dismiss; wired to the SpannableString minimum-amount
     * dialog.
     */
    public static void dismissAfterNegative(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Null-tolerant positive callback, then dismiss; wired to the SpannableString minimum-amount
     * dialog.
     */
    public static void dismissAfterPositive(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Null-tolerant negative callback, then dismiss; wired to the explore-menu text of
     * showMinAmountDialogWithExplore.
     */
    public static void onNegativeThenDismiss(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Null-tolerant positive callback, then dismiss; wired to the change button of
     * showMinAmountDialogWithExplore.
     */
    public static void onPositiveThenDismiss(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Null-tolerant positive callback, then dismiss.
     */
    public static void onConfirmPositiveThenDismiss(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Alias for showTwoButtonDialog.
     */
    public static Dialog showAlertDialog(Context ctx, String header, String msg, String positiveButton, String negativeButton, ConfirmListener confirmListener) {
        return showTwoButtonDialog(ctx, header, msg, positiveButton, negativeButton, confirmListener);
    }

    /**
     * Non-cancellable two-button dialog with caller texts at wrap-content size; both buttons
     * dismiss before calling the listener, which must be non-null. Returns the shown dialog.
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
     * Alias for showTwoButtonDialog.
     */
    public static Dialog showConfirmDialog(Context ctx, String header, String msg, String positiveButton, String negativeButton, ConfirmListener confirmListener) {
        return showTwoButtonDialog(ctx, header, msg, positiveButton, negativeButton, confirmListener);
    }

    /**
     * Dismiss first, then positive callback; the listener is required.
     */
    public static void onTwoButtonPositive(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }

    /**
     * Dismiss first, then negative callback; the listener is required.
     */
    public static void onTwoButtonNegative(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    /**
     * Closes whatever minAmountDialog holds, with no callback.
     */
    public static void dismissVisibleDialogOnClick(View view) {
        minAmountDialog.dismiss();
    }


    /**
     * Alias for showCartValidationDialog.
     */
    public static Dialog showActionDialog(Context ctx, String header, String msg, String cta,ConfirmListener confirmListener) {
        return showCartValidationDialog(ctx, header, msg, cta, confirmListener);
    }

    /**
     * Delegates to DialogUtils.showOopsDialog with the listener.
     */
    public static void showMessageDialog(Context context, String message, ConfirmListener listener) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(context, message, listener);
    }

    /**
     * Delegates to DialogUtils.showOopsDialog with the listener.
     */
    public static void showMinimumAmountDialog2(Context context, String message, ConfirmListener listener) {
        app.core.ui.common.widget.dialog.DialogUtils.showOopsDialog(context, message, listener);
    }

    /**
     * Delegates to DialogUtils.showTaxesPopup with the same arguments.
     */
    public static void showTaxInfoPopup(View anchor, List<com.torlevex.api.model.Amount> taxes, HashMap<String, String> labels, String itemInfo, boolean isOnClick) {
        app.core.ui.common.widget.dialog.DialogUtils.showTaxesPopup(anchor, taxes, labels, itemInfo, isOnClick);
    }

    /**
     * Non-cancellable single-button validation dialog; the window keeps its default size and
     * background. The button dismisses, then reports positive. Returns the shown dialog.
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
     * The listener is required; the dialog is dismissed before the callback.
     */
    public static void onValidationPositive(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }


    /**
     * Non-cancellable single-button dialog; its only button dismisses and then reports negative.
     * Returns the shown dialog.
     */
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
     * Alias for showSingleButtonDialog.
     */
    public static Dialog showDismissDialog(Context ctx, String header, String msg, String cta, ConfirmListener confirmListener) {
        return showSingleButtonDialog(ctx, header, msg, cta, confirmListener);
    }

    /**
     * The listener is required; the dialog is dismissed before the callback.
     */
    public static void onSingleButtonNegative(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    /**
     * Proceeds only when a method or a card has been chosen; otherwise the tap does nothing and
     * the sheet stays open. The second argument of onMethodSelected is the save-card checkbox
     * state.
     */
    public static void onPaymentMethodConfirmed(MethodsData[] selectedMethod, SavedCard[] selectedCard, PaymentMethodListener listener,
            AppCompatCheckBox cbSaveCard, BottomSheetDialog bottomSheetDialog, View view) {
        MethodsData methodsData = selectedMethod[0];
        if (methodsData != null || selectedCard[0] != null) {
            listener.onMethodSelected(methodsData, cbSaveCard.isChecked(), selectedCard[0]);
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Reports "Saved Cards" through onCodSelected and closes the sheet.
     */
    public static void onSavedCardsClicked(PaymentMethodListener listener, BottomSheetDialog bottomSheetDialog, View view) {
        listener.onCodSelected("Saved Cards");
        bottomSheetDialog.dismiss();
    }

    /**
     * Failure-response dialog at wrap-content size; nothing happens for a null host. It shows the
     * response's heading and message in the session language, or fixed English fallbacks, and the
     * first attribute's label or "Ok" on the button. The dismiss text is invisible but still takes
     * its space. The button goes through handleOrderHistoryRedirect.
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
        tv_dismiss.setVisibility(View.INVISIBLE);

        tv_dismiss.setOnClickListener(view -> dismissDialogOnClick(dialog, view));


        List<Attributes> attributeList = failureResponse.getAttributesList();

        if (failureResponse.getHeading() != null) {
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

        if (attributeList != null && attributeList.size() > 0) {
            btnViewSpot.setText(SessionManager.getInstance().getSession().getLanguageKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ?
                    attributeList.get(0).getEn() : attributeList.get(0).getAr());
        } else {
            btnViewSpot.setText("Ok");
        }

        btnViewSpot.setOnClickListener(v -> handleOrderHistoryRedirect(attributeList, confirmListener, dialog, v));
        dialog.show();}

    }

    /**
     * Plain dismiss with no callback.
     */
    public static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Alias for dismissVisibleDialogIfShowing.
     */
    public static void dismissDialogs() {
        dismissVisibleDialogIfShowing();
    }

    /**
     * Dismisses minAmountDialog only if it exists and is showing; the field keeps its reference.
     */
    public static void dismissVisibleDialogIfShowing() {
        if (minAmountDialog!=null && minAmountDialog.isShowing()){
            minAmountDialog.dismiss();
        }

    }

    /**
     * Dismisses the stored popup only if it exists and is showing; the field keeps its reference.
     */
    public static void dismissPopupIfShowing() {
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }

    }

    /**
     * Alias for dismissPopupIfShowing.
     */
    public static void dismissTooltip() {
        dismissPopupIfShowing();
    }

    /**
     * Dine-in sheet showing the store's localized name and address; proceed hands the trimmed
     * carhop text to the callback and dismisses, and the cross only dismisses. Returns the shown
     * sheet.
     */
    public static BottomSheetDialog showDineInSheet(Context context, Store store, String carhopNumber, InputCallback inputCallback) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_dinein);
        AppCompatTextView tvStoreName = bottomSheetDialog.findViewById(R.id.tv_store_name);
        AppCompatTextView tvStoreAddress = bottomSheetDialog.findViewById(R.id.tv_store_address);
        AppCompatEditText etCarhop = bottomSheetDialog.findViewById(R.id.et_carhop);
        AppCompatButton btnProceed = bottomSheetDialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCross = bottomSheetDialog.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> dismissSheet(bottomSheetDialog, v));
        tvStoreName.setText(store.getLocalizedName());
        tvStoreAddress.setText(store.getLocalizedAddress());
        AndroidUtils.disableTextSelection(etCarhop);
        btnProceed.setEnabled(true);
        // A carhop number that is already known cannot be edited.
        if (!ProductTextUtils.isNullOrEmpty(carhopNumber)) {
            etCarhop.setEnabled(false);
            etCarhop.setText(carhopNumber);
        }
        btnProceed.setOnClickListener(v -> submitTextInput(inputCallback, etCarhop, bottomSheetDialog, v));
        // State 3 is STATE_EXPANDED; with dragging turned off the sheet cannot be swiped closed,
        // only closed by its controls, back or outside taps.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * Alias for showDineInSheet.
     */
    public static BottomSheetDialog showDeliveryInstructionsSheet(Context context, Store store, String carhopNumber, InputCallback inputCallback) {
        return showDineInSheet(context, store, carhopNumber, inputCallback);
    }

    /**
     * Delegates to DialogUtils.showBeatTheQueueDialog and returns its dialog.
     */
    public static Dialog showStoreQrPopup(Context context, com.torlevex.api.model.config.qrPickUp.StoreQRPopupData storeQRPopupData, Store store, ConfirmListener confirmListener) {
        return app.core.ui.common.widget.dialog.DialogUtils.showBeatTheQueueDialog(context, storeQRPopupData, store, confirmListener);
    }

    /**
     * Deal free-item sheet that returns null unless context, deal, its discount amount and a
     * non-empty product list are present. Each row shows the special original price struck through
     * when there is one, the price after the deal's discount or the free label, and the percentage
     * off. The header text depends on whether every product became free; the first product starts
     * selected.
     */
    public static BottomSheetDialog showFreeItemsSheet(Context context, List<ProductDbDto> productList, Deal deal, DealListener dealListener) {
        if (context != null && deal != null && deal.getDiscountAmount() != null && productList != null && productList.size() != 0) {
            // One-element array so the row click lambdas can change the selection while the
            // variable stays effectively final.
            ProductDbDto[] selectedProduct = {productList.get(0)};
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            // The expanded state is requested before the content is set.
            bottomSheetDialog.getBehavior().setState(3);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_free_item);
            bottomSheetDialog.getWindow().findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
            AppCompatButton btnCancel = bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
            AppCompatButton btnConfirm = bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
            AppCompatImageView ivCross = bottomSheetDialog.findViewById(R.id.iv_cross);
            TextView tvCongratsDes = bottomSheetDialog.findViewById(R.id.tv_congrats_des);
            TextView tvTitle = bottomSheetDialog.findViewById(R.id.tv_title);
            btnCancel.setOnClickListener(v -> onRemoveDealClicked(bottomSheetDialog, dealListener, deal, v));
            btnConfirm.setOnClickListener(v -> onAddDealToCartClicked(bottomSheetDialog, dealListener, selectedProduct, deal, v));
            bottomSheetDialog.setOnDismissListener(dialogInterface -> onSheetDismissed(dealListener, dialogInterface));
            LinearLayout llFreeItem = bottomSheetDialog.findViewById(R.id.ll_free_item);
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
                AppCompatTextView tvName = itemView.findViewById(R.id.tv_name);
                AppCompatTextView tvPrice = itemView.findViewById(R.id.tv_price);
                AppCompatTextView tvFree = itemView.findViewById(R.id.tv_free);
                AppCompatTextView tvPercentageOff = itemView.findViewById(R.id.tv_percentage_off);
                AppCompatImageView ivImage = itemView.findViewById(com.pelrolia.sdk.R.id.iv_image);
                if (i == productList.size() - 1) {
                    viewDivider.setVisibility(View.GONE);
                } else {
                    viewDivider.setVisibility(View.VISIBLE);
                }
                // A loyalty status of 1 tracks a view event for each product row.
                if (deal.getLoyaltyStatus() == 1) {
                    LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyViewCartEvent(String.valueOf(product.getId()),
                            deal.getCouponCode(), deal.getRuleNameEn());
                }
                Glide.with(ivImage.getContext().getApplicationContext()).load(product.getImage())
                        .placeholder(R.drawable.placeholder_bg).into(ivImage);
                tvName.setText(product.getName());
                // A special original price above 0 is shown struck through; otherwise the price
                // view is hidden.
                if (product.getSpecialOriginalPrice() > 0.0F) {
                    tvPrice.setBackgroundResource(R.drawable.strikethru_transp);
                    tvPrice.setText(String.format(AppResources.localeResources.forContext(App.getContext()).getString(R.string.txt_product_price),
                            ProductTextUtils.formatPriceRaw(product.getSpecialOriginalPrice()), SessionManager.getInstance().getCountryConfig().getCurrency()));
                    tvPrice.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setVisibility(View.GONE);
                }
                // Price after discount: an original price of 20.0 minus a discount of 5.0 gives
                // 15.0, shown as a price with the percentage visible; a discount of 20.0 or more
                // gives 0 or less and shows the free label instead, with the percentage hidden.
                double discountedPrice = product.getOriginalPrice() - deal.getDiscountAmount();
                if (product.getOriginalPrice() > 0.0F) {
                    // The percentage is discount / original × 100, e.g. 5 / 20 × 100 = 25; it is
                    // skipped when the original price is 0, avoiding a division by zero.
                    float percentageOff = deal.getDiscountAmount() / product.getOriginalPrice() * 100.0F;
                    String percentageFormat = context.getString(R.string.discounted_percentage);
                    tvPercentageOff.setText(String.format(percentageFormat, ProductTextUtils.formatPriceRaw(percentageOff)));
                }
                if (discountedPrice <= 0.0) {
                    tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                    tvFree.setTextColor(AppResources.localeResources.forContext(context).getColor(R.color.frog_green));
                    tvPercentageOff.setVisibility(View.GONE);
                } else {
                    tvFree.setText(String.format(AppResources.localeResources.forContext(App.getContext()).getString(R.string.txt_product_price),
                            ProductTextUtils.formatPriceRaw((float) discountedPrice),
                            SessionManager.getInstance().getCountryConfig().getCurrency()));
                    tvFree.setTextColor(AppResources.localeResources.forContext(context).getColor(R.color.color_303030));
                    tvPercentageOff.setVisibility(View.VISIBLE);
                    allFree = false;
                }
                itemView.setOnClickListener(v -> selectDealProduct(productList, itemViews, selectedProduct, btnConfirm, v));
                itemView.setTag(Integer.valueOf(product.getId()));
                itemViews.add(itemView);
                llFreeItem.addView(itemView);
            }
            // All-free uses the free-items popup message (or the default text) with the free word
            // highlighted; otherwise the discount popup message or its default, without
            // highlighting. Both messages are looked up by the stored language key.
            if (allFree) {
                FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();
                if (freeItemsPopup != null) {
                    tvCongratsDes.setText(highlightSubstring(!ProductTextUtils.isNullOrEmpty(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey()))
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
                    tvCongratsDes.setText(!ProductTextUtils.isNullOrEmpty(discountItemPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey()))
                            ? discountItemPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getLanguageKey())
                            : context.getString(R.string.discount_item_congrats_des));
                } else {
                    tvCongratsDes.setText(context.getString(R.string.discount_item_congrats_des));
                }
            }
            tvTitle.setText(context.getString(R.string.discount_item_title));
            // Starts enabled because the first product is preselected.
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
     * Enabled style when items holds at least one free item, disabled style otherwise, including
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

    /**
     * Non-serviceable location sheet: the drop-cart note shows only when the cart is not empty and
     * a target country was found. With a found country the description names the current and the
     * target country; without one, only the current country. The change-country button dismisses
     * and then reports positive.
     */
    public static void showNonServiceableLocationSheet(Context context, String header, String targetCountry, boolean countryFound,
            boolean cartNotEmpty, ConfirmListener confirmListener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        AppCompatTextView tvDropCartMsg = bottomSheetDialog.findViewById(R.id.tv_drop_cart_msg);
        AppCompatTextView tvDescription = bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.tv_description);
        AppCompatButton btnChangeCountry = bottomSheetDialog.findViewById(R.id.btn_change_country);
        tvDropCartMsg.setVisibility(cartNotEmpty && countryFound ? View.VISIBLE : View.GONE);
        tvDescription.setText(countryFound
                ? String.format(AppResources.localeResources.forContext(App.getContext())
                .getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait),
                PrefManager.getInstance().getCountryName(), targetCountry)
                : String.format(AppResources.localeResources.forContext(App.getContext())
                .getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country),
                PrefManager.getInstance().getCountryName()));
        btnChangeCountry.setOnClickListener(v -> onSheetPositiveClick(bottomSheetDialog, confirmListener, v));
        bottomSheetDialog.show();
    }

    /**
     * Colours the first occurrence of highlightWord in the cart green, e.g. "Get one FREE" with
     * "FREE" spans indexes 8 to 12. A word that is not found leaves the text plain; an exception
     * during the lookup is logged and the plain string returned.
     */
    public static SpannableString highlightSubstring(String originalString, String highlightWord) {
        SpannableString spannableString = new SpannableString(originalString);
        try {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppResources.localeResources.forContext(App.getContext()).getColor(R.color.cart_dotted_green));
            int startIndex = originalString.indexOf(highlightWord);
            int endIndex = startIndex + highlightWord.length();
            if (startIndex != -1 && endIndex != -1) {
                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        return spannableString;
    }

    /**
     * The argument is a row count, first mapped through getItemHeightPx (as PaymentDialogs.dpToPx
     * maps its step), then scaled by screen density: 2 at density 2.0 gives round(136 * 2.0) = 272.
     */
    public static int dpToPx(int itemHeight, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float px = getItemHeightPx(itemHeight) * (displayMetrics.density);
        return Math.round(px);
    }

    /**
     * showAddOnSheet reads the value as whether any add-on is selected after the change.
     */
    public interface AddOnCheckListener {
        void onAddOnToggled(boolean isChecked);
    }
}
