/*
 * Database file name and the English and Arabic config asset names.
 */
package com.torlevex.api.db.constant

object DbConstant {
    const val databaseName = "ADP_database"
    const val plistTemplateEN = "config_en.json"
    const val plistTemplateAR = "config_ar.json"
}
