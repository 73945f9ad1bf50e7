/*
 * Holds fixed Treasure Data settings. The event table name embeds the lowercased country name,
 * which is read from PrefManager once, when the companion object is first accessed.
 */
package com.sydevan.me.util.treasure_data

import com.sydevan.me.data.preference.PrefManager

interface TreasureDataConfig {

    /**
     * Holder for Treasure Data credentials and config values.
     */
    companion object Settings {
        private val countryCode = PrefManager.getInstance().countryName.lowercase()
        val apiKey: String = "YOUR_TREASURE_DATA_API_KEY"
        val sourceName = "src_app_prod_global"
        val eventTable: String = "mobile_app_event_${countryCode}_hrd"
        val endpoint: String = "https://eu01.records.in.treasuredata.com"
    }
}
