/*
 * Shows a home-screen widget as a titled horizontal carousel of offer media and forwards the first
 * call-to-action to a GreatOfferCallbacks when the end label is tapped. The adapter is built once
 * from the constructor's media, callbacks and widget. Each bind then stores the new widget, sets
 * the title and label, and hands the widget's media to the adapter.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.hardees.ui.home.adapters.GreatOfferAdapter;
import com.bumptech.glide.Glide;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class HardeesGreatOfferViewHolder extends BaseViewHolder implements GreatOfferAdapter.ItemListener {
    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    RecyclerView rv;
    public GreatOfferAdapter adapter;
    public int position;

    public interface GreatOfferCallbacks {
        void onCtaClicked(CtaAction ctaAction);

        void onCtaListReady(List<CtaAction> ctaList);
    }

    public GreatOfferCallbacks callbacks;
    public List<Medium> media;
    public HomeWidgets widgets;

    public HardeesGreatOfferViewHolder(View view, int position, GreatOfferCallbacks callbacks, List<Medium> media, HomeWidgets widgets) {
        super(view);
        this.position = position;
        this.callbacks = callbacks;
        // callbacks and widgets are set before setupAdapter because the adapter is constructed
        // with both, and ButterKnife.bind precedes it because rv must already be bound.
        this.widgets = widgets;
        ButterKnife.bind(this, view);
        this.media = media;
        setupAdapter();
        // The lambda reads the widgets field at click time, so a click dispatches the data of the
        // most recent bind.
        tvEnd.setOnClickListener(new ClickListenerWrapper(v -> onEndClicked(this.widgets, callbacks, v)));
    }

    /**
     * Static and given the widget explicitly, so the outcome depends only on its arguments: no
     * widget or no call-to-action means no callback.
     */
    public static void onEndClicked(HomeWidgets widgets, GreatOfferCallbacks callbacks, View v) {
        if (widgets != null && widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            callbacks.onCtaClicked(widgets.getJsonData().getCtaAction().get(0));
        }
    }

    public LinearLayoutManager layoutManager;

    private void setupAdapter() {
        // The adapter receives the widget given to the constructor; after that, bind passes it new
        // media through updateItems.
        adapter = new GreatOfferAdapter(media, position, this, Glide.with(itemView),callbacks,widgets);
        layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public void bind(HomeWidgets data, List<Object> payloads) {

        super.bind(data, payloads);
        this.widgets = data;
        tvTitle.setText(data.getJsonData().getTitle());
        // A non-blank unicode value replaces the plain title with the title plus its HTML entity,
        // rendered through Html.fromHtml.
        if (!ProductTextUtils.isBlank(data.getJsonData().getUnicode())) {
            tvTitle.setText(Html.fromHtml(data.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(data.getJsonData().getUnicode())));
        }
        // The end label shows the first call-to-action's title, or is removed from the layout with
        // GONE when there is none.
        if (data.getJsonData().getCtaAction() != null && data.getJsonData().getCtaAction().size() > 0) {
            tvEnd.setText(data.getJsonData().getCtaAction().get(0).getTitle());
            tvEnd.setVisibility(View.VISIBLE);
        } else
            tvEnd.setVisibility(View.GONE);
        // Media is refreshed on every bind, whatever the payloads, so the carousel follows the
        // latest widget.
        adapter.updateItems(data.getJsonData().getMedia());
    }
}
