/*
 * Carries three strings (project name, base path, store key) across a Parcel. They are written and
 * read in the same fixed order. Reading fails with a NullPointerException if any of the three
 * comes back null.
 */
package com.torlevex.inventory.model

import android.os.Parcel
import android.os.Parcelable

data class FirestoreAppDetails(
    @JvmField val projectName: String,
    @JvmField val basePath: String,
    @JvmField val storeKey: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectName)
        out.writeString(basePath)
        out.writeString(storeKey)
    }

    /**
     * The companion object is named CREATOR, so Java sees it as the static CREATOR field that
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<FirestoreAppDetails> {
        override fun createFromParcel(parcel: Parcel) =
            FirestoreAppDetails(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FirestoreAppDetails>(size)
    }
}
