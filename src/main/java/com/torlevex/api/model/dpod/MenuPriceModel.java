/*
 * Carries a price entry keyed by a string, with a float price and a price configuration string.
 * Gson fills it from the key, price and priceConfig JSON names, and it can be sent through Android
 * parcels. The Parcel constructor reads string, float, string in exactly the order writeToParcel
 * writes them; reordering either side would shift every later value.
 */
package com.torlevex.api.model.dpod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MenuPriceModel implements Parcelable {

    @SerializedName(value = "key")
    @Expose
    private String key;

    @SerializedName(value = "price")
    @Expose
    private float price;

    @SerializedName(value = "priceConfig")
    @Expose
    private String priceConfig;

    public MenuPriceModel(Parcel in) {
        key = in.readString();
        price = in.readFloat();
        priceConfig=in.readString();
    }

    public static final Creator<MenuPriceModel> CREATOR = new Creator<MenuPriceModel>() {
        @Override
        public MenuPriceModel createFromParcel(Parcel in) {
            return new MenuPriceModel(in);
        }

        @Override
        public MenuPriceModel[] newArray(int size) {
            return new MenuPriceModel[size];
        }
    };

    public String getKey() {
        return key;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceConfig() {
        return priceConfig;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceConfig(String priceConfig) {
        this.priceConfig = priceConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeFloat(price);
        dest.writeString(priceConfig);
    }
}
