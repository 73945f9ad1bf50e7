/*
 * Holds two QtyMessage objects, one under maxQtyExceedMessage and one under qtyMismatchMessage,
 * filled from JSON or carried across a Parcel as two nested parcelables.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MultiStepper implements Parcelable {

    public static final Parcelable.Creator<MultiStepper> CREATOR = new Parcelable.Creator<MultiStepper>() {
        
        public MultiStepper createFromParcel(Parcel source) {
            return new MultiStepper(source);
        }
        
        public MultiStepper[] newArray(int size) {
            return new MultiStepper[size];
        }
        
    };
    @SerializedName("maxQtyExceedMessage")
    private QtyMessage maxQtyExceedMessage;
    @SerializedName("qtyMismatchMessage")
    private QtyMessage qtyMismatchMessage;

    public MultiStepper(Parcel in) {

        // Both fields share the type QtyMessage, so the read order is the only thing telling them
        // apart. Reversing it here or in writeToParcel would swap the two messages without any
        // error.
        this.maxQtyExceedMessage = in.readParcelable(QtyMessage.class.getClassLoader());
        this.qtyMismatchMessage = in.readParcelable(QtyMessage.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {

        // Either field may be null. writeParcelable records that, and the matching read returns
        // null.
        dest.writeParcelable(this.maxQtyExceedMessage, flags);
        dest.writeParcelable(this.qtyMismatchMessage, flags);
    }

    public QtyMessage getMaxQtyExceedMessage() {
        return this.maxQtyExceedMessage;
    }

    public void setMaxQtyExceedMessage(QtyMessage maxQtyExceedMessage) {
        this.maxQtyExceedMessage = maxQtyExceedMessage;
    }

    public QtyMessage getQtyMismatchMessage() {
        return this.qtyMismatchMessage;
    }

    public void setQtyMismatchMessage(QtyMessage qtyMismatchMessage) {
        this.qtyMismatchMessage = qtyMismatchMessage;
    }
}
