/*
 * Shows one promo deal in a bottom-sheet dialog. onCreate reads the deal and the display options
 * from the fragment arguments. setupDialog then inflates the layout, binds the views with
 * ButterKnife, locks the sheet open and fills the views from those fields. Clicks go through
 * onViewClicked, which dismisses the sheet and forwards the choice to the host activity that
 * onAttach stored as the listener. Arguments must be read before populateViews runs, and views
 * must be bound before any bind method touches them.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class PromoCodeDetailBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.ivCross)
    AppCompatImageView ivCross;
    @BindView(R.id.tvCouponCode)
    AppCompatTextView tvCouponCode;
    public PromoCodeActionListener listener;
    public Deal deal;
    /**
     * onCreate replaces this value with the argument, and a missing argument gives false, not this
     * default.
     */
    public boolean showExploreMenu = true;
    public String primaryButtonText = "";
    public String heading = "";
    public String errorMessage = "";
    @BindView(R.id.tvSubHeading)
    AppCompatTextView tvSubHeading;
    @BindView(R.id.wv_promo_terms)
    WebView wvPromoTerms;

    @BindView(R.id.tvCouponError)
    AppCompatTextView tvCouponError;
    @BindView(R.id.tvCouponOff)
    AppCompatTextView tvCouponOff;
    @BindView(R.id.tvExploreMenu)
    AppCompatTextView tvExploreMenu;
    @BindView(R.id.tvPlaceOrder)
    AppCompatTextView tvPlaceOrder;
    @BindView(R.id.tvHeading)
    AppCompatTextView tvHeading;
    @BindView(R.id.tvTermsHeading)
    AppCompatTextView tvTermsHeading;

    /**
     * The helper's pair holds an error message first and an off-amount text second. The error line
     * shows only when its text is non-blank. The sub-heading prefers the off amount and falls back
     * to the errorMessage argument, and it hides only when both are blank.
     */
    private void bindCouponMessages(Deal deal) {
        Pair<String, String> couponMessages = AppCommonUtils.getDealAvailabilityMessage(deal, tvCouponError.getContext());
        String error = couponMessages.first;
        String offAmount = couponMessages.second;

        if (!ProductTextUtils.isBlank(error)) {
            tvCouponError.setText(couponMessages.first);
            tvCouponError.setVisibility(View.VISIBLE);
        } else
            tvCouponError.setVisibility(View.GONE);


        if (!ProductTextUtils.isBlank(offAmount)) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(offAmount);

        } else {
            tvSubHeading.setVisibility(!ProductTextUtils.isBlank(errorMessage) ? View.VISIBLE : View.GONE);
            tvSubHeading.setText(errorMessage);
        }
    }

    /**
     * Finds the Material sheet container by its design_bottom_sheet id and pins it open, not
     * draggable and not hideable. Together with cancel being disabled in setupDialog, this leaves
     * the buttons as the only way to close the sheet. The method returns without effect if the
     * dialog, the container or the behavior is missing, or if any step throws.
     */
    public final void configureBottomSheet(Dialog dialog) {
        if (dialog == null) return;
        try {
            BottomSheetBehavior behavior = null;
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.clevertap.android.pushsdk.R.id.design_bottom_sheet);
            if (bottomSheet == null) return;
            behavior = BottomSheetBehavior.from(bottomSheet);
            if (behavior == null) return;

            // 3 = expanded state
            behavior.setState(3);
            behavior.setHideable(false);
            behavior.setDraggable(false);


        } catch (Exception e) {
        }
    }

    /**
     * The label is the code_colon string, a space, then the coupon code. onViewClicked strips that
     * same prefix and space so that only the code is copied. The terms view and its heading are
     * made visible only when terms text is present; otherwise they keep their layout visibility.
     */
    public final void bindCouponCode() {
        tvCouponCode.setText(
                String.format("%s %s",
                        AppResources.instance.getResources(App.getContext()).getString(R.string.code_colon),
                        deal.getCouponCode()));
        if (!ProductTextUtils.isBlank(deal.getTemsAndConds())) {
            tvTermsHeading.setVisibility(View.VISIBLE);
            wvPromoTerms.setVisibility(View.VISIBLE);

            String code = deal.getTemsAndConds();
            // The HTML is passed as Base64 with the base64 encoding flag, so characters such as #
            // or % in the markup are not read as URL syntax by loadData.
            String base64 = Base64.encodeToString(code.getBytes(), Base64.NO_PADDING);
            wvPromoTerms.loadData(base64, "text/html", "base64");
        }
    }

    public final void bindCouponOffer() {
        String offAmount;
        // Uses the Ar short description when the stored country key equals the configured language
        // code, ignoring case, and the En one otherwise.
        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.configHolder.getConfig().getLanguageCode())) {
            offAmount = deal.getShortDescAr();
        } else offAmount = deal.getShortDescEn();

        // A blank result hides the view. Otherwise the text is shown trimmed, so " 20% off "
        // displays as "20% off".
        tvCouponOff.setText(ProductTextUtils.isBlank(offAmount) ? "" : offAmount.trim());
        tvCouponOff.setVisibility(ProductTextUtils.isBlank(offAmount) ? View.GONE : View.VISIBLE);

    }

    /**
     * The primary button is visible only when its text is non-blank, and onViewClicked later uses
     * that same text to pick which callback fires. The message and offer bindings run only when a
     * deal is set.
     */
    public final void populateViews() {
        tvHeading.setText(heading);
        tvExploreMenu.setVisibility(showExploreMenu ? View.VISIBLE : View.GONE);
        tvPlaceOrder.setVisibility(!ProductTextUtils.isBlank(primaryButtonText)
                ? View.VISIBLE : View.GONE);
        tvPlaceOrder.setText(primaryButtonText);
        bindCouponCode();
        if (deal != null) {
            bindCouponMessages(deal);
            bindCouponOffer();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that is not a PromoCodeActionListener fails attachment, so listener is
        // non-null after a successful attach.
        if (context instanceof PromoCodeActionListener) listener = (PromoCodeActionListener) context;
        else
            throw new IllegalStateException("Host must imp");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.pelrolia.sdk.R.style.BottomSheetDialog);
        // The fragment must be created with an arguments Bundle holding the Parcelable deal under
        // "data". Each optional key below falls back to false or an empty string when absent.
        deal = getArguments().getParcelable("data");
        showExploreMenu = getArguments().getBoolean("showExploreMenuButton", false);
        primaryButtonText = getArguments().getString("primaryButtonText", "");
        heading = getArguments().getString("couponPopupHeading", "");
        errorMessage = getArguments().getString("couponPopupErrorMessage", "");
    }

    @OnClick({R.id.ivCross, R.id.tvCouponCode, R.id.tvExploreMenu, R.id.tvPlaceOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCross:
                // The close icon only dismisses and notifies no one.
                dismiss();
                break;
            case R.id.tvCouponCode:
                // The copied text is the label with the code_colon prefix removed.
                AndroidUtils.copyToClipboard(getString(R.string.promo_code),
                        tvCouponCode.getText().toString().replace(
                                AppResources.instance.getResources(App.getContext()).getString(R.string.code_colon) + " ", ""),
                        App.getContext());
                Toast.makeText(App.getContext(),
                        AppResources.instance.getResources(App.getContext()).getString(R.string.text_copied_to_clipboard),
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvExploreMenu:
                // The sheet is dismissed before the host is notified.
                dismiss();
                if (listener != null) listener.onExploreMenuClicked();
                break;
            case R.id.tvPlaceOrder:
                dismiss();
                // The action is chosen by comparing the button text, ignoring case, with the
                // review_cart and place_order strings. For example, text equal to review_cart
                // calls onReviewCartClicked, and any other text only dismisses the sheet.
                if (tvPlaceOrder.getText().toString().equalsIgnoreCase(AppResources.instance.getResources(App.getContext()).
                        getString(R.string.review_cart))) {
                    if (listener != null) listener.onReviewCartClicked();
                } else if (tvPlaceOrder.getText().toString().equalsIgnoreCase(AppResources.instance.getResources(App.getContext()).
                        getString(R.string.place_order))) {
                    if (listener != null) listener.onPlaceOrderClicked();
                }
                break;
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.coupon_detail_bottomsheet_new, null);
        dialog.setContentView(view);
        // Back presses and outside taps cannot close the sheet.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Binding must come before populateViews, which writes to every bound view.
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            ((ActivityLanguageHost) getActivity()).setCountryKey(PrefManager.getInstance().getCountryKey());
        }
        configureBottomSheet(dialog);
        populateViews();

    }

    /**
     * Each callback is called from onViewClicked after dismiss().
     */
    public interface PromoCodeActionListener extends BaseHost {
        void onReviewCartClicked();

        void onExploreMenuClicked();

        void onPlaceOrderClicked();
    }
}
