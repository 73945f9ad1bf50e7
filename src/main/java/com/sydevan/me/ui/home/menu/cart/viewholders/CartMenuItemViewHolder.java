/*
 * Binds one cart line. The delete icon and its text show only for items that are not available,
 * and the quantity stepper is hidden when the quantity is one. Stepper events reach
 * CartMenuItemListener in two ways: min/max handling goes straight to onQuantityUpdated, while the
 * stepper's quantity stream is debounced and delivered on the main thread to
 * onItemQuantityChanged. One subscription is kept at a time in quantityDisposable and is replaced
 * on every bind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants$CartItemAvailability;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;

public class CartMenuItemViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.tv_add_to_cart)
    CartStepperView tvAddToCart;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.tv_discount_percentage)
    protected AppCompatTextView tvDiscountPercentage;
    @BindView(R.id.tv_latest_price)
    AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;
    public CartMenuItemListener listener;
    /**
     * The current quantity-stream subscription, so that a rebind can dispose it.
     */
    private Disposable quantityDisposable;

    public CartMenuItemViewHolder(View itemView, CartMenuItemListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);

        tvText.setOnClickListener(CartMenuItemViewHolder::onTextClick);

    }

    private static void onTextClick(View v) {
    }

    public void bind(CartConstants$CartItemAvailability availability, CartTable menuItem) {
        if (availability == CartConstants$CartItemAvailability.AVAILABLE) {
            hideDeleteAndText();
        } else {
            showDeleteAndText();
        }

        // INVISIBLE keeps the stepper's space in the row.
        if (menuItem.getQuantity() == 1) {
            tvAddToCart.setVisibility(View.INVISIBLE);
        } else {
            tvAddToCart.setVisibility(View.VISIBLE);
        }
        tvAddToCart.setLtoMinMaxHandlerListener(this::onQuantityChanged);

        // bind runs each time the holder is reused. Without this, earlier subscriptions would keep
        // delivering events to this holder.
        if (quantityDisposable != null) {
            quantityDisposable.dispose();
        }
        // Only the last value of a burst within 300 ms gets through: quick taps to 2, 3 and 4 send
        // just 4.
        quantityDisposable = tvAddToCart.getQuantityObservable().subscribeOn(RxSchedulers.background())
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuantityEvent);
    }

    public void hideDeleteAndText() {
        ivDelete.setVisibility(View.GONE);
        tvText.setVisibility(View.GONE);
    }

    public void showDeleteAndText() {
        ivDelete.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.VISIBLE);
    }


    public final void onQuantityChanged(QuantityChange quantityChange, AddToCartView.AddToCartCallback callback) {
        // Events are dropped while the holder has no adapter position, for example while its item
        // is being removed.
        if (getAdapterPosition() != RecyclerView.NO_POSITION){
            listener.onQuantityUpdated(getBindingAdapterPosition(), quantityChange, callback);
        }
    }

    @OnClick(R.id.iv_delete)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            listener.onRemoveItemClicked(getAdapterPosition());
        }
    }

    /**
     * Events already marked handled are skipped. The data is unboxed as an int, so it must be an
     * Integer.
     */
    public final void onQuantityEvent(Event event) throws Exception {
        if (event != null && !event.isAlreadyHandled()) {
            int quantity = (int) event.getData();
            listener.onItemQuantityChanged(getAdapterPosition(), quantity);
        }
    }

    /**
     * Within this holder, only onQuantityUpdated, onRemoveItemClicked and onItemQuantityChanged
     * are called.
     */
    public interface CartMenuItemListener {


        void onItemClicked(int adapterPosition);

        void onRefreshRequested();

        void onItemQuantityChanged(int adapterPosition, int data);

        void onRemoveItemClicked(int index);

        void onItemSelected(int adapterPosition);

        void onQuantityUpdated(int adapterPosition, QuantityChange quantityChange, AddToCartView.AddToCartCallback callback);

        void onPositionChanged(int adapterPosition);

        void onCartUpdated();

        void onItemDetailsClicked(int adapterPosition);

        void onItemImageClicked(int adapterPosition);
    }
}
