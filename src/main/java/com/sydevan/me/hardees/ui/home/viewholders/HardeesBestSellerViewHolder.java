/*
 * Shows a home-screen widget as a titled horizontal product carousel with an optional
 * call-to-action label, and forwards product, item and call-to-action events to a
 * BestSellerCallbacks. The constructor binds views, wires the end label and builds the adapter.
 * After that, bind either passes product-update payloads to the adapter or rebinds the whole
 * widget, hiding the row when it has no products. Event handlers read the widgets field stored by
 * the last full bind, so they depend on a full bind having happened first.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.hardees.ui.home.adapters.HardeesBestSellerAdapter;
import com.bumptech.glide.Glide;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Product;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductUpdatePayload;

public class HardeesBestSellerViewHolder extends BaseViewHolder implements HardeesBestSellerAdapter.OnBestSellerActionListener {
    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    protected AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    protected RecyclerView rv;
    /**
     * Created once in setupAdapter and reused across binds; bind feeds it the widget and products
     * instead of replacing it.
     */
    public HardeesBestSellerAdapter adapter;
    public HomeWidgets widgets;
    /**
     * Position given at construction and passed on to the adapter in setupAdapter.
     */
    public int position;
    /**
     * Still null when the constructor builds the adapter; products reach the adapter later through
     * submitProducts in bind.
     */
    public List<Product> products;

    public interface BestSellerCallbacks {
        void onCtaClicked2(CtaAction action);

        void onBestSellersCtaClicked(CtaAction ctaAction);

        void onProductSelected2(Product product, HomeJsonData homeJsonData);

        void onItemsSelected(List<MenuItem2> menuItemList, HomeJsonData jsonData);
    }

    public BestSellerCallbacks callbacks;

    public HardeesBestSellerViewHolder(View view, int position, BestSellerCallbacks callbacks) {
        super(view);
        this.position = position;
        this.callbacks = callbacks;

        ButterKnife.bind(this, view);
        // A tap on the end label dispatches the first call-to-action of the last fully bound
        // widget.
        tvEnd.setOnClickListener(new ClickListenerWrapper(v -> onEndClicked(v)));

        // Runs after ButterKnife.bind because setupAdapter uses rv; widgets is still null here, so
        // the adapter starts without widget data.
        setupAdapter(view.getContext());
    }

    private void onEndClicked(View view) {
        dispatchCtaAction();
    }

    public LinearLayoutManager layoutManager;

    @Override
    public void onItemBound(int startPosition) {
        if (callbacks != null && widgets != null) {
            if (widgets.getWidgets() != null) {
                List<MenuItem2> menuItemList = new ArrayList<>();
                menuItemList.add((MenuItem2) widgets.getWidgets().get(startPosition));
                callbacks.onItemsSelected(menuItemList, widgets.getJsonData());
            }

        }
    }

    @Override
    public void onProductSelected(Product product) {
        // Pairs the product reported by the adapter with the JSON data of the last fully bound
        // widget.
        callbacks.onProductSelected2(product, widgets.getJsonData());
    }

    @Override
    public void bind(HomeWidgets data, List<Object> payloads) {
        super.bind(data, payloads);
        // A payload list headed by a ProductUpdatePayload is a partial update: only the adapter
        // refreshes the changed items, and the stored widget, title and label keep their last
        // values.
        if (payloads.size() > 0 && payloads.get(0) instanceof ProductUpdatePayload) {
            adapter.notifyChangedItems(payloads);
        } else {
            // Any other payload list, including an empty one, rebinds everything from data.
            widgets = data;
            adapter.setWidgets(widgets);
            if (widgets.getJsonData() != null && widgets.getJsonData().getProducts().size() > 0) {
                // Rows with products get full-width, wrap-content params. The top margin is 10 raw
                // pixels and the right and bottom margins are 5dp, so at a density of 2 the right
                // and bottom margins come to 10 pixels.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 10, AndroidUtils.dpToPx(5, App.getContext()), AndroidUtils.dpToPx(5, App.getContext()));
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.VISIBLE);
                adapter.submitProducts(widgets.getJsonData().getProducts(), widgets.getJsonData().getProductButtonTitle());
                tvTitle.setText(widgets.getJsonData().getTitle());
                // A non-blank unicode value is turned into an HTML entity, appended to the title
                // and rendered through Html.fromHtml, replacing the plain title set just above.
                if (!ProductTextUtils.isBlank(widgets.getJsonData().getUnicode())) {
                    tvTitle.setText(Html.fromHtml(widgets.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(widgets.getJsonData().getUnicode())));
                }
                // Only the first call-to-action labels the end text; without any, the label is
                // removed from the layout with GONE.
                if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                    tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
                    tvEnd.setVisibility(View.VISIBLE);
                } else {
                    tvEnd.setVisibility(View.GONE);
                }
            } else {
                // Zero-sized layout params together with GONE collapse the row, so a widget
                // without products takes no space in the list.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public void dispatchCtaAction() {
        // Sends only the first call-to-action. Widget type BEST_SELLERS is matched ignoring case,
        // so best_sellers also goes to onBestSellersCtaClicked, and every other type goes to
        // onCtaClicked2.
        if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            if (widgets.getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS"))
                callbacks.onBestSellersCtaClicked(widgets.getJsonData().getCtaAction().get(0));
            else
                callbacks.onCtaClicked2(widgets.getJsonData().getCtaAction().get(0));
        }
    }

    public final void setupAdapter(Context ctx) {
        adapter = new HardeesBestSellerAdapter(position, products, this, Glide.with(itemView), ctx, widgets);
        // The layout manager scrolls horizontally, is not reversed and is kept in a field.
        layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

}
