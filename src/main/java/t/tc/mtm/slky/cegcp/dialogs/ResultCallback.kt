package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.Result

/**
 * Generic callback interface to handle asynchronous results.
 */
interface ResultCallback<T> {
    /**
     * The result may be null, so implementations must handle a null result.
     */
    fun onResult(result: Result<T>?)
}
