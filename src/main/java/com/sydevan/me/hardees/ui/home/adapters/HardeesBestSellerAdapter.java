/*
 * Shows best-selling products as rows in a RecyclerView ListAdapter that diffs items with
 * ProductDiffCallback. submitProducts stores the order label at once but hands the list to
 * submitList only after a 500 ms Handler delay. Each row binds an image, title, description, price
 * and a colored category bar whose color picks a Lottie animation. notifyChangedItems matches
 * image-update payloads against each row's full image URL and rebinds the matching row through the
 * payload overload of onBindViewHolder. Taps on the row or its order label go to onItemClick,
 * which calls the listener and logs analytics.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

public class HardeesBestSellerAdapter extends ListAdapter<Product,HardeesBestSellerAdapter.ViewHolder> {


    public final  RequestManager clickHandler;
    /**
     * Last list passed to submitProducts. Rows bind from getCurrentList() instead, which can lag
     * behind this list by the submit delay.
     */
    public List<Product> products;
    public HomeWidgets   widgets;
    /**
     * Base width in pixels for each row. The row container is set to 80% of it, so 500 gives 400.
     */
    public int        itemWidthRatio;


    /**
     * Text for the order label. While it is null, the label keeps the text from the layout.
     */
    public String orderText;
    public Context context;

    /**
     * Receives product taps and a notice after each row is bound through the payload path.
     */
    public OnBestSellerActionListener listener;

    public interface OnBestSellerActionListener {
        public void onProductSelected(Product product);
        public void onItemBound(int position);
    }

    public DisposableSet stateHolder;

    /**
     * The adapter starts with an empty current list; rows appear only after submitProducts runs
     * and its delay ends.
     */
    public HardeesBestSellerAdapter(int itemWidth, List<Product> products, OnBestSellerActionListener listener, RequestManager clickHandler, Context context, final HomeWidgets widgets) {
        super(new ProductDiffCallback());
        itemWidthRatio = itemWidth;
        this.listener = listener;
        this.clickHandler = clickHandler;
        this.context = context;
        this.stateHolder = new DisposableSet();
        this.widgets = widgets;
    }


    /**
     * The delayed submit gets a copy, so later edits to the caller's list cannot reach the diff.
     * orderText is set right away, so rows bound before the delay ends already show the new label.
     */
    public void submitProducts(List<Product> products, String orderText) {
        submitProductsDelayed(new ArrayList<>(products));
        this.products = products;
        this.orderText = orderText;
    }


    /**
     * Each ProductUpdatePayload is matched by joining the full image base URL and a row's media
     * URL, then comparing that to the payload URL while ignoring case. For example, base B plus
     * "x.png" matches B + "X.PNG". Only the first matching row gets a partial rebind carrying a
     * fresh payload.
     */
    public void notifyChangedItems(List<Object> payloadList) {
        for (int i = 0; i < payloadList.size(); i++) {
            if (payloadList.get(i) instanceof ProductUpdatePayload) {
                ProductUpdatePayload payload = (ProductUpdatePayload) payloadList.get(i);
                List<Product> list = getCurrentList();
                int k;
                for (k = 0; k < list.size(); k++) {
                    if ((PrefManager.getInstance().getFullImageBaseUrl() + list.get(k).getMediaUrl()).equalsIgnoreCase(payload.getImageUrl())) {
                        notifyItemChanged(k, new ProductUpdatePayload(payload.getImageUrl()));
                        break;
                    }
                }
                // No item shows this image: refresh the whole list and stop.
                if (k >= list.size()) {
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * A URL that contains "http" is used as it is; any other URL gets the full image base URL
     * prepended. The error and placeholder images are both placeholder_bg, and every row shares
     * the BEST_SELLERS cache key.
     */
    public void loadImage(final AppCompatImageView imageView, final String url) {
        String imageUrl = url.contains("http") ? url : PrefManager.getInstance().getFullImageBaseUrl() + url;
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest()
                .setAnchorView(imageView)
                .setImageName(url)
                .setImageUrl(imageUrl)
                .setErrorDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(AppResources.localeResources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BEST_SELLERS")
                .setPlaceholderResId(1);
        request.into(imageView);
    }

    /**
     * ButterKnife fills the fields from the home_best_seller layout. A tap on the whole row or on
     * the order label goes through ClickListenerWrapper to the same onItemClick.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(com.pelrolia.sdk.R.id.iv_image)
        AppCompatImageView  ivImage;
        @BindView(R.id.tv_title)
        AppCompatTextView   tvTitle;
        @BindView(com.pelrolia.sdk.R.id.tv_des)
        AppCompatTextView   tvDes;
        @BindView(R.id.tv_price)
        AppCompatTextView   tvPrice;
        @BindView(R.id.tv_order)
        AppCompatTextView   tvOrder;
        @BindView(com.pelrolia.sdk.R.id.container)
        ConstraintLayout    container;
        @BindView(R.id.tv_orignal_price)
        AppCompatTextView   tvOriginalPrice;
        @BindView(R.id.category_bar)
        View                categoryBar;
        @BindView(R.id.cat_image_one)
        LottieAnimationView categoryImageOne;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(new ClickListenerWrapper(this::onRootClick));
            tvOrder.setOnClickListener(new ClickListenerWrapper(this::onOrderClick));


        }

        private void onRootClick(View v) {

            // -1 is RecyclerView's NO_POSITION, returned while the holder has no bound position.
            // Taps in that state are ignored.
            if (getAdapterPosition() != -1) {
                onItemClick(getAdapterPosition());
            }
        }

        private void onOrderClick(View v) {
            if (getAdapterPosition() != -1) {
                onItemClick(getAdapterPosition());
            }
        }

    }

    /**
     * The listener and the content-selection event fire for any action type except "simple". The
     * analytics position is 1-based, so the first row reports 1. The ecommerce event is logged on
     * every tap, with null data when no widgets are set.
     */
    public void onItemClick(int pos) {
        List<Product> products = getCurrentList();
        if (!products.get(pos).getAction().getType().equalsIgnoreCase("simple") || products.get(pos).getAction().getType().equalsIgnoreCase("configurable")) {
            listener.onProductSelected(products.get(pos));
            AnalyticsLogger2.trackContentSelected("BestSeller", pos + 1);
        }
        EcommerceTracker.INSTANCE.trackBestSellers(products.get(pos), widgets == null ? null : widgets.getJsonData());
    }


    /**
     * Binds the label, a black category bar, the width, image, title and price. It sets no
     * description and no animation.
     */
    @Override
    public void onBindViewHolder(HardeesBestSellerAdapter.ViewHolder viewHolder, int position) {

        if (orderText != null) {
            viewHolder.tvOrder.setText(orderText);
        }
        viewHolder.categoryBar.setBackgroundColor(ResourceCompat.getColor(context, R.color.black));
        List<Product> list = getCurrentList();
        viewHolder.container.requestLayout();
        // The width is truncated to an int: a ratio of 333 gives 266.4, which becomes 266. The
        // change is made before the layout pass that requestLayout schedules, so that pass uses
        // it.
        viewHolder.container.getLayoutParams().width = (int) (itemWidthRatio * 0.8);
        loadImage(viewHolder.ivImage, list.get(position).getMediaUrl());
        viewHolder.tvTitle.setText(list.get(position).getName_en());
        viewHolder.tvPrice.setText(AppCommonUtils.formatTwoArgs(AppResources.localeResources.forContext(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getConfig().getCurrency(),
                ProductTextUtils.formatPriceFloat(list.get(position).getOriginalPrice())));
    }


    /**
     * RecyclerView calls this overload for every bind and passes an empty payload list for a full
     * bind. So the whole row is rebound even when the payload is only an image update.
     */
    @Override
    public void onBindViewHolder(HardeesBestSellerAdapter.ViewHolder holder, int position, List<Object> payloads) {

        List<Product> list = getCurrentList();

        // Runs only when the first payload is an image update. The image is then loaded once for
        // each such payload, and again further down.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            for (int i = 0; i < payloads.size(); i++) {
                if (payloads.get(i) instanceof ProductUpdatePayload) {
                    loadImage(holder.ivImage, list.get(position).getMediaUrl());
                }
            }

        }

        if (orderText != null) {
            holder.tvOrder.setText(orderText);
        }

        holder.container.requestLayout();
        holder.container.getLayoutParams().width = (int) (itemWidthRatio * 0.8);
        loadImage(holder.ivImage, list.get(position).getMediaUrl());
        holder.tvTitle.setText(list.get(position).getName_en());
        // The description is set only on this path.
        holder.tvDes.setText(list.get(position).getProductDesc());
        holder.tvPrice.setText(AppCommonUtils.formatTwoArgs(AppResources.localeResources.forContext(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getConfig().getCurrency(),
                ProductTextUtils.formatPriceFloat(list.get(position).getOriginalPrice())));

        try {
            List<Product> currentList = getCurrentList();
            // The color comes from the current list, like the rest of the row.
            String colorCode = currentList.get(position).getBgColorCode();
            // With a null color, the bar turns black and the animation is hidden.
            if (colorCode != null) {
                // Color.parseColor throws IllegalArgumentException on a malformed code. The catch
                // below then logs it and skips the rest of the bind, including onItemBound.
                holder.categoryBar.setBackgroundColor(Color.parseColor(colorCode));
                holder.categoryImageOne.setVisibility(View.VISIBLE);
                // Two specific codes each select their own Lottie asset, and any other non-null
                // code falls back to Chargrilled.json. The match ignores case, so "#fcc224" also
                // selects OX.json.
                if (colorCode.equalsIgnoreCase("#FCC224")) {
                    holder.categoryImageOne.setAnimation("OX.json");
                    holder.categoryImageOne.playAnimation();
                    holder.categoryImageOne.loop(true);
                } else if (colorCode.equalsIgnoreCase("#E53B3F")) {
                    holder.categoryImageOne.setAnimation("CHICK_ICON.json");
                    holder.categoryImageOne.playAnimation();
                    holder.categoryImageOne.loop(true);
                } else {
                    holder.categoryImageOne.setAnimation("Chargrilled.json");
                    holder.categoryImageOne.playAnimation();
                    holder.categoryImageOne.loop(true);
                }
            } else {
                holder.categoryBar.setBackgroundColor(ResourceCompat.getColor(context, R.color.black));
                holder.categoryImageOne.cancelAnimation();
                holder.categoryImageOne.setVisibility(View.INVISIBLE);
            }


            if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
                for (int i = 0; i < payloads.size(); i++) {
                    if (payloads.get(i) instanceof ProductUpdatePayload) {
                        loadImage(holder.ivImage, currentList.get(position).getMediaUrl());
                    }
                }

            }

            if (orderText != null) {
                holder.tvOrder.setText(orderText);
            }

            holder.container.requestLayout();
            holder.container.getLayoutParams().width = (int) (itemWidthRatio * 0.8);
            loadImage(holder.ivImage, currentList.get(position).getMediaUrl());
            holder.tvTitle.setText(currentList.get(position).getName_en());



            // Reached only when every earlier step in this try succeeded, and it reports the
            // adapter position that was just bound.
            if (listener != null) {
                listener.onItemBound(position);
            }
        } catch (Exception ex) {
            AppCommonUtils.logException(ex);
        }

    }

    @Override
    public HardeesBestSellerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to resolve its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_best_seller, parent, false);
        return new HardeesBestSellerAdapter.ViewHolder(view);
    }

    /**
     * Later taps send the new widgets' JSON with the ecommerce event. Rows already on screen are
     * not rebound.
     */
    public void setWidgets(HomeWidgets widgets) {
        this.widgets = widgets;
    }

    /**
     * new Handler() uses the calling thread's Looper. On a thread without one it throws, the
     * exception is logged, and the list is never submitted. Each call schedules its own submit, so
     * rapid calls all run in order and the last one wins.
     */
    public final void submitProductsDelayed(List<Product> products) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Copies again, so the list the ListAdapter diffs is separate from the one the
                    // caller passed in.
                    submitList(new ArrayList<>(products));
                }
            }, 500);
        } catch (Exception ex) {
            AppCommonUtils.logException(ex);
        }
    }


}
