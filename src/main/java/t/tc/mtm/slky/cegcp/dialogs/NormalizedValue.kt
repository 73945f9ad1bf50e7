/*
 * Precomputes comparison-ready forms of a loosely typed value. Strings and booleans get a trimmed
 * lowercase copy, numbers are kept as numbers, and lists or JSON arrays get an element-wise
 * lowercased copy.
 */
package t.tc.mtm.slky.cegcp.dialogs

import org.json.JSONArray

class NormalizedValue(
    val value: Any? = null,
    list: List<*>? = null
) {
    val list: List<*>?
    val lowerList: List<*>?
    val number: Number?
    val string: String?
    val lowerString: String?

    init {
        var s: String? = null
        var lower: String? = null
        // The list constructor argument survives only when value is not a List or JSONArray,
        // because those replace it.
        var ls: List<*>? = list
        var ll: List<*>? = null
        var n: Number? = null

        when (value) {
            is String -> {
                s = value
                lower = s.trim().lowercase()
            }

            is Boolean -> {
                s = value.toString()
                lower = value.toString().trim().lowercase()
            }

            is Number -> {
                // Numbers leave string null, so numeric and text comparisons stay separate; for
                // example, 5 never matches "5".
                n = value
            }

            is List<*> -> {
                ls = value
                ll = value.map { item ->
                    if (item is String) item.trim().lowercase() else item
                }
            }

            is JSONArray -> {
                ls = value.toList()
                ll = ls?.map { item ->
                    if (item is String) item.trim().lowercase() else item
                }
            }
        }

        this.string = s
        this.lowerString = lower
        this.list = ls
        this.lowerList = ll
        this.number = n
    }

    /**
     * True for list values and also for a list passed alongside a non-list value.
     */
    fun hasList(): Boolean = list != null
}
