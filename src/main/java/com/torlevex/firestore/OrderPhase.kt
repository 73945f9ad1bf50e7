/*
 * Lists the two order phases, PREPARING and DELIVERY, whose ordinals follow this order.
 */
package com.torlevex.firestore

enum class OrderPhase {
    PREPARING,
    DELIVERY
}
