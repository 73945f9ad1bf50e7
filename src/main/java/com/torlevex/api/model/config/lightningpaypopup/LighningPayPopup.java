package com.torlevex.api.model.config.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lightning pay pop-up of the config. No caller reads its members.
 */
public class LighningPayPopup implements Parcelable {

    public LighningPayPopup() {
    }

    protected LighningPayPopup(Parcel in) {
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

    public static final Creator<LighningPayPopup> CREATOR = new Creator<LighningPayPopup>() {
        @Override
        public LighningPayPopup createFromParcel(Parcel source) {
            return new LighningPayPopup(source);
        }

        @Override
        public LighningPayPopup[] newArray(int size) {
            return new LighningPayPopup[size];
        }
    };
}
