/*
 * Forwards a promotion-validation API result to the given callback unchanged; with a null callback
 * the result is dropped.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.Result
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel

internal class ValidationCallback(private val callback: ResultCallback<ValidationResponseModel>?) :
    ApiCallback<ValidationResponseModel>() {
    override fun onResult(result: Result<ValidationResponseModel>) {
        callback?.onResult(result)
    }
}
