package com.torlevex.api.model.notification_center;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification centre settings of a country. No caller reads its members.
 */
public class NotificationCenterData implements Parcelable {

    public NotificationCenterData() {
    }

    protected NotificationCenterData(Parcel in) {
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

    public static final Creator<NotificationCenterData> CREATOR = new Creator<NotificationCenterData>() {
        @Override
        public NotificationCenterData createFromParcel(Parcel source) {
            return new NotificationCenterData(source);
        }

        @Override
        public NotificationCenterData[] newArray(int size) {
            return new NotificationCenterData[size];
        }
    };
}
