/*
 * Footer row holder for the saved-address list, built like the recent-list footer: it shows a
 * count of further saved addresses and a change-country link, and passes both taps to a
 * MoreSavedItemsListener.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

public class MoreSavedItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_more_item)
    AppCompatTextView tvMoreItem;
    @BindView(R.id.tv_change_country)
    AppCompatTextView tvChangeCountry;

    public MoreSavedItemsViewHolder(final View view, final MoreSavedItemsListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        // The lambdas capture listener, so the holder reports to it for its whole life; the static
        // handlers only forward the call and ignore the view.
        tvMoreItem.setOnClickListener(v -> handleMoreItemClick(listener, v));
        // The change-country link is always shown for this footer; only the count label depends on
        // the bound value.
        tvChangeCountry.setVisibility(View.VISIBLE);
        tvChangeCountry.setOnClickListener(v -> handleChangeCountryClick(listener, v));
    }

    public static void handleMoreItemClick(final MoreSavedItemsListener listener,
                                           final View v) {
        listener.onMoreItemsClicked();
    }

    public static void handleChangeCountryClick(final MoreSavedItemsListener listener,
                                                final View v) {
        listener.onChangeCountryClicked();
    }

    public void bindMoreCount(final int moreCount) {
        // The text and visibility are set on every bind, so a recycled footer that showed 5 is
        // hidden when it is bound again with 0.
        tvMoreItem.setText(String.format("%d %s",
                moreCount,
                tvMoreItem.getContext().getString(R.string.more_address)));
        int visibility = moreCount > 0 ? View.VISIBLE : View.GONE;
        tvMoreItem.setVisibility(visibility);
    }

    public interface MoreSavedItemsListener {
        void onMoreItemsClicked();
        void onChangeCountryClicked();
    }
}
