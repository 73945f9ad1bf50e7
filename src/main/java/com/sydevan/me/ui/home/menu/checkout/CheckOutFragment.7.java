package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.google.android.material.chip.ChipGroup;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.qtr.hardeesburger.fastfood.R;
import java.util.Locale;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NavigationListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ScreenCallbacks;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Checkout screen. It shows the order's address or store by delivery type, edits delivery
 * instructions as chips within a character budget, filters payment methods, and shows loyalty
 * earning estimates.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, NavigationListener, ScreenCallbacks, OptionalGoGreenViewHolder.OnOptionSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String checkoutSessionId = "";
    public ViewGroup.LayoutParams layoutParams;
    public String customerId;
    public boolean screenFlag;
    public Data checkoutData;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public boolean potentialEarningEnabled;
    @BindView(R.id.cb_contactless_delivery)
    protected AppCompatCheckBox cbContactlessDelivery;
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    @BindView(R.id.cl_delivery_instructions)
    protected ConstraintLayout clDeliveryInstructions;
    @BindView(R.id.cl_instruction_container)
    ConstraintLayout clInstructionContainer;
    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotential_Earning;
    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;
    public CheckoutViewModel presenter;
    public MenuViewModel menuViewModel;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public CheckoutCallback callback;
    public Store selectedStore;
    public Dialog dialog;
    public String orderType;
    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;
    @BindView(R.id.iv_address_type)
    protected AppCompatImageView ivAddressType;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.iv_subtype_image)
    protected AppCompatImageView ivSubtypeImage;
    public String cartId;
    public String selectedValue;
    public MethodsData selectedMethod;
    public String deliveryInstructions;
    public CartValidationResModel cartValidation;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;
    @BindView(R.id.tv_address)
    protected AppCompatTextView tvAddress;
    @BindView(R.id.tv_address_label)
    protected AppCompatTextView tvAddressLabel;
    @BindView(R.id.tv_address_tag)
    protected AppCompatTextView tvAddressTag;
    @BindView(R.id.tv_address_type)
    protected AppCompatTextView tvAddressType;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.tv_delivery_instruction)
    protected AppCompatTextView tvDeliveryInstruction;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    @BindView(R.id.tv_landmark)
    AppCompatTextView tvLandmark;
    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;
    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;
    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;
    @BindView(R.id.tv_store_name)
    protected AppCompatTextView tvStoreName;
    @BindView(R.id.tv_subtype_label)
    protected AppCompatTextView tvSubtypeLabel;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public String couponCode3;
    public Store currentStore;
    public Boolean optionalFlag;
    public int itemCount;
    public String selectedText;
    public int attemptCount;
    public Queue<Boolean> resultQueue;
    public int selectedPosition;
    public String pendingText;
    public int maxInstructionLength;
    public boolean instructionsPending;
    public float earnEstimate;

    public void setupListeners() {
        tvAddInstructions.setOnClickListener(this::onEmptyClick);
        imgDownArrow.setOnClickListener(this::onEmptyCartClick);
        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Text longer than the maximum is not committed, but the field is cleared
                    // either way below.
                    if (!ProductTextUtils.isBlank(etInstruction.getText()) && etInstruction.getText().length() <= getMaxInstructionLength(CheckOutFragment.this)) {
                        // attemptCount is the character budget left for all instructions. It drops
                        // by the untrimmed length of the committed text, e.g. 200 minus "Gate 3 "
                        // (7) leaves 193. Once it is 0 or below it is no longer reduced.
                        if (attemptCount > 0) {
                            attemptCount -= etInstruction.getText().length();
                        }
                        presenter.addUserInstruction(etInstruction.getText().toString().trim());
                    }
                    etInstruction.setText((CharSequence) null);
                }
                // Returning true consumes every editor action, not only Done, so the framework's
                // default action handling is skipped.
                return true;
            }
        });
        etInstruction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The first delete highlights the last chip, the next one on an empty field removes it
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    int childNo = chipContainer.getChildCount();
                    if (childNo > 1) {
                        // The first delete only marks the chip in extra-bold. The pending flag
                        // stays true until a delete arrives on a blank field, which clears the
                        // flag and removes the chip. While text remains, deletes just edit the
                        // text and the mark stays.
                        if (!hasOrderPending(CheckOutFragment.this)) {
                            setOrderPending(CheckOutFragment.this, true);
                            // The last child of the chip group is not a chip, so the newest chip
                            // sits at childNo - 2. That is why at least two children are needed
                            // before anything is marked.
                            View lastTag = chipContainer.getChildAt(childNo - 2);
                            // Only a TextView child is restyled. Extra-bold marks it as the chip
                            // that the next delete on an empty field removes.
                            if (lastTag instanceof TextView) {
                                Typeface typeface = ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_extrabold);
                                ((TextView) lastTag).setTypeface(typeface);
                            }
                        } else {
                            if (ProductTextUtils.isBlank(etInstruction.getText())) {
                                setOrderPending(CheckOutFragment.this, false);
                                presenter.deleteLastChip();
                            }
                        }
                    }
                }
                // Returning false lets the delete key still reach the field, so ordinary character
                // deletion keeps working alongside the chip handling.
                return false;
            }
        });
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the budget left after the current text, over the maximum. With
                // 193 left and 4 characters typed it reads "189/200".
                tvCounter.setText(attemptCount - s.toString().length() + "/" + getMaxInstructionLength(CheckOutFragment.this));
                AppLogger.debug("Count", attemptCount - s.toString().length() + "/" + getMaxInstructionLength(CheckOutFragment.this));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A comma works as a separator. The text before it becomes a chip with all commas
                // removed, and a lone comma is just dropped. Clearing the field runs this watcher
                // again with blank text, which the blank check stops.
                if (!ProductTextUtils.isBlank(s) && s.toString().contains(",")) {
                    if (s.length() > 1) {
                        presenter.addUserInstruction(etInstruction.getText().toString().replace(",", ""));
                    }
                    etInstruction.setText((CharSequence) null);
                }
            }
        });


        tvInstructionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attemptCount > 0) {
                    attemptCount -= etInstruction.getText().length();
                }
                // The button label decides the mode. When it reads the "change" string, the
                // instructions reopen for editing with a fresh maximum. Otherwise any pending text
                // is committed as typed, untrimmed, and the instructions are finished.
                if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.change))) {

                    // The maximum is 200 characters when the configured country key equals the
                    // current language code, and 100 otherwise. setupInstructionViews uses the
                    // same rule.
                    int maxLength = SessionManager.getInstance().getConfig().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 200 : 100;
                    setMaxInstructionLength(CheckOutFragment.this, maxLength);
                    applyPromo(CheckOutFragment.this, "ClickChange");
                } else {
                    if (etInstruction.getText().length() > 0) {
                        presenter.addUserInstruction(etInstruction.getText().toString());
                        etInstruction.setText(null);
                    }
                    completeInstructions();
                }
            }
        });
        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setSaveInfoForFuture(cbSaveInstructions.isChecked());
            }
        });
        imgExpendedArrow.setOnClickListener(this::onInstructionDoneClick);

    }

    /**
     * Resets the instruction editor so that no chip is marked for deletion and the full character
     * budget is available.
     */
    public void setupInstructionViews() {
        this.instructionsPending = false;
        // The maximum, the starting budget and the field's LengthFilter all come from the same
        // 200/100 rule. They must stay equal, or the counter and the input limit disagree.
        this.maxInstructionLength = SessionManager.getInstance().getConfig().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 200 : 100;
        int maxLength = SessionManager.getInstance().getConfig().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode()) ? 200 : 100;
        this.attemptCount = maxLength;
        this.etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.layoutParams = this.clInstructionContainer.getLayoutParams();
    }

    /**
     * True only when a validation result exists, no coupon was applied (0), the server returned an
     * error reason, and a coupon code is still stored locally. A missing validation result gives
     * false.
     */
    public final boolean isCouponInvalid() {
        CartValidationResModel cartValidationResModel = this.cartValidation;
        return (cartValidationResModel == null || cartValidationResModel.getCouponApplied() != 0 || this.cartValidation.getCouponErrRsn() == null || ProductTextUtils.isBlank(PrefManager.getInstance().getCouponCode())) ? false : true;
    }

    /**
     * Fills the header from the saved address. Nothing happens unless the fragment is attached,
     * has a view, and addressInfo is non-null. Delivery types handled: 2 delivery, 1 pickup or
     * carhop, 4 dine-in, 5 drive-thru. Any other type only selects "now".
     */
    public void updateAddressDetails(SavedAddress addressInfo) {
        if (getActivity() != null && getView() != null && addressInfo != null) {
            // Every branch starts with the "now" timing option selected.
            rbNow.setChecked(true);
            if (addressInfo.getDeliveryType() == 2 && addressInfo.getAddress() != null) {

                setDeliveryAddress(addressInfo.getAddress(), "DELIVERY");

                tvAddressType.setVisibility(View.VISIBLE);
                tvAddressLabel.setVisibility(View.INVISIBLE);
                tvAddressTag.setText(getString(R.string.we_deliver_your_order_here));
                tvAddressType.setText(getAddressLabel(addressInfo.getAddress().getAddressType()));

                if (addressInfo.getAddress() != null && addressInfo.getAddress().getFormattedAddress() != null && addressInfo.getAddress().getFormattedAddress().length() > 0) {
                    tvAddress.setText(addressInfo.getAddress().getFormattedAddress().trim());
                }

                cartId = "DELIVERY";
                orderType = "DELIVERY";
                customerId = "DELIVERY";
                tvStoreName.setText(String.format(Locale.getDefault(), "%s, %s", addressInfo.getAddress().getAreaName(), addressInfo.getAddress().getCityName()));
                clDeliveryInstructions.setVisibility(View.GONE);


                if (!ProductTextUtils.isBlank(addressInfo.getAddress().getLandmark())) {
                    tvLandmark.setVisibility(View.VISIBLE);
                    tvLandmark.setText(AndroidUtils.highlightSubstring(String.format("%s: %s", getString(R.string.nearest_landmark), addressInfo.getAddress().getLandmark()), getString(R.string.nearest_landmark), R.color.colorLandMarkText, 1.0f, App.getContext()));
                } else {
                    tvLandmark.setVisibility(View.GONE);
                }
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                tvNow.setText(getString(R.string.deliver_now));
                ivAddressType.setImageResource(R.drawable.ic_my_order);
                // In each branch the advance-order status is applied before the store lookup,
                // using the same order-type label.
                applyAdvanceOrderStatus("DELIVERY");
                // The delivery branch passes 0 for the store and area ids. The store-based
                // branches pass the selected store's ids.
                fetchLocationStore(addressInfo.getAddress().getLatitude(), addressInfo.getAddress().getLongitude(), "DELIVERY", 0, 0, addressInfo);

            } else if (addressInfo.getDeliveryType() == 1 && addressInfo.getStore() != null) {

                // cartId stays "PICKUP" for both plain pickup and carhop. For a carhop store,
                // orderType and customerId become "CARHOP".
                cartId = "PICKUP";
                orderType = "STORE";
                // Only the store-based branches write the store id into the static
                // checkoutSessionId, which is shared by every instance.
                checkoutSessionId = addressInfo.getStore().getId();

                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);
                tvDeliveryInstruction.setVisibility(View.GONE);
                if (addressInfo.getStore().getAddressSubType() != null && addressInfo.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                    ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhop);
                    tvDeliveryInstruction.setVisibility(View.VISIBLE);
                    tvDeliveryInstruction.setText((addressInfo.getStore().getDeliveryInstructions()));
                    clDeliveryInstructions.setVisibility(View.VISIBLE);
                    tvAddressTag.setText(getString(R.string.carhop_details));
                    tvNow.setText(getString(R.string.carhop_now));
                    ivAddressType.setImageResource(R.drawable.ic_my_table_carhop);
                    customerId = "CARHOP";
                    orderType = "CARHOP";
                } else {
                    clDeliveryInstructions.setVisibility(View.GONE);
                    tvAddressTag.setText(getString(R.string.pickup_store_details));
                    tvNow.setText(getString(R.string.self_pickup_now));
                    ivAddressType.setImageResource(R.drawable.ic_self_pick_up);
                    customerId = "STORE";
                }
                deliveryInstructions = addressInfo.getStore().getDeliveryInstructions();
                tvStoreName.setText(addressInfo.getStore().getLocalizedName());
                tvAddressLabel.setText(getString(R.string.store_address));
                tvAddress.setText(addressInfo.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                this.currentStore = addressInfo.getStore();
                this.selectedStore = addressInfo.getStore();
                applyAdvanceOrderStatus(addressInfo.getStore().getAddressSubType().equalsIgnoreCase("CARHOP") ? "CARHOP" : "STORE");


                fetchLocationStore(addressInfo.getStore().getLocation().getLatitude(), addressInfo.getStore().getLocation().getLongitude(), addressInfo.getStore().getAddressSubType().equalsIgnoreCase("CARHOP") ? "CARHOP" : "STORE", addressInfo.getStore().getStoreId(), addressInfo.getStore().getAreaId(), addressInfo);
            } else if (addressInfo.getDeliveryType() == 4 && addressInfo.getStore() != null) {
                cartId = "DINEIN";
                orderType = "DINEIN";
                customerId = "DINEIN";
                checkoutSessionId = addressInfo.getStore().getId();

                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);

                tvDeliveryInstruction.setVisibility(View.VISIBLE);
                tvSubtypeLabel.setText(getString(R.string.serving_order_to));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dine);
                // A dine-in store without instructions shows the table-number prompt instead.
                // deliveryInstructions still keeps the raw value.
                tvDeliveryInstruction.setText(ProductTextUtils.isBlank(addressInfo.getStore().getDeliveryInstructions()) ? getString(R.string.your_table_number) : (addressInfo.getStore().getDeliveryInstructions()));
                clDeliveryInstructions.setVisibility(View.VISIBLE);
                tvAddressTag.setText(getString(R.string.dine_in_details));
                deliveryInstructions = addressInfo.getStore().getDeliveryInstructions();
                tvAddressLabel.setText(getString(R.string.store_address));

                tvStoreName.setText(addressInfo.getStore().getLocalizedName());
                tvAddress.setText(addressInfo.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_dinein));
                tvNow.setText(getString(R.string.dine_now));
                ivAddressType.setImageResource(R.drawable.ic_dine_in_icon);

                this.currentStore = addressInfo.getStore();
                this.selectedStore = addressInfo.getStore();
                applyAdvanceOrderStatus("DINEIN");
                fetchLocationStore(addressInfo.getStore().getLocation().getLatitude(), addressInfo.getStore().getLocation().getLongitude(), "DINEIN", addressInfo.getStore().getStoreId(), addressInfo.getStore().getAreaId(), addressInfo);

            } else if (addressInfo.getDeliveryType() == 5) {

                this.cartId = "DRIVETHRU";
                this.orderType = "DRIVETHRU";
                customerId = "DRIVETHRU";
                checkoutSessionId = addressInfo.getStore().getId();

                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);
                tvDeliveryInstruction.setVisibility(View.GONE);
                clDeliveryInstructions.setVisibility(View.GONE);
                tvAddressTag.setText(getString(R.string.drive_thru_store_details));

                deliveryInstructions = addressInfo.getStore().getDeliveryInstructions();
                tvStoreName.setText(addressInfo.getStore().getLocalizedName());
                tvAddressLabel.setText(getString(R.string.your_pickup_drivethru_store));
                tvAddress.setText(addressInfo.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                tvNow.setText(getString(R.string.drive_thru_now));
                ivAddressType.setImageResource(R.drawable.ic_drivethru_icon);

                this.currentStore = addressInfo.getStore();
                this.selectedStore = addressInfo.getStore();
                applyAdvanceOrderStatus("DRIVETHRU");
                fetchLocationStore(addressInfo.getStore().getLocation().getLatitude(), addressInfo.getStore().getLocation().getLongitude(), "DRIVETHRU", addressInfo.getStore().getStoreId(), addressInfo.getStore().getAreaId(), addressInfo);
            }
        }
    }

    /**
     * Receives the Noonpay redirect URL. The URL is stored on the placed order, then the redirect
     * is opened with the whole checkout data. With no checkoutData, only the progress dialog is
     * hidden.
     */
    @Override
    public void onError(String url) {
        hideProgressDialog();
        if (checkoutData != null) {
            Log.d("NoonpayUrl", "orderId " + checkoutData.getOrderPlaced().getOrderInfo().getOrderId() + " " + url);
            checkoutData.getOrderPlaced().setNoonpayRedirectionUrl(url);
            openNoonpayRedirect(checkoutData);
        }
    }

    /**
     * With no coupon in couponCode3, or a null method, every method is allowed. With a coupon, a
     * method must be active and listed in the advance-order payment methods. If that list is
     * absent, no method is allowed.
     */
    public final boolean isPaymentMethodAvailable(MethodsData methodsData) {
        if (!ProductTextUtils.isBlank(couponCode3) && methodsData != null) {
            if (methodsData.getActive() == 1 && advanceOrderStatus != null && advanceOrderStatus.getPaymentMethods() != null) {
                if (methodsData.getId().intValue() == presenter.getCardMethodId()) {
                    // Every default payment mode of this method has to be allowed
                    boolean found = true;
                    for (PaymentModes item : methodsData.getPaymentModes()) {
                        if (item.getDefaultPayment() == 1) {
                            if (!advanceOrderStatus.getPaymentMethods().contains(item.getId())) {
                                found = false;
                                break;
                            }
                        }
                    }
                    return found;
                } else {
                    return advanceOrderStatus.getPaymentMethods().contains(methodsData.getId());
                }
            } else
                return false;
        } else
            return true;
    }

    /**
     * The earning block shows only for a non-null response, a loyalty user with loyalty enabled,
     * and a response that asks for estimates. A store without earning shows the "not applicable"
     * text instead.
     */
    public final void showPotentialEarning(LoyaltyPotentialEarningResponse earningResponse) {
        if (earningResponse != null && loyaltyOfferViewModel.isLoyaltyUser() && PrefManager.getInstance().isLoyaltyEnabled() && earningResponse.getShowEstimates()) {
            clPotential_Earning.setVisibility(View.VISIBLE);
            if (earningResponse.isStoreEnabled()) {
                potentialEarningEnabled = true;
                clPotential_Earning_container.setVisibility(View.VISIBLE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
                // The estimate is cut to a whole number, e.g. 12.7 becomes 12. At 0 or less the
                // earn sentence is left empty.
                earnEstimate = earningResponse.getEarnEstimates().intValue();
                tvPoint.setText(String.valueOf(earningResponse.getEarnEstimates().intValue()));
                tvPoint.getPaint().setShader(LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint, new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}));
                String earnCode = "";
                String earn = earnEstimate > 0 ? getString(com.pelrolia.sdk.R.string.you_can_earn_upto) + " " + String.valueOf(earnEstimate) + " " + getString(com.pelrolia.sdk.R.string.hrd_rewards_points) + " " + getString(com.pelrolia.sdk.R.string.for_this_order) : "";
                String couponLabel;

                // Coupon label precedence: first the surprise coupon's English name when the
                // country key matches the language code, then its Arabic name when it matches the
                // Arabic code. After that come the surprise coupon code, then the used coupon
                // code. With none of these, label and code are both empty. cartValidation must be
                // set before this runs.
                if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameEn() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getLanguageCode())) {
                    couponLabel = cartValidation.getSurpriseCoupon().getRuleNameEn();
                    earnCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameAr() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicCode())) {
                    couponLabel = cartValidation.getSurpriseCoupon().getRuleNameAr();
                    earnCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null) {
                    couponLabel = cartValidation.getSurpriseCoupon().getCouponCode();
                    earnCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getUsedCouponCode() != null) {
                    couponLabel = cartValidation.getUsedCouponCode();
                    earnCode = cartValidation.getUsedCouponCode();
                } else {
                    couponLabel = "";
                }
                loyaltyOfferViewModel.firePotentialEarning(earn, earnCode, couponLabel);

                // The info listener is replaced on each call and captures this response, so the
                // popup shows the latest description. Terms clicks are passed on to callback.
                ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CartDialogs.showLoyaltyInfoPopup(ivEarningInfo, earningResponse.getPopUpDesc(), false, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                            @Override
                            public void termsConditionClicked() {
                                callback.termsConditionClicked();
                            }
                        });
                    }
                });

            } else {
                potentialEarningEnabled = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
            }
        } else {
            tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
            clPotential_Earning.setVisibility(View.GONE);
        }
    }
}
