/*
 * Shows a list of stores in a RecyclerView, with each row inflated from StoreItemBinding.
 * replaceStores fills the adapter's list, and the RecyclerView then reads getItemCount and calls
 * onBindViewHolder for each row. Each row is styled by its store's isSelected flag and named in
 * Arabic or English according to isArabic. A tap flips that flag on the Store object and passes
 * the store and its position to the listener.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import com.torlevex.api.model.address.Store
import com.qtr.hardeesburger.fastfood.R

class StoreAdapter(private val isArabic: Boolean, private val listener: PickupStoreAdapter.StoreSelectListener) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {
    private var stores: ArrayList<Store> = ArrayList()

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val binding = holder.binding
        val store = stores[position]
        binding.nameText.setText(if (isArabic) store.nameAr else store.nameEn)
        // When distance is null the distance text view is left unchanged.
        store.distance?.let { distance ->
            binding.distanceText.setText(
                StoreMapController.formatDistance(
                    distance.toLong(),
                    ResourceProvider.forContext(App.getAppContext()).getString(R.string.s_km),
                    ResourceProvider.forContext(App.getAppContext()).getString(R.string.s_meter)
                )
            )
        }

        // Both branches set the font, end drawable and icon, so a recycled row never keeps the
        // previous store's selected look.
        if (store.isSelected) {
            val typeface = FontUtils.getTypeface(binding.nameText.context, com.pelrolia.sdk.R.font.rubik_medium)
            binding.nameText.typeface = typeface
            binding.distanceText.typeface = typeface
            binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_map_selected_green, 0)
            binding.icon.setImageResource(R.drawable.ic_map_store_enable)
        } else {
            val typeface = FontUtils.getTypeface(binding.nameText.context, R.font.rubik_regular)
            binding.nameText.typeface = typeface
            binding.distanceText.typeface = typeface
            binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.icon.setImageResource(R.drawable.ic_selected_store_pin)
        }

        binding.container.setOnClickListener {
            // The flag is flipped on the shared Store object rather than a copy, so later binds
            // see the change; position is the value captured when this row was bound.
            store.isSelected = !store.isSelected
            listener?.onStoreSelected(store, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = StoreItemBinding.inflate(layoutInflater, parent, false)
        return StoreViewHolder(binding)
    }

    /**
     * Clears and refills the same ArrayList instance, so later changes to the caller's list do not
     * reach the adapter.
     */
    fun replaceStores(storeListtemp: List<Store>) {
        this.stores.clear()
        this.stores.addAll(storeListtemp)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    inner class StoreViewHolder(val binding: StoreItemBinding) : RecyclerView.ViewHolder(binding.root)
}
