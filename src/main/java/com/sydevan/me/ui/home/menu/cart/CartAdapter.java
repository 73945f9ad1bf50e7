/*
 * Feeds a RecyclerView with the rows of a cart screen. submitFullCart builds a mixed list of
 * ICartItem rows (cart product rows, free items, coupon headers, meal suggestions, instructions,
 * go-green settings, loyalty estimate, bill) and hands it to ListAdapter, which diffs it against
 * the list on screen. Each row reports its own view type; onCreateViewHolder turns that number
 * into a layout and holder, and onBindViewHolder casts the row to the type that holder expects.
 * Coupon rows are bound from the couponCode and validationModel fields rather than from the row,
 * and the next bind of the explore row consumes the exploreRefresh flag. Every holder gets this
 * adapter as its listener: most callbacks go straight on to the CartListener, while toggles and
 * edits copy getCurrentList, change the copy and submit it again.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.cart.CartBilling;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenConfig;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.Instructions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDeliveryCheck;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.CartHeaderItem;
import t.tc.mtm.slky.cegcp.dialogs.CartPriceViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.LoyaltyEarning;
import t.tc.mtm.slky.cegcp.dialogs.CartSpacer;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

/**
 * Implements the listener interface of every holder it creates, because onCreateViewHolder passes
 * this to each holder. Callbacks from any row land here. They are either forwarded one-to-one to
 * CartListener or turned into a new submitted list.
 */
public class CartAdapter extends ListAdapter<ICartItem, RecyclerView.ViewHolder> implements CartMenuItemViewHolder.CartMenuItemListener,
        CouponValidationCartViewHolder.CouponActionListener, ExploreMenuCartViewHolder.ExploreActionListener,
        ApplyCouponCartViewHolder.Listener, CompleteMealCartViewHolder.CompleteMealCartListener,
        OptionalGoGreenViewHolder.OnOptionSelectedListener, CartInstructionsViewHolder.InstructionsListener,
        CartPriceViewHolder.PriceListener, GoGreenViewHolder.GoGreenActionListener,
        LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener {
    public static String TAG = "a";
    /**
     * Dereferenced without a null check in every forwarded callback, so it must be non-null before
     * any holder can call back. The constructor is the only place in this class that sets it.
     */
    public CartListener listener;
    /**
     * Read in two ways. It is passed to the explore and apply-coupon holders only when they are
     * created, so later changes do not reach those constructors. It is also passed to
     * playShakeAnimation on each explore bind, where the current value is used.
     */
    public boolean exploreEnabled;
    /**
     * One-shot flag. refreshExploreAt sets it, and the explore branch of onBindViewHolder clears
     * it right after passing it on, so only the first bind after a refresh sees true.
     */
    public boolean exploreRefresh = false;
    /**
     * Bound into both coupon holders in place of row data. It only changes through
     * setValidationInfo, which does not rebind anything by itself.
     */
    public String couponCode;
    /**
     * Kept beside the meal row rather than read from it. removeItem edits the row's item list,
     * which this field also sees only if both refer to the same CartDeliveryCheck object.
     */
    public CartDeliveryCheck completeMeal;
    public CartValidationResModel validationModel;
    /**
     * Passed unchanged to every free-items bind. This class only gives it the initial value 0.
     */
    public int freeItemPosition = 0;
    /**
     * Holds the exact list last passed to setCartItems. The adapter itself displays a copy, so
     * later changes made through submitList are not reflected here.
     */
    public List<ICartItem> cartItems;

    /**
     * The diff callback decides which rows ListAdapter treats as the same item and which as
     * changed whenever a new list is submitted.
     */
    public CartAdapter(@NonNull CartDiffCallback itemCallback, CartListener cartListener) {
        super(itemCallback);
        this.listener = cartListener;
    }

    /**
     * Stores the value through setOffset into the public offset field; nothing is recalculated or
     * rebound.
     */
    public void setTotalAmount(float offset) {
        setOffset(offset);
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Scans the shown list for the first CartHeaderItem. Example: for [CartTable, CartTable,
     * CartSpacer, APPLY_COUPON header] it returns 3. The result is also 0 both when no header
     * exists and when a coupon-validation header sits at index 0.
     */
    public int findFirstHeaderPosition() {
        List<ICartItem> itemList = getCurrentList();
        int headerPosition = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof CartHeaderItem) {
                headerPosition = i;
                break;
            }
        }

        return headerPosition;
    }

    /**
     * Chooses the branch by holder class rather than by view type. Each cast still matches because
     * the holder was created from the same row's view type. Passing null as payload asks for a
     * full bind. The coupon branches ignore the row and read couponCode and validationModel.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bindCoupon(couponCode,
                    validationModel, null);
        } else if (holder instanceof CommonMenuCartViewHolder) {
            CartTable item = (CartTable) getItem(position);
            ((CommonMenuCartViewHolder) holder).bindWithPayloads(item, null);
        } else if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems item = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bind(false, item, freeItemPosition, null);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bind(couponCode,
                    validationModel, null);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            CartDeliveryCheck deliveryCheck = (CartDeliveryCheck) getItem(position);
            ((CompleteMealCartViewHolder) holder).bind(deliveryCheck, null);
        } else if (holder instanceof CartPriceViewHolder) {
            CartBilling billing = (CartBilling) getItem(position);
            ((CartPriceViewHolder) holder).bind(billing, null);

        } else if (holder instanceof ExploreMenuCartViewHolder) {
            ((ExploreMenuCartViewHolder) holder).playShakeAnimation(exploreRefresh, exploreEnabled);
            // Cleared after the animation call so that later rebinds of the same row (scrolling,
            // other notifications) do not replay the shake.
            exploreRefresh = false;
        } else if (holder instanceof CartInstructionsViewHolder) {
            AddInstructionModel addInstructionModel = (AddInstructionModel) getItem(position);
            ((CartInstructionsViewHolder) holder).bindInstructionModel(addInstructionModel
                    , null);
        } else if (holder instanceof OptionalGoGreenViewHolder) {
            OptionalGoGreenConfig config = (OptionalGoGreenConfig) getItem(position);
            ((OptionalGoGreenViewHolder) holder).bindConfig(config);
        } else if (holder instanceof GoGreenViewHolder) {
            GoGreenConfig config = (GoGreenConfig) getItem(position);
            ((GoGreenViewHolder) holder).bindConfig(config);
        } else if (holder instanceof LoyaltyPotentialEarningWidgetViewHolder) {
            LoyaltyEarning model =
                    (LoyaltyEarning) getItem(position);
            ((LoyaltyPotentialEarningWidgetViewHolder) holder).bindPoints(model);
        }
    }

    /**
     * Same dispatch as the two-argument overload, but only the cart product holder and the price
     * holder receive the payloads; every other holder gets a full bind. Because super is not
     * called, RecyclerView reaches the two-argument version only when it calls it directly.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position
            , @NonNull List<Object> payloads) {
        if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bindCoupon(couponCode,
                    validationModel, null);
        } else if (holder instanceof CommonMenuCartViewHolder) {
            CartTable item = (CartTable) getItem(position);
            ((CommonMenuCartViewHolder) holder).bindWithPayloads(item, payloads);
        } else if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems item = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bind(false, item, freeItemPosition, null);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bind(couponCode,
                    validationModel, null);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            CartDeliveryCheck deliveryCheck = (CartDeliveryCheck) getItem(position);
            ((CompleteMealCartViewHolder) holder).bind(deliveryCheck, null);
        } else if (holder instanceof CartPriceViewHolder) {
            CartBilling billing = (CartBilling) getItem(position);
            ((CartPriceViewHolder) holder).bind(billing, payloads);

        } else if (holder instanceof ExploreMenuCartViewHolder) {
            ((ExploreMenuCartViewHolder) holder).playShakeAnimation(exploreRefresh, exploreEnabled);
            exploreRefresh = false;
        } else if (holder instanceof CartInstructionsViewHolder) {
            AddInstructionModel addInstructionModel = (AddInstructionModel) getItem(position);
            ((CartInstructionsViewHolder) holder).bindInstructionModel(addInstructionModel
                    , null);
        } else if (holder instanceof OptionalGoGreenViewHolder) {
            OptionalGoGreenConfig config = (OptionalGoGreenConfig) getItem(position);
            ((OptionalGoGreenViewHolder) holder).bindConfig(config);
        } else if (holder instanceof GoGreenViewHolder) {
            GoGreenConfig config = (GoGreenConfig) getItem(position);
            ((GoGreenViewHolder) holder).bindConfig(config);
        } else if (holder instanceof LoyaltyPotentialEarningWidgetViewHolder) {
            LoyaltyEarning model =
                    (LoyaltyEarning) getItem(position);
            ((LoyaltyPotentialEarningWidgetViewHolder) holder).bindPoints(model);
        }
    }

    /**
     * Maps each view type number to a layout and a holder class, and every holder receives this
     * adapter as its listener. Any view type without a case throws IllegalStateException. Every
     * row class placed in the list, including CartSpacer and CartHeaderItem, must therefore report
     * one of these numbers.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart,
                        parent, false);
                viewHolder = new CommonMenuCartViewHolder(view, this);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore,
                        parent, false);
                // exploreEnabled is read here once per created holder; changing the field later
                // affects only holders created afterwards.
                viewHolder = new ExploreMenuCartViewHolder(view, this, exploreEnabled);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_validation_info,
                        parent, false);
                viewHolder = new CouponValidationCartViewHolder(view, this);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_coupon,
                        parent, false);
                viewHolder = new ApplyCouponCartViewHolder(view, this, exploreEnabled);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_meal,
                        parent, false);
                viewHolder = new CompleteMealCartViewHolder(view, this);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_price,
                        parent, false);
                viewHolder = new CartPriceViewHolder(view, this);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_cart,
                        parent, false);
                viewHolder = new CommonMenuFreeCartViewHolder(view, this);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instructions,
                        parent, false);
                viewHolder = new CartInstructionsViewHolder(view, this);
                break;
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_go_green,
                        parent, false);
                viewHolder = new GoGreenViewHolder(view, this);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optional_go_green_container,
                        parent, false);
                viewHolder = new OptionalGoGreenViewHolder(view, this);
                break;
            case 11:
                Log.d(TAG, "onCreateViewHolder: 1");
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_cart_potential_points_view,
                        parent, false);
                viewHolder = new LoyaltyPotentialEarningWidgetViewHolder(view, this);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }

        return viewHolder;
    }

    public float offset;

    /**
     * Each row reports its own type, so the pairing of row class to layout lives in the model
     * classes. The position must lie inside the current list.
     */
    @Override
    public int getItemViewType(int position) {
        return getCurrentList().get(position).getItemViewType();
    }

    /**
     * Delegates unchanged to submitFullCart.
     */
    public void updateCartData(List<CartTable> cartTableList, CartDeliveryCheck mealItem, String couponCode, CartValidationResModel validationModel, FreeItems freeItems, AddInstructionModel addInstructionModel, GoGreenConfig goGreenConfig, OptionalGoGreenConfig optionalGoGreenConfig, boolean isOptionAdded, LoyaltyPotentialEarningResponse response) {
        submitFullCart(cartTableList, mealItem, couponCode, validationModel, freeItems, addInstructionModel, goGreenConfig, optionalGoGreenConfig, isOptionAdded, response);
    }

    public void submitFullCart(List<CartTable> cartTableList, CartDeliveryCheck mealItem,
                               String couponCode, CartValidationResModel validationModel,
                               FreeItems freeItems,
                               AddInstructionModel addInstructionModel, GoGreenConfig goGreenConfig,
                               OptionalGoGreenConfig optionalGoGreenConfig, boolean isOptionAdded,
                               LoyaltyPotentialEarningResponse response) {
        // Rows in screen order: applied-coupon info, cart items, free items, explore, meal
        // suggestions, apply-coupon, instructions, go-green (when the country enables it), optional go-green, loyalty points, bill.
        setValidationInfo(validationModel, couponCode);
        // Assigned even when null or empty, so getCompleteMeal reflects the latest call although
        // the meal row may be left out below.
        completeMeal = mealItem;
        List<ICartItem> rows = new ArrayList<>();
        // The validation header needs both a non-blank code and a model; a code without a model
        // adds no header.
        if (!ProductTextUtils.isBlank(couponCode) && validationModel != null) {
            rows.add(new CartHeaderItem(CartHeaderItem.COUPON_VALIDATION));
        }
        if (cartTableList != null) rows.addAll(cartTableList);
        if (freeItems != null) rows.add(freeItems);
        // The spacer and the APPLY_COUPON header are added on every call, whatever the inputs.
        // getMinOrderPosition relies on finding this spacer.
        rows.add(new CartSpacer());
        // A meal row without items, or with a null item list, is left out entirely rather than
        // shown empty.
        if (mealItem != null && mealItem.getItems() != null && !mealItem.getItems().isEmpty()) {
            rows.add(mealItem);
        }
        rows.add(new CartHeaderItem(CartHeaderItem.APPLY_COUPON));
        if (addInstructionModel != null) rows.add(addInstructionModel);
        if (goGreenConfig != null && goGreenConfig.getGoGreenWidgetEnable() == 1) rows.add(goGreenConfig);
        if (optionalGoGreenConfig != null) rows.add(optionalGoGreenConfig);
        // Boolean.TRUE.equals treats a null getShowEstimates as false, so the loyalty row appears
        // only when estimates are explicitly enabled, earn estimates exist and isOptionAdded is
        // set.
        if (isOptionAdded && response != null && Boolean.TRUE.equals(response.getShowEstimates())
                && response.getEarnEstimates() != null) {
            rows.add(new LoyaltyEarning(response.getEarnEstimates(), null));
        }
        if (validationModel != null && validationModel.getAmounts() != null) {
            // Total starts at 0 and is overwritten by each amount whose type matches TOTAL
            // ignoring case, so the last match wins. Example: [SUBTOTAL 10, total 12.5] gives
            // 12.5; a list with no TOTAL entry gives 0.
            float total = 0f;
            for (Amount amount : validationModel.getAmounts()) {
                if (amount != null && "TOTAL".equalsIgnoreCase(amount.getType())) total = amount.getAmount();
            }
            rows.add(new CartBilling(validationModel.getAmounts(), total, validationModel));
        }
        setCartItems(rows);
    }

    /**
     * Sets the two fields only. Coupon rows already on screen keep their old text until something
     * rebinds them.
     */
    public void setValidationResponse(CartValidationResModel model, String couponCode) {
        setValidationInfo(model, couponCode);
    }

    public void setValidationInfo(CartValidationResModel model, String couponCode) {
        validationModel = model;
        this.couponCode = couponCode;
    }

    /**
     * The copy-then-clear produces a fresh list instance holding the given rows. Because
     * ListAdapter ignores a submit of the very list it already holds, this new instance makes the
     * diff run. It also keeps later changes to the caller's list out of the adapter.
     */
    public void setCartItems(List<ICartItem> cartTableList) {
        cartItems = cartTableList;
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        iCartItems.clear();
        iCartItems.addAll(cartTableList);
        submitList(iCartItems);

    }

    /**
     * Delegates to setCompleteMeal; only the field changes, not the meal row in the list.
     */
    public void setDeliveryCheck(CartDeliveryCheck completeMeal) {
        setCompleteMeal(completeMeal);
    }

    public void setCompleteMeal(CartDeliveryCheck completeMeal) {
        this.completeMeal = completeMeal;
    }

    /**
     * Returns the completeMeal field through getCompleteMeal.
     */
    public CartDeliveryCheck getProductSection() {
        return getCompleteMeal();
    }

    public CartDeliveryCheck getCompleteMeal() {
        return completeMeal;
    }

    /**
     * Puts the new model at the index of the first row with view type 7 (the instructions layout),
     * so the row keeps its place. With no such row, an unchanged copy is submitted. The diff
     * callback then decides whether anything rebinds.
     */
    public void replaceInstructions(AddInstructionModel instructionModel) {
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        int position = -1;
        for (int i = 0; i < iCartItems.size(); i++) {
            if (iCartItems.get(i).getItemViewType() == 7) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            iCartItems.remove(position);
            iCartItems.add(position, instructionModel);
        }

        submitList(iCartItems);
    }

    /**
     * Delegates to updateGoGreenOption.
     */
    public void setCustomOption(CustomOption customOption) {
        updateGoGreenOption(customOption);
    }

    /**
     * Changes the options list of the existing OptionalGoGreenConfig object in place. The diff
     * compares the same object with itself, so notifyItemChanged is what forces the row to rebind.
     * Only the first view-type-10 row is touched.
     */
    public void updateGoGreenOption(CustomOption customOption) {
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        for (int i = 0; i < iCartItems.size(); i++) {
            if (iCartItems.get(i).getItemViewType() == 10 &&
                    iCartItems.get(i) instanceof OptionalGoGreenConfig) {
                int position = customOption.getPosition();

                List<GoGreenOptions> options =
                        ((OptionalGoGreenConfig) iCartItems.get(i)).getGoGreenOptions();
                // Only the upper bound is checked: a position at or past the end is ignored, while
                // a negative position reaches remove and throws.
                if (options != null && position < options.size()) {
                    options.remove(position);
                    options.add(position, customOption.getGoGreenOptions());
                    notifyItemChanged(i);
                }
                break;
            }
        }
        submitList(iCartItems);
    }


    @Override
    public void onCartUpdated() {
        listener.onCartUpdated();
    }

    /**
     * The first argument is used as a row index into the current list, and the second is passed on
     * as the listener's second argument. An out-of-range index is ignored. The row at that index
     * must be a CartTable, or the cast throws.
     */
    @Override
    public void onItemQuantityChanged(int quantity, int totalPrice) {
        if (quantity > -1 && quantity < getCurrentList().size()) {
            CartTable currentItem = (CartTable) getItem(quantity);
            listener.onItemUpdated(quantity, totalPrice, currentItem);

        }
    }

    @Override
    public void onInstructionAdded(String note) {
        listener.onNoteChanged(note);
    }

    /**
     * Only reports the position to the listener; the shown list changes when the host later
     * submits a new one.
     */
    @Override
    public void onRemoveItemClicked(int position) {
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        if (iCartItems.size() > 0) {
            iCartItems.get(0);
        }
        listener.onItemDeleteClicked(position);

    }


    /**
     * Settles the holder's pending quantity change through the callback. An increase to a positive
     * quantity on a row whose limitedOffer is 1 is handed to the listener together with the
     * callback. Any other increase to a positive quantity is confirmed at once, and so is a
     * decrease to zero or more. The callback is not called for a null change, an increase to zero
     * or less, an out-of-range index, or a decrease below zero. Example: quantity 3, increased,
     * limitedOffer 1 → onQuantityIncreased(3, callback).
     */
    @Override
    public void onQuantityUpdated(int i, QuantityChange quantityChange,
                                  AddToCartView.AddToCartCallback addToCartCallback) {

        if (quantityChange != null) {
            if (quantityChange.getQuantity() > 0 && quantityChange.isIncreased()) {
                if (i > -1 && i < getCurrentList().size()) {
                    CartTable currentItem = (CartTable) getItem(i);
                    int limitedOffer = currentItem.getLimitedOffer();
                    if (limitedOffer == 1) {
                        // The adapter passes the callback on without calling it, so confirming or
                        // rejecting this increase is left to the listener.
                        listener.onQuantityIncreased(quantityChange.getQuantity(),
                                addToCartCallback);
                    } else addToCartCallback.onSuccess();
                }
            } else if (quantityChange.getQuantity() >= 0 && !quantityChange.isIncreased())
                addToCartCallback.onSuccess();
        }
    }


    /**
     * Forwards the product id to onCouponRemoved.
     */
    @Override
    public void onDeleteClicked(int productId) {
        AppLogger.debug(TAG, "onDeleteClicked: " + productId + "   ");
        listener.onCouponRemoved(productId);
    }

    @Override
    public void onOfferInfoClick(int position) {
        listener.showCouponSheet(position);
    }

    /**
     * The size check and the instanceof check together limit detail clicks to cart product rows;
     * clicks on other rows are dropped.
     */
    @Override
    public void onItemClicked(int position) {
        if (getCurrentList().size() > position && getItem(position) instanceof CartTable) {
            listener.onItemDetailsClicked((CartTable) getItem(position));
        }
    }

    @Override
    public void onDeleteCoupon(int position) {
        AppLogger.debug(TAG, "onDeleteCoupon: " + position + "   ");
        listener.onCouponDeleted(position);
    }

    @Override
    public void onExploreClicked(int moduleID) {
        AppLogger.debug(TAG, "onExploreClick: " + moduleID + "   ");
        listener.onExploreClicked(moduleID);
    }

    @Override
    public void onItemSelected(int moduleID) {
        AppLogger.debug(TAG, "onCartMenuItemClicked: " + moduleID + "   ");
        listener.onCartItemClicked(moduleID);
    }

    @Override
    public void onAddOnDeselected(int position, int addOnPosition) {
        listener.onItemRemoved(position, addOnPosition);
    }

    /**
     * The second parameter is used as an index into the meal row's item list, whose entry is
     * removed in place. The row is dropped from the list only when no items remain. Otherwise the
     * row object stays the same, so the diff sees no change and notifyItemChanged forces the
     * rebind. Both the view type 4 and the CartDeliveryCheck class must match, or nothing happens.
     */
    public void removeItem(int position, int itemQUantity) {
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        if (iCartItems.size() > position && iCartItems.get(position).getItemViewType() == 4
                && iCartItems.get(position) instanceof CartDeliveryCheck) {
            CartDeliveryCheck cartDeliveryCheck = (CartDeliveryCheck) iCartItems.get(position);
            cartDeliveryCheck.getItems().remove(itemQUantity);
            if (cartDeliveryCheck.getItems().size() == 0) {
                iCartItems.remove(iCartItems.get(position));
            }
            submitList(iCartItems);
            if (!cartDeliveryCheck.getItems().isEmpty()) notifyItemChanged(position);
        }
    }

    /**
     * Flips a row's expanded state by replacing it with a new object, so the diff sees a change.
     * Cart product rows are cloned with isChecked inverted; free-item rows are rebuilt with
     * showDetails inverted. The row is picked from the menu-only list at position - headerCount
     * but replaced in the full list at position. Example: with [coupon header, CartA, CartB],
     * position 1 gives headerCount 1, menuItems[0] = CartA, and CartA at full index 1 is replaced.
     */
    @Override
    public void onItemDetailsClicked(int position) {
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        List<ICartItem> menuItems = new ArrayList<>();
        if (iCartItems.size() > 0) {
            // a coupon validation row at the top is not counted among the menu items
            int headerCount = iCartItems.get(0).getItemViewType() == 2 ? 1 : 0;
            for (ICartItem item : iCartItems) {
                // Rows with view type 0 are the cart product rows; FreeItems rows follow them in
                // the menu list, in list order.
                if (item.getItemViewType() == 0) {
                    menuItems.add((CartTable) item);
                    continue;
                }
                if (item instanceof FreeItems) {
                    menuItems.add(item);
                }
            }
            if (menuItems.size() > 0) {
                ICartItem item = menuItems.get(position - headerCount);
                if (item instanceof CartTable) {
                    CartTable cartTable = null;
                    try {
                        cartTable = (CartTable) ((CartTable) item).clone();
                        cartTable.setChecked(!cartTable.isChecked());
                    } catch (CloneNotSupportedException e) {
                    }
                    iCartItems.remove(position);
                    iCartItems.add(position, cartTable);
                } else if (item instanceof FreeItems) {
                    FreeItems freeItems = (FreeItems) item;
                    FreeItems toggledItems = new FreeItems(
                            (ProductDbDto) freeItems.getEnFreeItemDbDtoList().get(0));
                    toggledItems.setShowDetails(!freeItems.isShowDetails());
                    iCartItems.remove(position);
                    iCartItems.add(position, toggledItems);
                }
            }
            submitList(iCartItems);
        }
    }

    @Override
    public void onCutleryChanged(boolean isSelected) {
        listener.onGreenToggled(isSelected);
    }

    @Override
    public void onKetchupChanged(boolean isSelected) {
        listener.onOptionToggled(isSelected);
    }

    @Override
    public void onOptionSelected(int optionID, GoGreenOptions options) {
        listener.onGoGreenOptionSelected(options);
    }

    /**
     * The row at position is cast to AddInstructionModel, so the position must point at the
     * instructions row or the cast throws. In its initial view the click is only tracked as
     * "ClickChange"; otherwise the listener is asked to change the instructions.
     */
    @Override
    public void onInstructionsDone(int position) {
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());
        if (iCartItems.size() > 0) {
            if (((AddInstructionModel) iCartItems.get(position)).isInitialView()) {
                listener.trackEvent("ClickChange");
            } else {
                listener.onChangeRequested();
            }

        }

    }

    @Override
    public void onCurrentListChanged(@NonNull List<ICartItem> previousList, @NonNull List<ICartItem> currentList) {
        super.onCurrentListChanged(previousList, currentList);
    }

    @Override
    public void onAddClicked() {
        // Reported as a tracking event only; the list is not changed.
        listener.trackEvent("ClickEmpty");
    }

    @Override
    public void onRefreshRequested() {
        listener.onRetry();
    }

    @Override
    public void onEditClicked() {
        // Only the first row with view type 7 is used, and the listener receives its index in the
        // current list. With no such row, nothing is scrolled.
        List<ICartItem> iCartItems = new ArrayList<>(getCurrentList());

        for (ICartItem item : iCartItems) {
            if (item.getItemViewType() == 7) {
                listener.scrollToInstructions(iCartItems.indexOf(item));
                break;
            }
        }
    }

    @Override
    public void onItemImageClicked(int position) {
        // Forwards to onCouponDeleted, the same listener method onDeleteCoupon uses.
        listener.onCouponDeleted(position);
    }

    @Override
    public void onPositionChanged(int position) {
        listener.onItemTapped(position);
    }

    @Override
    public void onPrefetchedSelected(Instructions instructions) {

        listener.onInstructionsChanged(instructions);
    }

    @Override
    public void onCouponClick(int position) {
        AppLogger.debug(TAG, "onApplyCliked: " + position + "   ");
        listener.onApplyClicked(position);
    }

    /**
     * Reads validationModel without a null check, so it must be set before the click happens. The
     * popup is anchored on the first argument.
     */
    public final void setCategoryText(View view, View nonCategoryView) {
        CartDialogs.showCategoryPopup(view, validationModel.getCategoryText());
    }

    /**
     * Makes the view visible only when a category view exists and the validation text is
     * non-blank. It never hides the view, so otherwise the visibility stays as the holder set it.
     * The click listener is attached in every case and anchors the popup on categoryView.
     */
    @Override
    public void onBindCategoryInfo(View view, View categoryView) {
        if (categoryView != null) {
            CartValidationResModel model = validationModel;
            if (model != null && !ProductTextUtils.isBlank(model.getCategoryText())) {
                view.setVisibility(View.VISIBLE);
            }
        }
        view.setOnClickListener(clickedView -> setCategoryText(categoryView, clickedView));
    }

    /**
     * The cart's product rows (CartTable) are replaced by the given ones; every other row stays
     * where it is. Without product rows so far they go first, after an applied-coupon header.
     */
    public void setAddedItems(List<CartTable> addedItems) {
        List<ICartItem> rows = new ArrayList<>();
        boolean placed = false;
        for (ICartItem row : getCurrentList()) {
            if (row instanceof CartTable) {
                // All new items go in at the position of the first existing product row. The
                // remaining old product rows are dropped. Example: [header, A, B, spacer] with [C]
                // gives [header, C, spacer]. With null addedItems the old product rows are removed
                // and nothing is added.
                if (!placed && addedItems != null) rows.addAll(addedItems);
                placed = true;
            } else {
                rows.add(row);
            }
        }
        if (!placed && addedItems != null) {
            // Example: when the list starts with a COUPON_VALIDATION header the items go in at
            // index 1, otherwise at index 0.
            int index = !rows.isEmpty() && rows.get(0).getItemViewType() == CartHeaderItem.COUPON_VALIDATION ? 1 : 0;
            rows.addAll(index, addedItems);
        }
        setCartItems(rows);
    }

    /**
     * The minimum-order prompt points at the explore-menu row (CartSpacer): this is the position
     * after it, as refreshExploreAt expects, or 0 when the cart has no such row.
     */
    public int getMinOrderPosition() {
        List<ICartItem> rows = getCurrentList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CartSpacer) return i + 1;
        }
        return 0;
    }

    /**
     * Delegates to refreshExploreAt with the same position, which is expected in the form
     * getMinOrderPosition returns.
     */
    public void highlightPosition(int position) {
        refreshExploreAt(position);
    }

    /**
     * Returns the same index as getMinOrderPosition.
     */
    public int getScrollPosition() {
        return getMinOrderPosition();
    }

    /**
     * Sets the one-shot flag before the rebind so the explore bind sees true. It subtracts 1
     * because callers pass the index after the spacer row, as getMinOrderPosition returns it.
     */
    public void refreshExploreAt(int position) {
        exploreRefresh = true;
        notifyItemChanged(position - 1);
    }

    @Override
    public void onPriceSelected(Amount amount) {
        listener.onPriceSelected(amount);
    }

    @Override
    public void onInstructionsCleared() {
        // Clearing instructions is reported to the listener as onCheckout.
        listener.onCheckout();
    }

    @Override
    public void onSaveChecked(boolean isSaveForFuture) {
        listener.onSaveInfoToggled(isSaveForFuture);
    }

    @Override
    public void onInstructionRemoved(Instructions instructions) {
        listener.onInstructionRemoved(instructions);
    }

    @Override
    public void onAddOnSelected(int position, int addOnPosition) {
        listener.onAddOnSelected(position, addOnPosition);
    }

    @Override
    public void termsConditionClicked() {
        listener.termsConditionClicked();
    }

    /**
     * Implemented by the host of the cart list. The adapter calls these methods from the holder
     * callbacks above, mostly passing positions, ids or models on unchanged.
     */
    public interface CartListener {
        void onRetry();

        /**
         * Called from onItemQuantityChanged with the row index, the totalPrice value the holder
         * reported, and the CartTable at that index.
         */
        void onItemUpdated(int position, int quantity, CartTable currentItem);

        void onNoteChanged(String note);




        void onItemDeleteClicked(int position);

        /**
         * Receives the product id from onDeleteClicked.
         */
        void onCouponRemoved(int type);

        void showCouponSheet(int position);

        void onItemDetailsClicked(CartTable cartItems);

        void onProceed();

        /**
         * Called both from onDeleteCoupon and from onItemImageClicked, each time with a position.
         */
        void onCouponDeleted(int id);

        void onExploreClicked(int moduleID);

        void onCartItemClicked(int moduleID);

        /**
         * Receives the callback uncalled; the holder's quantity change stays pending until the
         * implementation calls it.
         */
        void onQuantityIncreased(int quantity, AddToCartView.AddToCartCallback callback);

        /**
         * Receives the index of the first view-type-7 row in the current list.
         */
        void scrollToInstructions(int position);

        void onChangeRequested();


        void onInstructionsChanged(Instructions instructions);

        void onGoGreenOptionSelected(GoGreenOptions options);

        void onApplyClicked(int position);


        void onGreenToggled(boolean isSelected);

        void onOptionToggled(boolean isSelected);

        /**
         * Receives the labels "ClickChange" and "ClickEmpty" from the instruction callbacks.
         */
        void trackEvent(String note);

        void onCartUpdated();

        void termsConditionClicked();

        void onPriceSelected(Amount amount);

        /**
         * Receives the position reported by the instructions holder's onPositionChanged.
         */
        void onItemTapped(int position);

        void onItemRemoved(int position, int index);

        void onAddOnSelected(int position, int index);

        void onSaveInfoToggled(boolean isChecked);

        void onInstructionRemoved(Instructions instructions);
        /**
         * Called when the instructions holder reports that its instructions were cleared.
         */
        void onCheckout();

    }
}
