/*
 * Sends feedback and rating requests through the apiClient reached from the ServiceLocator's
 * repository. Each request hands its Retrofit result to an optional ResultCallback from inside an
 * ApiCallback's onResult. The config fetch, rating submission and feedback post each keep their
 * latest Call in a field, and each method cancels the previous call if it is not already cancelled
 * before replacing it. The two build methods turn rating inputs into a RatingModel, which the two
 * submit methods then send. When apiClient is null, no call is enqueued, the stored field becomes
 * null and the callback is never invoked.
 */
package t.tc.mtm.slky.cegcp.dialogs

import retrofit2.Call
import android.text.TextUtils

import com.torlevex.api.model.base.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.feedback.FeedBackConfigResponse
import com.torlevex.api.model.feedback.userfeedback.Userfeedback
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.model.rating.Item
import com.torlevex.api.model.rating.OrderDetail
import com.torlevex.api.model.rating.RatingModel

class FeedbackRepository(adpDataManager: ServiceLocator) {
    val dataManager: ServiceLocator = adpDataManager
    var userFeedbackCall: Call<BaseResponse<Void?>>? = null
    var feedbackConfigCall: Call<BaseResponse<FeedBackConfigResponse?>?>? = null
    /**
     * Shared by submitRating and submitRatingFromHistory, so starting either one cancels a pending
     * submission made by the other.
     */
    var ratingCall: Call<BaseResponse<Void?>>? = null

    fun fetchFeedbackConfig(callback: ResultCallback<FeedBackConfigResponse?>?) {
        // Keeps only the newest config request in flight; a call that is already cancelled is left
        // alone.
        if (feedbackConfigCall != null && !feedbackConfigCall!!.isCanceled) {
            feedbackConfigCall!!.cancel()
        }

        feedbackConfigCall = dataManager.repository.apiClient?.userFeedbackConfig
        feedbackConfigCall?.enqueue(object : ApiCallback<FeedBackConfigResponse?>() {
            override fun onResult(result: Result<FeedBackConfigResponse?>) {
                callback?.onResult(result)
            }
        })
    }

    fun fetchOrderFeedbackList(
        page: Int,
        pageSize: Int,
        userFeedbackConfigId: String?,
        callback: ResultCallback<OrderHistoryResponse?>?
    ) {
        // This call is not stored or cancelled, so overlapping page requests all run, and each one
        // reports to its own callback.
        val call = dataManager.repository.apiClient
            ?.getOrderFeedbackList(page, pageSize, userFeedbackConfigId)
        call?.enqueue(object : ApiCallback<OrderHistoryResponse?>() {
            override fun onResult(result: Result<OrderHistoryResponse?>) {
                callback?.onResult(result)
            }
        })
    }

    fun buildRatingModel(
        rating: Int?,
        ratingDesc: String?,
        ratingReason: String?,
        orderHistory: OrderInfo?
    ): RatingModel {
        val ratingModel = RatingModel()

        //1. Ratings
        rating?.let {
            // Zero or negative ratings are skipped and leave whatever rating RatingModel() sets by
            // default; for example, a rating of 0 is never copied.
            if (rating > 0) {
                ratingModel.rating = rating
            }
        }

        //2. Description
        if (!TextUtils.isEmpty(ratingReason) && !TextUtils.isEmpty(ratingDesc)) {
            ratingModel.description = ratingDesc
            ratingModel.reason = ratingReason
        }

        //3. orderDetails
        orderHistory?.let {
            ratingModel.mdbOrderId = orderHistory.id

            //Item
            val items: ArrayList<Item> = ArrayList()
            // If items is null, items?.size is null and !! throws NullPointerException; an empty
            // list just gives an empty item list.
            for (i in 0 until orderHistory.items?.size!!) {
                val item = Item().apply {
                    // Each item's name and price are read through JSONObjectDecryptHelper, and the
                    // price is converted with toFloat().
                    name = JSONObjectDecryptHelper.getInstance().getName(orderHistory.items?.get(i))
                    finalPrice = JSONObjectDecryptHelper.getInstance().getPrice(
                        orderHistory.items?.get(i)
                    ).toFloat()
                }
                items.add(item)
            }

            // The order detail combines the built item list with the order's amount and uOrderRef,
            // and promo is always sent as null.
            val orderDetail = OrderDetail().apply {
                setItems(items)
                amounts = orderHistory.amount
                promo = null
                sdmOrderId = orderHistory.uOrderRef
            }
            ratingModel.orderDetail = orderDetail
        }

        return ratingModel
    }

    /**
     * Fills rating, description and reason by the same rules as buildRatingModel, but copies only
     * the history entry's id and builds no orderDetail.
     */
    fun buildRatingModelFromHistory(
        rating: Int?,
        ratingDesc: String?,
        ratingReason: String?,
        orderHistory: OrderHistoryList?
    ): RatingModel {
        val ratingModel = RatingModel()

        //1. Ratings
        rating?.let {
            if (rating > 0) {
                ratingModel.rating = rating
            }
        }

        //2. Description
        if (!TextUtils.isEmpty(ratingReason) && !TextUtils.isEmpty(ratingDesc)) {
            ratingModel.description = ratingDesc
            ratingModel.reason = ratingReason
        }

        //3. orderDetails
        orderHistory?.let {
            ratingModel.mdbOrderId = orderHistory.id
        }

        return ratingModel
    }

    fun submitRating(
        rating: Int?,
        ratingDesc: String?,
        ratingReason: String?,
        orderHistory: OrderInfo?,
        callback: ResultCallback<Void?>?
    ) {
        // Cancels any live rating submission before building and sending the new one.
        if (ratingCall != null && !ratingCall!!.isCanceled) {
            ratingCall!!.cancel()
        }

        val ratingModel = buildRatingModel(rating, ratingDesc, ratingReason, orderHistory)
        // If apiClient is null, ratingCall becomes null here and the callback is never invoked.
        ratingCall = dataManager.repository.apiClient?.submitRating(ratingModel)

        ratingCall?.enqueue(object : ApiCallback<Void?>() {
            override fun onResult(result: Result<Void?>) {
                callback?.onResult(result)
            }
        })
    }

    fun submitRatingFromHistory(
        rating: Int?,
        ratingDesc: String?,
        ratingReason: String?,
        orderHistory: OrderHistoryList?,
        callback: ResultCallback<Void?>?
    ) {
        if (ratingCall != null && !ratingCall!!.isCanceled) {
            ratingCall!!.cancel()
        }

        // Same flow as submitRating, but the model carries only the history id and no item
        // details.
        val ratingModel = buildRatingModelFromHistory(rating, ratingDesc, ratingReason, orderHistory)
        ratingCall = dataManager.repository.apiClient?.submitRating(ratingModel)

        ratingCall?.enqueue(object : ApiCallback<Void?>() {
            override fun onResult(result: Result<Void?>) {
                callback?.onResult(result)
            }
        })
    }

    fun postUserFeedback(
        userfeedback: Userfeedback,
        callback: ResultCallback<Void?>?
    ) {
        // Cancels any earlier feedback post that is still live, so only the latest post stays in
        // flight.
        if (userFeedbackCall != null && !userFeedbackCall!!.isCanceled) {
            userFeedbackCall!!.cancel()
        }

        userFeedbackCall = dataManager.repository.apiClient?.postUserFeedback(userfeedback)
        userFeedbackCall?.enqueue(object : ApiCallback<Void?>() {
            override fun onResult(result: Result<Void?>) {
                callback?.onResult(result)
            }
        })
    }

}
