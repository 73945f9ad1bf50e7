/*
 * Holds one line of an earlier order: item id, type id, name and quantity. It is mapped from JSON
 * and passed between components as a Parcel.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreviousOrderItem implements Parcelable {

    @SerializedName("itemId")
    private int itemId;


    public String getTypeId() {
        return typeId;
    }

    @SerializedName("typeId")
    private String typeId;
    @SerializedName("name")
    private String name;
    @SerializedName("qty")
    private int qty;

    public PreviousOrderItem() {
    }

    /**
     * Reads itemId, typeId, name and qty in that order. writeToParcel must use the same sequence,
     * or each value lands in the wrong field.
     */
    public PreviousOrderItem(Parcel in) {
        itemId = in.readInt();
        typeId = in.readString();
        name = in.readString();
        qty = in.readInt();
    }

    /**
     * Refills this instance instead of creating a new one, using the same read order as the
     * constructor.
     */
    public void readFromParcel(Parcel parcel) {
        itemId = parcel.readInt();
        typeId = parcel.readString();
        name = parcel.readString();
        qty = parcel.readInt();
    }

    public static final Creator<PreviousOrderItem> CREATOR = new Creator<PreviousOrderItem>() {
        @Override
        public PreviousOrderItem createFromParcel(Parcel in) {
            return new PreviousOrderItem(in);
        }

        @Override
        public PreviousOrderItem[] newArray(int size) {
            return new PreviousOrderItem[size];
        }
    };


    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getName() {
        return name;
    }

    public int getQty() {
        return qty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order itemId, typeId, name, qty matches both the constructor and readFromParcel.
        dest.writeInt(itemId);
        dest.writeString(typeId);
        dest.writeString(name);
        dest.writeInt(qty);
    }
}
