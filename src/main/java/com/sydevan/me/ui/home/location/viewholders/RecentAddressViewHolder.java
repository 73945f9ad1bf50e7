/*
 * Row holder for a recent address: it shows the address tag and description, and reports taps on
 * the row container to a RecentAddressListener as the row's adapter position. Unlike the
 * saved-address row, its overflow icon and view1 are hidden at construction, so recent rows offer
 * no edit or delete menu.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevex.api.db.entity.address.Address;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

public class RecentAddressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_image)
    AppCompatImageView ivTagImage;
    @BindView(R.id.iv_more)
    AppCompatImageView ivMore;
    @BindView(R.id.tv_tag_name)
    AppCompatTextView tvTagName;
    @BindView(R.id.tv_complete_address)
    AppCompatTextView tvCompleteAddress;
    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;
    @BindView(R.id.view1)
    View view;

    public RecentAddressViewHolder(final View view, final RecentAddressListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        ivMore.setVisibility(View.GONE);
        // this.view is the bound view1 field, not the constructor's view parameter, which shadows
        // it.
        this.view.setVisibility(View.GONE);
        clAddressContainer.setOnClickListener(v -> notifyAddressClicked(listener, v));
    }

    public final void notifyAddressClicked(final RecentAddressListener listener, final View v) {
        // getAdapterPosition can be NO_POSITION (-1) if the row is tapped while it is being
        // removed or before layout catches up; the listener gets that value unchanged.
        listener.onAddressSelected(getAdapterPosition());
    }

    /**
     * payloads is unused: the tag and description are set in full on every bind, and the raw tag
     * text is shown as stored.
     */
    public void bindAddress(final Address address, final List<Object> payloads) {
        tvTagName.setText(address.getTag());
        tvCompleteAddress.setText(address.getDescription());
    }

    public interface RecentAddressListener {
        void onAddressSelected(int position);
    }
}
