/*
 * Holds an int lightning-pay flag and a token. Gson maps it from JSON, and it travels between
 * Android components as a Parcelable. writeToParcel writes the int and then the string, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.torlevex.api.model.savedcards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class LightningPayCardStatus implements Parcelable {

    @SerializedName("enableLightningPay")
    @Expose
    int enableLightningPay;

    @SerializedName("token")
    @Expose
    String token;

    public LightningPayCardStatus(int enableLightningPay, String token) {
        this.enableLightningPay = enableLightningPay;
        this.token = token;
    }

    /**
     * Reads must follow writeToParcel exactly, int first and then string; any change to one side
     * has to be mirrored in the other, or the token and flag are misread.
     */
    public LightningPayCardStatus(Parcel in) {
        enableLightningPay = in.readInt();
        token = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<LightningPayCardStatus> CREATOR = new Creator<LightningPayCardStatus>() {
        @Override
        public LightningPayCardStatus createFromParcel(Parcel in) {
            return new LightningPayCardStatus(in);
        }

        @Override
        public LightningPayCardStatus[] newArray(int size) {
            return new LightningPayCardStatus[size];
        }
    };

    public int getEnableLightningPay() {
        return enableLightningPay;
    }

    public void setEnableLightningPay(int enableLightningPay) {
        this.enableLightningPay = enableLightningPay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enableLightningPay);
        dest.writeString(token);
    }
}
