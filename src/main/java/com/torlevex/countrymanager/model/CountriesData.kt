/*
 * Holds one country's settings, read from JSON by Gson through the serialized names, and passes it
 * between Android components as a Parcelable. writeToParcel and
 * CountriesDataCreator.createFromParcel must handle the fields in the same order. The nested
 * coordinate list is flattened with a size written before each list. equals, hashCode and toString
 * are written out by hand over all eight properties.
 */
package com.torlevex.countrymanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * countryGeoFenceCoords is the only var, so it can be replaced after construction; the other
 * properties are fixed once built.
 */
data class CountriesData(
    @field:SerializedName("country")
    val country: String?,
    @field:SerializedName("countryAr")
    val countryAr: String?,
    @field:SerializedName("defaultCCode")
    val defaultCCode: String?,
    @field:SerializedName("flagImage")
    val flagImage: String?,
    @field:SerializedName("fullCountryName")
    val fullCountryName: String?,
    @field:SerializedName("shortCountryName")
    val shortCountryName: String?,
    @field:SerializedName("countryGeoFenceCoords")
    var countryGeoFenceCoords: List<List<Double>>,
    @field:SerializedName("countrySwitchInterval")
    val countrySwitchInterval: Int
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, which is where the Android
         * Parcelable mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CountriesData> = CountriesDataCreator()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountriesData) return false

        if (country != other.country) return false
        if (countryAr != other.countryAr) return false
        if (defaultCCode != other.defaultCCode) return false
        if (flagImage != other.flagImage) return false
        if (fullCountryName != other.fullCountryName) return false
        if (shortCountryName != other.shortCountryName) return false
        // List equality compares contents element by element, so two copies of the same nested
        // coordinates are equal.
        if (countryGeoFenceCoords != other.countryGeoFenceCoords) return false
        if (countrySwitchInterval != other.countrySwitchInterval) return false

        return true
    }

    /**
     * The properties are folded in with a factor of 31, in the same order equals checks them, and
     * a null string counts as 0, so objects that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = country?.hashCode() ?: 0
        result = 31 * result + (countryAr?.hashCode() ?: 0)
        result = 31 * result + (defaultCCode?.hashCode() ?: 0)
        result = 31 * result + (flagImage?.hashCode() ?: 0)
        result = 31 * result + (fullCountryName?.hashCode() ?: 0)
        result = 31 * result + (shortCountryName?.hashCode() ?: 0)
        result = 31 * result + (countryGeoFenceCoords.hashCode())
        result = 31 * result + countrySwitchInterval
        return result
    }


    override fun toString(): String {
        return "CountriesData(country=$country, countryAr=$countryAr, defaultCCode=$defaultCCode, flagImage=$flagImage, fullCountryName=$fullCountryName, shortCountryName=$shortCountryName, countryGeoFenceCoords=$countryGeoFenceCoords, countrySwitchInterval=$countrySwitchInterval)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(countryAr)
        parcel.writeString(defaultCCode)
        parcel.writeString(flagImage)
        parcel.writeString(fullCountryName)
        parcel.writeString(shortCountryName)
        // The outer size goes first, then each inner size before its values, so [[1.0, 2.0],
        // [3.0]] is written as 2, 2, 1.0, 2.0, 1, 3.0.
        parcel.writeInt(countryGeoFenceCoords.size)
        for (innerList in countryGeoFenceCoords) {
            parcel.writeInt(innerList.size)
            for (innerItem in innerList) {
                parcel.writeDouble(innerItem)
            }
        }
        parcel.writeInt(countrySwitchInterval)
    }

    class CountriesDataCreator : Parcelable.Creator<CountriesData> {
        /**
         * Reads values back in exactly the order writeToParcel wrote them. Adding, removing or
         * reordering a field on only one side misaligns every value read after it.
         */
        override fun createFromParcel(parcel: Parcel): CountriesData {
            val country = parcel.readString()
            val countryAr = parcel.readString()
            val defaultCCode = parcel.readString()
            val flagImage = parcel.readString()
            val fullCountryName = parcel.readString()
            val shortCountryName = parcel.readString()
            val outerListSize = parcel.readInt()
            // The sizes read from the parcel set the list capacities in advance. They also set how
            // many doubles each loop consumes.
            val countryGeoFenceCoords = ArrayList<List<Double>>(outerListSize)
            for (i in 0 until outerListSize) {
                val innerListSize = parcel.readInt()
                val innerList = ArrayList<Double>(innerListSize)
                for (j in 0 until innerListSize) {
                    innerList.add(parcel.readDouble())
                }
                countryGeoFenceCoords.add(innerList)
            }
            val countrySwitchInterval = parcel.readInt()

            return CountriesData(
                country, countryAr, defaultCCode, flagImage, fullCountryName,
                shortCountryName, countryGeoFenceCoords, countrySwitchInterval
            )
        }

        /**
         * Used when a parcel holds an array of these objects.
         */
        override fun newArray(size: Int): Array<CountriesData?> {
            return arrayOfNulls(size)
        }
    }
}
