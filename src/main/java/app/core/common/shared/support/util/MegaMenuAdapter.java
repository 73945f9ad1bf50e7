package app.core.common.shared.support.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.menu.CategoryModel;

import java.util.List;

/**
 * The mega menu's category list: one text row per category name. A click reports the row's
 * position, which is the category's index in the list given here. A null list shows no rows.
 */
public class MegaMenuAdapter extends RecyclerView.Adapter<MegaMenuAdapter.CategoryViewHolder> {

    public final List<CategoryModel> categories;
    public final ItemClickListener listener;

    public MegaMenuAdapter(List<CategoryModel> categories, ItemClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No row layout exists for this list, so the row is a single text view built here.
        AppCompatTextView row = new AppCompatTextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new CategoryViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.tvName.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView tvName;

        public CategoryViewHolder(@NonNull AppCompatTextView itemView) {
            super(itemView);
            tvName = itemView;
            itemView.setOnClickListener(this::onRowClicked);
        }

        private void onRowClicked(View v) {
            // A row being removed has no position; its click is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
