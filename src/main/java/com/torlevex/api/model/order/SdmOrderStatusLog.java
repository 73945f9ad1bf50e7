package com.torlevex.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One status change of an order in the store system. No caller reads its members.
 */
public class SdmOrderStatusLog implements Parcelable {

    public SdmOrderStatusLog() {
    }

    protected SdmOrderStatusLog(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SdmOrderStatusLog> CREATOR = new Creator<SdmOrderStatusLog>() {
        @Override
        public SdmOrderStatusLog createFromParcel(Parcel source) {
            return new SdmOrderStatusLog(source);
        }

        @Override
        public SdmOrderStatusLog[] newArray(int size) {
            return new SdmOrderStatusLog[size];
        }
    };
}
