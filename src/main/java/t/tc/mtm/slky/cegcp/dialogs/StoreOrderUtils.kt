/*
 * Turns per-city pickup-location data into annotated, filtered store lists for an ordering screen,
 * plus helpers for order-mode codes, guideline text, map links and bitmaps. Stores come out of
 * PickupLocation groups through getStoresByCity or getAllStores and then pass through
 * checkStorStatus. That step keeps only stores whose activeStatus is 0 and writes a status type, a
 * status message, a distance and mode availability onto each Store object in place. selectStores
 * and selectStoresWithFallback then narrow that list by kilometre radius tiers and report the
 * radius used. Open or closed state comes from updateStoreStatus, which compares wall-clock times
 * in the place time zone stored in PrefManager. Most mode helpers share the codes 1 pickup, 2 car
 * hop, 3 drive-thru and 5 dine-in, but getEventLabel and mapOrderMode use their own mappings.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View

import com.google.android.gms.maps.model.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppCommonUtils
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.qtr.hardeesburger.fastfood.R

import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers for store/pickup location processing: filtering stores by city,
 * distance and order mode, building labels and messages, and computing
 * the open status of stores.
 */
class StoreOrderUtils {

    /**
     * All helpers live on this named companion, so Kotlin callers use StoreOrderUtils.someHelper()
     * and no StoreOrderUtils instance is ever needed.
     */
    companion object StoreOrderHelper {

        /** Java reaches the helper as StoreOrderUtils.Companion / .companion as well as .StoreOrderHelper. */
        @JvmField
        val Companion: StoreOrderHelper = this

        @JvmField
        val companion: StoreOrderHelper = this

        /**
         * Maps a mode code to a lowercase name. Any code other than 1, 3 or 5, including null and
         * 2, falls through to "curbside".
         */
        fun getOrderModeName(orderType: Int?): String {
            return when (orderType) {
                1 -> {
                    "pickup"
                }

                5 -> {
                    "dine-in"
                }

                3 -> {
                    "drive-thru"
                }

                else -> {
                    "curbside"
                }
            }

        }

        /**
         * Mode 2 has no branch of its own, so it gets the curbside string from the else branch, as
         * does every other unlisted code.
         */
        fun getModeLabel(currentOrderMode: Int, context: Context): String {
            return when (currentOrderMode) {
                1 -> context.getString(com.pelrolia.sdk.R.string.pickup)
                3 -> context.getString(com.pelrolia.sdk.R.string.drive_through)
                5 -> context.getString(com.pelrolia.sdk.R.string.dine_in)
                else -> context.getString(R.string.curbside)

            }

        }

        /**
         * Uses a separate code set from the order modes: 2 is open, 3 is closed and anything else
         * is offline.
         */
        fun getEventLabel(currentOrderMode: Int, context: Context): String {
            return when (currentOrderMode) {
                2 -> context.getString(R.string.open_event)
                3 -> context.getString(R.string.close_event)
                else -> context.getString(R.string.offline_event)
            }

        }

        /**
         * Returns a pair of upper-case type strings for a mode. Mode 1 has no branch, so it shares
         * the else result ("PICKUP", "STORE") with every unknown code.
         */
        fun getOrderModeTypes(orderMode: Int): Pair<String, String> {
            return when (orderMode) {
                2 -> Pair("PICKUP", "CARHOP")
                3 -> Pair("DRIVETHRU", "DRIVETHRU")
                5 -> Pair("DINEIN", "DINEIN")
                else -> Pair("PICKUP", "STORE")
            }
        }

        /**
         * Counts the order modes the store offers; the label is only returned
         * when exactly one mode is offered.
         */
        fun getAvailableModeCount(store: Store, context: Context): Pair<Int, String> {
            // Checks run in the order car hop, dine-in, drive-thru, take-away, and each match
            // overwrites label. With exactly one flag set, the label is therefore that mode's
            // label. For example, only din == 1 gives (1, dine-in label), while din and tak both
            // set give (2, "").
            val services = store.services
            if (services != null) {
                var label: String
                var count: Int
                if (services.carHop == 1) {
                    label = getModeLabel(2, context)
                    count = 1
                } else {
                    count = 0
                    label = ""
                }
                if (services.din == 1) {
                    count++
                    label = getModeLabel(5, context)
                }
                if (services.driveThru == 1) {
                    count++
                    label = getModeLabel(3, context)
                }
                if (services.tak == 1) {
                    count++
                    label = getModeLabel(1, context)
                }
                return if (count == 1) Pair(count, label) else Pair(count, "")
            }
            // When services are missing the result is a count of 2 with an empty label, so a
            // caller testing count == 1 treats the store as offering several modes.
            return Pair(2, "")
        }

        /**
         * A store with null services is never active for any mode, and codes outside 1, 2, 3 and 5
         * are always false.
         */
        fun isOrderModeActive(store: Store, orderMode: Int): Boolean {
            val services = store.services
            return when (orderMode) {
                1 -> services != null && services.tak == 1
                2 -> services != null && services.carHop == 1
                3 -> services != null && services.driveThru == 1
                5 -> services != null && services.din == 1
                else -> false
            }
        }

        /**
         * Returns (shown, underlined message, image) for the mode. The first value is true only
         * when a guideline config exists, is enabled and has an entry for that mode. The isArabic
         * flag picks the ar or en text and image. Every other path returns false with an empty
         * span and an empty image string.
         */
        fun getGuidelines(orderMode: Int): Triple<Boolean, SpannableString, String> {
            PrefManager.getInstance().orderModeGuideline?.let {
                if (it.enabled) {
                    val lang = PrefManager.getInstance().isArabic
                    when (orderMode) {
                        1 -> {
                            it.modes.pickUp?.let { takeAway ->
                                if (lang)
                                    return Triple(
                                        true,
                                        underline(takeAway.ar.message),
                                        takeAway.ar.image
                                    )
                                else
                                    return Triple(
                                        true,
                                        underline(takeAway.en.message),
                                        takeAway.en.image
                                    )
                            } ?: return Triple(false, SpannableString(""), "")

                        }
                        2 -> {
                            it.modes.carHop?.let { carHop ->
                                if (lang)
                                    return Triple(
                                        true,
                                        underline(carHop.ar.message),
                                        carHop.ar.image
                                    )
                                else
                                    return Triple(
                                        true,
                                        underline(carHop.en.message),
                                        carHop.en.image
                                    )
                            } ?: return Triple(false, SpannableString(""), "")

                        }

                        3 -> {
                            it.modes.drivethru?.let { drive ->
                                if (lang)
                                    return Triple(
                                        true,
                                        underline(drive.ar.message),
                                        drive.ar.image
                                    )
                                else
                                    return Triple(
                                        true,
                                        underline(drive.en.message),
                                        drive.en.image
                                    )
                            } ?: return Triple(false, SpannableString(""), "")

                        }
                        5 -> {
                            it.modes.dinein?.let { dineIn ->
                                if (lang)
                                    return Triple(
                                        true,
                                        underline(dineIn.ar.message),
                                        dineIn.ar.image
                                    )
                                else
                                    return Triple(
                                        true,
                                        underline(dineIn.en.message),
                                        dineIn.en.image
                                    )
                            } ?: return Triple(false, SpannableString(""), "")

                        }

                        else -> {
                            return Triple(false, SpannableString(""), "")
                        }
                    }
                } else {
                    return Triple(false, SpannableString(""), "")
                }

            } ?: return Triple(false, SpannableString(""), "")

        }

        /**
         * Alias that forwards to getGuidelines with the same mode code.
         */
        fun getGuidelineInfo(orderMode: Int): Triple<Boolean, SpannableString, String> = getGuidelines(orderMode)

        /**
         * Wraps the whole message in one underline span. An empty message gives a span from 0 to
         * 0, and the 0 flag argument means no SPAN_* flags are set.
         */
        fun underline(message: String): SpannableString {
            val spannableString = SpannableString(message)
            val underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 0, message.length, 0)
            return spannableString
        }

        /**
         * Reverse-geocodes one address for the point. The first result value is true when its
         * country name equals defaultCountryName, ignoring case. The second is true when it is not
         * that country but appears in countryFullNames, where the match is case-sensitive. No
         * address, or any exception from the lookup, gives (false, false).
         */
        fun checkCountryAllowed(
            latitude: Double,
            longitude: Double,
        ): Pair<Boolean, Boolean> {
            // Geocoder.getFromLocation blocks while it looks the point up, so this helper should
            // be called off the main thread.
            val geocoder = Geocoder(App.getContext(), Locale.getDefault())
            return try {
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                when {
                    addresses.isNullOrEmpty() -> Pair(false, false)
                    addresses[0].countryName.equals(
                        PrefManager.getInstance().defaultCountryName,
                        true
                    ) ->
                        Pair(true, false)
                    PrefManager.getInstance().countryFullNames.contains(addresses[0].countryName) ->
                        Pair(false, true)
                    else -> Pair(false, false)
                }
            } catch (e: Exception) {
                Log.e("TAG", e.toString())
                Log.w("My Current loction ", "Canont get Address!")
                Pair(false, false)
            }
        }

        /**
         * Opens a driving-directions URL in whatever app handles ACTION_VIEW for it. The device
         * location is sent as saddr and the store location as daddr. If the device location is
         * null, saddr is left empty so the maps app can choose the start. If the store location is
         * null, nothing happens.
         */
        fun openDirections(
            context: Context, mylocation: Location?,
            pCurrentLocation: com.torlevex.api.model.address.Location?,
        ) {
            if (mylocation != null && pCurrentLocation != null) {
                val detination = "" + mylocation.latitude + "," + mylocation.longitude
                val source = "" + pCurrentLocation.latitude + "," + pCurrentLocation.longitude
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://maps.google.com/maps?saddr=" + detination
                                        + "&daddr=" + source + "&mode=driving&dir_action=navigate"
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // With no app able to handle the URL, the failure is logged and the call
                    // returns without any UI feedback.
                    AppCommonUtils.logException(e)
                }
            } else pCurrentLocation?.let {
                val source = "" + it.latitude + "," + it.longitude
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://maps.google.com/maps?saddr=" + ""
                                        + "&daddr=" + source + "&mode=driving&dir_action=navigate"
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    AppCommonUtils.logException(e)
                }

            }


        }

        /**
         * Replaces each PickupLocation's store list in place with only the stores offering the
         * mode, then returns the same list object. A code outside 1, 2, 3 and 5 leaves every list
         * untouched. A store with null services would throw here, because the lambdas read
         * services without a null check.
         */
        fun filterStoresByService(
            tempList: ArrayList<PickupLocation>,
            order: Int,
        ): ArrayList<PickupLocation> {


            for (pickupLocation in tempList) {
                when (order) {
                    1 -> {
                        pickupLocation.stores =
                            ArrayList(pickupLocation.stores.filter { it.services.tak == 1 })

                    }
                    2 -> {
                        pickupLocation.stores =
                            ArrayList(pickupLocation.stores.filter { it.services.carHop == 1 })

                    }
                    3 -> {
                        pickupLocation.stores =
                            ArrayList(pickupLocation.stores.filter { it.services.driveThru == 1 })

                    }
                    5 -> {
                        pickupLocation.stores =
                            ArrayList(pickupLocation.stores.filter { it.services.din == 1 })

                    }
                }


            }
            return tempList
        }

        /**
         * Concatenates the stores of every pickup location in list order. The city argument is not
         * read, so the result always spans all cities.
         */
        fun getAllStores(
            pickupList: ArrayList<PickupLocation>,
            city: Int = -1,
        ): List<Store> {
            var storesNearMe: List<Store> = listOf()
            pickupList.map {
                storesNearMe += it.stores
            }
            return storesNearMe
        }

        /**
         * Gives all stores across all cities with status applied, copied into a fresh ArrayList.
         * The Store objects inside it are still the same instances.
         */
        fun prepareAllStores(
            pickupList: ArrayList<PickupLocation>,
            currentLocation: Location?,
            requireContext: Context,
            currentOrderMode: Int,
            isRoad: Boolean,
        ): List<Store> {
            return ArrayList<Store>().apply {
                addAll(
                    checkStorStatus(getAllStores(pickupList), currentLocation, requireContext, currentOrderMode, isRoad)
                )

            }
        }

        /**
         * Returns only stores whose activeStatus is 0, in input order. Each one is also mutated in
         * place, so the caller's lists see the same changes.
         */
        fun checkStorStatus(
            storeList: List<Store>,
            myLocation: Location?,
            context: Context,
            orderMod: Int,
            isRoad: Boolean,
        ): List<Store> {
            val tempStoreNew: MutableList<Store> = ArrayList()
            for (isStoreNewOpen in storeList) {
                if (isStoreNewOpen.activeStatus == 0)
                    // A store with active == 0 is forced offline (type 1) only when isRoad is
                    // true. Otherwise it still goes through the normal open/closed time check
                    // below.
                    if (isStoreNewOpen.active == 0 && isRoad) {
                        isStoreNewOpen.storeStatusType = 1
                        isStoreNewOpen.storeStatusMessage = context.getString(R.string.offline)
                        if (myLocation != null) {
                            // getDistance returns metres. The text form keeps whole metres by
                            // truncation, so a displacement of 1234.7 becomes "1234". Without a
                            // device location, both fields keep their previous values.
                            isStoreNewOpen.displacement = getDistance(isStoreNewOpen.location, myLocation)
                            isStoreNewOpen.distance = isStoreNewOpen.displacement.toInt().toString()
                        }
                        isStoreNewOpen.isCurrentOrderModeActive = isOrderModeActive(isStoreNewOpen, orderMod)
                        tempStoreNew.add(isStoreNewOpen)

                    } else {
                        // updateStoreStatus mutates and returns the same store, so adding
                        // openStoreStatus adds the same object whose distance is set next.
                        val openStoreStatus = updateStoreStatus(isStoreNewOpen, context)

                        if (myLocation != null) {
                            isStoreNewOpen.displacement = getDistance(isStoreNewOpen.location, myLocation)
                            isStoreNewOpen.distance = isStoreNewOpen.displacement.toInt().toString()
                        }
                        isStoreNewOpen.isCurrentOrderModeActive = isOrderModeActive(isStoreNewOpen, orderMod)
                        tempStoreNew.add(openStoreStatus)
                    }


            }

            return tempStoreNew
        }

        /**
         * City -1 means every city. Any other id selects the first pickup location with that
         * cityId, and no match yields an empty list.
         */
        fun getStoresForCity(
            pickupList: ArrayList<PickupLocation>,
            currentLocation: Location?,
            requireContext: Context,
            currentOrderMode: Int,
            city: Int,
            isRoad: Boolean,
        ): List<Store> {
            val stores = if (city == -1) getAllStores(pickupList)
            else getStoresByCity(pickupList, city)

            return checkStorStatus(
                stores, currentLocation, requireContext, currentOrderMode, isRoad
                ,
            )
        }

        /**
         * Returns the matching location's own stores list rather than a copy. A later in-place
         * change to that list, such as filterStoresByService, changes what this returns.
         */
        private fun getStoresByCity(
            pickupList: ArrayList<PickupLocation>,
            pCityId: Int,
        ): List<Store> {
            pickupList.forEach {
                if (it.cityId == pCityId) {

                    return it.stores
                }
            }
            return listOf()
        }

        /**
         * Widens the search radius in tiers until at least pLimit open stores (status 2) fall
         * inside it. Radii are in km. The returned list holds every store inside the chosen
         * radius, open or not, plus the radius used. Example with pLimit 3 and radii 5, 10 and 20:
         * one open store within 5 km and three within 10 km returns the stores within 10 km with
         * radius 10.
         */
        fun selectStores(
            pickupList: ArrayList<PickupLocation>, pIndex: Int, pRadio1: Int, pRadio2: Int,
            pRadio3: Int,
            pRadio4: Int, pRadio5: Int, pLimit: Int,
            myLocation: Location?, requireContext: Context,
            currentOrderMode: Int,
            isRoad: Boolean
        ): Pair<ArrayList<Store>, Int> {
            val tempStoreList: ArrayList<Store> = arrayListOf()
            val stores = checkStorStatus(
                getStoresByCity(pickupList, pIndex), myLocation, requireContext, currentOrderMode, isRoad
            )
            // A radius of 0 counts as "no limit", but the reported open count is then 0. This tier
            // therefore passes only when pLimit is 0 or below.
            val result1 = getStoreWithDisplacement(stores, pRadio1)

            var radiusCircle: Int = pRadio1
            // The list built from all stores is left unsorted
            var isFallback = false

            if (result1.second >= pLimit) {
                tempStoreList.addAll(result1.first)
            } else {


                radiusCircle = pRadio2
                val result2 = getStoreWithDisplacement(stores, pRadio2)
                if (result2.second >= pLimit) {
                    tempStoreList.addAll(result2.first)
                } else {

                    radiusCircle = pRadio3
                    val result3 = getStoreWithDisplacement(stores, pRadio3)
                    if (result3.second >= pLimit) {
                        tempStoreList.addAll(result3.first)
                    } else {


                        // Fourth tier: if the city as a whole has enough open stores, it returns
                        // the whole city list and reports pRadio4.
                        val openStoreOnly =
                            stores.filter { it.storeStatusType == 2 }
                        if (openStoreOnly.size >= pLimit) {
                            tempStoreList.addAll(stores)
                            radiusCircle = pRadio4
                        } else {

                            // Last tier: the city is short of open stores, so the list becomes
                            // stores from every city with pRadio5 as the radius. isFallback marks
                            // this tier so the result stays in pickup-location order.
                            tempStoreList.addAll(
                                checkStorStatus(
                                    getAllStores(
                                        pickupList
                                    ), myLocation, requireContext
                                    , currentOrderMode, isRoad
                                )
                            )
                            radiusCircle = pRadio5
                            isFallback = true

                        }


                    }
                }


            }
            // Every tier except the all-cities one is sorted nearest first by displacement in
            // metres.
            if (!isFallback && tempStoreList.size > 1) {
                tempStoreList.sortWith(DisplacementComparator())
            }
            Log.e("*******Store count", "store count->" + tempStoreList.size + ", radios->" + radiusCircle)
            return Pair(tempStoreList, radiusCircle)
        }

        /**
         * Keeps stores whose displacement in metres, divided by 1000, is no more than the radius
         * in km. For example, 4500 m gives 4.5, which fits a radius of 5. The count covers only
         * kept stores with status 2, so closed and offline stores are returned but never counted.
         */
        private fun getStoreWithDisplacement(
            pStoreList: List<Store>,
            pRadio: Int
        ): Pair<ArrayList<Store>, Int> {
            var count = 0
            val tempLeftStore: ArrayList<Store> = arrayListOf()
            if (pRadio == 0)
                return Pair(ArrayList(pStoreList), 0)
            else {
                for (store in pStoreList) {
                    if (store.displacement / 1000 <= pRadio) {
                        tempLeftStore.add(store)
                        count =
                            if (store.storeStatusType == 2) count + 1 else count
                    }
                }
            }
            return Pair(tempLeftStore, count)
        }

        /**
         * Orders stores by ascending displacement, so the nearest store sorts first.
         */
        private class DisplacementComparator : Comparator<Store> {
            override fun compare(store1: Store, store2: Store): Int {
                return compareValues(
                    store1.displacement,
                    store2.displacement
                )
            }
        }

        /**
         * Rebuilds the start and end times of day on today's date in the place zone, falling back
         * to "Asia/Dubai" when the zone is blank. When nextday is 1, the end uses tomorrow's date,
         * and before today's start both move back a day (hours that began the evening before).
         * The store is mutated and returned: 2 means open with an hours message, 3 means closed
         * with an "open at" message. Any unparseable time leaves a null Date, which throws and
         * marks the store offline (1).
         */
        fun updateStoreStatus(store: Store, context: Context): Store {
            // The start, end and output formats use the device default time zone for both parse
            // and format. The hour and minute written in the API string therefore come back
            // unchanged, whatever its 'Z' suffix would imply.
            val defaultDataFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val storeTimeFormat = SimpleDateFormat("HH:mm:ss")
            val storeDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT))
            val outputTime = SimpleDateFormat("hh:mm a")

            try {
                val timeZoneId = PrefManager.getInstance().placeTimeZoneId
                val storeEndingTime = storeTimeFormat.format(
                    defaultDataFormat.parse(store.endTime)
                )
                val storeStartingTime = storeTimeFormat.format(
                    defaultDataFormat.parse(store.startTime)
                )
                // Today's date is taken in the place zone, which may differ from the device's date
                // near midnight.
                val currentDate = getCurrentDate(timeZoneId)
                storeDateFormat.timeZone = TimeZone.getTimeZone(
                    timeZoneId.takeIf { !it.isBlank() } ?: "Asia/Dubai"
                )
                val currentTime = Calendar.getInstance()
                // The current instant is printed as place-zone wall-clock text at minute
                // precision. parseDate then reads it back in the device zone, so "now" and the
                // store times are compared as wall-clock values in one common zone.
                val currentWithSec =storeDateFormat.format(currentTime.time)

                val currentDateTime = Calendar.getInstance().apply {
                    time = parseDate(currentWithSec,"dd-MM-yyyy HH:mm")
                }
                val givenCurrentTime = Calendar.getInstance().apply {
                    time = parseDate(currentWithSec,"dd-MM-yyyy HH:mm")
                }
                val storeStartingDateTime = Calendar.getInstance().apply {
                    // The pattern stops at minutes, and parse with a ParsePosition ignores
                    // leftover text, so the ":ss" part of the store time is dropped.
                    time = parseDate("$currentDate $storeStartingTime","dd-MM-yyyy HH:mm")
                }
                val storeEndingDateTime = Calendar.getInstance()
                // Overnight hours: the end is placed on tomorrow's date. Example with start 10:00,
                // end 02:00 and a current time of 01:30: now is before today's 10:00, so both
                // times move back a day. That gives yesterday 10:00 to today 02:00, and the store
                // counts as open.
                if (store.nextday == 1) {
                    storeEndingDateTime.time =
                        parseDate("${getTomorrowDate(timeZoneId)} $storeEndingTime","dd-MM-yyyy HH:mm")
                    if (currentDateTime.before(storeStartingDateTime)) {
                        storeStartingDateTime.add(Calendar.DAY_OF_MONTH, -1)
                        storeEndingDateTime.add(Calendar.DAY_OF_MONTH, -1)
                    }
                } else {
                    storeEndingDateTime.time = parseDate("$currentDate $storeEndingTime","dd-MM-yyyy HH:mm")
                }

                // Both bounds are strict. A store whose start equals the current minute is closed
                // for that minute, and one whose end equals it is already closed.
                val isOpenStatus = storeStartingDateTime.time < currentDateTime.time &&
                        storeEndingDateTime.time > givenCurrentTime.time
                if (isOpenStatus) {
                    store.storeStatusType = 2
                    val startTime = outputTime.format(defaultDataFormat.parse(store.startTime))
                    val endTimeParsed = defaultDataFormat.parse(store.endTime)
                    // The message starts with a space and uses 12-hour text, for example " 10:00
                    // AM - 02:00 AM".
                    val endTime = formatEndTime(store, endTimeParsed, outputTime)
                    store.storeStatusMessage = " $startTime - $endTime"
                } else {
                    store.storeStatusType = 3
                    val startTimeParsed = defaultDataFormat.parse(store.startTime)
                    val startTimeFormatted = outputTime.format(startTimeParsed)
                    store.storeStatusMessage = "${context.getString(R.string.open_at)} $startTimeFormatted"
                }
            } catch (e: Exception) {
                store.storeStatusType = 1
                store.storeStatusMessage = context.getString(R.string.offline)
            }

            return store
        }

        /**
         * Produces the closing-time text. A time ending at :59:59 is taken from
         * DateUtils2.reformatDate applied to the raw endTime string. Any other time is the parsed
         * Date in outputTime format. A null Date gives an empty string.
         */
        private fun formatEndTime(
            store: Store,
            endTimeParsed: Date?,
            outputTime: SimpleDateFormat,
        ): String {
            endTimeParsed?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                return if (calendar.get(Calendar.MINUTE) == 59 && calendar.get(Calendar.SECOND) == 59) {
                    calendar.set(Calendar.HOUR, 11)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    DateUtils2.reformatDate(store.endTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")
                } else {
                    outputTime.format(calendar.time)
                }
            }
            return ""
        }

        /**
         * Uses Locale.ROOT digits and month symbols, so parsing does not depend on the device
         * language. With a ParsePosition it returns null instead of throwing on bad input, and it
         * accepts trailing text after the pattern.
         */
        fun parseDate(date: String,dateFormat:String): Date? {
            val dateformat = SimpleDateFormat(dateFormat, DateFormatSymbols.getInstance(Locale.ROOT))
            return dateformat.parse(date,ParsePosition(0))
        }

        /**
         * Translates a mode code into another numbering: 3 becomes 5, 5 becomes 4, and any other
         * code becomes 1.
         */
        fun mapOrderMode(pOrderMode: Int): Int {
            return when (pOrderMode) {
                3 -> 5
                5 -> 4
                else -> 1
            }
        }

        /**
         * True only when the list is non-empty and no store offers the mode. An empty list gives
         * false. For example, with mode 3 and two stores that both have driveThru 0, the result is
         * true. Stores with null services would throw here.
         */
        fun isModeUnavailable(storeList: List<Store>,currentMode:Int): Boolean {
            if (storeList.isEmpty()) return false
            var aUnavailabeMode = false
            for (s in storeList) {
                val isAvailable= when(currentMode){

                    1 ->s.services.tak==1
                    5 ->s.services.din==1
                    3 ->s.services.driveThru==1
                    2 ->s.services.carHop==1
                    else -> false

                }
                if(isAvailable){
                    aUnavailabeMode=true
                    break
                }
            }
           return !aUnavailabeMode
        }

        /**
         * Alias that forwards to isModeUnavailable with the same arguments.
         */
        fun isServiceUnavailable(storeList: List<Store>, currentMode: Int): Boolean = isModeUnavailable(storeList, currentMode)

        /**
         * Named-argument wrapper around checkStorStatus for a ready-made store list. It applies
         * the same activeStatus filter and in-place updates.
         */
        fun applyStoreStatus(
            storeList: List<Store>, currentLocation: Location?, context: Context,
            currentOrderMode: Int,isRoad: Boolean,
        ): List<Store> {
            return checkStorStatus(
                storeList = storeList,
                myLocation = currentLocation,
                context = context,
                orderMod = currentOrderMode,
                isRoad = isRoad
            )
        }

        /**
         * Positional wrapper around checkStorStatus for a flat store list. Despite the parameter
         * name, the list holds Store objects.
         */
        fun getStoreStatus(
            pickupList: ArrayList<Store>,
            requireContext: Context,
            orderMod: Int,
            myLocation: Location?,
            isRoad: Boolean
        ): List<Store> {
            return checkStorStatus(pickupList, myLocation, requireContext, orderMod, isRoad)
        }

        /**
         * Returns the distance in metres from the device location to the store. A null store
         * location, or null coordinates, count as latitude and longitude 0.0.
         */
        fun getDistance(
            storeLocation: com.torlevex.api.model.address.Location?,
            location: Location
        ): Float {
            val loc = Location("")
            loc.latitude = storeLocation?.latitude?.toDouble() ?: 0.0
            loc.longitude = storeLocation?.longitude?.toDouble() ?: 0.0
            return location.distanceTo(loc)

        }

        fun roundCoordinate(value: Double): Double {
            val df = DecimalFormat("#.####")
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            df.decimalFormatSymbols = symbols
            return df.format(value).toDouble()
        }

        /**
         * Rounds the given Location in place and returns that same object, so the caller's
         * instance changes too.
         */
        fun roundLocation(pLoc: Location): Location {
            pLoc.latitude = roundCoordinate(pLoc.latitude)
            pLoc.longitude = roundCoordinate(pLoc.longitude)
            return pLoc
        }

        /**
         * Picks the radius tier that the requested distance (km) falls into and returns the stores
         * within it along with the new radius. While currentRadius equals defaultRadius, nothing
         * is computed and an empty list with the same radius comes back. For example, with r1 5,
         * r2 10 and r3 20, a distance of 8 and currentRadius 5 give radius 10 and the city's
         * stores within 10 km.
         */
        fun selectStoresWithFallback(
            pickupList: ArrayList<PickupLocation>,
            cityId: Int,
            distance: Int,
            currentRadius: Int,
            r1: Int,
            r2: Int,
            r3: Int,
            r4: Int,
            defaultRadius: Int,
            location: Location?,
            requireContext: Context,
            orderMode: Int,
            isRoad: Boolean
        ): Pair<ArrayList<Store>, Int> {

            val tempList: ArrayList<Store> = arrayListOf()
            val stores = checkStorStatus(getStoresByCity(pickupList, cityId), location, requireContext, orderMode, isRoad)

            var newRadius = currentRadius

            if (currentRadius != defaultRadius) {
                when {
                    // The currentRadius != rN guards make the tier already in use fall through to
                    // the else branch instead of returning the same tier again.
                    distance <= r1 && currentRadius != r1 -> {
                        newRadius = r1
                        tempList.addAll(getStoreWithDisplacement(stores, r1).first)
                    }
                    r1 + 1 <= distance && distance <= r2 && currentRadius != r2 -> {
                        newRadius = r2
                        tempList.addAll(getStoreWithDisplacement(stores, r2).first)
                    }
                    r2 + 1 <= distance && distance <= r3 && currentRadius != r3 -> {
                        newRadius = r3
                        tempList.addAll(getStoreWithDisplacement(stores, r3).first)
                    }
                    else -> {
                        // Beyond r3, whether to use r4 depends on the last store in the city list,
                        // which keeps pickup-location order and is not sorted by distance here.
                        // The list is filled only when the radius actually changes to r4.
                        if (distance > r3 && stores.isNotEmpty() && distance < stores.last().displacement / 1000) {
                            newRadius = r4
                            if (currentRadius != r4) {
                                tempList.addAll(stores)
                            }
                        } else {
                            // If the distance is past that last store, the search switches to
                            // every city at defaultRadius, using getStoresForCity with -1.
                            if (currentRadius != defaultRadius && stores.isNotEmpty() && distance > stores.last().displacement / 1000) {
                                newRadius = defaultRadius
                                tempList.addAll(getStoresForCity(pickupList, location, requireContext, orderMode, -1, isRoad))
                            }
                        }
                    }
                }
            }

            return Pair(tempList, newRadius)
        }

        /**
         * Returns the distance in metres between a map LatLng and an API location. Any null
         * argument or coordinate counts as 0.0.
         */
        fun distanceToAPI(pLoc: com.torlevex.api.model.address.Location?, latLng: LatLng?): Float {
            return Location("")
                .apply {
                    latitude = latLng?.latitude ?: 0.0
                    longitude = latLng?.longitude ?: 0.0
                }.distanceTo(Location("").apply {
                    latitude = pLoc?.latitude?.toDouble() ?: 0.0
                    longitude = pLoc?.longitude?.toDouble() ?: 0.0
                })

        }

        fun drawableToBitmap(context: Context, id: Int): Bitmap {
            // The drawable must be non-null here, or the !! throws. A drawable with no intrinsic
            // size reports -1, and createBitmap then throws.
            val drawable = ResourceCompat.getDrawable(context, id)
            val bitmap = Bitmap.createBitmap(
                drawable!!.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Bounds match the bitmap, so the drawable fills it at its intrinsic size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Parses a bracketed, comma-separated list such as "[5, 10, 20]" into three ints. Missing
         * entries become 0, and entries past the third are ignored. A blank string gives (0, 0,
         * 0), but "[]" leaves one empty entry, and any non-numeric entry makes toInt throw
         * NumberFormatException.
         */
        fun parseMapSteps(mapSteps: String): Triple<Int,Int,Int> {
            if (mapSteps.isBlank()) return Triple(0,0,0)
            val strings = mapSteps.replace("[", "")
                .replace("]", "")
                .split(",")

            if(strings.size >= 3) return Triple(strings[0].trim().toInt(), strings[1].trim().toInt(), strings[2].trim().toInt())

            if(strings.size == 2) return Triple(strings[0].trim().toInt(), strings[1].trim().toInt(), 0)

            if(strings.size == 1) return Triple(strings[0].trim().toInt(), 0, 0)

            return Triple(0,0,0)
        }

        /**
         * Formats today's date as dd-MM-yyyy in the given zone, with Asia/Dubai when the id is
         * blank. An unknown id makes TimeZone.getTimeZone fall back to GMT.
         */
        fun getCurrentDate(pTimeZoneID: String): String {
            val currentDate: Date = Calendar.getInstance().time
            val dateFormat =
                SimpleDateFormat( "dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT))
            dateFormat. timeZone =
                TimeZone.getTimeZone(if (pTimeZoneID.isBlank()) "Asia/Dubai" else pTimeZoneID)
            return dateFormat.format(currentDate)
        }

        fun getTomorrowDate(pTimeZoneID: String): String {
            val c = Calendar.getInstance()
            // The lenient Calendar rolls day 32 into the next month, so 31 January becomes 1
            // February. The day is added in the device zone before formatting in the place zone.
            c[Calendar.DAY_OF_MONTH] = c[Calendar.DAY_OF_MONTH] + 1
            val currentDate: Date = c.time
            val dateFormat =
                SimpleDateFormat("dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT))
            dateFormat.timeZone =
                TimeZone.getTimeZone(if (pTimeZoneID.isBlank()) "Asia/Dubai" else pTimeZoneID)
            return dateFormat.format(currentDate)
        }

        /**
         * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at
         * the origin and draws it into a bitmap of that size. This works for views that are not
         * attached to a window. A view that measures to zero width or height makes createBitmap
         * throw.
         */
        fun viewToBitmap(view: View): Bitmap {
            //Create a bitmap from the Custom View
            view.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()

            val bitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
            view.background?.draw(canvas)
            view.draw(canvas)
            return bitmap
        }

    }
}
