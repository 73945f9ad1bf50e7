/*
 * Shows a home widget as a titled horizontal strip of media items. The constructor binds the
 * views, builds the RecyclerView with a ContactLessAdapter that reports clicks through
 * ItemListener, and adjusts the title margins. bind then pushes each widget's title and media list
 * into those views and reports the first medium as a viewed banner.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import app.core.common.support.shared.dialogs.ContactLessAdapter;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class ContactLessViewHolder extends BaseViewHolder {
     @BindView(R.id.tv_title)
     AppCompatTextView tvTitle;
     @BindView(R.id.tv_end)
     AppCompatTextView tvEnd;
     @BindView(R.id.rv)
    RecyclerView rv;
    public ContactLessAdapter adapter;

    public final ItemListener listener;

    /**
     * Callback for item clicks, handed to the adapter and carrying a single string.
     */
    public interface ItemListener {
        void onItemClick(String msg);
    }


    public ContactLessViewHolder(View itemView, ItemListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener must be stored before setupRecyclerView runs, because the adapter is built
        // from this field and would otherwise receive null.
        this.listener = listener;
        itemView.setBackgroundColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.home_background));
        setupRecyclerView();

        // Assumes the title sits in a ConstraintLayout, or this cast fails. Top and start margins
        // both come from the 12dp dimension, and right and bottom are reset to zero.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.setMargins(0, tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp), 0, 0);
        layoutParams.setMarginStart(tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp));
    }

    private void setupRecyclerView() {
        rv.setBackgroundColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.home_background));
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(rv.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new ContactLessAdapter(listener);
        rv.setAdapter(adapter);
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);
        tvTitle.setText(widgets.getJsonData().getTitle());
        // The adapter receives the list unchecked, including when it is null.
        adapter.setMediaList(widgets.getJsonData().getMedia());
        // Tracking fires only for a non-empty list whose first entry is non-null, and only that
        // first medium is reported, together with this holder's position in its adapter.
        if (widgets.getJsonData().getMedia() != null && !widgets.getJsonData().getMedia().isEmpty()) {
            if (widgets.getJsonData().getMedia().get(0) != null) {
                EcommerceTracker.instance.trackViewBanner((Medium) widgets.getJsonData().getMedia().get(0), this.getBindingAdapterPosition());
            }
        }
    }
}
