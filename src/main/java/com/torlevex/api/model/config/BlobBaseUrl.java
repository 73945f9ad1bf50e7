/*
 * Holds the blob base URLs and the SAS token value read from the JSON keys "product", "home",
 * "jsonBase" and "SASToken", and carries them between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel move the four strings in one fixed order, so the two must
 * always be changed together.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BlobBaseUrl implements Parcelable {

    @SerializedName("product")
    @Expose
    private String productBaseUrl;

    @SerializedName("home")
    @Expose
    private String homeBaseUrl;

    @SerializedName("jsonBase")
    @Expose
    private String jsonBaseUrl;

    @SerializedName("SASToken")
    @Expose
    private String sasToken;

    /**
     * Reads the fields in the exact order writeToParcel writes them: product, home, jsonBase, then
     * token. All four are strings, so swapping two reads would fail silently and put one URL into
     * another field.
     */
    public BlobBaseUrl(Parcel in) {
        productBaseUrl = in.readString();
        homeBaseUrl = in.readString();
        jsonBaseUrl = in.readString();
        sasToken = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. It must stay a public
     * static field named CREATOR.
     */
    public static final Creator<BlobBaseUrl> CREATOR = new Creator<BlobBaseUrl>() {
        @Override
        public BlobBaseUrl createFromParcel(Parcel in) {
            return new BlobBaseUrl(in);
        }

        @Override
        public BlobBaseUrl[] newArray(int size) {
            return new BlobBaseUrl[size];
        }
    };

    public String getHomeBaseUrl() {
        return homeBaseUrl;
    }

    public String getJsonBaseUrl() {
        return jsonBaseUrl;
    }

    public String getProductBaseUrl() {
        return productBaseUrl;
    }

    public String getSasToken() {
        return sasToken;
    }

    public void setHomeBaseUrl(String homeBaseUrl) {
        this.homeBaseUrl = homeBaseUrl;
    }

    public void setJsonBaseUrl(String jsonBaseUrl) {
        this.jsonBaseUrl = jsonBaseUrl;
    }

    public void setProductBaseUrl(String productBaseUrl) {
        this.productBaseUrl = productBaseUrl;
    }

    public void setSasToken(String sasToken) {
        this.sasToken = sasToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is product, home, jsonBase, then token. It is the contract the Parcel
        // constructor reads back.
        parcel.writeString(productBaseUrl);
        parcel.writeString(homeBaseUrl);
        parcel.writeString(jsonBaseUrl);
        parcel.writeString(sasToken);
    }
}
