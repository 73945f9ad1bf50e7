/*
 * Shows the time slots for the first date of a slot response in a RecyclerView, optionally led by
 * a "no preference" card, and reports the choice to a SlotListener. setSlots builds a map from
 * date to slots, marks the defaults, notifies the listener and hands the list to submitList. The
 * Slot.default flag is the shared selection state. onBindViewHolder reads it for styling, and both
 * select methods clear it everywhere, set it on one item, notify the listener and redraw. Nothing
 * is shown until setSlots or submitList runs.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.util.AppCommonUtils
import com.torlevex.api.model.checkoutapi.slotresponse.Date
import com.torlevex.api.model.checkoutapi.slotresponse.Slot
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.qtr.hardeesburger.fastfood.R
import java.util.Locale

internal class SlotAdapter(
    private val listener: SlotListener
) : RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {

    /**
     * Receives the chosen slot value together with selectedDate, or a signal that the
     * no-preference card was chosen.
     */
    interface SlotListener {
        fun onSlotSelected(slot: String, date: Long)
        fun onNoSlotSelected()

    }

    /**
     * The Slot objects here are mutated in place, because their default flag marks which row is
     * selected.
     */
    private val slots = mutableListOf<Slot>()
    /**
     * Holds the value of the first date from the last setSlots call and is sent with every slot
     * selection; it is 0 before that call.
     */
    private var selectedDate = 0L
    private var hasNoPreferenceOption = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding = ItemSlotBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SlotViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val slot = slots[position]

        // Deselected styling is applied first because holders are recycled, so a reused view would
        // otherwise keep the previous row's selected look.
        holder.binding.layoutSlot.setBackgroundResource(R.drawable.d_future_order_slot_journey_deselected)
        val resourceProvider = ResourceProvider
        holder.binding.tvAmPm

            .setTextColor(resourceProvider.getInstance(holder.binding.cvContainer.context).getColor(R.color.c_9f9f9f))
        if (slot.default) {
            holder.binding.layoutSlot.setBackgroundResource(R.drawable.d_shape_slot_journey_selected)
            holder.binding.tvAmPm
                .setTextColor(resourceProvider.getInstance(holder.binding.cvContainer.context).getColor(R.color.black))
        }

        // Mirroring the flag lets the click handlers ignore taps on the card that is already
        // selected.
        holder.binding.cvContainer.isSelected = slot.default

        // Handle the first item specially if no preference option is available
        if (position == 0 && hasNoPreferenceOption) {
            holder.binding.cvContainer.setOnClickListener {
                if (!holder.binding.cvContainer.isSelected) {
                    holder.binding.cvContainer.isSelected = true
                    // bindingAdapterPosition is read at click time, so the index matches the
                    // current list rather than the position at bind time.
                    selectNoPreference(holder.binding.cvContainer, holder.bindingAdapterPosition)
                }
            }
            holder.binding.tvAmPm.visibility = View.GONE
            holder.binding.layoutNoPreference.visibility = View.VISIBLE
            holder.binding.tvTime.visibility = View.GONE
        } else {
            holder.binding.layoutNoPreference.visibility = View.GONE
            holder.binding.tvTime.visibility = View.VISIBLE

            // For example, a value ending in "14:30" becomes "02:30 pm", then "02:30 " once "pm"
            // is stripped; the AM/PM label is set separately below.
            holder.binding.tvTime.text = DateUtils2.reformatDate(
                slot.value,
                "yyyy-MM-dd HH:mm",
                "hh:mm a"
            ).lowercase(Locale.getDefault()).replace("am", "").replace("pm", "")

            holder.binding.tvAmPm.visibility = View.VISIBLE
            val amPm = AppCommonUtils.getAmPm(slot.value)!!
            // The check ignores case, and any other text shows the AM string.
            holder.binding.tvAmPm.text = if (amPm.contains("PM", true))
                resourceProvider.getInstance(holder.binding.tvAmPm.context).getString(R.string.s_PM) else
                resourceProvider.getInstance(holder.binding.tvAmPm.context).getString(R.string.s_AM)

            holder.binding.cvContainer.setOnClickListener {
                if (!holder.binding.cvContainer.isSelected) {
                    holder.binding.cvContainer.isSelected = true
                    selectTimeSlot(holder.binding.cvContainer, holder.bindingAdapterPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int = slots.size

    /**
     * Only references are copied, so default flags set later also change the caller's Slot
     * objects.
     */
    fun submitList(newSlots: List<Slot>) {
        slots.clear()
        slots.addAll(newSlots)
        notifyDataSetChanged()
    }

    fun setSlots(slotResponse: List<SlotResponse>, hasNoPreference: Boolean) {
        hasNoPreferenceOption = hasNoPreference
        val dates = mutableListOf<Date>()
        // This local map shadows the slots field; a later response with the same date value
        // overwrites an earlier one.
        val slots = HashMap<Long, List<Slot>>()
        if (slotResponse.isNotEmpty() && slotResponse[0].date != null) {
            // This marks the first date as default on the caller's object.
            slotResponse[0].date[0].default = true
            slotResponse.forEach { slotObj ->
                dates.addAll(slotObj.date)
                slotObj.date.forEach { date ->
                    slots[date.value] = slotObj.slots
                }
            }
            // Only the first date's slots are used, copied so that inserting the placeholder
            // leaves the map's list unchanged.
            val slotList: MutableList<Slot>? = slots[dates[0].value]?.toMutableList()
            selectedDate = dates[0].value

            // With no slots or a null first value, nothing is submitted and the listener is not
            // called, so the old list stays.
            if (slotList != null && slotList.isNotEmpty() && slotList[0].value != null) {
                // Add "No Preference" option as the first item if flag is true
                if (hasNoPreference) {
                    val noPreferenceSlot = Slot().apply {
                        default = false
                    }
                    slotList.add(0, noPreferenceSlot)
                }

                // Set the first time slot as default (not the "No Preference" option)
                if (hasNoPreference && slotList.size > 1) {
                    // Example: for times A and B with hasNoPreference, the list becomes
                    // [placeholder, A, B], and A is marked default and reported.
                    slotList[1].default = true
                } else {
                    slotList[0].default = true
                }

                if (hasNoPreference) {
                    if (slotList.size > 1) {
                        listener.onSlotSelected(slotList[1].value, selectedDate)
                    } else {
                        listener.onNoSlotSelected()
                    }
                } else {
                    listener.onSlotSelected(slotList[0].value, selectedDate)
                }

                submitList(slotList)
            }
        }
    }

    /**
     * The isSelected check passes because the click handler sets it just before this call; the
     * full redraw then restyles every row from the flags.
     */
    fun selectNoPreference(view: CardView, adapterPosition: Int) {
        if (view.isSelected) {
            clearSelections()
            slots[adapterPosition].default = true
            listener.onNoSlotSelected()
            notifyDataSetChanged()
        }
    }

    fun selectTimeSlot(view: CardView, adapterPosition: Int) {
        if (view.isSelected) {
            clearSelections()
            slots[adapterPosition].default = true
            listener.onSlotSelected(slots[adapterPosition].value, selectedDate)
            notifyDataSetChanged()
        }
    }

    /**
     * Only the flags are reset here; callers must notify the adapter so the rows are redrawn.
     */
    fun clearSelections() {
        slots.forEach { slot ->
            slot.default = false
        }
    }

    inner class SlotViewHolder(val binding: ItemSlotBinding) :
        RecyclerView.ViewHolder(binding.root)
}
