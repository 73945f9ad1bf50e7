/*
 * Top-level functions that forward to ValueSource and ValueReader for key-based int, long, string
 * and boolean reads with caller defaults. readTest and buildTest are passed through unchanged.
 */
package t.tc.mtm.slky.cegcp.dialogs

fun readDefaultInt(): Int = ValueSource.defaultInt()

fun readIntOrDefault(key: String, default: Int, readTest: Int, buildTest: Int): Int =
    ValueReader.intValue(key, default, readTest, buildTest)

fun readLongOrDefault(key: String, default: Long, readTest: Long, buildTest: Long): Long =
    ValueReader.longValue(key, default, readTest, buildTest)

fun readDefaultString(key: String): String = ValueSource.stringValue(key)

fun readStringOrDefault(key: String, default: String): String = ValueReader.stringValue(key, default)

fun readBooleanOrDefault(key: String, default: Boolean): Boolean = ValueReader.booleanValue(key, default)
