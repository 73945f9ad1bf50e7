/*
 * Shows a home-screen widget as a titled horizontal carousel of media and forwards a tap on the
 * end label, as the widget's first call-to-action, to a ComboCtaListener. The media list is fixed
 * when the holder is built and handed to the adapter at that point. After that, bind only updates
 * the title and label text and stores the widget that later clicks read.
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

import com.sydevan.me.hardees.ui.home.adapters.ComboAdapter;
import com.bumptech.glide.Glide;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class HardeesComboViewHolder extends BaseViewHolder implements ComboAdapter.ItemListener {
    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    RecyclerView rv;
    public ComboAdapter adapter;
    public HomeWidgets widgets;
    public int position;

    public interface ComboCtaListener {
        void onCtaClicked(CtaAction ctaAction);
    }

    public ComboCtaListener callbacks;
    public List<Medium> media;

    public HardeesComboViewHolder(View view, int position, ComboCtaListener callbacks, List<Medium> media) {
        super(view);
        this.position = position;
        this.callbacks = callbacks;
        // Views are bound before setupAdapter, which uses rv, and media is assigned before
        // setupAdapter because the adapter is built from that list.
        ButterKnife.bind(this, view);
        this.media = media;
        setupAdapter();
        // The lambda captures the constructor argument, so later changes to the callbacks field do
        // not affect clicks.
        tvEnd.setOnClickListener(new ClickListenerWrapper(v -> {
            onEndClicked(callbacks, v);
        }));
    }

    private void setupAdapter() {
        adapter = new ComboAdapter(media, position, this, Glide.with(itemView));
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public void bind(HomeWidgets data, List<Object> payloads) {

        super.bind(data, payloads);
        this.widgets = data;
        // A non-blank unicode value replaces the plain title with the title plus its HTML entity,
        // rendered through Html.fromHtml.
        tvTitle.setText(data.getJsonData().getTitle());
        if (!ProductTextUtils.isBlank(data.getJsonData().getUnicode())) {
            tvTitle.setText(Html.fromHtml(data.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(data.getJsonData().getUnicode())));
        }
        // Without a call-to-action the end label is emptied, but its visibility is left as it was.
        if (data.getJsonData().getCtaAction() != null && data.getJsonData().getCtaAction().size() > 0)
            tvEnd.setText(data.getJsonData().getCtaAction().get(0).getTitle());
        else
            tvEnd.setText("");
    }

    public final void onEndClicked(ComboCtaListener callbacks, View v) {
        // Does nothing before the first bind, when widgets is null, or when the bound widget has
        // no call-to-action; otherwise sends the first one.
        if (widgets != null && widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            callbacks.onCtaClicked(widgets.getJsonData().getCtaAction().get(0));
        }
    }
}
