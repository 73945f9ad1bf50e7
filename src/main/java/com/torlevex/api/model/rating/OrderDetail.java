/*
 * Order summary carried inside a rating, holding the items, amounts, promo text and sdmOrderId.
 * Gson fills it from JSON, and as a Parcelable it moves between Android components. writeToParcel
 * writes the two typed lists and then the two strings. The Parcel constructor reads them back in
 * that exact order, using Item.CREATOR and Amount.CREATOR to rebuild each element. RatingModel
 * embeds it through writeParcelable and readParcelable.
 */
package com.torlevex.api.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.checkoutapi.Amount;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderDetail implements Parcelable {
    @SerializedName("items")
    @Expose
    private ArrayList<Item> items;
    @SerializedName("amount")
    @Expose
    private List<Amount> amounts;
    @SerializedName("promo")
    @Expose
    private String promo;
    @SerializedName("sdmOrderId")
    @Expose
    private String sdmOrderId;

    /**
     * Stores the list references it is given without copying them.
     */
    public OrderDetail(ArrayList<Item> items, List<Amount> amounts, String promo, String sdmOrderId) {
        this.items = items;
        this.amounts = amounts;
        this.promo = promo;
        this.sdmOrderId = sdmOrderId;
    }

    public OrderDetail() {
    }

    public OrderDetail(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a missing list
        // stays null after the round trip.
        items = in.createTypedArrayList(Item.CREATOR);
        // Comes back as an ArrayList even though the field is declared as List.
        amounts = in.createTypedArrayList(Amount.CREATOR);
        promo = in.readString();
        sdmOrderId = in.readString();
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    public List<Amount> getAmounts() {
        return amounts;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public String getPromo() {
        return promo;
    }

    public String getSdmOrderId() {
        return sdmOrderId;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setSdmOrderId(String sdmOrderId) {
        this.sdmOrderId = sdmOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; adding a field means adding it at the
        // same position in both places.
        dest.writeTypedList(items);
        dest.writeTypedList(amounts);
        dest.writeString(promo);
        dest.writeString(sdmOrderId);
    }
}
