/*
 * Pairs a status with main and sub message text, all nullable.
 */
package com.app.ridertrackinglibrary.entity

data class OrderStatusMessages(
    val orderStatus: String? = null,
    val orderStatusMssg: String? = null,
    val orderStatusSubMssg: String? = null
)
