/*
 * Shows a best-seller widget: a title, an optional CTA label and a horizontal RecyclerView of
 * products backed by BestSellerAdapter. The constructor binds the views, wires the CTA click and
 * creates the adapter once, with this holder as its item listener. bind either forwards a
 * ProductUpdatePayload to the adapter or does a full rebind that submits the widget's products.
 * Product taps and CTA taps go to a BestSellerActionListener, together with data from the widget
 * stored by the last full bind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.adapters.BestSellerAdapter;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Action_;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;

public class BestSellerViewHolder extends BaseViewHolder implements BestSellerAdapter.BestSellerItemListener {
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    protected AppCompatTextView tvEnd;

    @BindView(R.id.rv)
    protected RecyclerView rv;

    public List<Product> products;
    public BestSellerAdapter adapter;
    public LinearLayoutManager layoutManager;
    public HomeWidgets widget;
    public BestSellerActionListener listener;
    public boolean isCompact;

    /**
     * Fixed at construction and passed to the adapter.
     */
    public int position;

    public BestSellerViewHolder(View itemView, int position, BestSellerActionListener listener, boolean isCompact) {
        super(itemView);
        this.position = position;
        this.isCompact = isCompact;
        this.listener = listener;

        ButterKnife.bind(this, itemView);
        // The label only triggers handleCtaAction, which requires a widget from an earlier full
        // bind.
        tvEnd.setOnClickListener(new ClickListenerWrapper((v -> this.onTvEndClicked(v))));
        setupRecycler();
    }

    private void onTvEndClicked(View v) {
        handleCtaAction();
    }

    private void setupRecycler() {
        // When this runs from the constructor, products and widget have not been assigned yet, so
        // the adapter receives their initial values. Items reach it later through submitItems in
        // bind.
        adapter = new BestSellerAdapter(position, products, this, com.bumptech.glide.Glide.with(itemView), isCompact, widget);
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public void onActionClick(Action_ action) {
    }

    @Override
    public void onProductClick(Product product) {
        // Uses the widget from the last full bind, because a ProductUpdatePayload bind leaves
        // widget unchanged.
        listener.onProductSelected(product, widget.getJsonData());
    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        super.bind(item, payloads);
        // Only the first payload's type is checked, but the adapter receives the whole payload
        // list.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            adapter.updateChangedItems(payloads);
        } else {
            this.widget = item;

            // Visibility depends on item.getWidgets() being non-empty, while the content shown
            // comes from getJsonData().
            if (item.getWidgets() != null && item.getWidgets().size() > 0) {
                // MATCH_PARENT width and WRAP_CONTENT height, with a 5dp right and
                // bottom margin.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, AndroidUtils.dpToPx(5, App.getContext()), AndroidUtils.dpToPx(5, App.getContext()));
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.VISIBLE);
                // Products and the product button title are submitted together, so the adapter
                // gets both on each full bind.
                adapter.submitItems(item.getJsonData().getProducts(), item.getJsonData().getProductButtonTitle());
                tvTitle.setText(item.getJsonData().getTitle());
                if (item.getJsonData().getCtaAction() != null && item.getJsonData().getCtaAction().size() > 0) {
                    tvEnd.setText(item.getJsonData().getCtaAction().get(0).getTitle());
                    tvEnd.setVisibility(View.VISIBLE);
                } else {
                    tvEnd.setVisibility(View.GONE);
                }
            } else {
                // A zero-size layout plus GONE keeps an empty widget from taking any space in the
                // list.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a completed full bind, since it reads widget. With no CTA actions nothing happens.
     * Otherwise the first action goes to onBestSellersCtaClicked2 when the widget type matches
     * "BEST_SELLERS" ignoring case (so "best_sellers" matches too), and to onCtaClicked for any
     * other type.
     */
    public void handleCtaAction() {
        if (widget.getJsonData().getCtaAction() != null && widget.getJsonData().getCtaAction().size() > 0) {
            if (widget.getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")) {
                listener.onBestSellersCtaClicked2(widget.getJsonData().getCtaAction().get(0));
            }
            else {
                listener.onCtaClicked(widget.getJsonData().getCtaAction().get(0));
            }
        }
    }

    public interface BestSellerActionListener {
        void onCtaClicked(CtaAction action);
        void onBestSellersCtaClicked2(CtaAction action);

        void onProductSelected(Product item, HomeJsonData homeJsonData);
    }
}
