package com.app.ridertrackinglibrary.entity.response

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.utils.helper.OrderStatusTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.torlevex.api.model.order.OrderHistoryList

/**
 * The order tracking document that the rider backend keeps in Firestore. FirestoreManager and
 * RiderTrackingService read it through a Gson round trip; every field is optional, and an
 * all-default instance means the data is unavailable.
 */
data class OrderTrackingDataResponse(
    @JsonAdapter(OrderStatusTypeAdapter::class)
    val almpStatusId: RiderOrderStatusEnum? = null,
    val orderStatusName: String? = null,
    val orderStatus: OrderHistoryList.OrderStatus? = null,
    val orderId: String? = null,
    val almpOrderId: String? = null,
    val almpStoreId: String? = null,
    val trackId: String? = null,
    val countryId: String? = null,
    val customerName: String? = null,
    val riderId: String? = null,
    val riderName: String? = null,
    val riderPhone: String? = null,
    val riderLatitude: String? = null,
    val riderLongitude: String? = null,
    val lastCoordinatesUpdated: String? = null,
    val storeLocationLat: String? = null,
    val storeLocationLng: String? = null,
    val isClubbedOrder: Boolean? = null,
    val inTransit: Boolean? = null,
    val eta: String? = null,
    val orderCreateAt: Long? = null,
    val posCreatedAtTimezone: String? = null,
    val payloadUpdateTime: String? = null,
    val timestamp: Long? = null,
    val prepTime: Int? = null,
    val inKitchenTime: Long? = null,
    val readyTime: Long? = null,
    val isOrderOnHold: Boolean? = null,
    val isStoreGeoFenceIn: Boolean? = null,
    val isCustomerGeofenceIn: Boolean? = null,
    val isNonIntegratedPartner: Boolean? = null
)
