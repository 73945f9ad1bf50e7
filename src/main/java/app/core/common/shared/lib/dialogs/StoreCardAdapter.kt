/*
 * Lays out and fills horizontally scrolling store cards. setStores fills the list that both the
 * binder and the card's click handler read. Each bind shows the store's name and address in Arabic
 * or English, a distance text, the status message and the selected state. It then wires the card,
 * the status message and the directions button to the listener.
 */
package app.core.common.shared.lib.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.common.support.dialogs.ViewListener
import com.sydevan.me.App
import com.qtr.hardeesburger.fastfood.R
import com.torlevex.api.model.address.Store
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.StoreInfoBinding
import t.tc.mtm.slky.cegcp.dialogs.StoreMapController

/**
 * Horizontal store cards under the map. Each card is a little narrower than the screen so the
 * next one peeks in; taps go to [listener].
 */
class StoreCardAdapter(
    private val isArabic: Boolean,
    private val screenWidth: Int,
    private val hasDineIn: Boolean,
    private val listener: ViewListener
) : RecyclerView.Adapter<StoreCardAdapter.CardViewHolder>() {

    private val stores = ArrayList<Store>()

    /** Replaces the cards' stores; the caller notifies the change. */
    fun setStores(storeList: List<Store>?) {
        stores.clear()
        if (storeList != null) stores.addAll(storeList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = StoreInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The multiplication runs before the division so integer math keeps precision; for
        // example, 1080 * 85 / 100 gives a 918 px card. The inflated root's existing params are
        // widened in place; if it has none, new ones with wrap-content height are made.
        binding.root.layoutParams = binding.root.layoutParams?.apply { width = screenWidth * CARD_WIDTH_PERCENT / 100 }
            ?: RecyclerView.LayoutParams(screenWidth * CARD_WIDTH_PERCENT / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val binding = holder.binding
        val store = stores[position]
        binding.storeName.text = if (isArabic) store.nameAr else store.nameEn
        binding.storeAddress.text = if (isArabic) store.addressAr else store.addressEn
        // Distance arrives as a string and is formatted only when it parses as whole metres; a
        // missing value or one like "1.5" leaves the text empty.
        binding.statusText.text = store.distance?.toLongOrNull()?.let { meters ->
            val resources = ResourceProvider.getInstance(App.getAppContext())
            StoreMapController.formatDistance(meters, resources.getString(R.string.s_km), resources.getString(R.string.s_meter))
        } ?: ""
        binding.statusMessage.text = store.storeStatusMessage
        // The order-mode choice is offered on the card only where dine-in is served.
        binding.statusMessage.visibility = if (hasDineIn) View.VISIBLE else View.GONE
        binding.statusMessage.setOnClickListener { listener.showStoreDialog() }
        // The selected look comes only from the store model; tapping the card does not change it
        // here.
        binding.container.isSelected = store.isSelected
        binding.container.setOnClickListener {
            // The position is read at tap time because rows can move after binding; a row being
            // removed has NO_POSITION and its tap is ignored.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                listener.onTrackEvent("ClickedOnStoreCard")
                listener.onStoreSelected(stores[current], current)
            }
        }
        // Unlike the card tap, this uses the store captured when the row was bound.
        binding.directionsButton.setOnClickListener { listener.onDirectionsClick(store) }
    }

    override fun getItemCount(): Int = stores.size

    class CardViewHolder(val binding: StoreInfoBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val CARD_WIDTH_PERCENT = 85
    }
}
