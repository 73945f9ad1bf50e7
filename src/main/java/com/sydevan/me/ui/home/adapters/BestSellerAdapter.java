/*
 * Shows best-selling products in a RecyclerView whose rows share one width derived from baseWidth,
 * each with an image, a title and an order button. New lists arrive through submitItems, which
 * posts a copy to ListAdapter half a second later, so ProductDiffCallback works out the row
 * changes. updateChangedItems turns media-URL payloads into row-level changes, which the payload
 * bind overload handles by reloading the image. A click on a row or on its order button looks up
 * the product at the row's adapter position. It then passes the listener either the product's
 * action or the product itself.
 */
package com.sydevan.me.ui.home.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Action_;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ProductDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class BestSellerAdapter extends ListAdapter<Product, BestSellerAdapter.ViewHolder> {

    public final RequestManager sessionHelper;
    public int baseWidth;
    public BestSellerItemListener listener;
    public DisposableSet stateHolder;
    /**
     * Label for every row's order button, set by submitItems; while it is null, bind leaves the
     * button's current text alone.
     */
    public String orderText;
    /**
     * Fixed at construction; selects the layout variant without price views for all rows.
     */
    public boolean withoutPrice;
    public HomeWidgets homeWidgets;


    public BestSellerAdapter(int baseWidth,
                             List<Product> items,
                             BestSellerItemListener listener,
                             RequestManager sessionHelper,
                             boolean withoutPrice,
                             HomeWidgets homeWidgets) {

        super(new ProductDiffCallback());
        this.baseWidth = baseWidth;
        this.listener = listener;
        this.sessionHelper = sessionHelper;

        stateHolder = new DisposableSet();
        this.withoutPrice = withoutPrice;
        this.homeWidgets = homeWidgets;

    }

    @NonNull
    @Override
    public BestSellerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new BestSellerAdapter.ViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                .inflate(withoutPrice ?
                                R.layout.item_home_best_seller_without_price :
                                R.layout.item_home_best_seller
                        , viewGroup, false));


    }


    /**
     * When the first payload is a ProductUpdatePayload, the image is reloaded once per such
     * payload. The code then carries on into the full bind below, which loads the image once more
     * and resets width, title and order text. Any other payloads go straight to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull BestSellerAdapter.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {

        List<Product> items = getCurrentList();
        if (payloads.size() > 0) {
            if (payloads.get(0) instanceof ProductUpdatePayload) {
                for (int i = 0; i < payloads.size(); i++) {
                    if (payloads.get(i) instanceof ProductUpdatePayload) {
                        loadImage(viewHolder.ivImage, items.get(position).getMediaUrl());
                    }
                }
            }
        }

        if (orderText != null) {
            viewHolder.tvOrder.setText(orderText);
        }

        // requestLayout only schedules a layout pass, so the width written on the next line is
        // still picked up by that pass.
        viewHolder.container.requestLayout();
        // Rows take 80% of baseWidth, truncated to an int: a baseWidth of 1080 gives 864 px, and
        // 375 gives 300.
        viewHolder.container.getLayoutParams().width = (int) (baseWidth * 0.8);
        loadImage(viewHolder.ivImage, items.get(position).getMediaUrl());
        viewHolder.tvTitle.setText(items.get(position).getName_en());

    }


    /**
     * Same work as the end of the payload overload, with the order text set first.
     */
    @Override
    public void onBindViewHolder(@NonNull BestSellerAdapter.ViewHolder viewHolder, int position) {
        if (orderText != null) {
            viewHolder.tvOrder.setText(orderText);
        }
        List<Product> items = getCurrentList();
        viewHolder.container.requestLayout();
        viewHolder.container.getLayoutParams().width = (int) (baseWidth * 0.8);
        loadImage(viewHolder.ivImage, items.get(position).getMediaUrl());
        viewHolder.tvTitle.setText(items.get(position).getName_en());
    }

    /**
     * Builds a GlideWrapper request that uses the URL as both image name and source. It shows
     * placeholder_bg while loading and on failure, and caches under the BEST_SELLERS key shared by
     * all rows.
     */
    private void loadImage(AppCompatImageView imageView, final String imageUrl) {
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest()
                .setAnchorView(imageView)
                .setImageName(imageUrl)
                .setImageUrl(imageUrl);
        ResourceProvider.Companion resources = ResourceProvider.resources;
        request.setErrorDrawable(resources.from(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(resources.from(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BEST_SELLERS")
                .setPlaceholderResId(1)
                .into(imageView);
    }



    @SuppressWarnings({"unused", "WeakerAccess"})
    public class ViewHolder extends BaseViewHolder {
        @BindView(com.pelrolia.sdk.R.id.iv_image)
        AppCompatImageView ivImage;

        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;

        @BindView(com.pelrolia.sdk.R.id.tv_des)
        AppCompatTextView tvDes;

        @BindView(R.id.tv_price)
        AppCompatTextView tvPrice;

        @BindView(R.id.tv_order)
        AppCompatTextView tvOrder;

        @BindView(com.pelrolia.sdk.R.id.container)
        ConstraintLayout container;

        @BindView(R.id.tv_orignal_price)
        AppCompatTextView tvOriginalPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The row and its order button both end in onItemClicked with the same position, so
            // the two clicks behave the same.
            itemView.setOnClickListener(new ClickListenerWrapper(this::onContainerClick));
            tvOrder.setOnClickListener(new ClickListenerWrapper(this::onOrderClick));

        }


        private void onContainerClick(View view) {
            // NO_POSITION means the row is not currently tied to an item, for example during
            // removal or before a pending update is laid out; the click is dropped then.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClicked(getAdapterPosition());
            }
        }

        private void onOrderClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClicked(getAdapterPosition());
            }
        }

    }


    /**
     * Routes by the product's action type. A type equal to "simple", ignoring case, sends the
     * action to onActionClick; every other type, including "configurable", sends the whole product
     * to onProductClick. The position must index getCurrentList().
     */
    private void onItemClicked(int adapterPosition) {
        List<Product> items = getCurrentList();
        if (items.get(adapterPosition).getAction().getType().equalsIgnoreCase("simple") && !items.get(adapterPosition).getAction().getType().equalsIgnoreCase("configurable")) {
            listener.onActionClick(items.get(adapterPosition).getAction());
        } else {
            listener.onProductClick(items.get(adapterPosition));
        }

    }

    public interface BestSellerItemListener {
        void onProductClick(Product item);

        void onActionClick(Action_ action);
    }


    // Submits a copy of the items after a short delay.
    private void submitListDelayed(List<Product> items) {
        // new Handler() binds to the calling thread's Looper and throws on a thread without one,
        // which the catch logs instead of crashing. The runnable copies the list again when it
        // runs 500 ms later.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitList(new ArrayList<>(items));
                }
            }, 500);
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    /**
     * orderText changes at once while the list lands 500 ms later, so rows rebound in between
     * already show the new label. Each call posts its own submit, so the last one posted is what
     * stays shown.
     */
    public void submitItems(List<Product> items, String orderText) {
        submitListDelayed(new ArrayList<>(items));
        this.orderText = orderText;
    }

    // Refreshes the item whose media URL matches a payload; falls back to a full refresh when none matches.
    public void updateChangedItems(List<Object> payloads) {
        // Each ProductUpdatePayload is matched case-insensitively against media URLs, and only the
        // first matching row is notified, with a fresh payload. A payload with no match also ends
        // the whole method, so later payloads are skipped. Example: with rows [a, b] and payloads
        // for b then c, row 1 gets notifyItemChanged, then c forces notifyDataSetChanged.
        for (int i = 0; i < payloads.size(); i++) {
            if (payloads.get(i) instanceof ProductUpdatePayload) {
                ProductUpdatePayload payload = (ProductUpdatePayload) payloads.get(i);
                List<Product> bestSellerItems = getCurrentList();
                for (int j = 0; ; j++) {
                    if (j >= bestSellerItems.size()) {
                        notifyDataSetChanged();
                        return;
                    }
                    if (bestSellerItems.get(j).getMediaUrl().equalsIgnoreCase(payload.getMediaUrl())) {
                        notifyItemChanged(j, new ProductUpdatePayload(payload.getMediaUrl()));
                        break;
                    }
                }
            }
        }
    }
}
