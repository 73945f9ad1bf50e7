package com.torlevex.api.model.notification_center;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification centre settings of a country: the bell icons shown when every message is read and
 * when unread messages wait. (The JSON key names are this model's own: no config sample carries a
 * notification-centre block.)
 */
public class NotificationCenterData implements Parcelable {

    @SerializedName("readIconUrl")
    @Expose
    private String readIconUrl;

    @SerializedName("unreadIconUrl")
    @Expose
    private String unreadIconUrl;

    public NotificationCenterData() {
    }

    protected NotificationCenterData(Parcel in) {
        readIconUrl = in.readString();
        unreadIconUrl = in.readString();
    }

    public String getReadIconUrl() {
        return readIconUrl;
    }

    public String getUnreadIconUrl() {
        return unreadIconUrl;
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
        dest.writeString(readIconUrl);
        dest.writeString(unreadIconUrl);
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
