/*
 * Lists the visible go-green options as checkboxes and keeps each option's enable flag and a
 * running checked count in step with the boxes. filterVisibleOptions copies only options whose
 * visible flag is 1 into a new list, and updateOptions refilters and redraws every row. Binding
 * labels each box in the stored language, restores its checked state from the option, and notifies
 * the shared listener. User toggles write 1 or 2 back into the same option objects the caller
 * passed in.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.GoGreenOptions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

public class GoGreenItemAdapter extends RecyclerView.Adapter<GoGreenItemAdapter.GoGreenItemViewHolder> {

    public List<GoGreenOptions> options;
    public OptionalGoGreenViewHolder.OnOptionSelectedListener listener;
    /**
     * Rises on each check and falls on each uncheck that onCheckedChanged sees, including those
     * caused during binding.
     */
    public int selectedCount = 0;

    public GoGreenItemAdapter(List<GoGreenOptions> options, OptionalGoGreenViewHolder.OnOptionSelectedListener listener) {
        filterVisibleOptions(options);
        this.listener = listener;
    }

    /**
     * Leaves options null until updateOptions runs; getItemCount treats null as zero rows.
     */
    public GoGreenItemAdapter(OptionalGoGreenViewHolder.OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public final void filterVisibleOptions(List<GoGreenOptions> options) {
        // Null input gives an empty list, not null. Example: visible flags 1, 0, 1 keep the first
        // and third options, which become positions 0 and 1.
        this.options = new ArrayList<>();
        if (options != null) {
            for (GoGreenOptions option : options) {
                if (option.isVISIBLE() == 1) {
                    this.options.add(option);
                }
            }
        }
    }

    public static class GoGreenItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_items)
        AppCompatCheckBox checkBox;

        public GoGreenItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public GoGreenItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.go_green_items, parent, false);
        return new GoGreenItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoGreenItemViewHolder holder, int position) {
        GoGreenOptions option = options.get(position);
        // Only a key equal to "en", in any case, picks the English name; every other key shows the
        // Arabic name.
        if(PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
            holder.checkBox.setText(option.getName_en());
        } else {
            holder.checkBox.setText(option.getName_ar());
        }

        // A recycled box for an option that is not enabled is cleared first with no listener set.
        // The listener is then set before setChecked. This replaces a recycled holder's old
        // listener, and lets a real state change below update the count and notify.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (option.isENABLE() != 1) holder.checkBox.setChecked(false);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(holder, option, position, buttonView, isChecked));

        // Worked cases: flag 1 on an unchecked box fires onCheckedChanged, which counts the box
        // and notifies. Flag 1 on a recycled box that is already checked fires nothing. Flag 2
        // leaves the box unchecked with no callback, so the next line notifies instead. Any other
        // flag stays unchecked and silent.
        holder.checkBox.setChecked(option.isENABLE() == 1);

        if (option.isENABLE() == 2) listener.onOptionSelected(position, option);
    }

    public final void onCheckedChanged(GoGreenItemViewHolder holder, GoGreenOptions option, int position, CompoundButton buttonView, boolean isChecked) {
        // Keeps the row view's selected state equal to the box.
        holder.itemView.setSelected(isChecked);
        if (isChecked) selectedCount++;
        else selectedCount--;

        // 1 marks an enabled option, 2 a disabled one
        option.setENABLE(isChecked ? 1 : 2);
        // Reports every change, including the one that setChecked causes during binding.
        listener.onOptionSelected(position, option);
    }

    /**
     * Refilters into a new list and redraws every row.
     */
    public void updateOptions(List<GoGreenOptions> options) {
        GoGreenItemAdapter.this.filterVisibleOptions(options);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }
}
