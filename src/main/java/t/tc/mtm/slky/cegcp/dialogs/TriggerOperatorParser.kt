package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.inapp.evaluation.TriggerOperator
import org.json.JSONObject

object TriggerOperatorParser {
    @JvmStatic
    fun getTriggerOperator(json: JSONObject?, key: String): TriggerOperator {
        // A null object, or a missing or non-numeric key, falls back to Equals' operator value
        // before TriggerOperator.fromOperatorValue maps it.
        return TriggerOperator.fromOperatorValue(json?.optInt(key, TriggerOperator.Equals.operatorValue) ?: TriggerOperator.Equals.operatorValue)
    }
}
