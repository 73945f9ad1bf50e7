/*
 * Wraps the single Marketing object found under the consents key and lets it travel as a
 * Parcelable. writeToParcel writes that one nested Parcelable, and the Parcel constructor, reached
 * through CREATOR, reads it back.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Consents implements Parcelable {
    public static final Parcelable.Creator<Consents> CREATOR = new Parcelable.Creator<Consents>() {
        @Override
        public Consents createFromParcel(Parcel parcel) {
            return new Consents(parcel);
        }

        @Override
        public Consents[] newArray(int size) {
            return new Consents[size];
        }
    };
    @SerializedName("marketing")
    @Expose
    private Marketing marketing;

    public Consents(Parcel parcel) {
        // Passing Marketing's class loader lets the parcel find Marketing.CREATOR, and a null
        // written by writeParcelable comes back as null.
        this.marketing = (Marketing) parcel.readParcelable(Marketing.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Marketing getMarketing() {
        return this.marketing;
    }

    public void setMarketing(Marketing marketing) {
        this.marketing = marketing;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.marketing, flags);
    }
}
