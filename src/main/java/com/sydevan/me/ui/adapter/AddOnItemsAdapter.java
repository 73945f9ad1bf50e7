/*
 * Shows a list of ProductLinks add-ons in a RecyclerView, each row with a thumbnail, name, price
 * with currency and a quantity stepper. Binding reads from the shared addOns list. Each row's
 * stepper emits quantity events that, after a 300 ms debounce and on the main thread, write the
 * new quantity and a selected flag back into the same list entry. After every such write the
 * adapter re-scans the whole list and tells the AddOnCheckListener whether any add-on is selected.
 * toIdMap gives callers a lookup of the current add-ons by id.
 */
package com.sydevan.me.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.ProductLinks;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;

public class AddOnItemsAdapter extends RecyclerView.Adapter<AddOnItemsAdapter.AddOnItemViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list object, so quantity edits
     * from the steppers are visible through the caller's list too.
     */
    private List<ProductLinks> addOns           = new ArrayList<>();
    /**
     * May be null; notifyAnySelected then skips the callback.
     */
    private CartDialogs.AddOnCheckListener listener;

    public AddOnItemsAdapter(List<ProductLinks> addOns, CartDialogs.AddOnCheckListener listener) {
        this.addOns = addOns;

        this.listener = listener;
    }

    /**
     * Builds an id-to-add-on map in which the first entry in list order wins when ids repeat, e.g.
     * ids [5, 7, 5] give keys 5 and 7, with 5 mapped to the element at index 0. An empty list
     * yields an empty map.
     */
    public HashMap<Integer, ProductLinks> toIdMap(){
        HashMap<Integer, ProductLinks> map = new HashMap<>();

        if(addOns.size() > 0){
            for (int i= 0; i< addOns.size(); i++){
                if(!map.containsKey(addOns.get(i).getId())){
                    map.put(addOns.get(i).getId(), addOns.get(i));
                }
            }
        }

        return map;
    }

    private void loadThumbnail(String thumbnail, AppCompatImageView imageView) {
        // Relative thumbnail paths are resolved against the configured image base URL
        String imageUrl;
        // Any thumbnail containing "http" anywhere is taken as a full URL; a null thumbnail would
        // throw a NullPointerException here.
        if (thumbnail.contains("http")) {
            imageUrl = thumbnail;
        } else {
            imageUrl = PrefManager.getInstance().getFullImageBaseUrl() + thumbnail;
        }

        // The same placeholder drawable is used for both the loading and error states, and the raw
        // thumbnail string is passed as the image name next to the resolved URL.
        GlideWrapper.ImageRequest imageRequest = new GlideWrapper.ImageRequest()
                .setAnchorView(imageView).setImageName(thumbnail).setImageUrl(imageUrl)
                .setErrorDrawable(ResourceProvider.defaultWrapper.wrap(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.defaultWrapper.wrap(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true);
        imageRequest.setPlaceholderResId(1).into(imageView);
    }
    @NonNull
    @Override
    public AddOnItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new AddOnItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addons, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnItemViewHolder addOnItemViewHolder, int position) {
        addOnItemViewHolder.tvAddonName.setText(addOns.get(position).getName());
        // Price text is the formatted price, a space, then the stored currency.
        addOnItemViewHolder.tvFinalPrice.setText(String.format("%s %s", ProductTextUtils.formatPriceFloat(addOns.get(position).getPrice()), PrefManager.getInstance().getCurrency()));
        // The stepper starts from the quantity stored in the list, so a recycled row shows the
        // value of the item it now holds rather than the previous one.
        addOnItemViewHolder.stepperView.setInitialQuantity(addOns.get(position).getSelectionQty());
        loadThumbnail(addOns.get(position).getImageThumbnail(), addOnItemViewHolder.ivAddonItem);
    }

    @Override
    public int getItemCount() {
        return addOns.size();
    }

    public class AddOnItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_addon_item)
        AppCompatImageView                          ivAddonItem;
        @BindView(R.id.tv_addon_name)
        AppCompatTextView                           tvAddonName;
        @BindView(R.id.tv_final_price)
        AppCompatTextView                           tvFinalPrice;
        @BindView(R.id.stepper_view)
        AddOnsStepperView                           stepperView;

        public AddOnItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            stepperView.setIsAddOn(1);
            // Subscribed once per holder, not on each bind. The debounce passes on only the last
            // quantity after 300 ms without changes, and results are handled on the main thread,
            // where the list and the listener are touched.
            stepperView.getQuantityObservable()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(RxSchedulers.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQuantityChanged, this::logError);
        }

        private void logError(Throwable throwable) throws Exception {
            AppLogger.error("AddOnItemAdapter", "Error ", throwable);
        }

        private void onQuantityChanged(Event event) throws Exception {
            // -1 is RecyclerView.NO_POSITION: the holder is no longer tied to an item, so the
            // event is dropped.
            if(getAdapterPosition() != -1){
                // Events already marked as handled are skipped. Otherwise the event's data is cast
                // to QuantityChange.
                if(!event.isAlreadyHandled()){
                    QuantityChange quantityChange = (QuantityChange) event.getData();
                    // The quantity is written back into the list entry at this holder's current
                    // position, which is what later binds and toIdMap read.
                    addOns.get(getAdapterPosition()).setSelectionQty(quantityChange.getQuantity());
                    // The selected flag is 1 for any quantity above zero and 0 otherwise, e.g. 2
                    // gives 1 and 0 gives 0.
                    if(quantityChange.getQuantity() > 0){
                        addOns.get(getAdapterPosition()).setSelected(1);
                    }else{
                        addOns.get(getAdapterPosition()).setSelected(0);
                    }
                    // Re-evaluated after each change, so the listener reflects the whole list and
                    // not just this row.
                    notifyAnySelected(listener);
                }
            }
        }
    }

    // Tells the listener whether at least one add-on is currently selected
    private void notifyAnySelected(CartDialogs.AddOnCheckListener addOnCheckListener){
            boolean anySelected = false;
            // Iterates over a copy of the list and stops at the first entry whose selected flag is
            // 1; an empty list reports false.
            for (ProductLinks addon: new ArrayList<>(addOns)) {
                if(addon.getSelected() == 1){
                    anySelected = true;
                    break;
                }
            }
            if(addOnCheckListener != null){
                addOnCheckListener.onAddOnToggled(anySelected);
            }
    }
}
