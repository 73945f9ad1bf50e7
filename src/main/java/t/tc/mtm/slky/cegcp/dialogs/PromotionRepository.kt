/*
 * Starts promotion-list and promotion-validation requests through the service locator's API
 * client, enqueueing each so the result arrives later in the matching callback wrapper. If the
 * locator, its repository or its client is null, or no call is produced, nothing is sent and the
 * callback never fires.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.promotions.PromotionModel
import com.torlevex.api.model.promotions.ValidatePromotionRequest
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel

public class PromotionRepository(serviceLocator: ServiceLocator) {

    private var dataManager: ServiceLocator? = null

    init {
        dataManager = serviceLocator
    }

    public fun fetchPromotions(
        page: Int,
        callback: ResultCallback<PromotionModel>?
    ) {
        dataManager?.repository?.apiClient?.getPromotions(page)?.enqueue(
            PromotionCallback(
                callback
            )
        )
    }

    public fun validatePromotion(
        validatePromotionRequest: ValidatePromotionRequest,
        callback: ResultCallback<ValidationResponseModel>?
    ) {
        dataManager?.repository?.apiClient?.validatePromotionsDeal(validatePromotionRequest)?.enqueue(
            ValidationCallback(
                callback
            )
        )
    }
}
