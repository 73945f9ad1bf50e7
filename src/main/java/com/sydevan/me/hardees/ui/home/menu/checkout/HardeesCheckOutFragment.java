/*
 * Drives a checkout screen as a subclass of CheckOutFragment, relying on many inherited fields and
 * helpers such as presenter, cartId and orderType. updateCartItems turns cart rows into an order
 * summary. updateAddressDetails lays out the address or store section by delivery type: 2
 * delivery, 1 store pickup or carhop, 4 dine-in, 5 drive-thru. It also sets the cartId,
 * customerId, orderType, serviceTypeSlot and checkoutSessionId strings that onViewClicked and the
 * payment sheet callbacks read afterwards. populateAmountDetails builds the price breakdown rows.
 * Payment taps either load payment options through the presenter, open the payment sheet, start a
 * direct checkout, or show a pay-online popup, with timeSelectionValid and isCartLoaded deciding
 * which.
 */
package com.sydevan.me.hardees.ui.home.menu.checkout;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.DineInTableNo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AddressFormatter;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.DisplayFormatter;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OrderItemsAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PaymentDialogs;
import t.tc.mtm.slky.cegcp.dialogs.GooglePayUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import lib.core.common.shared.ui.dialogs.TableNumberDialog;

/**
 * Implements TableNumberListener so that the TableNumberDialog opened by resetPaymentView reports
 * its result back through onTableNumberSaved on this fragment.
 */
public class HardeesCheckOutFragment extends CheckOutFragment implements TableNumberDialog.TableNumberListener

{
    /**
     * Holds the amount of the most recent SUB_TOTAL row seen by populateAmountDetails.
     * showServiceFeeInfo reads it when the small order fee icon is tapped, so until a SUB_TOTAL
     * row has been processed it keeps the float default of 0.
     */
    public float subTotalAmount;
    public float extraAmount = 0.0F;
    /**
     * Fragment tag under which resetPaymentView shows the TableNumberDialog in the child fragment
     * manager.
     */
    public String dialogTag = "tnbsd";
    /**
     * Starts true, and within this class only buildFoodInstructions sets it to false.
     * onViewClicked refuses the payment taps while it is false and cartId is "PICKUP", so carts
     * that never pass through the plain pickup branch are not blocked by it.
     */
    public boolean timeSelectionValid = true;

    /**
     * Shows the quantity and name rows that updateCartItems builds and hands to setupItemList.
     */
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    @BindView(R.id.tv_order_summary)
    AppCompatTextView tvOrderSummary;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;


    @BindView(R.id.tv_pickup_address)
    AppCompatTextView tvPickupAddress;
    @BindView(R.id.tv_pickup_store_status)
    AppCompatTextView tvPickupStoreStatus;
    @BindView(R.id.tv_pickup_store_name)
    AppCompatTextView tvPickupStoreName;
    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;
    @BindView(R.id.tv_phone_number_value)
    AppCompatTextView tvPhoneNumberValue;

    /**
     * Container for the store-based layouts. The pickup, carhop, dine-in and drive-thru branches
     * of updateAddressDetails make it visible, and the delivery branch hides it.
     */
    @BindView(R.id.cl_pickup_address_details)
    ConstraintLayout clPickupAddressDetails;
    /**
     * Filled only in the delivery branch of updateAddressDetails, where it is shown or hidden
     * depending on whether the address has a landmark.
     */
    @BindView(R.id.tv_landmark)
    AppCompatTextView tvLandmark;


    /**
     * Builds the fragment with no arguments, so getArguments() returns null and
     * buildFoodInstructions skips the FOOD_INST_KEY merge.
     */
    public static HardeesCheckOutFragment newInstance3() {
        return new HardeesCheckOutFragment();
    }

    /* Used to inflate fragment with Delivery Fare.*/
    public static HardeesCheckOutFragment newInstanceWithFareAndInstructions(int cartAmount, float deliveryFare, String instructions) {
        // The int parameter is stored under KEY_DELIVERY_TYPE, the fare under KEY_AMOUNT and the
        // instructions under FOOD_INST_KEY. buildFoodInstructions reads FOOD_INST_KEY back and
        // appends it to orderNote.
        HardeesCheckOutFragment cartFragmentNew = new HardeesCheckOutFragment();
        Bundle args = new Bundle();
        args.putInt(AppConstants.KEY_DELIVERY_TYPE, cartAmount);
        args.putFloat(AppConstants.KEY_AMOUNT, deliveryFare);
        args.putString(AppConstants.FOOD_INST_KEY, instructions);
        cartFragmentNew.setArguments(args);

        return cartFragmentNew;
    }

    /* Used to inflate fragment with the delivery protection and delivery area flags.*/
    public static HardeesCheckOutFragment newInstanceWithFlags(int cartAmount, boolean deliverProtectionEnabled, boolean deliveryAreaEnable) {
        // Stores the int under KEY_DELIVERY_TYPE and the two flags under ARG_START_CHECKOUT and
        // FIRESTORE_ENABLE_KEY. No FOOD_INST_KEY is put, so buildFoodInstructions adds no food
        // instruction for fragments built here.
        HardeesCheckOutFragment cartFragmentNew = new HardeesCheckOutFragment();
        Bundle args = new Bundle();
        args.putInt(AppConstants.KEY_DELIVERY_TYPE, cartAmount);
        args.putBoolean(AppConstants.ARG_START_CHECKOUT, deliverProtectionEnabled);
        args.putBoolean(AppConstants.FIRESTORE_ENABLE_KEY, deliveryAreaEnable);
        cartFragmentNew.setArguments(args);

        return cartFragmentNew;
    }

    /**
     * Opens the popup described by the amount's own info detail, anchored to the tapped icon.
     * populateAmountDetails attaches this to rows that carry such a detail, except for
     * EXCLUSIVE_TAX and SHIPPING rows.
     */
    public static void showAmountInfoPopUp(AppCompatImageView anchorView, final Amount amount, View view) {
        PaymentDialogs.showInfoPopup(anchorView, amount.getAmountInfoPopUpDetail());
    }

    /**
     * Shows the logged-in user's phone number. In an RTL layout a number of the form code-number
     * is rearranged: for example "+12-3456" splits into "+12" and "3456", the "+" is dropped from
     * the code, and the text becomes "12-3456+". Only the first two pieces of the split are used.
     */
    private void updatePhoneNumber() {
        String codeAsPhone;

        if (PrefManager.getInstance().isRtlLayout()) {
            try {
                codeAsPhone = presenter.repository.getDataManager().getUserSession().getUser().getPhnNo();
                // Moves the "+" of the country code to the end of the number
                if (codeAsPhone != null && codeAsPhone.contains("-")) {
                    // If the split gives fewer than two pieces, for example "+12-" which splits
                    // into just "+12", then phoneArray[1] throws. The catch below then shows the
                    // raw number instead.
                    String[] phoneArray = codeAsPhone.split("-");
                    String code = phoneArray[0];
                    String phone = phoneArray[1];
                    code = code.replace("+", "");
                    tvPhoneNumberValue.setText(code + "-" + phone + "+");
                } else {
                    tvPhoneNumberValue.setText(presenter.repository.getDataManager().getUserSession().getUser().getPhnNo());
                }


            } catch (Exception e) {
                // Any exception in the rearranging falls back to the unmodified number, the same
                // text that a non-RTL layout shows.
                tvPhoneNumberValue.setText(presenter.repository.getDataManager().getUserSession().getUser().getPhnNo());
            }
        } else {
            tvPhoneNumberValue.setText(presenter.repository.getDataManager().getUserSession().getUser().getPhnNo());
        }
    }


    /**
     * Joins the saved selected instructions, putting a comma after each one. For example ["No
     * onions", "Extra sauce"] gives "No onions,Extra sauce,", and an empty selection gives "".
     */
    public final String getInstructionsText() {
        // Iterates over a copy of the list that PrefManager returns rather than over that list
        // itself.
        List<Instructions> list = new ArrayList<>(PrefManager.getInstance().getSelectedInstructions());
        StringBuilder stringBuilder = new StringBuilder();
        for (Instructions instructions : list) {
            stringBuilder.append(instructions.getInstructionText());
            stringBuilder.append(",");

        }

        return stringBuilder.toString();
    }


    /**
     * Rebuilds orderNote from scratch (it starts as null) each time it runs. Within this
     * class it is called only from the plain store-pickup branch of updateAddressDetails.
     */
    public final void buildFoodInstructions() {

        AppLogger.logDebug("pickuptime", PrefManager.getInstance().getPickupTimeInstruction());
        orderNote = null;
        if (!ProductTextUtils.isBlank(PrefManager.getInstance().getPickupTimeInstruction())) {
            // Strips the localized lead-in text from the saved pickup instruction and trims the
            // rest, leaving the time part for DateUtils3.isTimeAfterNow. Because replaceAll is
            // used, the resource string is read as a regular expression.
            String time = PrefManager.getInstance().getPickupTimeInstruction().replaceAll(getString(R.string.the_pickup_time_selected_by_customer_is), "").trim();
            AppLogger.logDebug("time======", time);

            // timeSelectionValid changes only when a pickup time instruction exists. With a blank
            // one it keeps its previous value, and a time already in the past is left out of
            // orderNote.
            if (DateUtils3.isTimeAfterNow(time)) {
                orderNote = PrefManager.getInstance().getPickupTimeInstruction();
                timeSelectionValid = true;
            } else {
                timeSelectionValid = false;
            }
        }

        // A food instruction passed in the arguments is merged in. At this point orderNote is
        // non-blank only if it holds the pickup instruction, so the result is "pickup,food", for
        // example "P,F". When the pickup time was in the past, orderNote is still null and becomes
        // just the food instruction.
        if (getArguments() != null && getArguments().containsKey(AppConstants.FOOD_INST_KEY)) {
            if (!ProductTextUtils.isBlank(orderNote)) {
                orderNote = PrefManager.getInstance().getPickupTimeInstruction() + "," + getArguments().getString(AppConstants.FOOD_INST_KEY);
            } else {
                orderNote = getArguments().getString(AppConstants.FOOD_INST_KEY);
            }
        }

        // getInstructionsText leaves a trailing comma, so that comma also ends orderNote
        // whenever selected instructions exist.
        String instructionsText = getInstructionsText();
        // Appends the selected instructions after a comma when orderNote already has content. For
        // example "P,F" plus "No onions," gives "P,F,No onions,". With no selections, orderNote
        // stays as built above.
        if (!TextUtils.isEmpty(instructionsText.trim())) {
            if (!ProductTextUtils.isBlank(orderNote)) {
                orderNote = orderNote + "," + instructionsText;
            } else {
                orderNote = instructionsText;
            }
        }
        AppLogger.logDebug("foodInstrct", orderNote);

    }

    @Override
    public void updateCartItems(List<CartTable> cartItems) {
        // A null list leaves the current cartItems and the displayed summary unchanged.
        if (cartItems == null)
            return;
        this.cartItems = cartItems;
        if (!cartItems.isEmpty() && cartItems.size() > 0) {
            // Instruction setup runs at most once per true value of isAddressRequired, because the
            // flag is cleared right after. The instructions are requested for the menu of the
            // first cart item.
            if (isAddressRequired) {
                if (presenter.showDeliveryInstructions()) {
                    setupInstructionViews();
                    initInstructionList();
                    isAddressRequired = false;
                    presenter.getAllInstructions(true, cartItems.get(0).getMenuId());
                }
            }
        }

        // Builds a tab-aligned text version of the summary for tvDetail alongside the row list for
        // the ListView. Both get a "qty / order name" header before their first entry.
        StringBuilder orderDetails = new StringBuilder();
        int count = 0;
        ArrayList<OrderItemsAdapter.OrderItemRow>
                arrayOfUsers = new ArrayList<OrderItemsAdapter.OrderItemRow>();

        for (CartTable item : cartItems) {
            // count totals the item quantities rather than the number of rows. For example, rows
            // with quantities 2 and 1 give 3.
            count += item.getQuantity();

            if (orderDetails.length() == 0) {
                orderDetails.append("\n")
                        .append(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.qty)).append("\t\t\t  ").append(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_name))
                        .append("\n\n");
            } else {
                orderDetails.append("\n\n");
            }

            // A quantity of 1 gets two extra spaces before the name, to line it up in the
            // tab-separated text.
            orderDetails.append((item.getQuantity()))
                    .append("\t\t\t\t\t")
                    .append((item).getQuantity() == 1 ? "  " + item.getProductName() : item.getProductName());
            // Inserts the header row once, ahead of the first real row, so the row list has one
            // more entry than the number of items.
            if (arrayOfUsers.size() == 0) {
                arrayOfUsers.add(new OrderItemsAdapter.OrderItemRow(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.qty) ,ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_name)));
            }
            String quantity = String.valueOf(item.getQuantity());
            String name = item.getProductName();
            arrayOfUsers.add(new OrderItemsAdapter.OrderItemRow(quantity, name));

        }

        // Only the first configured free item is added to the summary, taken from the session
        // config rather than from the cart.
        FreeItems freeItems = SessionManager.getInstance().getConfig().getFreeItems();
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            if (orderDetails.length() == 0) {
                orderDetails.append("\n")
                        .append(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.qty)).append("\t\t\t  ").append(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_name))
                        .append("\n\n");
            } else {
                orderDetails.append("\n\n");
            }

            orderDetails.append((freeItems.getEnFreeItemDbDtoList().get(0).getQty()))
                    .append("\t\t\t\t\t")
                    .append((freeItems.getEnFreeItemDbDtoList().get(0).getName()));
            // The count grows by the config's free item count, not by the quantity of the free
            // item row. For example, 3 cart units plus a free item count of 1 shows 4 items.
            int freeItemCount = SessionManager.getInstance().getConfig().getFreeItemsCount();
            count += freeItemCount;

            if (arrayOfUsers.size() == 0) {
                arrayOfUsers.add(new OrderItemsAdapter.OrderItemRow(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.qty) ,ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_name)));
            }
            String quantity = String.valueOf(freeItems.getEnFreeItemDbDtoList().get(0).getQty());
            String name = freeItems.getEnFreeItemDbDtoList().get(0).getName();
            arrayOfUsers.add(new OrderItemsAdapter.OrderItemRow(quantity, name));

        }
        // Chooses the singular resource only for exactly one: 1 uses _item, while 0 or 2 use
        // _items.
        if (count == 1) {
            tvTotalItems.setText(String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string._item), String.valueOf(count)));
        } else {
            tvTotalItems.setText(String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string._items), String.valueOf(count)));
        }
        tvDetail.setText(orderDetails.toString());
        tvOrderSummary.setText(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.order_summary));
        // The text summary is still set but drawn in a transparent colour, which leaves the
        // ListView rows as the visible summary.
        tvDetail.setTextColor(getResources().getColor(R.color.transparent));

        setupItemList(arrayOfUsers);
    }


    /**
     * Creates a new adapter on each call, replacing whatever list the ListView showed before.
     */
    public final void setupItemList(ArrayList<OrderItemsAdapter.OrderItemRow> orderDetails)

    {

        OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(getContext(), orderDetails);

        // Attach the adapter to a ListView
        listViewItem.setAdapter(orderItemsAdapter);
    }


    /**
     * Rebuilds the address section according to address.getDeliveryType(). It returns early when
     * the view is gone or the address is null. A type that matches no branch still begins loading,
     * checks rbNow and hides tvPickupAddress. Each branch sets cartId, customerId, orderType and
     * serviceTypeSlot, which the click and payment code later compare by name.
     */
    @Override
    public void updateAddressDetails(SavedAddress address) {
        if (getActivity() == null || getView() == null)
            return;
        if (address == null)
            return;

        // Loading begins and "now" is selected before any branch runs, so every address update
        // resets the timing choice.
        beginCheckoutLoading();
        rbNow.setChecked(true);

        // The delivery branch needs a non-null address. The store-based branches below need a
        // non-null store.
        if (address.getDeliveryType() == 2 && address.getAddress() != null) {
            setDeliveryAddress(address.getAddress(), "DELIVERY");
            clAddressDetail.setVisibility(VISIBLE);
            clPickupAddressDetails.setVisibility(GONE);

            serviceTypeSlot = "DELIVERY";
            tvAddressType.setVisibility(VISIBLE);
            tvAddressLabel.setVisibility(INVISIBLE);
            tvAddressTag.setText(getString(R.string.we_deliver_your_order_here));
            tvAddressType.setText(getAddressLabel(address.getAddress().getTag()));

            if (address.getAddress() != null && address.getAddress().getFullAddress() != null && address.getAddress().getFullAddress().length() > 0) {
                tvAddress.setText(address.getAddress().getFullAddress().trim());
            }

            cartId = "DELIVERY";
            customerId = "DELIVERY";
            // Picks the heading format: formatPrimary when the primary line has text,
            // formatFallback when both the primary and secondary lines are blank, otherwise
            // formatDefault.
            if (address.getAddress() != null && !ProductTextUtils.isBlank(address.getAddress().getPrimaryLine())) {

                tvStoreName.setText(AddressFormatter.formatPrimary(address.getAddress()));
            } else if (address.getAddress() != null && ProductTextUtils.isBlank(address.getAddress().getSecondaryLine())) {
                tvStoreName.setText(AddressFormatter.formatFallback(address.getAddress()));
            } else if (address.getAddress() != null) {
                tvStoreName.setText(AddressFormatter.formatDefault(address.getAddress()));
            }
            clDeliveryInstructions.setVisibility(GONE);

            if (!ProductTextUtils.isBlank(address.getAddress().getLandmark())) {
                tvLandmark.setVisibility(VISIBLE);
                // Formats as "label: " followed by a line break and the landmark, so the landmark
                // itself starts on a new line.
                tvLandmark.setText(
                        String.format(
                                Locale.getDefault(),
                                "%s: %s",
                                getString(R.string.nearest_landmark),
                                "\n" + address.getAddress().getLandmark()
                        )
                );
            } else {
                tvLandmark.setVisibility(GONE);
            }
            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
            tvNow.setText(getString(R.string.deliver_now));
            ivAddressType.setImageResource(R.drawable.ic_delivery_checkout);

            orderType = "DELIVERY";
            setOrderTypeLabel("DELIVERY");
            // Passes the delivery latitude and longitude with 0 and 0 in the slots where the store
            // branches pass the store and area ids.
            updateDeliveryFields(address.getAddress().getLatitude(),
                    address.getAddress().getLongitude(), "DELIVERY",
                    0, 0, address);
            hideProceedButton();
        } else if (address.getDeliveryType() == 1 && address.getStore() != null) {

            // Starts as a plain store pickup. The carhop case below overwrites cartId, customerId
            // and orderType with "CARHOP", which means the pickup time check in onViewClicked
            // applies only to plain pickup.
            cartId = "PICKUP";
            orderType = "STORE";
            clPickupAddressDetails.setVisibility(VISIBLE);
            clAddressDetail.setVisibility(GONE);

            // The store id becomes the session id that onViewClicked passes to
            // presenter.loadPaymentOption.
            checkoutSessionId = address.getStore().getId();
            tvStoreName.setVisibility(VISIBLE);
            tvAddressType.setVisibility(GONE);
            tvAddressLabel.setVisibility(VISIBLE);
            tvAddressTag.setAllCaps(false);
            tvAddressTag.setAllCaps(false);

            // A store whose address subtype equals "CARHOP" (ignoring case) is treated as carhop.
            // Only this branch saves the address to PrefManager.
            if (address.getStore().getAddressSubType() != null && address.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {

                tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhop);
                tvDeliveryInstruction.setText(address.getStore().getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(VISIBLE);
                tvAddressTag.setText(getString(R.string.carhop_details));
                tvNow.setText(getString(R.string.carhop_now));
                serviceTypeSlot = "CARHOP";
                cartId = "CARHOP";
                ivAddressType.setImageResource(R.drawable.ic_carhop_checkout);
                PrefManager.getInstance().saveAddress(address);
                customerId = "CARHOP";
                orderType = "CARHOP";
            } else {
                clDeliveryInstructions.setVisibility(GONE);
                tvAddressTag.setText(getString(R.string.pickup_store_details));
                tvNow.setText(getString(R.string.self_pickup_now));
                serviceTypeSlot = "PICKUP";
                ivAddressType.setImageResource(R.drawable.ic_self_pick_checkout);


                // Plain pickup is the only branch that rebuilds orderNote, and therefore
                // the only one that can set timeSelectionValid to false.
                buildFoodInstructions();
                customerId = "STORE";
            }

            // For dine-in, onTableNumberSaved stores the table number as the store's delivery
            // instructions, so this field can carry that number.
            deliveryInstructions = address.getStore().getDeliveryInstructions();

            tvStoreName.setText(address.getStore().getLocalizedName());
            tvAddressLabel.setText(getString(R.string.store_address));
            tvAddress.setText(address.getStore().getLocalizedAddress());
            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
            currentStore = address.getStore();
            setOrderTypeLabel("CARHOP".equalsIgnoreCase(address.getStore().getAddressSubType()) ? "CARHOP" : "STORE");

            selectedStore = address.getStore();
            // The service type passed here is "CARHOP" or "STORE", matching the label set just
            // above, along with the store and area ids.
            fetchLocationStore
                    (address.getStore().getLocation().getLatitude(),
                            address.getStore().getLocation().getLongitude(),
                            "CARHOP".equalsIgnoreCase(address.getStore().getAddressSubType()) ? "CARHOP" : "STORE",
                            address.getStore().getStoreId(),
                            address.getStore().getAreaId(),
                            address
                    );
            tvPickupStoreName.setText(address.getStore().getLocalizedName());
            tvPickupAddress.setText(address.getStore().getLocalizedAddress());
            // Reformats the ISO-style start and end times to "hh:mm a". The replace calls on the
            // start time and on the whole formatted string lowercase AM/PM, so both times end up
            // as "am" or "pm".
            String storeTiming = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.pickup_store_time), DateUtils2.reformatDateDefaultLocale
                    (address.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").replace("AM", "am").replace("PM", "pm"),
                    DateUtils2.reformatDateDefaultLocale
                            (address.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")).replace("AM", "am").replace("PM", "pm");
            tvPickupStoreStatus.setText(storeTiming);
            updatePhoneNumber();
            tvEdit.setText(getString(R.string.change));
            // selectedLocation copies the store name that was just shown in tvPickupStoreName.
            selectedLocation = tvPickupStoreName.getText().toString();
            hideProceedButton();
        } else if (address.getDeliveryType() == 4 && address.getStore() != null) {
            cartId = "DINEIN";
            orderType = "DINEIN";
            customerId = "DINEIN";
            serviceTypeSlot = "DINEIN";
            clPickupAddressDetails.setVisibility(VISIBLE);
            clAddressDetail.setVisibility(GONE);

            checkoutSessionId = address.getStore().getId();
            tvStoreName.setVisibility(VISIBLE);
            tvAddressType.setVisibility(GONE);
            tvAddressLabel.setVisibility(VISIBLE);
            clDeliveryInstructions.setVisibility(GONE);
            // Called before the rest of the dine-in layout is filled, so the table number section
            // is set up from the store's stored delivery instructions.
            onAddressSelected(address);

            tvAddressTag.setText(getString(R.string.dine_in_details));

            deliveryInstructions = address.getStore().getDeliveryInstructions();
            tvAddressLabel.setText(getString(R.string.store_address));
            tvStoreName.setText(address.getStore().getLocalizedName());
            tvAddress.setText(address.getStore().getLocalizedAddress());
            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_dinein));
            tvNow.setText(getString(R.string.dine_now));
            ivAddressType.setImageResource(R.drawable.ic_dine_in_checkout);
            currentStore = address.getStore();
            selectedStore = address.getStore();

            setOrderTypeLabel("DINEIN");
            fetchLocationStore
                    (address.getStore().getLocation().getLatitude(),
                            address.getStore().getLocation().getLongitude(),
                            "DINEIN",
                            address.getStore().getStoreId(),
                            address.getStore().getAreaId(),
                            address
                    );
            tvPickupStoreName.setText(address.getStore().getLocalizedName());
            tvPickupAddress.setText(address.getStore().getLocalizedAddress());
            String storeTiming = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.pickup_store_time),
                    DateUtils2.reformatDateDefaultLocale
                            (address.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").replace("AM", "am").replace("PM", "pm"),
                    DateUtils2.reformatDateDefaultLocale
                            (address.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")).replace("AM", "am").replace("PM", "pm");
            tvPickupStoreStatus.setText(storeTiming);
            updatePhoneNumber();
            tvEdit.setText(getString(R.string.change));
            // This branch does not call hideProceedButton. onTableNumberSaved calls it after a
            // table number is saved.
            selectedLocation = tvPickupStoreName.getText().toString();

        } else if (address.getDeliveryType() == 5) {
            // Drive-thru reuses the carhop icon and labels the store as the drive-thru pickup
            // store.
            clPickupAddressDetails.setVisibility(VISIBLE);
            clAddressDetail.setVisibility(GONE);

            customerId = "DRIVETHRU";
            cartId = "DRIVETHRU";
            orderType = "DRIVETHRU";
            serviceTypeSlot = "DRIVETHRU";
            checkoutSessionId = address.getStore().getId();
            tvStoreName.setVisibility(VISIBLE);
            tvAddressType.setVisibility(GONE);
            tvAddressLabel.setVisibility(VISIBLE);
            clDeliveryInstructions.setVisibility(GONE);

            tvAddressTag.setText(getString(R.string.drive_thru_store_details));

            deliveryInstructions = address.getStore().getDeliveryInstructions();
            tvStoreName.setText(address.getStore().getLocalizedName());
            tvAddressLabel.setText(getString(R.string.your_pickup_drivethru_store));
            tvAddress.setText(address.getStore().getLocalizedAddress());
            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
            tvNow.setText(getString(R.string.drive_thru_now));
            ivAddressType.setImageResource(R.drawable.ic_carhop_checkout);
            currentStore = address.getStore();
            selectedStore = address.getStore();

            setOrderTypeLabel("DRIVETHRU");
            fetchLocationStore
                    (address.getStore().getLocation().getLatitude(),
                            address.getStore().getLocation().getLongitude(),
                            "DRIVETHRU",
                            address.getStore().getStoreId(),
                            address.getStore().getAreaId(),
                            address
                    );
            tvPickupStoreName.setText(address.getStore().getLocalizedName());
            tvPickupAddress.setText(address.getStore().getLocalizedAddress());
            String storeTiming = String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.pickup_store_time),
                    DateUtils2.reformatDateDefaultLocale
                            (address.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").replace("AM", "am").replace("PM", "pm"),
                    DateUtils2.reformatDateDefaultLocale
                            (address.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")).replace("AM", "am").replace("PM", "pm");
            tvPickupStoreStatus.setText(storeTiming);
            updatePhoneNumber();
            tvEdit.setText(getString(R.string.change));
            selectedLocation = tvPickupStoreName.getText().toString();
            hideProceedButton();

        }
        // Runs after every branch, so tvPickupAddress stays hidden even though the store branches
        // set its text.
        tvPickupAddress.setVisibility(GONE);
    }

    public void onThankYouDismissed() {
        // Records the dismissal against the current store's id, or 0 when no store is set.
        presenter.trackOrderEvent(currentStore != null ? currentStore.getStoreId() : 0, cartId, "OrderStatusPage", "ThankYou", "", "cross");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the checkout screen's taps. Several cases call equalsIgnoreCase on cartId, so they
     * read the value that updateAddressDetails last set.
     */
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back button id comes from a library's R class rather than the app's. It returns
            // to cart review and then completes the instructions.
            case com.pelrolia.sdk.R.id.iv_back:
                callback.reviewCart(false);
                completeInstructions();
                break;

            case R.id.cl_pay_using:
            case R.id.tv_samsung:
            case R.id.iv_logo:
            case R.id.iv_arrow:
            case R.id.tv_pay_using:
            case R.id.tv_cl_selected_payment_option:
            case R.id.tv_save_card:
            case R.id.tv_make_payment:
                // Every payment-entry tap stops here with an error when buildFoodInstructions
                // found the selected pickup time already past and the cart is a plain pickup.
                if (!timeSelectionValid && cartId.equalsIgnoreCase("PICKUP")) {

                    showPickupTimeError();
                    return;
                }
                // With no payment methods loaded, it requests them and makes the pay button
                // unclickable until the load finishes.
                if (paymentMethods == null || paymentMethods.isEmpty()) {
                    showProgressDialog();
                    presenter.loadPaymentOption(checkoutSessionId, customerId);
                    tvMakePayment.setClickable(false);

                } else {
                    // The first tap after the cart is loaded or edited reloads the options and
                    // sets isCartLoaded. Later taps open the payment sheet. tv_edit and tv_change
                    // clear the flag again.
                    if (!isCartLoaded) {
                        presenter.loadPaymentOption(checkoutSessionId, customerId);
                        isCartLoaded = true;
                    } else {
                        showPaymentBottomSheet(false, false);
                    }
                    if (view.getId() == R.id.tv_make_payment) {
                        presenter.trackPaymentOption(view.getId());
                    }
                }

                break;

            case R.id.cl_make_payment_fast:
                navigateToPaymentOptions();
                // Pending requests are submitted first. Payment methods are loaded when none
                // exist. The sheet flow below runs only when methods exist and nothing is pending.
                if (paymentMethods == null || pendingRequests.size() != 0) {
                    if (pendingRequests.size() > 0) {
                        showCheckoutProgressDialog();
                        submitOrder();
                    }
                    if (paymentMethods == null || paymentMethods.size() == 0) {
                        showProgressDialog();
                        presenter.loadPaymentOption(checkoutSessionId, customerId);
                    }
                } else {
                    if (NetworkUtils2.isOnline()) {
                        // An instructionCount of exactly 5 goes straight to startCheckout2,
                        // skipping card selection and the popup.
                        if (instructionCount == 5) {
                            startCheckout2();
                        } else {
                            // A selected method named "Card" (ignoring case) goes to the card flow
                            // with the stored saved card.
                            if (selectedMethod != null && selectedMethod.getName().equalsIgnoreCase("Card")) {
                                selectCardPayment(savedCard, selectedMethod);
                            } else {
                                Pair<Boolean, PopUpJourneyData> popUpData = presenter.getPopUpJourney(orderType);
                                Pair<Boolean, Boolean> advanceData = presenter.getAdvanceOrderFlags();

                                // The pay-online popup appears at most once per fragment:
                                // isPopupShown is set before showing it, so every later tap goes
                                // straight to submitPaymentDebounced. It needs all four conditions: a
                                // non-delivery cart, instructionCount equal to the presenter's max
                                // guest count, the second advance-order flag, and an enabled popup
                                // journey.
                                if (!cartId.equalsIgnoreCase("DELIVERY") && instructionCount == presenter.getMaxGuestCount()
                                        && advanceData.second && popUpData.first && !isPopupShown) {
                                    AnalyticsLogger2.trackAbTest("SkipTheLine", "pay_online_popup_show");
                                    isPopupShown = true;
                                    showPayOnlinePopup(popUpData.second);
                                } else {
                                    // Logs the "don't show" result only when the first
                                    // advance-order flag is set and the second is not.
                                    if (advanceData.first && !advanceData.second) {
                                        AnalyticsLogger2.trackAbTest("SkipTheLine", "pay_online_popup_Don\u2019t_Show");
                                    }
                                    submitPaymentDebounced(null);
                                }
                            }
                        }
                        // After any online path through this branch the pay button stops taking
                        // clicks. Offline, the button is left as it was.
                        tvMakePayment.setClickable(false);
                    } else {
                        showCustomSnackbar(getString(R.string.txt_no_internet));
                    }
                }

                break;

            case R.id.tv_now:
                // A tap on "now" does nothing if the radio is disabled or already checked.
                // Otherwise it checks it, and for non-delivery orders it runs
                // checkNonDeliveryPopup.
                if (!rbNow.isEnabled()) {
                    break;

                } else if (!rbNow.isChecked()) {
                    rbNow.setChecked(true);
                    if (orderType != null && !orderType.equalsIgnoreCase("DELIVERY")) {
                        checkNonDeliveryPopup();
                    }
                }
                break;
            case R.id.tv_future:
            case R.id.tv_select_time_label:

                // The first tap only checks the future radio. A tap while it is already checked
                // calls openFutureTimeSelection.
                if (!rbFuture.isEnabled()) {
                    break;
                } else if (rbFuture.isChecked()) {
                    openFutureTimeSelection();
                } else {
                    rbFuture.setChecked(true);
                }
                break;

            case R.id.tv_edit:

                // Editing or changing the service type clears isCartLoaded, so the next payment
                // tap reloads payment options instead of opening the sheet.
                checkoutPresenter.setEditEnabled(true);
                isCartLoaded = false;

                break;

            case R.id.tv_change:
                callback.onServiceTypeChanged(true, null);
                isCartLoaded = false;
                break;

            case R.id.tv_total_amount:
            case R.id.tv_amount_paid:
                // Toggles the breakdown list and swaps the arrow drawable to match: dropdown when
                // collapsed, dropup when expanded.
                if (llAmountDetailItems.getVisibility() == VISIBLE) {
                    llAmountDetailItems.setVisibility(GONE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_country_dropdown, 0);

                } else {
                    llAmountDetailItems.setVisibility(VISIBLE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_country_dropup, 0);

                }
                break;
            case R.id.tv_edit_tbl_number:
                resetPaymentView();
                break;
            case R.id.tv_proceed_table_number:

                // Proceeding on the table number opens the dialog only for dine-in carts. The edit
                // button opens it for any cart.
                if (cartId.equalsIgnoreCase("DINEIN"))
                    resetPaymentView();
                break;

        }
    }

    /**
     * Opens the table number dialog, despite the method name. It returns silently when the saved
     * address, its store or the store's table config is missing. The dialog reports back through
     * onTableNumberSaved.
     */
    @Override
    public void resetPaymentView() {
        SavedAddress savedAddress = checkoutPresenter.getSavedAddress();
        if (savedAddress == null || savedAddress.getStore() == null || savedAddress.getStore().getDineInTableNoObj() == null)
            return;

        // The table config of currentStore wins when a current store exists. The dialog is skipped
        // if that config is null.
        DineInTableNo dineInTableNo = currentStore != null ? currentStore.getDineInTableNoObj() : savedAddress.getStore().getDineInTableNoObj();

        if (dineInTableNo == null)
            return;

        String tableNumber = tvTableNumber.getText().toString();
        Bundle args = new Bundle();
        args.putString("tblNum", tableNumber);
        // The dialog receives the current table text along with mandatory and editable flags
        // computed by the two helpers below.
        args.putBoolean("isMandatory", isTableMandatory(tableNumber, dineInTableNo));
        args.putBoolean("isEditable", isTableEditable(tableNumber, dineInTableNo));

        TableNumberDialog dialog = new TableNumberDialog();
        dialog.setArguments(args);
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), dialogTag);
    }


    /**
     * A logged-in user may edit only while no table number is set: blank gives true, "12" gives
     * false. A guest follows the store's config, where editable equal to 1 means true.
     */
    public final boolean isTableEditable(String tableNumber, DineInTableNo dineInTableNo) {
        if (PrefManager.getInstance().isUserLoggedIn()) {

            return ProductTextUtils.isBlank(tableNumber);
        } else

            return dineInTableNo.getEditable() == 1;
    }


    /**
     * A logged-in user who already has a number gets true, and one without a number gets the
     * config's mandatory flag. A guest gets true only when mandatory equals 1.
     */
    public final boolean isTableMandatory(String tableNumber, DineInTableNo dineInTableNo) {
        boolean isValid = false;

        if (PrefManager.getInstance().isUserLoggedIn()) {
            if (ProductTextUtils.isBlank(tableNumber)) {
                isValid = dineInTableNo.getMandatory() == 1;
            } else {
                isValid = true;
            }
        } else {
            isValid = dineInTableNo.getMandatory() == 1;
        }
        return isValid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets up the view model and observers first, then the payments client, listeners, the
        // go-green config observer and Firestore.
        setupViewModelAndObservers();
        paymentsClient = GooglePayUtils.createPaymentsClient(getActivity());
        setupListeners();
        presenter.observeGoGreenConfig();
        initFirestore();
    }

    /**
     * Prefers the delivery breakup popup when the amount has breakup entries and breakup info text
     * is configured. Otherwise it shows the plain fee popup if fee info text exists. The analytics
     * event is sent even when no popup appears.
     */
    public final void showTaxInfo(Amount amount, TextView tvItem, View view) {

        if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0 && !ProductTextUtils.isBlank(PrefManager.getInstance().getDeliveryBreakupInfo())) {
            CartDialogs.showDpodBreakupPopup(tvItem, PrefManager.getInstance().getDeliveryBreakupInfo(), amount.getDeliveryBreakup(), PrefManager.getInstance().isRtlLayout());
        } else if (!ProductTextUtils.isBlank(PrefManager.getInstance().getDeliveryFeeInfo())) {
            CartDialogs.showDpodPopup(tvItem, PrefManager.getInstance().getDeliveryFeeInfo());

        }

        presenter.callDynamicDeliveryClickEvent(amount, "Checkout");

    }

    /**
     * Returns early with the buttons untouched when no payment methods exist. Otherwise it enables
     * the pay buttons, whitens their text and picks a method through the presenter.
     */
    @Override
    public void updatePaymentButtons() {
        if (paymentMethods == null)
            return;
        tvMakePayment.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.white));
        tvMakePayment.setEnabled(true);
        clMakePayment.setEnabled(true);
        tvMakePaymentFast.setTextColor(ResourceProvider.wrapper.forContext(App.getContext()).getColor(R.color.white));
        // Dismisses an open alert dialog when a card was saved but the presenter finds no payment
        // method selected.
        if (isCardSaved && !presenter.isPaymentMethodSelected(paymentMethods)) {
            CartDialogs.dismissAlertDialog();
        }
        MethodsData methodsData = presenter.selectPaymentMethod(paymentMethods, isCardSaved);
        if (methodsData != null) {
            // Auto-selects only when the method is active (1), the selection mode is 0 and
            // auto-select is enabled. The first user card is passed only when cards exist and
            // saved cards are shown. Every other case prompts the user to choose.
            if (methodsData.getActive() == 1 && PrefManager.getInstance().getPaymentSelectionMode() == 0 && PrefManager.getInstance().isAutoSelectPayment()) {
                inflateSelectedPayment(methodsData, (paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0) &&
                        paymentOption.isShowSavedCards() ? paymentOption.getUserCards().get(0) : null, true);
            } else {
                showSelectPaymentPrompt();
            }
        } else {
            showSelectPaymentPrompt();
        }
    }

    public final void showServiceFeeInfo(AppCompatImageView ivTitle, Amount amount, View view) {

        // Uses subTotalAmount as it stands at tap time, so the order of the SUB_TOTAL and
        // SMALL_ORDER_FEE rows in the breakdown does not matter.
        CartDialogs.showSmallOrderFeePopup(ivTitle, subTotalAmount, amount.getBannerAmount());

    }

    @Override
    public void showPaymentBottomSheet(boolean goToPayment, boolean enableApplePay) {
        // Does nothing without payment options, while a sheet is already showing, or before
        // rbFuture is bound.
        if (paymentOption == null)
            return;

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }

        if (rbFuture == null) return;

        // A future-time order gets filterPaymentOptions() instead of the full option list. The
        // dine-in flag passed is true only when dine-in is allowed and the options are not
        // lightning blocked.
        bottomSheetDialog =
                PaymentDialogs.showPaymentSheet(enableApplePay,
                        getActivity(),
                        getResources().getDisplayMetrics().widthPixels,
                        !rbFuture.isChecked() ? getPaymentOption() : filterPaymentOptions(),
                        goToPayment,
                        presenter.isGuestCheckout(),
                        presenter.getPickupCode(),
                        selectedCard,
                        presenter.isDineInAllowed() && !paymentOption.isLightningBlocked(),
                        new CartDialogs.PaymentMethodListener() {
                            @Override
                            public void onOtpCancelled() {
                                callback.onErrorMessage(presenter.getTimeSlotText());
                            }

                            @Override
                            public void onCodSelected(String phoneNumber) {
                                // errorCode is set to 7 before the OTP request starts.
                                // onCardVerifyRequested sets 8 in the same way before fetching
                                // saved cards.
                                showProgressDialog();
                                presenter.trackCheckoutEvent("PhoneNumberVerification", "RequestOTP", phoneNumber, null);
                                errorCode = 7;
                                presenter.fetchOtp();
                            }

                            @Override
                            public void onCardPaymentSelected(int position,
                                          String token,
                                          MethodsData methodsData,
                                          boolean isSaveCardSelected,
                                          SavedCard savedCard) {
                                if (getActivity() == null ||
                                        getActivity().isFinishing() ||
                                        getView() == null) return;
                                // cardTokenIndex is cleared first, so afterwards it maps just the
                                // latest chosen token to 1.
                                cardTokenIndex.clear();
                                cardTokenIndex.put(token, 1);
                                showLightningPopup("SelectedCard", methodsData, isSaveCardSelected, savedCard);

                            }

                            @Override
                            public void onMethodSelected(MethodsData methodsData,
                                          boolean isSaveCardSelected,
                                          SavedCard savedCard) {
                                if (getActivity() == null ||
                                        getActivity().isFinishing() ||
                                        getView() == null || methodsData == null)
                                    return;
                                selectedCard = savedCard;

                                // The choice is shown before deciding the next step. The
                                // direct-checkout method id then starts checkout, a method whose
                                // name matches the localized card label goes to the card flow, and
                                // any other method follows the pay-online popup rules.
                                inflateSelectedPayment(methodsData,
                                        savedCard,
                                        isSaveCardSelected);

                                if (methodsData.getId() == PrefManager.getInstance().getDirectCheckoutMethodId()) {
                                    startCheckout2();
                                } else if (methodsData.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {
                                    if (getActivity() == null || getActivity().isFinishing() || !isAdded() || clMakePayment == null)

                                        return;
                                    selectCardPayment(savedCard, methodsData);
                                } else {
                                    Pair<Boolean, PopUpJourneyData> popUpData = presenter.getPopUpJourney(orderType);
                                    Pair<Boolean, Boolean> advanceData = presenter.getAdvanceOrderFlags();
                                    // Uses the same four conditions and once-per-fragment
                                    // isPopupShown guard as the fast-pay button, but without the
                                    // "don't show" analytics log.
                                    if (!cartId.equalsIgnoreCase("DELIVERY")
                                            && instructionCount == presenter.getMaxGuestCount()
                                            && advanceData.second && popUpData.first && !isPopupShown) {
                                        AnalyticsLogger2.trackAbTest("SkipTheLine", "pay_online_popup_show");
                                        isPopupShown = true;
                                        showPayOnlinePopup(popUpData.second);
                                    } else {
                                        submitPaymentDebounced(null);
                                    }
                                }
                            }

                            @Override
                            public void onCardVerifyRequested(int position, String token) {
                                if (getActivity() == null ||
                                        getActivity().isFinishing() ||
                                        getView() == null)
                                    return;
                                cardTokenIndex.clear();
                                cardTokenIndex.put(token, 1);
                                errorCode = 8;
                                showProgressDialog();
                                presenter.fetchSavedCards(position, token);
                            }
                        }
                );
    }

    @Override
    public void populateAmountDetails(CheckoutViewsModel checkoutViewsModel) {
        if (checkoutViewsModel == null || checkoutViewsModel.getAmountDistributions() == null) return;
        if (llAmountDetailItems.getChildCount() > 0) {
            llAmountDetailItems.removeAllViews();
        }
        if (AppCommonUtils.getCountryConstants() == null || AppCommonUtils.getCountryConstants().getCartAmountHashmap() == null)
            return;
        HashMap<String, String> amountKeys = AppCommonUtils.getCountryConstants().getCartAmountHashmap();

        // Rows with a null amount or blank type are skipped. A kept row needs a non-null
        // getAction(), because it is compared with "subtract" below.
        for (Amount amount : checkoutViewsModel.getAmountDistributions()) {
            if (amount == null ||
                    ProductTextUtils.isBlank(amount.getType())) {
                continue;
            }
            View rootView;
            View strikeOutAmountLayout = null;
            TextView strikeOutAmount = null;
            TextView tvAmount;

            // The TOTAL row uses its own layout with an optional VAT line. It also writes the
            // screen's total and paid labels, the total through formatPriceRaw and the paid amount
            // through formatPriceFloat.
            if (amount.getType().equalsIgnoreCase("TOTAL")) {
                /*
                 *   Inflate Bottom upper View
                 */
                rootView =
                        LayoutInflater
                                .from(llAmountDetailItems.getContext())
                                .inflate(R.layout.layout_single_item_cart_billing_total,
                                        llAmountDetailItems,
                                        false
                                );

                AppCompatTextView tvVatInfo = rootView.findViewById(R.id.tv_vat_info);
                // The VAT line appears only when the model has VAT and the show-VAT preference
                // equals 1.
                if (checkoutViewsModel.getVat() != null && PrefManager.getInstance().getShowVat() == 1) {
                    tvVatInfo.setVisibility(View.VISIBLE);
                    tvVatInfo.setText(AppCommonUtils.formatThreeArgs(ResourceProvider.wrapper
                            .forContext(App.getContext()).getString(R.string.vat_format),
                            resolveLabel(amountKeys, checkoutViewsModel.getVat().getType()), SessionManager.getInstance().getConfig().getCurrencySymbol(),
                            ProductTextUtils.formatPriceFloat(checkoutViewsModel.getVat().getAmount())));
                } else {
                    tvVatInfo.setVisibility(View.GONE);
                }

                tvTotalAmount.setText(String.format(Locale.ENGLISH,
                        ResourceProvider
                                .wrapper
                                .forContext(App.getContext())
                                .getString(R.string.format_product_price),
                        "", SessionManager.getInstance().getConfig().getCurrencySymbol(),
                        ProductTextUtils.formatPriceRaw(amount.getAmount())
                ));
                tvPaidAmount.setText(String.format(Locale.ENGLISH,
                        ResourceProvider
                                .wrapper
                                .forContext(App.getContext())
                                .getString(R.string.format_product_price),
                        "", SessionManager.getInstance().getConfig().getCurrencySymbol(),
                        ProductTextUtils.formatPriceFloat(amount.getAmount())
                ));

            } else {
                /*
                 *   Inflate List items View
                 */
                rootView =
                        LayoutInflater
                                .from(llAmountDetailItems.getContext())
                                .inflate(R.layout.layout_single_item_cart_billing,
                                        llAmountDetailItems,
                                        false
                                );
                // Only non-total rows have a strike-out area. It is used just for SHIPPING rows.
                strikeOutAmountLayout = rootView.findViewById(R.id.rl_strike_price);
                strikeOutAmount = rootView.findViewById(R.id.tv_strike_amount);

            }
            TextView tvItem = rootView.findViewById(R.id.tv_item_info);
            tvAmount = rootView.findViewById(R.id.tv_item_amount);
            if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                if (strikeOutAmountLayout != null && strikeOutAmount != null) {

                    // Shows the old price only when the charged amount is lower. For example, 5
                    // against 10 shows the struck-out "10" with the currency symbol, while 10
                    // against 10 hides it.
                    if (amount.getAmount() < amount.getStrikeOutAmount()) {

                        strikeOutAmountLayout.setVisibility(VISIBLE);
                        strikeOutAmount.setText(String.format("%s %s", ProductTextUtils.formatPriceFloat(amount.getStrikeOutAmount()), SessionManager.getInstance().getConfig().getCurrencySymbol()));
                    } else {

                        strikeOutAmountLayout.setVisibility(INVISIBLE);
                    }
                } else if (strikeOutAmountLayout != null) {
                    strikeOutAmountLayout.setVisibility(INVISIBLE);
                }


                AppCompatImageView ivTitle = rootView.findViewById(R.id.ic_tax_info);
                // The shipping info icon opens showTaxInfo when delivery fee info is enabled. The
                // EXCLUSIVE_TAX and SHIPPING exclusion below stops it from being rebound.
                if (PrefManager.getInstance().isDeliveryFeeInfoEnabled()) {
                    ivTitle.setVisibility(VISIBLE);
                    ivTitle.setOnClickListener(view -> showTaxInfo(amount, tvItem, view));

                } else {
                    ivTitle.setVisibility(GONE);
                }


            } else if (amount.getType().equalsIgnoreCase("SMALL_ORDER_FEE")) {
                AppCompatImageView ivTitle = rootView.findViewById(R.id.ic_tax_info);
                ivTitle.setVisibility(VISIBLE);
                // A SMALL_ORDER_FEE row that also has a popup detail gets its listener replaced
                // further down by showAmountInfoPopUp, because the later setOnClickListener call
                // wins.
                ivTitle.setOnClickListener(view -> showServiceFeeInfo(ivTitle, amount, view));


            } else if (amount.getType().equalsIgnoreCase("SUB_TOTAL")) {
                subTotalAmount = amount.getAmount();

            }


            tvItem.setText((resolveLabel(amountKeys, amount.getType())));

            // The first format argument is the sign prefix: "" normally, and "- " for subtracted
            // amounts, which are also drawn in the coupon colour.
            tvAmount.setText(String.format(Locale.ENGLISH,
                    tvAmount.getContext().getString(R.string.format_product_price),
                    "", SessionManager.getInstance().getConfig().getCurrencySymbol(),
                    ProductTextUtils.formatPriceFloat(amount.getAmount())));
            if (amount.getAction().equalsIgnoreCase("subtract")) {
                tvAmount.setText(String.format(Locale.ENGLISH, ResourceProvider.wrapper
                                .forContext(App.getContext()).getString(R.string.format_product_price),
                        "- ",
                        SessionManager.getInstance().getConfig().getCurrencySymbol(),
                        ProductTextUtils.formatPriceFloat(amount.getAmount())));

                tvAmount.setTextColor(ResourceProvider
                        .wrapper
                        .forContext(App.getContext())
                        .getColor(R.color.cart_coupon_apply));
            }
            boolean isVAT = amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") || amount.getType().equalsIgnoreCase("SHIPPING");

            if (amount.getAmountInfoPopUpDetail() != null && !isVAT) {
                AppCompatImageView ivTitle = rootView.findViewById(R.id.ic_tax_info);
                if (ivTitle != null) {
                    ivTitle.setVisibility(VISIBLE);
                    ivTitle.setOnClickListener(view -> showAmountInfoPopUp(ivTitle, amount, view));
                }
            }

            /* Add root View to List Item Container */
            llAmountDetailItems.addView(rootView);
        }
    }

    @Override
    public void showUserDetails(Event<UserModel> eventData) {
        // Any exception while filling the name or number is logged and then ignored, leaving the
        // fields as they were.
        try {
            if ((eventData.getData() != null) && (eventData.peekContent() != null)) {
                if (!ProductTextUtils.isBlank(eventData.peekContent().getName()))
                    tvName.setText(eventData.peekContent().getName());
                if (!ProductTextUtils.isBlank((eventData.peekContent().getcCode()))) {
                    String code = eventData.peekContent().getcCode();
                    // When the selected language equals the config holder's language code, the
                    // code's first character moves to the end, for example "+44" becomes "44+". It
                    // is then passed after the number, reversing the argument order used in the
                    // other cases.
                    if (PrefManager.getInstance().getSelectedLanguage().equalsIgnoreCase(LanguageManager.configHolder.getInstance().getLanguageCode())) {
                        if (code != null && code.length() >= 2) {
                            // Moves the leading character of the code to its end
                            String codeLR = code.substring(1) + code.charAt(0);
                            tvNumber.setText(String.format(ResourceProvider.wrapper
                                    .forContext(App.getContext()).getString(R.string.set_phone_with_code_plus_removed), eventData.peekContent().getNumber(), codeLR));
                        } else {
                            tvNumber.setText(String.format(ResourceProvider.wrapper
                                    .forContext(App.getContext()).getString(R.string.set_phone_with_code_plus_removed), code, eventData.peekContent().getNumber()));
                        }
                    } else {
                        tvNumber.setText(String.format(ResourceProvider.wrapper
                                .forContext(App.getContext()).getString(R.string.set_phone_with_code_plus_removed), code, eventData.peekContent().getNumber()));
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logDebug("error", e.toString());
        }

    }


    @Override
    public void onTableNumberSaved(String tableNo) {
        // When currentStore is null, this relies on the presenter's saved address having a store.
        SavedAddress savedAddress = checkoutPresenter.getSavedAddress();
        Store store = currentStore != null ? currentStore : savedAddress.getStore();
        // The trimmed table number becomes the store's delivery instructions. A non-blank value
        // must parse as a long, for example "12" gives 12L, and a blank value stores 0L.
        tableNo = tableNo.trim();
        // The table number is kept as the store's delivery deliveryInstructions and also copied into the
        // deliveryInstructions field sent with the order.
        store.setDeliveryInstructions((tableNo));
        if (!ProductTextUtils.isBlank(tableNo)) {
            store.setDineInTableNo(Long.valueOf(tableNo));
        } else {
            store.setDineInTableNo(0L);
        }
        savedAddress.setStore(store);
        // Saves the updated address to PrefManager and mirrors the number into
        // deliveryInstructions, which updateAddressDetails also fills from the store.
        PrefManager.getInstance().saveAddress(savedAddress);
        deliveryInstructions = tableNo;
        presenter.trackOrderEvent(store.getStoreId(), cartId, "OrderStatusPage", "ThankYou", tableNo, "yes_proceed");

        // A blank number at a store where the table is optional (mandatory 0) switches to the "add
        // table number" state. Any other result shows the number with an edit button.
        if (ProductTextUtils.isBlank(tableNo) && store.getDineInTableNoObj() != null && store.getDineInTableNoObj().getMandatory() == 0) {
            tvTableNumber.setVisibility(GONE);
            tvEditTableNumber.setText(R.string.add_table_no);
            tvEditTableNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvDeliverOrderOnTableMsg.setText(R.string.want_us_to_bring_your_order_to_your_table);
        } else {
            tvTableNumber.setVisibility(VISIBLE);
            tvTableNumber.setText(tableNo);
            tvEditTableNumber.setText(R.string.edit);
            tvEditTableNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_transparant, 0, 0, 0);
            tvDeliverOrderOnTableMsg.setText(R.string.we_ll_deliver_your_order_here);
        }
        showTableNumberSection();
        hideProceedButton();
    }

    /**
     * Fills the table number section only when the session address is dine-in (type 4) and the
     * chosen store's table feature equals 1. Otherwise it returns without changes.
     */
    @Override
    public void onAddressSelected(SavedAddress savedAddress) {
        SavedAddress savedAddressInSession = presenter.getSavedAddress();
        // The table config comes from currentStore when it is set, but the number shown below is
        // read from the passed address's store.
        Store storeInSession = currentStore == null ? savedAddress.getStore() : currentStore;
        DineInTableNo dineInTableNo = storeInSession.getDineInTableNoObj();

        if (savedAddressInSession == null || savedAddressInSession.getDeliveryType() != 4 ||
                dineInTableNo == null || dineInTableNo.getEnabled() != 1) return;

        // Logged-in users get an invisible edit button once a number exists. A blank number hides
        // the table section.
        if (!ProductTextUtils.isBlank(savedAddress.getStore().getDeliveryInstructions())) {
            tvTableNumber.setText(savedAddress.getStore().getDeliveryInstructions());
            if (PrefManager.getInstance().isUserLoggedIn()) {
                tvEditTableNumber.setVisibility(INVISIBLE);
            }
            showTableNumberSection();
        } else {
            hideTableNumber();
        }
    }

    /**
     * Forwards the flag to setRefreshRequired.
     */
    public void onResumeFromBackStack(boolean refreshRequired) {
        setRefreshRequired(refreshRequired);
    }

    public void onLoginSuccess() {
        refreshCheckoutData();
    }

    /**
     * Reruns setupListeners, which onViewCreated also calls, once the delivery instruction views
     * are set up.
     */
    public void initInstructionList() {
        setupListeners();
    }

    /**
     * Forwards the service type name to applyAdvanceOrderStatus.
     */
    public void setOrderTypeLabel(String serviceTypeName) {
        applyAdvanceOrderStatus(serviceTypeName);
    }

    /**
     * Opening the future time selection here only calls beginCheckoutLoading.
     */
    public void openFutureTimeSelection() {
        beginCheckoutLoading();
    }

    /**
     * Passes its six arguments unchanged and in order to fetchLocationStore, whatever its
     * parameter names suggest.
     */
    public void updateDeliveryFields(double latLng, double distance, String address, int radius, int deliveryMode, SavedAddress pickup) {
        fetchLocationStore(latLng, distance, address, radius, deliveryMode, pickup);
    }

    /**
     * Forwards to showSelectedPaymentMethod with the same method, card and flag.
     */
    public void inflateSelectedPayment(MethodsData selectedPaymentOption, SavedCard userCard, boolean isAm) {
        showSelectedPaymentMethod(selectedPaymentOption, userCard, isAm);
    }
}
