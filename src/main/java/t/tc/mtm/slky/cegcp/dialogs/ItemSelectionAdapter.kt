/*
 * Backs a RecyclerView list with two kinds of selectable rows: plain checkable options, and
 * options that also have a free-text field. A checkbox click writes the new checked state into the
 * shared SelectionItem, tells the owner through onItemClicked whether anything is now checked, and
 * rebinds that row. The editable row's text watcher copies typed text into its item. So the items
 * hold all selection state, and the getters read results from them rather than from the views.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import t.tc.mtm.slky.cegcp.dialogs.SelectionItem.CheckableItem
import t.tc.mtm.slky.cegcp.dialogs.SelectionItem.EditableItem
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.setVisibleOrGone

class ItemSelectionAdapter(
    private val items: List<SelectionItem>,
    private val onItemClicked: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Walks items in list order and keeps the checked ones, taking a CheckableItem's title or an
     * EditableItem's value. For example, a checked option "A" plus a checked editable row with
     * value "note" gives ["A", "note"]. Nothing checked gives an empty list.
     */
    fun getCheckedValues(): List<String> {
        return items.filter {
            (it is CheckableItem && it.isChecked) || (it is EditableItem && it.isChecked)
        }.map {
            when (it) {
                is CheckableItem -> it.title
                is EditableItem -> it.value
                else -> ""
            }
        }
    }

    /**
     * Joins only the titles of checked CheckableItems, separated by commas with no spaces, and
     * returns an empty string when none is checked.
     */
    fun joinCheckedOptionValues(): String {
        return items.filterIsInstance<CheckableItem>()
            .filter { it.isChecked }
            .joinToString(",") { it.title }
    }

    /**
     * Joins checked EditableItem values the same way, so once joined, a value that contains a
     * comma cannot be told apart from two values.
     */
    fun joinCheckedEditableValues(): String {
        return items.filterIsInstance<EditableItem>()
            .filter { it.isChecked }
            .joinToString(",") { it.value }
    }

    /**
     * Holds the position of the row most recently checked; unchecking a row leaves it unchanged.
     */
    private var selectedPosition: Int = -1

    override fun getItemCount(): Int = items.size

    /**
     * Returns 0 for CheckableItem and 1 for EditableItem. These codes must match
     * onCreateViewHolder, which throws on any other value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CheckableItem -> 0
            is EditableItem -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CheckableItem -> (holder as CheckableItemViewHolder).bind(item)
            is EditableItem -> (holder as EditableItemViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CheckableItemViewHolder(
                CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            1 -> EditableItemViewHolder(
                EditableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // ViewHolder for CheckableItem
    inner class CheckableItemViewHolder(private val binding: CheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.checkbox.setOnClickListener {
                onRowClick(
                    this@ItemSelectionAdapter,
                    this@CheckableItemViewHolder,
                    it
                )
            }
        }

        private fun onRowClick(
            adapter: ItemSelectionAdapter,
            holder: CheckableItemViewHolder,
            view: View
        ) {
            // The position is read at click time rather than captured at bind, so it follows the
            // row after inserts or moves.
            val clickedItem = adapter.items[holder.adapterPosition] as? CheckableItem
            // CompoundButton toggles itself before its click listener runs, so isChecked here
            // already holds the new state.
            clickedItem?.isChecked = binding.checkbox.isChecked
            if (binding.checkbox.isChecked) {
                adapter.selectedPosition = holder.adapterPosition
            }
            // Sends true while at least one row of either kind is checked; unchecking the last
            // checked row sends false.
            adapter.onItemClicked.invoke(adapter.getCheckedValues().isNotEmpty())
            // Rebinding applies the title style and background that match the new checked state.
            adapter.notifyItemChanged(holder.adapterPosition)
        }

        fun bind(item: CheckableItem) {
            binding.titleText.text = item.title
            binding.ivIcon.loadImage(url = item.iconUrl, placeholderRes = R.drawable.ic_reason_default, errorRes = R.drawable.ic_reason_default)
            binding.checkbox.isChecked = item.isChecked

            // Styling depends only on item.isChecked, so every bind overwrites whatever the
            // recycled view showed before.
            if (!item.isChecked)
            {
                binding.titleText.setTextAppearance(R.style.TextMediumNormal)
                binding.rowBackground.setBackgroundResource(R.drawable.back_field_f8f8f8)
            }
            else
            {
                binding.titleText.setTextAppearance(R.style.TextSemiBold)
                binding.rowBackground.setBackgroundResource(R.drawable.back_field_edf2ff)
            }

        }
    }

    // ViewHolder for EditableItem
    inner class EditableItemViewHolder(private val binding: EditableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.checkbox.setOnClickListener {
                onRowClick(
                    this@ItemSelectionAdapter,
                    this@EditableItemViewHolder,
                    it
                )
            }
            // Registered once per holder in init, so one watcher serves every item this holder is
            // later bound to.
            binding.instructionEditText.addTextChangedListener(
                ItemTextWatcher(
                    this@ItemSelectionAdapter,
                    this@EditableItemViewHolder
                )
            )
        }

        private fun onRowClick(
            adapter: ItemSelectionAdapter,
            holder: EditableItemViewHolder,
            view: View
        ) {
            val clickedItem = adapter.items[holder.adapterPosition] as? EditableItem
            clickedItem?.isChecked = binding.checkbox.isChecked

            if (binding.checkbox.isChecked) {
                adapter.selectedPosition = holder.adapterPosition
            }
            adapter.onItemClicked.invoke(adapter.getCheckedValues().isNotEmpty())
            adapter.notifyItemChanged(holder.adapterPosition)
        }

        fun bind(item: EditableItem) {
            binding.titleText.text = item.title
            binding.ivIcon.loadImage(url = item.iconUrl, placeholderRes = R.drawable.ic_reason_default, errorRes = R.drawable.ic_reason_default)
            binding.checkbox.isChecked = item.isChecked
            // setText fires the watcher, which writes the same value back into the item. The text
            // stays in the item while the row is unchecked, so checking the row again restores it.
            binding.instructionEditText.setText(item.value)

            // Show the instruction field and divider only while checked
            binding.instructionEditText.setVisibleOrGone(item.isChecked)
            binding.viewDivider.setVisibleOrGone(item.isChecked)

            if (!item.isChecked)
            {
                binding.titleText.setTextAppearance(R.style.TextMediumNormal)
                binding.rowBackground.setBackgroundResource(R.drawable.back_field_f8f8f8)
            }
            else
            {
                binding.titleText.setTextAppearance(R.style.TextSemiBold)
                binding.rowBackground.setBackgroundResource(R.drawable.back_field_edf2ff)
            }

        }

        inner class ItemTextWatcher(
            private val adapter: ItemSelectionAdapter,
            private val holder: EditableItemViewHolder
        ) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke copies the full current text into the EditableItem at the
                // holder's present position, whether or not that row is checked.
                val clickedItem = adapter.items[holder.adapterPosition] as? EditableItem
                clickedItem?.value = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        }

    }
}
