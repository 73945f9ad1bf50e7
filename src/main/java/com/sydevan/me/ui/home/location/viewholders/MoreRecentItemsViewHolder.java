/*
 * Row holder for a list footer that shows how many more recent addresses there are and offers a
 * change-country link; both taps go to the MoreRecentItemsListener given at construction.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

public class MoreRecentItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_more_item)
    AppCompatTextView tvMoreItem;
    @BindView(R.id.tv_change_country)
    AppCompatTextView tvChangeCountry;

    public MoreRecentItemsViewHolder(final View view, final MoreRecentItemsListener listener) {
        super(view);
        // Binding must come before the listener setup below, since it fills tvMoreItem and
        // tvChangeCountry.
        ButterKnife.bind(this, view);
        tvMoreItem.setOnClickListener(v -> handleMoreItemClick(listener, v));
        // The change-country link is made visible here and nothing in this class hides it again,
        // unlike the count label.
        tvChangeCountry.setVisibility(View.VISIBLE);
        tvChangeCountry.setOnClickListener(v -> handleChangeCountryClick(listener, v));
    }

    public static void handleMoreItemClick(final MoreRecentItemsListener listener,
                                           final View v) {
        listener.onMoreRecentItemsClicked();
    }

    public static void handleChangeCountryClick(final MoreRecentItemsListener listener,
                                                final View v) {
        listener.onRecentChangeCountryClicked();
    }

    public void bindMoreCount(final int moreCount) {
        // For moreCount 3 the text is "3 " followed by the more_address string. A count of 0 or
        // less hides the label with GONE, so it takes no space. Both the text and the visibility
        // are set on every bind.
        tvMoreItem.setText(String.format("%d %s",
                moreCount,
                tvMoreItem.getContext().getString(R.string.more_address)));
        int visibility = moreCount > 0 ? View.VISIBLE : View.GONE;
        tvMoreItem.setVisibility(visibility);
    }

    public interface MoreRecentItemsListener {
        void onMoreRecentItemsClicked();
        void onRecentChangeCountryClicked();
    }
}
