/*
 * Suspending wrapper that asks SdkConfigDataHelper whether an order is delayed after pickup,
 * passing prepTime and bufferTime as a pair.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper

internal suspend fun isOrderDelayed(
    etaTime: Int,
    preparationStartedAt: Long,
    prepTime: Int,
    bufferTime: Int
): Boolean =
    SdkConfigDataHelper.isOrderDelayedAfterPickup(
        etaTime,
        preparationStartedAt,
        prepTime to bufferTime
    )
