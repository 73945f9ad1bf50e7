/*
 * Builds an optional JSON payload for an EndpointId and delivers payloads to it.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.network.EndpointId
import org.json.JSONObject

interface CtRequestHandler {

    fun payloadFor(endpointId: EndpointId): JSONObject?

    fun deliver(payload: JSONObject, endpointId: EndpointId)
}
