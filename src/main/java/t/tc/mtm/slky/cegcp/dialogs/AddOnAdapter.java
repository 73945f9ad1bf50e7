/*
 * Shows suggested products through a diffing list adapter and keeps the user's picks in a set of
 * product IDs. Each bound row shows the name, the price in the session currency and the image, and
 * a tap flips the product's ID in that set and reports the row position to the listener.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The horizontal list of the cart's "complete your meal" suggestions. A tap selects a suggestion
 * (the listener adds it), a second tap deselects it.
 */
public class AddOnAdapter extends ListAdapter<ProductDbDto, AddOnAdapter.AddOnViewHolder> {
    private final AddOnAdapterListener listener;
    /**
     * Selection is keyed by product ID, not row position. submitItems does not clear it, so a
     * product still in the set shows as selected in a new list.
     */
    private final Set<Integer> selectedIds = new HashSet<>();

    public AddOnAdapter(AddOnDiffCallback diffCallback, AddOnAdapterListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    public void submitItems(List<ProductDbDto> items) {
        // A null list becomes empty. Copying hands ListAdapter a new instance, because
        // resubmitting the same list object would skip the diff.
        submitList(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    @NonNull
    @Override
    public AddOnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addons, parent, false);
        return new AddOnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class AddOnViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivImage;
        private final AppCompatTextView tvName;
        private final AppCompatTextView tvPrice;

        public AddOnViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_addon_item);
            tvName = itemView.findViewById(R.id.tv_addon_name);
            tvPrice = itemView.findViewById(R.id.tv_final_price);
        }

        public void bind(ProductDbDto product) {
            tvName.setText(product.getName());
            tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                    ProductTextUtils.formatPriceFloat(product.getFinalPrice()), SessionManager.getInstance().getConfig().getCurrency()));
            if (product.getImage() != null) {
                Glide.with(ivImage).load(com.sydevan.me.util.AppCommonUtils.buildImageUrl(PrefManager.getInstance().getFullImageBaseUrl(), product.getImage()))
                        .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivImage);
            } else {
                // Clearing cancels any load still pending for a recycled row, so an earlier image
                // cannot replace the placeholder.
                Glide.with(ivImage).clear(ivImage);
                ivImage.setImageResource(R.drawable.placeholder_bg);
            }
            // Selection is set again on every bind because a recycled holder may have shown a
            // different product before.
            itemView.setSelected(selectedIds.contains(product.getId()));
            itemView.setOnClickListener(v -> {
                // The position is read at tap time because rows can move after binding.
                // NO_POSITION means the row is not currently laid out, so the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // remove returns true only if the ID was already selected, so one call both tests
                // and clears. For example, a first tap on product 12 adds it and calls
                // onSelectAddOn, and the next tap removes it and calls onDeselectAddOn.
                if (selectedIds.remove(product.getId())) {
                    itemView.setSelected(false);
                    listener.onDeselectAddOn(position);
                } else {
                    selectedIds.add(product.getId());
                    itemView.setSelected(true);
                    listener.onSelectAddOn(position);
                }
            });
        }
    }

    /**
     * Receives only the adapter position of the tapped row, not the product.
     */
    public interface AddOnAdapterListener {
        void onSelectAddOn(int position);

        void onDeselectAddOn(int position);
    }
}
