/*
 * Forwards a promotions API result to the given callback unchanged; with a null callback the
 * result is dropped.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.Result
import com.torlevex.api.model.promotions.PromotionModel

internal class PromotionCallback(private val callback: ResultCallback<PromotionModel>?) :
    ApiCallback<PromotionModel>() {
    override fun onResult(result: Result<PromotionModel>) {
        callback?.onResult(result)
    }
}
