/*
 * Reads a limit type, a limit and a frequency from the JSON once, at construction.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.Constants
import com.clevertap.android.sdk.inapp.evaluation.LimitType

import org.json.JSONObject

/**
 * Limit type, limit and frequency read from [limitJSON].
 */
class ImpressionLimit(limitJSON: JSONObject) {
    val limitType = LimitType.fromString(limitJSON.optString(Constants.KEY_TYPE))
    /**
     * optInt yields 0 when the key is absent or not numeric.
     */
    val limit = limitJSON.optInt("limit")
    val frequency = limitJSON.optInt("frequency")
}
