/*
 * Serves city names to a list view and filters them. allNames stays fixed; the filter builds a
 * matching sublist, and publishResults stores it in shown, which the count, item and row methods
 * read. publishResults then refreshes the view and tells the listener. Android's Filter computes
 * matches off the main thread and publishes on it.
 */
package app.core.common.shared.support.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.shared.core.common.support.dialogs.SelectionListener

/**
 * City names for the map's city search field. Typing filters the names (by prefix, or anywhere
 * in the name when [matchAnywhere] is set); the listener hears of every refilter.
 */
class CitySearchAdapter(
    private val context: Context,
    private val resource: Int,
    cityNames: Array<String>?,
    private val matchAnywhere: Boolean,
    private val listener: SelectionListener
) : BaseAdapter(), Filterable {

    /**
     * A null array becomes an empty list, so the adapter shows zero rows instead of failing.
     */
    private val allNames: List<String> = cityNames?.toList() ?: emptyList()
    private var shown: List<String> = allNames

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): String = shown[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val label = findLabel(row)
        val name = shown[position]
        label.text = name
        return row
    }

    /**
     * Only the row itself or its direct children are checked for a TextView. A ViewGroup without
     * one gets a new TextView appended, and any other kind of view throws.
     */
    private fun findLabel(row: View): TextView {
        if (row is TextView) return row
        if (row is ViewGroup) {
            for (i in 0 until row.childCount) {
                val child = row.getChildAt(i)
                if (child is TextView) return child
            }
            return TextView(context).also { row.addView(it) }
        }
        throw IllegalStateException("City row layout has no text view")
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // The query is trimmed, and an empty one returns every name. With the query "dah",
            // "Jeddah" matches only when matchAnywhere is set, because prefix matching fails;
            // either way the match ignores case.
            val query = constraint?.toString()?.trim().orEmpty()
            val matches = if (query.isEmpty()) allNames else allNames.filter {
                if (matchAnywhere) it.contains(query, ignoreCase = true) else it.startsWith(query, ignoreCase = true)
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Missing or non-list results fall back to the full list.
            shown = (results?.values as? List<String>) ?: allNames
            notifyDataSetChanged()
            listener.onDataRefresh()
        }

        // Returns the text put into the field when a name is picked; a non-string item gives an
        // empty text.
        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue as? String ?: ""
    }
}
