/*
 * Shows a list row with three text views and passes taps on the explore text to a listener as the
 * row's current adapter position. The constructor binds the views first, so the click handler can
 * be attached to the bound explore view; the listener is captured once by that lambda.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

public class AddNewCardViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.tv_add_new_label)
    AppCompatTextView tvAddNewLabel;
    @BindView(R.id.tv_order_label)
    AppCompatTextView tvOrderLabel;
    @BindView(R.id.tv_explore)
    AppCompatTextView tvExplore;



    public AddNewCardViewHolder(@NonNull View itemView, final AddNewCardListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        tvExplore.setOnClickListener(view -> onExploreClicked(listener, view));
    }

    /**
     * Does nothing without a listener or while the row has no adapter position, so the listener
     * never receives NO_POSITION.
     */
    public final void onExploreClicked(AddNewCardListener listener, View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onPositionClicked(getAdapterPosition());
        }
    }




    public interface AddNewCardListener {
        void onPositionClicked(int position);

    }

}
