package t.tc.mtm.slky.cegcp.dialogs

import java.util.concurrent.Future

/**
 * Cancels the future when the continuation it is bound to is cancelled (see FutureBinder).
 */
class FutureCancelHandler(private val future: Future<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            future.cancel(false)
        }
    }

    override fun toString() = "FutureCancelHandler[$future]"
}
