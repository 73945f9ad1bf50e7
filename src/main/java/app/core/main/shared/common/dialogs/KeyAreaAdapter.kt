/*
 * Shows each feedback key area as a centred, padded text label and keeps its selection state on
 * the FeedbackKeyArea objects of the list it was given. A tap flips isSelected on that object,
 * redraws its row and calls onRefreshUi. Whoever holds the same list can then read the current
 * selection straight from it.
 */
package app.core.main.shared.common.dialogs

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea

/**
 * The selectable feedback key areas of the delete-account form. A tap toggles an area and asks
 * the listener to refresh the form (its submit button depends on the selection).
 */
class KeyAreaAdapter(
    private val keyAreas: List<FeedbackKeyArea>,
    private val listener: Listener
) : RecyclerView.Adapter<KeyAreaAdapter.ViewHolder>() {

    interface Listener {
        fun onRefreshUi()
    }

    /**
     * The whole row is the label itself, so there is no inflated layout.
     */
    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val label = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // Converts 8 dp to pixels: at density 2.0 the padding is 16 px on every side, and at
            // 1.5 it is 12.
            val padding = (8 * parent.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(label)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val keyArea = keyAreas[position]
        holder.label.text = keyArea.keyArea
        // The selected state is taken from the model on every bind, so a recycled label shows its
        // new item's state.
        holder.label.isSelected = keyArea.isSelected
        // A new listener is set on every bind, replacing the one from the item this holder showed
        // before.
        holder.label.setOnClickListener {
            keyArea.isSelected = !keyArea.isSelected
            // bindingAdapterPosition is the holder's current position, which stays correct after
            // changes where the position captured at bind time would not.
            notifyItemChanged(holder.bindingAdapterPosition)
            listener.onRefreshUi()
        }
    }

    override fun getItemCount(): Int = keyAreas.size
}
