/*
 * Turns a JSONObject into a Bundle by walking its keys: nested objects recurse into nested
 * Bundles, and every other value is written by a putter looked up by the value's exact runtime
 * class. The putter table is filled once in the init block, so toBundle only reads it. JSON nulls
 * are dropped, arrays become string lists, and any value type without a putter makes the whole
 * conversion throw.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Bundle

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

/**
 * Helper object for converting JSON objects to equivalent Bundles.
 */
@Suppress("DEPRECATION")
internal object JsonBundleConverter {

    /**
     * Keyed by exact class, not by supertype, so a value whose class has no entry throws rather
     * than falling back; declared before init so the map exists when init fills it.
     */
    private val converters = HashMap<Class<*>, BundlePutter>()

    @JvmStatic
    fun toBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.get(key)

            // JSONObject does not support putting null values.
            if (value == JSONObject.NULL) {
                // The key is then absent from the Bundle, not stored as null.
                continue
            }

            if (value is JSONObject) {
                bundle.putBundle(key, toBundle(value))
            } else {
                // For example, a parsed 5 arrives as Integer and goes through putInt, while 5.0
                // arrives as Double and goes through putDouble.
                val bundlePutter = converters[value.javaClass]
                    ?: throw IllegalArgumentException("Unsupported type: ${value.javaClass}")
                bundlePutter.put(bundle, key, value)
            }
        }
        return bundle
    }

    private interface BundlePutter {
        fun put(bundle: Bundle, key: String, value: Any)
    }

    init {
        converters[Boolean::class.javaObjectType] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putBoolean(key, value as Boolean)
            }
        }
        converters[Int::class.javaObjectType] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putInt(key, value as Int)
            }
        }
        converters[Long::class.javaObjectType] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putLong(key, value as Long)
            }
        }
        converters[Double::class.javaObjectType] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putDouble(key, value as Double)
            }
        }
        converters[String::class.java] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putString(key, value as String)
            }
        }
        converters[Array<String>::class.java] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                // String arrays are not expected as JSON values.
                throw IllegalArgumentException("Unexpected type from JSON")
            }
        }
        converters[JSONArray::class.java] = object : BundlePutter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                val array = value as JSONArray
                // A JSONArray can hold any JSON value - but when we are putting it in a Bundle
                // we assume that it is an array of Strings.
                val strings = ArrayList<String>()
                // An empty array still yields an empty string list, so the key stays present in
                // the Bundle.
                if (array.length() == 0) {
                    bundle.putStringArrayList(key, strings)
                    return
                }
                // Every element must be a String: ["a","b"] becomes a two-item list, while ["a",1]
                // throws at index 1 and the exception escapes toBundle.
                for (i in 0 until array.length()) {
                    val item = array.get(i)
                    strings.add(
                        item as? String
                            ?: throw IllegalArgumentException(
                                "Unexpected type in an array: ${item.javaClass}",
                            ),
                    )
                }
                bundle.putStringArrayList(key, strings)
            }
        }
    }
}
