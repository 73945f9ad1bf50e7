package com.app.ridertrackinglibrary.viewmodel

/**
 * Kind of feedback chip on the rating sheet: ratings of 2 and below offer the negative chips,
 * higher ratings the positive ones; OTHER is the free-text option.
 */
enum class ChipType {
    POSITIVE,
    NEGATIVE,
    OTHER
}
