/*
 * Leaf of the payment tree, holding the type and token strings from the JSON keys of the same
 * names, nested in PaymentMethodData; it is Parcelable so the whole tree can pass between Android
 * components.
 */
package com.torlevex.api.model.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TokenizationData implements Parcelable {
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("token")
    @Expose
    private String token;

    public TokenizationData() {

    }

    /**
     * Reads type then token, the order writeToParcel uses; both are plain strings, so a swap on
     * one side would go unnoticed until the values are used.
     */
    public TokenizationData(Parcel in) {
        type = in.readString();
        token = in.readString();
    }

    public static final Creator<TokenizationData> CREATOR = new Creator<TokenizationData>() {
        @Override
        public TokenizationData createFromParcel(Parcel in) {
            return new TokenizationData(in);
        }

        @Override
        public TokenizationData[] newArray(int size) {
            return new TokenizationData[size];
        }
    };

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(token);
    }
}
