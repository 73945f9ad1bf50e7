/*
 * Shows one product with its name, price and small image, and passes item and add taps to a
 * CompleteCartListener as adapter positions. A bind whose list payload contains 1 reloads only the
 * image, and any non-list payload fills all views. The add button disables itself on tap and
 * re-enables 500 ms later, so rapid repeat taps do not all reach the listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CompleteCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_add)
    AppCompatTextView tvAdd;
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    @BindView(R.id.iv_pr_image)
    ImageView ivPrImage;

    public CompleteCartViewHolder(View view, CompleteCartListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        itemView.setOnClickListener(v -> onItemClick(listener, v));
        tvAdd.setOnClickListener(v -> onAddClick(listener, v));
    }

    public void bind(ProductDbDto productDbDto, List<Object> payloads) {
        // A list payload without 1 changes nothing. Only a null, empty or non-list payload does
        // the full fill.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) != null && payloads.get(0) instanceof List) {
            if (((List<Integer>) payloads.get(0)).contains(1)) {
                loadImage(productDbDto);
            }
        } else {
            tvName.setText(productDbDto.getName());
            // The price text is the txt_product_price format filled with the configured currency
            // and the special original price formatted as a float.
            tvPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.txt_product_price),
                    SessionManager.getInstance().getConfig().getCurrency(), ProductTextUtils.formatPriceFloat(productDbDto.getSpecialOriginalPrice())));
            loadImage(productDbDto);
        }
    }

    /**
     * tvAdd becomes null after unbind, and this method runs from a delayed post, so the check
     * keeps it from touching a cleared field.
     */
    public final void enableAddButton() {
        if (tvAdd != null) {
            tvAdd.setEnabled(true);
        }
    }


    public final void onItemClick(CompleteCartListener listener, View view) {
        listener.onItemClicked(this.getAdapterPosition());
    }

    public final void onAddClick(CompleteCartListener listener, View view) {
        // Disabling first means further taps are ignored until the delayed re-enable runs.
        tvAdd.setEnabled(false);
        resetAddButtonDelayed();
        listener.onAddToCart(this.getAdapterPosition());
    }

    public final void resetAddButtonDelayed() {
        // The no-argument Handler posts to the calling thread's looper. That is the main thread
        // here, because click handlers run on it.
        new Handler().postDelayed(() -> enableAddButton(), 500);
    }

    public final void loadImage(ProductDbDto productDbDto) {

        // Uses the small image as both name and URL, with placeholder_bg shown while loading and
        // on failure.
        new GlideWrapper.ImageRequest().setAnchorView(ivPrImage).setImageName(productDbDto.getImageSmall()).setImageUrl(productDbDto.getImageSmall())
                .setErrorDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true).setPlaceholderResId(1)
                .into(ivPrImage);
    }

    public interface CompleteCartListener {
        void onItemClicked(int position);

        void onAddToCart(int position);
    }
}
