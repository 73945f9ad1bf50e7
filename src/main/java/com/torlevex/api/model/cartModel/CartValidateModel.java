/*
 * Holds the cart, coupon, items, free-item choice, address and store details sent for cart
 * validation. Three constructors fill different subsets of the fields, and any field a constructor
 * skips keeps its default of null, 0 or false. Getters and setters cover only the cart id, coupon
 * code, items and selected free item. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together, and items travel through a Parcel as
 * JSON text rather than as objects.
 */
package com.torlevex.api.model.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;

/**
 * Request body for cart validation, with fields named on the wire by their @SerializedName values. It is
 * also Parcelable so it can be passed between Android components.
 */
public class CartValidateModel implements Parcelable {

    @SerializedName("cartId")
    @Expose
    String cartId;

    @SerializedName("couponCode")
    @Expose
    String couponCode;

    /**
     * Each item is a raw JSON object, so its keys are not checked here; in a Parcel each one is
     * carried as its toString() text.
     */
    @SerializedName("items")
    @Expose
    List<JsonObject> items;

    @SerializedName("selFreeItem")
    @Expose
    FreeItems selFreeItem;

    @SerializedName("addressSubType")
    private String addressSubType;

    @SerializedName("version")
    private String version;

    @SerializedName("menuConfigId")
    private String menuConfigId;

    @SerializedName("orderType")
    @Expose
    String orderType;

    @SerializedName("addressType")
    @Expose
    String addressType;

    @SerializedName("storeId")
    @Expose
    int storeId;

    @SerializedName("applySurprisePromo")
    @Expose
    boolean applySurprisePromo;

    @SerializedName("addressId")
    @Expose
    String addressId;

    @SerializedName("couponSource")
    private String couponSource;

    @SerializedName("advanceTime")
    @Expose
    String advanceTime;

    @SerializedName("priceConfig")
    @Expose
    String priceConfig;

    @SerializedName("childCouponId")
    @Expose
    String childCouponId;

    /**
     * Sets every field except couponSource, which stays null.
     */
    public CartValidateModel(String cartId, String couponCode, List<JsonObject> items, FreeItems selFreeItem, String addressSubType, String version, String menuConfigId, String orderType, String addressType, int storeId, boolean applySurprisePromo, String addressId, String advanceTime, String priceConfig, String childCouponId) {
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.items = items;
        this.selFreeItem = selFreeItem;
        this.addressSubType = addressSubType;
        this.version = version;
        this.menuConfigId = menuConfigId;
        this.orderType = orderType;
        this.addressType = addressType;
        this.storeId = storeId;
        this.applySurprisePromo = applySurprisePromo;
        this.addressId = addressId;
        this.advanceTime = advanceTime;
        this.priceConfig = priceConfig;
        this.childCouponId = childCouponId;
    }

    /**
     * Sets couponSource but leaves advanceTime, priceConfig and childCouponId null.
     */
    public CartValidateModel(String cartId, String couponCode, List<JsonObject> items, FreeItems selFreeItem, String addressSubType, String version, String menuConfigId, String orderType, String addressType, int storeId, boolean applySurprisePromo, String addressId, String couponSource) {
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.items = items;
        this.selFreeItem = selFreeItem;
        this.addressSubType = addressSubType;
        this.version = version;
        this.menuConfigId = menuConfigId;
        this.orderType = orderType;
        this.addressType = addressType;
        this.storeId = storeId;
        this.applySurprisePromo = applySurprisePromo;
        this.addressId = addressId;
        this.couponSource = couponSource;
    }

    /**
     * Sets only the cart id, coupon code, items, address sub-type, version and menu config id;
     * selFreeItem and the other strings stay null, storeId stays 0 and applySurprisePromo stays
     * false.
     */
    public CartValidateModel(String cartId, String couponCode, List<JsonObject> items, boolean packingCharges, String addressSubType, String version, String menuConfigId) {
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.items = items;
        this.addressSubType = addressSubType;
        this.version = version;
        this.menuConfigId = menuConfigId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public List<JsonObject> getItems() {
        return items;
    }

    public FreeItems getSelFreeItem() {
        return selFreeItem;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setItems(List<JsonObject> items) {
        this.items = items;
    }

    public void setSelFreeItem(FreeItems selFreeItem) {
        this.selFreeItem = selFreeItem;
    }

    /**
     * Rebuilds the object from a Parcel filled by writeToParcel; each read must match the write at
     * the same position, or later fields get values meant for others.
     */
    public CartValidateModel(Parcel in) {
        cartId = in.readString();
        couponCode = in.readString();
        // A count of -1 marks a list that was null when written, so items stays null rather than
        // becoming empty, while a count of 0 gives an empty list.
        int itemCount = in.readInt();
        if (itemCount >= 0) {
            items = new ArrayList<>(itemCount);
            for (int i = 0; i < itemCount; i++) {
                // Each string is the JSON text of one item, parsed into a new JsonObject, so the
                // result matches the original in content but is a separate object.
                items.add(new JsonParser().parse(in.readString()).getAsJsonObject());
            }
        }
        // FreeItems' class loader is passed so the nested Parcelable's class can be found while
        // reading.
        selFreeItem = in.readParcelable(FreeItems.class.getClassLoader());
        addressSubType = in.readString();
        version = in.readString();
        menuConfigId = in.readString();
        orderType = in.readString();
        addressType = in.readString();
        storeId = in.readInt();
        applySurprisePromo = in.readByte() != 0;
        addressId = in.readString();
        couponSource = in.readString();
        advanceTime = in.readString();
        priceConfig = in.readString();
        childCouponId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartId);
        dest.writeString(couponCode);
        // The count goes first, or -1 for a null list, so the reader can tell null from empty; for
        // three items this writes 3 followed by three JSON strings.
        dest.writeInt(items == null ? -1 : items.size());
        if (items != null) {
            for (JsonObject item : items) {
                dest.writeString(item.toString());
            }
        }
        // The same flags are passed on so FreeItems is written under the flags given for this
        // object.
        dest.writeParcelable(selFreeItem, flags);
        dest.writeString(addressSubType);
        dest.writeString(version);
        dest.writeString(menuConfigId);
        dest.writeString(orderType);
        dest.writeString(addressType);
        dest.writeInt(storeId);
        dest.writeByte((byte) (applySurprisePromo ? 1 : 0));
        dest.writeString(addressId);
        dest.writeString(couponSource);
        dest.writeString(advanceTime);
        dest.writeString(priceConfig);
        dest.writeString(childCouponId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor and newArray makes typed arrays.
     */
    public static final Creator<CartValidateModel> CREATOR = new Creator<CartValidateModel>() {
        @Override
        public CartValidateModel createFromParcel(Parcel in) {
            return new CartValidateModel(in);
        }

        @Override
        public CartValidateModel[] newArray(int size) {
            return new CartValidateModel[size];
        }
    };
}
