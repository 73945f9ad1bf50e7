package com.sydevan.gms.util

/** The mobile services the app's maps and location run on. */
enum class PlayServiceType {
    GOOGLE_PLAY_SERVICE
}
