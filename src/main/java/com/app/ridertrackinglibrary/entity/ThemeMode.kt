package com.app.ridertrackinglibrary.entity

/**
 * Default follows the system setting until SdkConfig.applySystemTheme resolves it to Light or Dark.
 */
enum class ThemeMode {
    Default,
    Light,
    Dark
}
