/*
 * Shows order cards in a horizontal list that snaps one page at a time, and turns taps on cards
 * into RiderWidgetManager redirects. Call configure before the first setOrders: its values reach
 * the adapter only when that first call builds it, and later configure calls leave an existing
 * adapter unchanged. The first setOrders takes firestore from RiderLibraryInitializer, creates the
 * adapter and wires up the RecyclerView. Each setOrders call then replaces orderData and pushes it
 * to the adapter, and detaching from the window cancels the adapter's animators.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper

import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.utils.initializesdk.RiderLibraryInitializer
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.torlevex.api.model.order.OrderHistoryList

import app.core.modules.shared.common.misc.RiderWidgetManager
import com.app.ridertrackinglibrary.R
/**
 * A tracking widget that can be added anywhere in a layout.
 * It shows the given orders in a horizontal list.
 * Orders are passed in through [setOrders].
 */
class OrderTrackingWidget @JvmOverloads constructor(
    context: Context,
    attrs:   AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var recyclerView: RecyclerView
    var adapter: OrderTrackingAdapter? = null
    /**
     * setOrders checks whether this is initialized to decide if the one-time adapter and
     * RecyclerView setup has already run.
     */
    lateinit var firestore: FirebaseFirestore
    var orderData: List<OrderHistoryList>? = null
    var colorResId: Int? = null
    var titleText: String? = null
    var deliveryStatusLabels: ArrayList<String>? = null
    var nonDeliveryStatusLabels: ArrayList<String>? = null
    /**
     * Stays 0 until configure sets it.
     */
    var maxVisibleItems: Int = 0

    init {
        // Inflates with attachToRoot true, so findViewById can later locate recycler_view among
        // this widget's own children.
        LayoutInflater.from(context).inflate(R.layout.order_tracking_widget, this, true)
    }

    /**
     * Stores the settings that are passed on to the adapter.
     */
    fun configure(
        colorResId:                 Int?,
        titleText:                  String?,
        deliveryStatusLabels:       ArrayList<String>?,
        nonDeliveryStatusLabels:    ArrayList<String>?,
        maxVisibleActiveOrders:     Int
    ) {
        this.colorResId               = colorResId
        this.titleText                = titleText
        this.deliveryStatusLabels     = deliveryStatusLabels
        this.nonDeliveryStatusLabels  = nonDeliveryStatusLabels
        this.maxVisibleItems          = maxVisibleActiveOrders
    }

    fun initializeRecyclerView() {
        val restId = SdkConfigDataHelper.getConfigString()
        // The first lambda handles a tap on a card and the second reports that an item was
        // removed, both with an empty id when orderInfo is null.
        adapter = OrderTrackingAdapter(
            firestore, context, restId,
            colorResId, titleText, deliveryStatusLabels,
            nonDeliveryStatusLabels, maxVisibleItems,
            { orderInfo ->
                val isActiveOrder = orderInfo?.status !in listOf(
                    OrderHistoryList.OrderStatus.PENDING,
                    OrderHistoryList.OrderStatus.CANCELED,
                    OrderHistoryList.OrderStatus.FAILURE,
                    OrderHistoryList.OrderStatus.CLOSED
                )
                // A null orderInfo has a null status, which is not in the list, so isActiveOrder
                // is true, but the orderType check fails and it goes to ORDER_STATUS_FRAGMENT. For
                // example, a DELIVERY order with status CANCELED also goes to
                // ORDER_STATUS_FRAGMENT.
                val isDeliveryScreen = orderInfo?.orderType == "DELIVERY" && isActiveOrder
                if (isDeliveryScreen) {
                    RiderWidgetManager.redirect(
                        orderId = orderInfo?.id ?: "",
                        redirectionType = RedirectionScreenType.RIDER_TRACKING_SCREEN
                    )
                } else {
                    RiderWidgetManager.redirect(
                        orderId = orderInfo?.id ?: "",
                        redirectionType = RedirectionScreenType.ORDER_STATUS_FRAGMENT
                    )
                }
            },
            { orderInfo ->
                RiderWidgetManager.redirect(
                    orderId = orderInfo?.id ?: "",
                    redirectionType = RedirectionScreenType.NOTIFY_HOME_WIDGET_ITEM_REMOVED
                )
            }
        )
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter

        // PagerSnapHelper makes a fling settle on a single card instead of stopping between cards.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    fun refreshAdapter() {
        // A null orderData is sent as an empty list. Before the first setOrders the adapter is
        // null, so refresh does nothing.
        adapter?.setOrders(orderData ?: arrayListOf())
    }

    fun refresh() = refreshAdapter()

    fun setOrders(orderData: List<OrderHistoryList>) {
        // The setup runs only once, so later calls reuse the same adapter and only swap the data.
        if (!::firestore.isInitialized) {
            firestore = RiderLibraryInitializer.firestore
            initializeRecyclerView()
        }
        this.orderData = orderData
        refreshAdapter()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The safe call covers a widget that is detached before setOrders ever created the
        // adapter.
        adapter?.cancelAllAnimators()
    }
}
