/*
 * Shows a horizontal strip of add-ons inside one cart row, using an AddOnAdapter fed from a
 * CartDeliveryCheck. Selecting or deselecting an add-on is reported to a CompleteMealCartListener
 * with two positions: this row's adapter position and the add-on's position in the strip. The row
 * hides itself when there are no items.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AddOnAdapter;
import t.tc.mtm.slky.cegcp.dialogs.AddOnDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.CartDeliveryCheck;

public class CompleteMealCartViewHolder extends RecyclerView.ViewHolder implements AddOnAdapter.AddOnAdapterListener {
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.addon_parent)
     LinearLayout addonParent;
    public CompleteMealCartListener listener;
    /**
     * Created once per holder and reused across binds, with each bind submitting a new item list.
     */
    public final AddOnAdapter adapter;

    public CompleteMealCartViewHolder(View view, CompleteMealCartListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.listener = listener;
        // The holder itself is the adapter's listener, so add-on taps come back through
        // onSelectAddOn and onDeselectAddOn.
        adapter = new AddOnAdapter(new AddOnDiffCallback(), this);

        rvMore.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        rvMore.setAdapter(adapter);
    }

    @Override
    public void onSelectAddOn(int position) {
        listener.onAddOnSelected(this.getAdapterPosition(), position);
    }

    @Override
    public void onDeselectAddOn(int position) {
        listener.onAddOnDeselected(this.getAdapterPosition(), position);
    }

    public void bind(CartDeliveryCheck amfeeItem, List<Object> payloads) {
        // With an empty list the row is set to GONE, but the adapter still receives that empty
        // list below.
        if (amfeeItem.getItems().size() > 0) {
            this.itemView.setVisibility(View.VISIBLE);
        } else {
            this.itemView.setVisibility(View.GONE);
        }
        adapter.submitItems(amfeeItem.getItems());
    }

    public interface CompleteMealCartListener {
        void onAddOnSelected(int position, int addOnPosition);

        void onAddOnDeselected(int position, int addOnPosition);
    }
}
