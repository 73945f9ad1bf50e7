/*
 * Shows a list of orders in a RecyclerView and keeps each row's status icon, status text and
 * countdown badge up to date. getItemViewType picks the delivery layout only when the address
 * subtype is exactly "DELIVERY"; every other order gets the non-delivery layout. Delivery rows and
 * filtered non-delivery rows do not draw on bind. Instead they register a callback with one shared
 * OrderTrackingListener built from the Firestore instance, and the row is then drawn through that
 * callback. All holders share the adapter's orders list and a map of spinning-icon animators keyed
 * by adapter position. setOrders, cancelAllAnimators and onViewRecycled tear down that shared
 * state before rows are rebound or reused.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.getEnglishResources
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.makeInvisible
import com.app.ridertrackinglibrary.utils.extensions.setVisibleOrGone
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.OrderStatusMap
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryList.OrderStatus
import kotlinx.coroutines.CoroutineScope
import com.app.ridertrackinglibrary.R
import t.tc.mtm.slky.cegcp.dialogs.AppDispatchers
import t.tc.mtm.slky.cegcp.dialogs.CoroutineLauncher
import lib.core.shared.common.base.dialogs.CountdownTimer
import sdk.core.common.support.shared.dialogs.DateFormatter
import com.app.ridertrackinglibrary.databinding.DeliveryItemBinding
import com.app.ridertrackinglibrary.databinding.HeaderBinding
import com.app.ridertrackinglibrary.databinding.NonDeliveryItemBinding
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusResolver
import t.tc.mtm.slky.cegcp.dialogs.OrderTrackingListener
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat
import app.base.core.common.shared.dialogs.SpanTextHelper
/**
 * paymentMethodId is compared with each order's payment method to decide isPrepaid.
 * filterAddressTypes and secondaryAddressTypes gate listener registration and ETA badges for
 * non-delivery rows. arrivalThreshold is passed to updateTimer as its prepTime. onItemRemoved
 * receives the order before it leaves the list.
 */
class OrderTrackingAdapter(
    firestore: FirebaseFirestore,
    val context: Context,
    val brandNameADP: String,
    private val paymentMethodId: Int?,
    private val timeZone: String?,
    private val filterAddressTypes: ArrayList<String>?,
    private val secondaryAddressTypes: ArrayList<String>?,
    private val arrivalThreshold: Int,
    private val onItemClicked: (OrderHistoryList) -> Unit,
    private val onItemRemoved: (OrderHistoryList) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row. Holders read it by bindingAdapterPosition, so any removal must
     * be followed by a notify call to keep positions in step.
     */
    private var orders: ArrayList<OrderHistoryList> = ArrayList()
    /**
     * One listener instance serves all rows, and removeAllListeners drops every registration at
     * once.
     */
    private val listener = OrderTrackingListener(firestore)
    /**
     * Spinner animators keyed by adapter position rather than by order id. Callers check
     * containsKey before startRotation so that one position holds one running animator.
     */
    private val animators = mutableMapOf<Int, ObjectAnimator>()

    companion object {
        // Returned by getItemViewType and matched in onCreateViewHolder. The header holder is
        // created only for TYPE_HEADER.
        private const val TYPE_DELIVERY = 1
        private const val TYPE_NON_DELIVERY = 2
        private const val TYPE_HEADER = 3

        // Second argument to the CountdownTimer of delivery rows. Non-delivery rows use
        // PICKUP_COUNTDOWN_TIMEOUT instead.
        private const val ETA_COUNTDOWN_TIMEOUT = 10_000L
        private const val PICKUP_COUNTDOWN_TIMEOUT = 20_000L
    }

    /**
     * Delivery row. bind only registers a status callback, and the callback later drives showTimer
     * and the countdown on this holder.
     */
    inner class OrderDeliveryViewHolder(val binding: DeliveryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Null means no countdown is running. manageOrderArrivalEstimationStatus creates a timer
         * only while this is null, and releaseTimer sets it back to null.
         */
        private var timer: CountdownTimer? = null
        /**
         * Set on every bind. It feeds the collection name for the listener and the flag stored by
         * SdkConfigDataHelper.setOrderFlag.
         */
        var orderId: String? = null
        /**
         * Last ETA seen by this holder. It starts at 0, so the first non-zero ETA counts as a
         * change and resets the timer before a new one is created.
         */
        private var etaTimestamp: Long = 0L

        init {
            // Tapping either the inner e.root view or the whole row opens the order, and c removes
            // it.
            binding.e.root.setOnClickListener { onRowClicked(this) }
            binding.root.setOnClickListener { onRowClicked(this) }
            binding.c.setOnClickListener { onRemoveClicked(this) }
        }

        private fun onRowClicked(holder: OrderDeliveryViewHolder) {
            // NO_POSITION occurs while the row is being removed or is not yet laid out; indexing
            // orders with it would throw.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val orderInfo = orders[holder.bindingAdapterPosition]
            onItemClicked(orderInfo)
        }

        /**
         * The callback gets the order before removeAt. Reversing these steps would hand over the
         * next order, or index past the end for the last row.
         */
        private fun onRemoveClicked(holder: OrderDeliveryViewHolder) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onItemRemoved(orders[position])
            orders.removeAt(position)
            notifyItemRemoved(position)
        }

        /**
         * Stops the countdown and this position's spinner. It is called on recycle, when the ETA
         * changes, and when the badge is hidden.
         */
        fun releaseTimer() {
            timer?.stop()
            timer = null
            stopRotation(binding.d, bindingAdapterPosition)
        }

        /**
         * Draws nothing itself. It registers a DeliveryStatusCallback under the order id, with a
         * collection name derived from the order id, and that callback receives this holder, the
         * adapter and the isPrepaid flag.
         */
        fun bind(orderInfo: OrderHistoryList, listener: OrderTrackingListener) {
            orderId = orderInfo.id
            // True only when a method id is configured and equals the order's. A null payment
            // gives false; for example, a configured 3 against an order's 3 gives true.
            val isPrepaid = paymentMethodId != null && paymentMethodId == orderInfo.payment?.paymentMethodId
            listener.addListener(
                orderInfo.id,
                SdkConfigDataHelper.getCollectionName(orderId.orEmpty()),
                DeliveryStatusCallback(this@OrderDeliveryViewHolder, this@OrderTrackingAdapter, orderInfo, listener, isPrepaid)
            )
        }

        /**
         * Resets the row first: it hides the e.root block and button c, sets the text size to 15
         * sp and stops the spinner. It then maps the order status to a rider status and icon,
         * picks the status texts, and hands the ETA to manageOrderArrivalEstimationStatus.
         */
        fun showTimer(orderInfo: OrderHistoryList, etaTimestamp: Long) {
            with(binding) {
                e.root.hide()
                c.hide()
                i.textSize = 15.toFloat()
                stopRotation(d, bindingAdapterPosition)

                val isPrepaid = paymentMethodId != null && paymentMethodId == orderInfo.payment?.paymentMethodId

                // PENDING, CONFIRMED, BEING_PREPARED and READY all count as UNASSIGNED. ON_THE_WAY
                // counts as ORDER_PICKED. CANCELED, FAILURE, CLOSED and any other status count as
                // ORDER_CANCELLED, which later hides the timer.
                val riderStatus = when (orderInfo.status) {
                    OrderStatus.PENDING -> {
                        // The containsKey check stops a second animator from being stored over a
                        // running one at the same position.
                        if (!animators.containsKey(bindingAdapterPosition)) {
                            startRotation(d, bindingAdapterPosition)
                        }
                        d.loadImage(R.drawable.w)
                        RiderOrderStatusEnum.UNASSIGNED
                    }
                    OrderStatus.CONFIRMED -> {
                        d.loadImage(R.drawable.u)
                        RiderOrderStatusEnum.UNASSIGNED
                    }
                    OrderStatus.BEING_PREPARED -> {
                        d.loadImage(R.drawable.y)
                        RiderOrderStatusEnum.UNASSIGNED
                    }
                    OrderStatus.READY -> {
                        d.loadImage(R.drawable.y)
                        RiderOrderStatusEnum.UNASSIGNED
                    }
                    OrderStatus.ON_THE_WAY -> {
                        d.loadImage(R.drawable.A)
                        RiderOrderStatusEnum.ORDER_PICKED
                    }

                    OrderStatus.CANCELED,
                    OrderStatus.FAILURE,
                    OrderStatus.CLOSED -> {
                        d.loadImage(R.drawable.t)
                        RiderOrderStatusEnum.ORDER_CANCELLED
                    }

                    // The remove button c was hidden at the top of showTimer, so only delivered
                    // orders offer removal.
                    OrderStatus.DELIVERED -> {
                        d.loadImage(R.drawable.v)
                        c.show()
                        RiderOrderStatusEnum.DELIVERED
                    }

                    else -> {
                        d.loadImage(R.drawable.t)
                        RiderOrderStatusEnum.ORDER_CANCELLED
                    }
                }

                // PENDING and CONFIRMED resolve their text from the order status, with the order
                // type fixed to "DELIVERY". Every other status resolves from the rider status
                // mapped above. A null result leaves both text views empty.
                val statusDetails: OrderStatusDetails? =
                    when (orderInfo.status) {
                        OrderStatus.PENDING,
                        OrderStatus.CONFIRMED -> {
                            OrderStatusResolver.detailsForOrder(
                                status = orderInfo.status,
                                isCod = isPrepaid,
                                orderType = "DELIVERY",
                                model = SdkConfigDataHelper.getThankYouPageText()
                            )
                        }

                        else -> {
                            OrderStatusResolver.riderStatusDetails(
                                riderStatus = riderStatus,
                                model = SdkConfigDataHelper.getThankYouPageText()
                            )
                        }
                    }

                h.text = SpanTextHelper.buildSpannable(
                    h.context,
                    statusDetails?.orderStatus.orEmpty()
                )
                g.text = statusDetails?.orderStatusMsg.orEmpty()

                // The pair is unpacked in order: the first value becomes etaMins and the second
                // becomes prepTime.
                val (etaMins, prepTime) = SdkConfigDataHelper.getPickupTimes(orderInfo)

                // etaTimestamp is passed both as the ETA and as the being-prepared time. The
                // defaults apply: driverId 0, isPaymentIntegrated false, isOrderOnHold true. So
                // ORDER_PICKED reaches the hide branch whenever the hold check returns false.
                manageOrderArrivalEstimationStatus(
                    etaMins = etaMins,
                    prepTime = prepTime,
                    etaTimestamp = etaTimestamp,
                    beingPreparedTimestamp = etaTimestamp,
                    riderStatus = riderStatus,
                    phase = OrderPhase.PREPARING,
                    timerView = i
                )
                // The ETA handling above may stop this row's spinner, so PENDING starts it again.
                if (orderInfo.status == OrderStatus.PENDING && !animators.containsKey(bindingAdapterPosition)) {
                    startRotation(d, bindingAdapterPosition)
                }
            }
        }

        /**
         * Shows the arrived state: it sets the icon, tints badge i with R.color.o, sets 13 sp text
         * and shows the string R.string.k.
         */
        fun showArrived() {
            binding.d.loadImage(R.drawable.s)
            binding.i.background.setTint(
                ResourceCompat.getColor(binding.i.context, R.color.o)
            )
            binding.i.textSize = 13.toFloat()
            binding.i.show()
            binding.i.text = context.getString(R.string.k)
        }

        /**
         * Decides whether badge timerView shows a countdown, a driver text or nothing. It records
         * the order flag, hides the badge for terminal or ETA-less states, handles the hold and
         * pickup cases, and finally starts one CountdownTimer if none exists.
         */
        fun manageOrderArrivalEstimationStatus(
            etaMins: Int,
            prepTime: Int,
            etaTimestamp: Long,
            beingPreparedTimestamp: Long,
            riderStatus: RiderOrderStatusEnum?,
            phase: OrderPhase,
            isPaymentIntegrated: Boolean = false,
            isOrderOnHold: Boolean = true,
            driverId: Int = 0,
            timerView: TextView
        ) {
            // If ETA changed for this binding, reset timer so we re-init below
            if (this.etaTimestamp != etaTimestamp) {
                // Releasing before storing the new value leaves timer null, so the creation step
                // at the end builds a timer from the new timestamp.
                releaseTimer()
                this.etaTimestamp = etaTimestamp
            }
            // Runs before any early return, so the flag is recorded even for rows whose badge ends
            // up hidden.
            SdkConfigDataHelper.setOrderFlag(isPaymentIntegrated, orderId.orEmpty())
            // A zero ETA, a customer inside the geofence, a delivered order or a cancelled order
            // all end with a hidden badge and a stopped timer. For example, etaTimestamp 0 returns
            // here before any timer starts.
            if (etaTimestamp == 0L || riderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN
                || riderStatus == RiderOrderStatusEnum.DELIVERED || riderStatus == RiderOrderStatusEnum.ORDER_CANCELLED
            ) {
                timerView.hide()
                releaseTimer()
                return
            }
            // Only the first element of the hold result is used. When it is true the badge is
            // tinted with R.color.o and control falls through to the countdown below,
            // without the picked-up branch.
            if (SdkConfigDataHelper.getOrderHoldStatus(isPaymentIntegrated, isOrderOnHold).first) {
                setTimerColor(timerView, false)
            } else {
                // Once the rider has picked up or left the store, the countdown is replaced. With
                // a driverId the row shows a plural text and an OrderArrivalEstimationCheck, and
                // the early return keeps a CountdownTimer from also starting.
                if (riderStatus == RiderOrderStatusEnum.ORDER_PICKED
                    || riderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
                ) {
                    releaseTimer()
                    if (driverId != 0) {
                        timerView.show()
                        // driverId serves as both the plural quantity and the format argument,
                        // read from English resources. For example, driverId 5 selects the plural
                        // form for 5 and inserts 5.
                        val txt = timerView.context.getEnglishResources().getQuantityString(
                            R.plurals.a, driverId, driverId
                        )
                        timerView.text = txt
                        // The check runs in a coroutine on the AppDispatchers scope. etaTime gets
                        // driverId, prepTime gets etaMins, and bufferTime gets this method's
                        // prepTime.
                        CoroutineLauncher.launch(CoroutineScope(AppDispatchers.coroutineScope)) {
                            OrderArrivalEstimationCheck(
                                holder = this@OrderDeliveryViewHolder,
                                textViewTimerBox = timerView,
                                etaTime = driverId,
                                preparationStartedAt = etaTimestamp,
                                prepTime = etaMins,
                                bufferTime = prepTime
                            ).run()
                        }
                        return
                    } else {
                        timerView.hide()
                        return
                    }
                } else {
                    timerView.show()
                }
            }

            // Rebinding with the same ETA keeps the running timer, because creation happens only
            // when none exists.
            if (timer == null) {
                // The task receives both the adapter and this holder along with the timing values,
                // and runs each ETA_COUNTDOWN_TIMEOUT period through CountdownTimer.
                timer = CountdownTimer(
                    DeliveryCountdownTask(
                        prepTime,
                        etaMins,
                        etaTimestamp,
                        beingPreparedTimestamp,
                        this@OrderTrackingAdapter,
                        phase,
                        timerView,
                        this
                    ),
                    ETA_COUNTDOWN_TIMEOUT
                )
                timer?.start()
            }
        }

        /**
         * true picks R.color.i and false picks R.color.o. The on-hold path always
         * passes false.
         */
        fun setTimerColor(timerView: TextView, isYellow: Boolean) {
            val colorRes = if (isYellow) R.color.i else R.color.o
            timerView.background.setTint(
                ResourceCompat.getColor(timerView.context, colorRes)
            )
        }
    }

    /**
     * Header row. It shows the order reference, the status name and the advance time, and opens
     * the order on tap.
     */
    inner class OrderHeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the status from the most recent bind.
         */
        var status: OrderStatus? = null

        init {
            binding.d.root.setOnClickListener { onHeaderClicked(this) }
            binding.root.setOnClickListener { onHeaderClicked(this) }
        }

        private fun onHeaderClicked(it: OrderHeaderViewHolder) {
            // Same NO_POSITION guard as the other rows, so taps during removal are ignored.
            if (it.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val orderInfo = orders[it.bindingAdapterPosition]
            onItemClicked(orderInfo)
        }

        fun bind(orderInfo: OrderHistoryList) {
            with(binding) {
                status = orderInfo.status
                // The order reference is highlighted inside R.string.B, which is formatted with
                // that same reference, so the highlight finds its text.
                val formattedString = SpanTextHelper.buildHighlightedSpannable(
                    context = context,
                    fullText = context.getString(R.string.B, orderInfo.getuOrderRef()),
                    highlight = orderInfo.getuOrderRef(),
                    startMargin = 1,
                    color = R.color.t
                )

                g.text = orderInfo.status.name
                f.text = formattedString
                c.apply {
                    // The advance time is shown twice in the holder's timeZone: once in the "dd
                    // MMM" pattern and once in DateFormatter's default format.
                    c.text = DateFormatter.formatDate(orderInfo.advanceTime, timeZone, "dd MMM")
                    d.text = DateFormatter.formatDateDefault(orderInfo.advanceTime, timeZone)
                }
            }
        }
    }

    /**
     * Non-delivery row, such as pickup or dine-in. It either waits for a store listener or draws
     * itself straight away through showTimer.
     */
    inner class OrderNonDeliveryViewHolder(val binding: NonDeliveryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Same lifecycle as the delivery timer: null means idle, it is created once in
         * updateTimer, and releaseTimer clears it.
         */
        private var timer: CountdownTimer? = null

        init {
            // The row opens the order and c removes it, with the same guard and ordering as the
            // delivery row.
            binding.root.setOnClickListener { onRowClicked(this) }
            binding.c.setOnClickListener { onRemoveClicked(this) }
        }

        private fun onRowClicked(holder: OrderNonDeliveryViewHolder) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            onItemClicked(orders[holder.bindingAdapterPosition])
        }

        private fun onRemoveClicked(holder: OrderNonDeliveryViewHolder) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onItemRemoved(orders[position])
            orders.removeAt(position)
            notifyItemRemoved(position)
        }

        /**
         * True tints the badge with R.color.q and false with R.color.o. Both calls in this adapter
         * pass false.
         */
        fun setBadgeColor(textView: TextView, isReadyToPickup: Boolean) {

            val tintColor = if (isReadyToPickup) {
                R.color.q
            } else {
                R.color.o
            }

            textView.background.setTint(
                ResourceCompat.getColor(textView.context, tintColor)
            )
        }

        fun bind(orderInfo: OrderHistoryList, listener: OrderTrackingListener) {

            // The view g is shown only when the order has a non-empty kiosk display number.
            val hasKioskId = !orderInfo.kioskDisplayNumber.isNullOrEmpty()
            binding.g.setVisibleOrGone(hasKioskId)

            // Listening requires a non-empty filter list and an address whose non-empty subtype is
            // in that list. For example, a filter of ["DINEIN"] with subtype "DINEIN" registers a
            // listener, while a null or empty filter always draws directly.
            val shouldListenForStoreUpdates =
                !filterAddressTypes.isNullOrEmpty() &&
                        orderInfo.address != null &&
                        orderInfo.address.addressSubType.isNotEmpty() &&
                        filterAddressTypes.contains(orderInfo.address?.addressSubType) == true

            if (shouldListenForStoreUpdates) {
                // Registers under the order id, with brandNameADP as the collection name. The
                // early return leaves drawing to OrderNonDeliveryBindCallback.
                listener.addListener(
                    orderInfo.id,
                    brandNameADP,
                    OrderNonDeliveryBindCallback(this@OrderNonDeliveryViewHolder, orderInfo)
                )
                return
            }

            // The order's prepTime goes in as etaMins, beingPreparedTimestamp as
            // prepationTimestamp, and readyTimestamp as beingPreparedTimestamp.
            showTimer(
                orderInfo,
                orderInfo.prepTime,
                orderInfo.beingPreparedTimestamp,
                orderInfo.readyTimestamp
            )
        }

        /**
         * Shows badge timerView and starts an OrderEtaUpdateCallback countdown only for a
         * BEING_PREPARED order that has an ETA and a timestamp and needs updates. In every other
         * case the badge is hidden and the timer released.
         */
        fun updateTimer(
            driverETA: Int,
            prepTime: Int,
            deliveryTimestamp: Long,
            beingPreparedTimestamp: Long,
            orderStatus: OrderStatus?,
            timerView: TextView,
            isEtaUpdateRequired: Boolean
        ) {
            // For example, an ETA of 15, a non-zero timestamp, BEING_PREPARED and a required
            // update shows the badge. A zero ETA, or any other status, hides it.
            if (driverETA != 0 && deliveryTimestamp != 0L && orderStatus == OrderStatus.BEING_PREPARED && isEtaUpdateRequired) {
                timerView.show()
                setBadgeColor(timerView, false)
                // Created once per holder until releaseTimer. Repeated calls while it runs change
                // only the badge colour.
                if (timer == null) {
                    timer = CountdownTimer(
                        OrderEtaUpdateCallback(
                            prepTime,
                            driverETA,
                            deliveryTimestamp,
                            beingPreparedTimestamp,
                            this@OrderTrackingAdapter,
                            timerView,
                            this
                        ),
                        PICKUP_COUNTDOWN_TIMEOUT
                    )
                    timer?.start()
                }
            } else {
                timerView.hide()
                // releaseTimer also stops the spinner at this position. Because of that, the
                // PENDING branch below checks the animator map again and restarts it.
                releaseTimer()
            }
        }

        /**
         * Resets the row: it shows h and j and hides f, e.b and c. It then resolves the status
         * text and order number, runs updateTimer, and finally applies per-status icons and texts
         * that may override the badge j.
         */
        fun showTimer(orderInfo: OrderHistoryList, etaMins: Int?, prepationTimestamp: Long?, beingPreparedTimestamp: Long?) {
            with(binding) {

                h.show()
                f.hide()
                j.show()
                j.textSize = 15.toFloat()
                e.b.hide()
                c.hide()
                stopRotation(d, bindingAdapterPosition)

                // Unlike the delivery row, a missing payment compares as 0 here. So with
                // paymentMethodId 0, an order without payment counts as prepaid.
                val isPrepaid = paymentMethodId != null &&
                        paymentMethodId == (orderInfo.payment?.paymentMethodId ?: 0)

                val details: OrderStatusDetails? = OrderStatusResolver.detailsForOrder(
                    status = orderInfo.status,
                    isCod = isPrepaid,
                    orderType = orderInfo.address?.addressSubType,
                    model = SdkConfigDataHelper.getThankYouPageText(),
                    tableNo = orderInfo.store?.dineInTableNoObj
                )

                // Text choice: null details give an empty text, CONFIRMED always uses R.string.A,
                // an empty message falls back to orderStatus, and otherwise the message is used. A
                // null message falls to the else branch and shows as empty.
                val orderStatus = when {
                    details == null -> null

                    orderInfo.status == OrderStatus.CONFIRMED -> {
                        context.getString(R.string.A)
                    }

                    details.orderStatusMsg?.isEmpty() == true -> details.orderStatus

                    else -> details.orderStatusMsg
                }

                i.text = SpanTextHelper.buildSpannable(
                    i.context,
                    orderStatus.orEmpty()
                )

                // Both strings use the same fallback of collection suffix, " - " and order ref.
                // This keeps the highlight text present inside orderedString in either branch.
                val kioskDisplayNumber =
                    if (orderInfo.orderDisplayNumber.isNullOrEmpty()) {
                        "${SdkConfigDataHelper.getCollectionSuffix()} - ${orderInfo.getuOrderRef()}"
                    } else {
                        orderInfo.orderDisplayNumber
                    }

                val orderedString =
                    if (orderInfo.orderDisplayNumber.isNullOrEmpty()) {
                        context.getString(
                            R.string.C, "${SdkConfigDataHelper.getCollectionSuffix()} - ${orderInfo.getuOrderRef()}"
                        )
                    } else {
                        context.getString(
                            R.string.I, orderInfo.orderDisplayNumber
                        )
                    }

                val formattedString = SpanTextHelper.buildHighlightedSpannable(
                    context = context,
                    fullText = orderedString,
                    highlight = kioskDisplayNumber,
                    startMargin = 1,
                    color = R.color.t
                )

                h.text = formattedString

                // etaMins becomes driverETA and arrivalThreshold becomes prepTime, while
                // prepationTimestamp fills both timestamp slots. Updates are required only when
                // the subtype is in secondaryAddressTypes.
                updateTimer(
                    etaMins ?: 0,
                    arrivalThreshold,
                    prepationTimestamp ?: 0L,
                    prepationTimestamp ?: 0L,
                    orderInfo.status,
                    j,
                    secondaryAddressTypes?.contains(orderInfo.address?.addressSubType) == true
                )

                // Runs after updateTimer, so the status branches below have the last word on badge
                // j: READY shows it, while terminal and unknown statuses hide it.
                when (orderInfo.status) {
                    OrderStatus.PENDING -> {
                        // A pending order with a positive advance time is shown as scheduled, with
                        // its date block instead of the spinner. A pending order without one shows
                        // the waiting text and starts the spinner.
                        if (orderInfo.advanceTime != null && orderInfo.advanceTime > 0L) {
                            stopRotation(d, bindingAdapterPosition)
                            i.text = context.getString(R.string.h)

                            // A missing address gives an empty order type here.
                            val orderTypeMapData: OrderStatusMap? =
                                OrderStatusResolver.mapForOrderType(
                                    orderType = orderInfo.address?.addressSubType.orEmpty(),
                                    model = SdkConfigDataHelper.getThankYouPageText(),
                                    tableNo = orderInfo.store?.dineInTableNoObj
                                )

                            d.loadImage(
                                url = orderTypeMapData?.imageUrl,
                                placeholderRes = R.drawable.a,
                                errorRes = R.drawable.h
                            )
                            j.makeInvisible()
                            e.b.show()

                            e.apply {
                                c.text = DateFormatter.formatDate(orderInfo.advanceTime ?: 0L, timeZone, "dd MMM")
                                // R.string.i is filled with the default-formatted date and the
                                // upper-cased time unit, both in the holder's timeZone.
                                d.text = context.getString(R.string.i,
                                    DateFormatter.formatDateDefault(orderInfo.advanceTime, timeZone),
                                    DateFormatter.formatTimeUnit(
                                        orderInfo.advanceTime ?: 0L, timeZone
                                    ).uppercase().toString()
                                )
                            }
                        } else {
                            d.loadImage(R.drawable.w)
                            h.hide()
                            f.show()
                            f.text = context.getString(R.string.W)
                            if (!animators.containsKey(bindingAdapterPosition)) {
                                startRotation(d, bindingAdapterPosition)
                            }
                        }
                    }
                    OrderStatus.CONFIRMED -> {
                        d.loadImage(R.drawable.u)
                    }
                    OrderStatus.BEING_PREPARED -> {
                        d.loadImage(R.drawable.y)
                    }

                    // Ready orders show badge j at 12 sp, tinted R.color.o, with a text chosen by
                    // order type.
                    OrderStatus.READY -> {
                        j.show()
                        setBadgeColor(j, false)
                        j.textSize = 12.toFloat()
                        val address = orderInfo.address
                        val dineInTableNoObj = orderInfo.store?.dineInTableNoObj

                        // A DINEIN row gets R.string.l only when the table number is both enabled
                        // and mandatory. Otherwise any non-CARHOP row gets R.string.n, and CARHOP
                        // gets R.string.l. For example, DINEIN with enabled 1 and mandatory 0
                        // shows R.string.n.
                        when {
                            address?.addressSubType == "DINEIN" && dineInTableNoObj?.enabled == 1 && dineInTableNoObj.mandatory == 1 -> {
                                j.text = context.getText(R.string.l)
                            }

                            orderInfo.address?.addressSubType != "CARHOP" -> {
                                j.text = context.getText(R.string.n)
                            }

                            else -> {
                                j.text = context.getText(R.string.l)
                            }
                        }
                        d.loadImage(R.drawable.z)
                    }

                    OrderStatus.DELIVERED -> {
                        h.hide()
                        f.show()
                        c.show()
                        d.loadImage(R.drawable.v)
                        // The hour count comes from the two timestamps, with 0 used for null. It
                        // is shown through the English plural resource in lower case and
                        // highlighted with R.color.o.
                        val hours = DateFormatter.hoursBetween(prepationTimestamp ?: 0L, beingPreparedTimestamp ?: 0L).toInt()
                        val hourText = context.getEnglishResources()
                            .getQuantityString(
                                R.plurals.b,
                                hours, hours
                            )
                            .lowercase()
                        val description = context.getString(
                            R.string.s,
                            hourText
                        )
                        val formattedDescription = SpanTextHelper.buildHighlightedSpannable(
                            context = context,
                            fullText = description,
                            highlight = hourText,
                            startMargin = 1,
                            color = R.color.o
                        )

                        // f was shown above, but it is hidden again when either timestamp is null
                        // or zero, so the computed description is shown only when both exist.
                        if (prepationTimestamp != null && prepationTimestamp != 0L && beingPreparedTimestamp != null && beingPreparedTimestamp != 0L) {
                            f.show()
                            f.text = formattedDescription
                        } else {
                            f.hide()
                        }
                    }

                    OrderStatus.CANCELED,
                    OrderStatus.FAILURE,
                    OrderStatus.CLOSED -> {
                        // CANCELED uses R.string.z, while FAILURE and CLOSED share R.string.y.
                        i.text = SpanTextHelper.buildSpannable(
                            i.context,
                            if (orderInfo.status == OrderStatus.CANCELED)
                                context.getString(R.string.z)
                            else
                                context.getString(R.string.y)
                        )

                        c.show()
                        h.hide()
                        j.hide()
                        f.show()
                        f.text = context.getString(R.string.t)
                        d.loadImage(R.drawable.t)
                    }

                    else -> {
                        // Any other status keeps the default icon and text but hides badge j.
                        j.hide()
                    }
                }
            }
        }

        /**
         * Same as the delivery holder: it stops the countdown, clears it, and stops this
         * position's spinner.
         */
        fun releaseTimer() {
            timer?.stop()
            timer = null
            stopRotation(binding.d, bindingAdapterPosition)
        }
    }

    /**
     * Besides cancelling every spinner, this also drops all listener registrations, so rows stop
     * receiving updates until they are bound again.
     */
    fun cancelAllAnimators() {
        listener.removeAllListeners()
        animators.forEach { it.value.cancel() }
        animators.clear()
    }

    /**
     * Drops listener registrations only; spinners in the animators map keep running.
     */
    fun removeAllListeners() {
        listener.removeAllListeners()
    }

    /** Starts the status-icon spinner at this position unless one is already running there. */
    fun animateStatusIcon(view: ImageView, position: Int) {
        if (!animators.containsKey(position)) startRotation(view, position)
    }

    /**
     * One full turn every 1000 ms at constant speed, repeating without end. The animator is stored
     * under the position, replacing any entry already there.
     */
    private fun startRotation(view: ImageView, position: Int) {
        val animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        animator.start()
        animators[position] = animator
    }

    /**
     * Resetting rotation to 0 leaves the icon upright even when no animator was stored for this
     * position.
     */
    private fun stopRotation(view: ImageView, position: Int) {
        animators[position]?.cancel()
        animators.remove(position)
        view.rotation = 0f
    }

    /**
     * Listeners and spinners are torn down before the list changes, so no callback or animator
     * stays tied to a position of the old list. A full refresh follows.
     */
    fun setOrders(newOrders: List<OrderHistoryList>) {
        cancelAllAnimators()
        orders.clear()
        orders.addAll(newOrders)
        notifyDataSetChanged()
    }

    override fun getItemCount() = orders.size

    /**
     * Only the exact subtype "DELIVERY" uses the delivery layout. A null address or any other
     * subtype uses the non-delivery layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (orders[position].address?.addressSubType) {
            "DELIVERY" -> TYPE_DELIVERY
            else -> TYPE_NON_DELIVERY
        }
    }

    /**
     * Delivery and non-delivery holders get the shared listener, while the header binds from the
     * order alone.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderInfo = orders[position]
        when (holder) {
            is OrderDeliveryViewHolder -> holder.bind(orderInfo, listener)
            is OrderNonDeliveryViewHolder -> holder.bind(orderInfo, listener)
            is OrderHeaderViewHolder -> holder.bind(orderInfo)
        }
    }

    /**
     * Each view type inflates its own binding without attaching it to the parent. Any other type
     * throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DELIVERY -> {
                val binding = DeliveryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OrderDeliveryViewHolder(binding)
            }

            TYPE_NON_DELIVERY -> {
                val binding = NonDeliveryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OrderNonDeliveryViewHolder(binding)
            }

            TYPE_HEADER -> {
                val binding = HeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OrderHeaderViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Stops the countdown and spinner of a reused row so they do not keep updating views bound to
     * another order. Header rows have neither.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is OrderDeliveryViewHolder -> {
                holder.releaseTimer()
            }
            is OrderNonDeliveryViewHolder -> {
                holder.releaseTimer()
            }
        }
    }
}
