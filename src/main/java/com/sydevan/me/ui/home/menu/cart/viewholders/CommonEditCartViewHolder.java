/*
 * Shows one editable cart line in a RecyclerView and forwards the user's actions to an
 * EditCartListener by adapter position. The constructor binds the views, hides the description and
 * add-ons, and wires the row, the details label and icon, and the quantity stepper. Edit and
 * delete taps reach onClick through the binding class. Quantity changes go through an Rx chain
 * that waits for 300 ms without a new value, then reports on the main thread. bind fills the views
 * from a CartTable each time the holder is reused.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CommonEditCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_edit)
    AppCompatImageView ivEdit;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ll_delete_edit)
    ConstraintLayout llDeleteEdit;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.tv_add_ons)
    AppCompatTextView tvAddOns;
    @BindView(R.id.tv_selected_bev)
    CustomButton tvSelectedBev;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_latest_price)
    AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;

    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.iv_details)
    AppCompatImageView ivDetails;

    @BindView(R.id.tv_add_to_cart)
    CartStepperView tvAddToCart;
    /**
     * Only onClick reads this field; the other handlers use the listener captured in the
     * constructor, so replacing it changes only edit and delete handling.
     */
    public EditCartListener listener;

    /**
     * Every callback gets the holder's adapter position as read at the moment of the event, not
     * the position it had when it was bound.
     */
    public interface EditCartListener {

        void onRemoveItemClicked ( int position );

        /**
         * The edit icon fires this callback; a tap on the whole row fires onItemSelected instead.
         */
        void onItemClicked(int position);

        void onQuantityChanged(int position, int quantity);

        void onItemSelected(int position);

        /**
         * The details label and the details icon both call this.
         */
        void onItemDetailsClicked(int adapterPosition);
    }

    public CommonEditCartViewHolder(@NonNull View itemView, EditCartListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // debounce passes on only the last quantity after 300 ms with no newer one, so three quick
        // taps from 1 to 4 report just 4, and the listener then runs on the main thread.
        tvAddToCart.getQuantityObservable().subscribeOn(RxSchedulers.background()).debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(qtyEvent -> onQuantityEvent(listener, qtyEvent));
        itemView.setOnClickListener(v -> onRootClick(listener, v));
        // Both start hidden, and no method in this holder shows them again.
        tvDescription.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        tvDetailsLabel.setOnClickListener(v -> onDetailsLabelClick(listener, v));
        ivDetails.setOnClickListener(v -> onDetailsIconClick(listener, v));
    }

    /**
     * Shows a cart line: its name, its price for the quantity (held in sortIndex) and that quantity
     * in the stepper. The stepper re-emits its own handled event for a given quantity, so only the
     * user's steps reach the listener; stepping down from 1 asks first.
     */
    public void bind(CartTable cartItem) {
        tvTitle.setText(cartItem.getProductName());
        // The format string takes the formatted total price first and the session's currency
        // second.
        tvLatestPrice.setText(String.format(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                ProductTextUtils.formatPriceFloat(cartItem.getTotalPrice()), SessionManager.getInstance().getConfig().getCurrency()));
        tvAddToCart.setQuantity(cartItem.getSortIndex());
        tvAddToCart.setEmptyDialogEnabled(true);
        tvAddToCart.setProductImage(cartItem.getImageUrl());
    }

    public final void onQuantityEvent(EditCartListener listener, Event<Integer> qtyEvent) throws Exception {
        // Null events and events already marked handled stop here and never reach
        // onQuantityChanged.
        if (qtyEvent == null || qtyEvent.isAlreadyHandled()) return;
        Integer newQuantity = qtyEvent.getData();
        listener.onQuantityChanged(getAdapterPosition(), newQuantity);
    }

    public final void onRootClick(CommonEditCartViewHolder.EditCartListener listener, View v) {
        listener.onItemSelected(getAdapterPosition());
    }

    public final void onDetailsLabelClick(CommonEditCartViewHolder.EditCartListener listener, View v) {
        listener.onItemDetailsClicked(getAdapterPosition());
    }

    @OnClick({R.id.iv_edit, R.id.iv_delete})
    public void onClick(View view) {
        // Only the edit and delete ids are wired to this method; any other id does nothing.
        int id = view.getId();

        if (id == R.id.iv_edit) {
            listener.onItemClicked(getAdapterPosition());
        } else if (id == R.id.iv_delete) {
            listener.onRemoveItemClicked(getAdapterPosition());
        }

    }

    public final void onDetailsIconClick(CommonEditCartViewHolder.EditCartListener listener, View v) {
        listener.onItemDetailsClicked(getAdapterPosition());
    }
}
