package t.tc.mtm.slky.cegcp.dialogs

import org.json.JSONArray

/**
 * The array's elements in order, e.g. [1,"a"] gives listOf(1, "a").
 */
fun JSONArray.toList(): List<Any?> = (0 until length()).map { opt(it) }
