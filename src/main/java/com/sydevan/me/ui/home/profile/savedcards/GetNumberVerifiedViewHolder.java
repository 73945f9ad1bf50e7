/*
 * Shows a list row that asks the user to verify a mobile number and passes taps on its action text
 * to a listener. The constructor binds the same three view ids as the add-card row, then replaces
 * the order label and action text with verification strings before attaching the click handler.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class GetNumberVerifiedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_new_label)
    AppCompatTextView tvAddNewLabel;
    @BindView(R.id.tv_order_label)
    AppCompatTextView tvOrderLabel;
    @BindView(R.id.tv_explore)
    AppCompatTextView tvExplore;

    public GetNumberVerifiedViewHolder(@NonNull View itemView, final VerifyNumberListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        tvOrderLabel.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.please_verify_mobile_to_enable_saved_cards));
        tvExplore.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.verify_mobile_number));
        tvExplore.setOnClickListener(view -> {
            handleVerifyClick(listener, view);
        });
    }

    /**
     * Calls the listener directly; no adapter position is checked or passed, since the callback
     * takes no argument.
     */
    public static void handleVerifyClick(VerifyNumberListener listener, View view) {
        listener.onVerifyRequested();
    }

    public interface VerifyNumberListener {
        void onVerifyRequested();
    }

}
