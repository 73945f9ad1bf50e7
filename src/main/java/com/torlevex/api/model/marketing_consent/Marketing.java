/*
 * Stores a marketing consent answer as a nullable Boolean and the time it changed as a nullable
 * Long, and keeps both null states intact across a Parcel. Each field is written as a flag byte,
 * with the long following only when it is present. The Parcel constructor must read the bytes in
 * the same order that writeToParcel writes them.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Marketing implements Parcelable {
    public static final Parcelable.Creator<Marketing> CREATOR = new Parcelable.Creator<Marketing>() {
        @Override
        public Marketing createFromParcel(Parcel parcel) {
            return new Marketing(parcel);
        }

        @Override
        public Marketing[] newArray(int size) {
            return new Marketing[size];
        }
    };
    @SerializedName("accepted")
    @Expose
    private Boolean accepted;
    @SerializedName("updatedAt")
    @Expose
    private Long updatedAt;

    public Marketing(Parcel parcel) {
        // 0 = null, 1 = true, anything else = false
        byte readByte = parcel.readByte();
        // Worked example: writeToParcel sends 2 for false, and 2 == 1 is false, so Boolean.FALSE
        // comes back; 0 gives null and 1 gives TRUE.
        this.accepted = readByte == 0 ? null : Boolean.valueOf(readByte == 1);
        // The presence byte decides whether a long follows. Calling readLong after a 0 would read
        // past this object into whatever the parcel holds next.
        if (parcel.readByte() == 0) {
            this.updatedAt = null;
        } else {
            this.updatedAt = Long.valueOf(parcel.readLong());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getAccepted() {
        return this.accepted;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // 0 = null, 1 = true, 2 = false
        int acceptedState = 2;
        if (this.accepted == null) {
            acceptedState = 0;
        } else if (this.accepted.booleanValue()) {
            acceptedState = 1;
        }
        parcel.writeByte((byte) acceptedState);
        if (this.updatedAt == null) {
            parcel.writeByte((byte) 0);
            return;
        }
        parcel.writeByte((byte) 1);
        parcel.writeLong(this.updatedAt.longValue());
    }
}
