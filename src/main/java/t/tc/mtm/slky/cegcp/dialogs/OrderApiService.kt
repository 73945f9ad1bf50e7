/*
 * Sends order, cart, slot and payment requests through the API client reached via the locator in
 * manager, one asynchronous enqueued call per method. Each method builds its request, enqueues it,
 * and hands the result on unchanged through one of three channels: a ResultCallback, a
 * MutableLiveData supplied by the caller (sometimes wrapped in a new Event), or a fresh LiveData
 * that the method returns. The only shared state is manager, which every method reads again when
 * called. When the chain is missing, no callback fires and no live data is updated, so callers
 * must not wait on a response.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidateForCheckoutModel
import com.torlevex.api.model.cartModel.CartValidateModel
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.GetSmsRequest
import com.torlevex.api.model.checkoutapi.NoonPayCancelIdModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.torlevex.api.model.order.FirstOrderModel
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.api.model.order.RescheduleOrderResponse
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.reorder.ReOrderRequest
import com.torlevex.api.model.reorder.ReorderResponse

/**
 * Issues the order-related API calls and forwards each response to the given callback or live data.
 * Nothing is sent when the manager, its repository or the API client is missing.
 */
class OrderApiService(manager: ServiceLocator) {

    /**
     * Public and nullable even though the constructor takes a non-null locator, so it can be
     * replaced or cleared later; once it is null, every method below does nothing.
     */
    var manager: ServiceLocator? = manager

    /**
     * The listener is required and receives the checkout result exactly as the API callback
     * delivers it.
     */
    fun checkoutOrder(cartValidateModel: CartValidateForCheckoutModel, listener: ResultCallback<Data>) {
        manager?.repository?.apiClient?.callOrderAPI(cartValidateModel)?.let {
            it.enqueue(object : ApiCallback<Data>() {
                override fun onResult(result: Result<Data>) {
                    listener.onResult(result)

                }

            })
        }
    }

    /**
     * A null orderId is still wrapped in a ReOrderRequest and sent; with a null listener the call
     * is fire-and-forget.
     */
    fun reorder(orderId: String?, listener: ResultCallback<ReorderResponse>?) {
        manager?.repository?.apiClient?.callReorderApi(ReOrderRequest(orderId))?.let {
            it.enqueue(object : ApiCallback<ReorderResponse>() {
                override fun onResult(r: Result<ReorderResponse>?) {
                    listener?.onResult(r)
                }

            })
        }
    }

    /**
     * Passes the validation result straight to the listener, with no checks of its own.
     */
    fun validateCart(cartValidateModel: CartValidateModel, listener: ResultCallback<CartValidationResModel>) {
        manager?.repository?.apiClient?.callCartValidateApi(cartValidateModel)?.let {
            it.enqueue(object : ApiCallback<CartValidationResModel>() {
                override fun onResult(r: Result<CartValidationResModel>?) {
                    listener.onResult(r)
                }
            })
        }
    }

    /**
     * Takes no user argument; the request carries only what callIsUserFirstOrder derives inside
     * the API client.
     */
    fun isFirstOrder(listener: ResultCallback<FirstOrderModel>?) {
        manager?.repository?.apiClient?.isUserFirstOrder()?.let {
            it.enqueue(object : ApiCallback<FirstOrderModel>() {
                override fun onResult(r: Result<FirstOrderModel>?) {
                    listener?.onResult(r)
                }
            })
        }
    }

    /**
     * This overload adds a status filter to the paged history request; startIndex, listSize and
     * status are forwarded without any range checks.
     */
    fun getOrderHistoryList(startIndex: Int, listSize: Int, status: Int, listener: ResultCallback<OrderHistoryResponse>) {
        manager?.repository?.apiClient?.getOrderHistory(startIndex, listSize, status)?.let {
            it.enqueue(object : ApiCallback<OrderHistoryResponse>() {
                override fun onResult(r: Result<OrderHistoryResponse>?) {
                    listener.onResult(r)
                }
            })
        }
    }

    /**
     * Same paging as the status overload but sends no status, so whatever default the client
     * applies is used.
     */
    fun getOrderHistoryList(startIndex: Int, listSize: Int, listener: ResultCallback<OrderHistoryResponse>) {
        manager?.repository?.apiClient?.getOrderHistory(startIndex, listSize)?.let {
            it.enqueue(object : ApiCallback<OrderHistoryResponse>() {
                override fun onResult(r: Result<OrderHistoryResponse>?) {
                    listener.onResult(r)
                }
            })
        }
    }

    /**
     * The request body is a one-entry map keyed "orderId"; each response is wrapped in a new Event
     * before it is set, and setValue must run on the main thread.
     */
    fun placeOrderInKitchen(orderId: String, listener: MutableLiveData<Event<Result<OrderInfo>>>) {
        val request = LinkedHashMap<String, String>()
        request["orderId"] = orderId
        manager?.repository?.apiClient?.callPlaceOrderInKitchenApi(request)?.let {
            it.enqueue(object : ApiCallback<OrderInfo>() {
                override fun onResult(r: Result<OrderInfo>?) {
                    listener.value = Event<Result<OrderInfo>>(r)
                }
            })
        }
    }

    /**
     * Void means success carries no body, so the listener has to look at the Result itself to tell
     * success from failure.
     */
    fun cancelCardPayment(id: NoonPayCancelIdModel, listener: ResultCallback<Void>) {
        manager?.repository?.apiClient?.userCancelCardPayment(id)?.let {
            it.enqueue(object : ApiCallback<Void>() {
                override fun onResult(r: Result<Void>?) {
                    listener.onResult(r)
                }

            })
        }
    }

    /**
     * A new LiveData is created on each call, so observers of an earlier call never see later
     * results; if the client is missing, the returned LiveData never receives a value.
     */
    fun updateLatestOrdersListItemStatus(request: UpdateOrderHistoryListItemStatusRequest): LiveData<Result<OrderHistoryResponse>> {
        val liveResult = MutableLiveData<Result<OrderHistoryResponse>>()
        manager?.repository?.apiClient?.updateUserLatestOrdersListItemStatus(request)?.let {
            it.enqueue(object : ApiCallback<OrderHistoryResponse>() {
                override fun onResult(r: Result<OrderHistoryResponse>?) {
                    liveResult.setValue(r)
                }

            })
        }
        return liveResult
    }

    /**
     * Same pattern as above: a fresh LiveData per call, set once when the list arrives, and left
     * empty if no request is made.
     */
    fun getLatestOrders(): LiveData<Result<List<OrderHistoryList>>> {
        val liveData = MutableLiveData<Result<List<OrderHistoryList>>>()
        manager?.repository?.apiClient?.fetchUserLatestOrdersList()?.let {
            it.enqueue(object : ApiCallback<List<OrderHistoryList>>() {
                override fun onResult(r: Result<List<OrderHistoryList>>?) {
                    liveData.value = r
                }
            })
        }
        return liveData
    }

    /**
     * All three identifiers may be null and are forwarded as given; the caller's live data is
     * overwritten with each result.
     */
    fun trackOrderStatus(orderCode: String?, phone: String?, inPickup: String?, mutableLiveData: MutableLiveData<Result<OrderHistoryList>>) {
        manager?.repository?.apiClient?.trackOrderStatus(orderCode, phone, inPickup)?.let {
            it.enqueue(object : ApiCallback<OrderHistoryList>() {
                override fun onResult(r: Result<OrderHistoryList>?) {
                    mutableLiveData.value = r
                }
            })
        }
    }

    /**
     * The result replaces the caller's live data value; rescheduleAdvanceSlots uses the same type,
     * so one LiveData could serve both.
     */
    fun getSlotsForSelectedAddress(addressId: String?, cartId: String?, listener: MutableLiveData<Result<List<SlotResponse>>>) {
        manager?.repository?.apiClient?.getFutureSlotsForAddress(addressId, cartId)?.let {
            it.enqueue(object : ApiCallback<List<SlotResponse>>() {
                override fun onResult(r: Result<List<SlotResponse>>?) {
                    listener.value = r
                }
            })
        }
    }

    /**
     * A plain alias; both names issue the same single request.
     */
    fun getOptionalGoGreenConfig(hashMap: HashMap<String, Any>?, listener: ResultCallback<OptionalGoGreenConfig>?) = fetchOptinalGoGreenData(hashMap, listener)

    /**
     * The optional parameter map is passed as is, including null, and a null listener discards the
     * result.
     */
    fun fetchOptinalGoGreenData(hashMap: HashMap<String, Any>?, listener: ResultCallback<OptionalGoGreenConfig>?) {
        manager?.repository?.apiClient?.getOptionalGoGreenConfig(hashMap)?.let {
            it.enqueue(object : ApiCallback<OptionalGoGreenConfig>() {
                override fun onResult(r: Result<OptionalGoGreenConfig>?) {
                    listener?.onResult(r)
                }
            })
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the body lists orderId before advanceTime; as in
     * placeOrderInKitchen, each result arrives as a new Event.
     */
    fun rescheduleAdvanceOrder(orderId: String, advanceTime: String, listener: MutableLiveData<Event<Result<RescheduleOrderResponse>>>) {
        val request = LinkedHashMap<String, String>()
        request["orderId"] = orderId
        request["advanceTime"] = advanceTime
        this.manager?.repository?.apiClient?.callAdvanceOrderRescheduleApi(request)?.let {
            it.enqueue(object : ApiCallback<RescheduleOrderResponse>() {
                override fun onResult(r: Result<RescheduleOrderResponse>?) {
                        listener.setValue(Event<Result<RescheduleOrderResponse>>(r))
                }
            })
        }
    }

    /**
     * The nested lets have the same effect as the chained safe calls elsewhere: nothing is sent if
     * the client is null or getOrderDetails returns null.
     */
    fun getOrderDetails(orderId: String?, listener: ResultCallback<OrderInfo>) {
        this.manager?.repository?.apiClient?.let {
            it.getOrderDetails(orderId)?.let {
                it.enqueue(object : ApiCallback<OrderInfo>() {
                    override fun onResult(r: Result<OrderInfo>?) {
                        listener.onResult(r)
                    }
                })
            }
        }
    }

    /**
     * The orderId and cityId are forwarded without validation, and the slot list result overwrites
     * the caller's live data.
     */
    fun rescheduleAdvanceSlots(orderId: String, cityId: Int, listener: MutableLiveData<Result<List<SlotResponse>>>) {
        manager?.repository?.apiClient?.callRescheduleAdvanceSlotsApi(orderId, cityId)?.let {
            it.enqueue(object : ApiCallback<List<SlotResponse>>() {
                override fun onResult(r: Result<List<SlotResponse>>?) {
                    listener.value = r
                }
            })
        }
    }

    /**
     * The listener is optional; with null the prep-time response is fetched and then dropped.
     */
    fun fetchOrderPrepTime(categoryId: Long, country: String, listener: ResultCallback<OrderPrepTime>?) {
        manager?.repository?.apiClient?.fetchOrderPrepTime(categoryId, country)?.let {
            it.enqueue(object : ApiCallback<OrderPrepTime>() {
                override fun onResult(r: Result<OrderPrepTime>?) {
                    listener?.onResult(r)
                }
            })
        }
    }

    /**
     * A null orderId is still sent; the listener always gets the Result, whether it succeeded or
     * failed.
     */
    fun getCurrentOrderStatus(orderId: String?, listener: ResultCallback<OrderSatusModel>) {
        manager?.repository?.apiClient?.getCurrentOrderStatus(orderId)?.let {
            it.enqueue(object : ApiCallback<OrderSatusModel>() {
                override fun onResult(r: Result<OrderSatusModel>?) {
                    listener.onResult(r)
                }
            })
        }
    }

    /**
     * Void response: success has no body, and a null listener makes this fire-and-forget.
     */
    fun markOrderFavorite(orderId: String?, listener: ResultCallback<Void>?) {
        manager?.repository?.apiClient?.markOrderFavorite(orderId)?.let {
            it.enqueue(object : ApiCallback<Void>() {
                override fun onResult(r: Result<Void>?) {
                    listener?.onResult(r)
                }
            })
        }
    }

    /**
     * Scopes on the repository first, then on apiClient; the outcome matches the chained form used
     * elsewhere.
     */
    fun sendOrderStatusSms(getSmsRequest: GetSmsRequest, listener: MutableLiveData<Result<Void>>) {
        manager?.repository?.let {
            it.apiClient?.getOrderStatusSms(getSmsRequest)?.let {
                it.enqueue(object : ApiCallback<Void>() {
                    override fun onResult(r: Result<Void>?) {
                        listener.value = r
                    }
                })
            }
        }
    }

    /**
     * The retry response replaces the caller's live data value as soon as the call completes.
     */
    fun retryNoonpayPayment(id: String?, listener: MutableLiveData<Result<NoonpayRetryData>>) {
        manager?.repository?.apiClient?.hitNoonpayRetryApi(id)?.let {
            it.enqueue(object : ApiCallback<NoonpayRetryData>() {
                override fun onResult(r: Result<NoonpayRetryData>?) {
                    listener.value = r
                }

            })
        }
    }

    /**
     * Eleven request values are forwarded to the client in the same order they are declared here.
     */
    fun preCheckAddressForGooglePay(
        storeId: String?, countryCode: String?, shipMode: Int,
        cartId: String, routeId: String?, cityZoneId: Int,
        modifiedAddress: String?, clusterId: String,
        version: String, requestParams: String?,
        lang: String?, listener: MutableLiveData<Result<Void>>
    ) {
        // Parameter order must match the client's method exactly, because several adjacent
        // arguments share the String type and a swap would still compile.
        manager?.repository?.apiClient?.preCheckAddressForGooglePay(
            storeId, countryCode, shipMode, cartId, routeId, cityZoneId,
            modifiedAddress, clusterId, version, requestParams, lang
        )?.let {
            it.enqueue(object : ApiCallback<Void>() {
                override fun onResult(r: Result<Void>?) {
                    listener.value = r
                }
            })
        }
    }

    /**
     * Alias of syncCartFromServer with identical arguments and behaviour.
     */
    fun fetchCart(deviceId: String?, requestTime: Long, listener: ResultCallback<CartValidationResModel>) = syncCartFromServer(deviceId, requestTime, listener)

    /**
     * requestTime is sent with the device id as given; the synced cart comes back as the same
     * model type that validateCart returns.
     */
    fun syncCartFromServer(deviceId: String?, requestTime: Long, listener: ResultCallback<CartValidationResModel>) {
        manager?.repository?.apiClient?.syncCartFromServer(deviceId, requestTime)?.let {
            it.enqueue(object : ApiCallback<CartValidationResModel>() {
                override fun onResult(r: Result<CartValidationResModel>?) {
                    listener.onResult(r)
                }
            })
        }
    }

}
