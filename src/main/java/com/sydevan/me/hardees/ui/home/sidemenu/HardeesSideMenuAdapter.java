/*
 * Shows side-menu labels in a RecyclerView, one row per string in items. A label equal to the
 * separator string gets a separator row. Every other label gets a text row, with a start icon
 * chosen by matching the label against known menu strings. Tapping a text row passes its position
 * and shown label to the OnMenuItemClickListener given at construction.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;

public class HardeesSideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public OnMenuItemClickListener listener;
    /**
     * setItems replaces the whole array, and the row count is its length.
     */
    public String[] items;

    public HardeesSideMenuAdapter(String[] items, OnMenuItemClickListener listener, Context context) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Refreshes every row, because no per-item change is worked out.
     */
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    // 0 marks a separator line, 1 a text entry
    @Override
    public int getItemViewType(int pos) {
        // Matching ignores case and uses the localized resource, so the array entry must equal
        // that text in the current language.
        if (items != null && items[pos].equalsIgnoreCase(context.getString(R.string.line_menu))) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        // Separator holders skip this block because they have nothing to bind.
        if (holder instanceof ViewHolder) {
            AppLogger.log("side_menu_pos", String.valueOf(position));
            final AppCompatTextView tvName = ((ViewHolder) holder).tvName;
            tvName.setText(items[position]);
            // getIconResource returns 0 for labels it does not know, which leaves the row with no
            // start icon.
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getIconResource(items[position]), 0, 0, 0);
            // The lambda keeps the position from bind time, but the label it sends is read from
            // the view when the tap happens.
            tvName.setOnClickListener(view -> onItemClicked(position, tvName, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 0 here pairs with a separator label and its
        // layout.
        if (viewType == 0) {
            return new SeparatorViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sidemenu_seperator, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sidemeuu_text, parent, false));
        }
    }

    public final void onItemClicked(int position, AppCompatTextView tvName, View view) {
        // For example, tapping the row showing the profile string sends that text, which the
        // listener can compare against the same resource.
        final String opName = tvName.getText().toString();
        listener.onMenuItemClick(position, opName);
    }

    @DrawableRes
    public final int getIconResource(String item) {
        // Checks run in order and the first case-insensitive match wins. A label that matches
        // nothing returns 0.
        int iconRes = 0;
        if (item.equalsIgnoreCase(context.getString(R.string.my_profile))) {
            iconRes = R.drawable.ic_my_profile;
        } else if (item.equalsIgnoreCase(context.getString(R.string.my_orders))) {
            iconRes = R.drawable.ic_myorders;
        } else if(item.equalsIgnoreCase(context.getString(R.string.text_favorite_orders))){
            iconRes = R.drawable.ic_my_favourite;
        }
        else if (item.equalsIgnoreCase(context.getString(R.string.explore_menu))) {
            iconRes = R.drawable.ic_explore_sidemenu;
        } else if (item.equalsIgnoreCase(context.getString(R.string.offers_menu))) {
            iconRes = R.drawable.ic_coupon;
        } else if (item.equalsIgnoreCase(context.getString(R.string.feedback_menu))) {
            iconRes = R.drawable.ic_feedback;
        } else if (item.equalsIgnoreCase(context.getString(R.string.faq_s))) {
            iconRes = R.drawable.ic_question;
        } else if (item.equalsIgnoreCase(context.getString(R.string.terms_of_use_menu))) {
            iconRes = R.drawable.ic_tnc;
        } else if (item.equalsIgnoreCase(context.getString(R.string.privacy_policy_menu))) {
            iconRes = R.drawable.ic_privacy_policy;
        }
        return iconRes;
    }

    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_side_menu_name)
        AppCompatTextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName through the matching ViewBinding class, which throws if the row layout
            // lacks the view.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter index at bind time, and item is the label shown on the row.
         */
        void onMenuItemClick(int position, String item);
    }
}
