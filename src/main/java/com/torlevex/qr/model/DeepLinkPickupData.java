/*
 * Holds the fields of a pickup deep link, filled either by Gson from the JSON keys named on its
 * fields or by the constructor, and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move ten values in one fixed order, so the two must
 * change together. Many getters are aliases that return the same coupon, type or extraInfo value
 * under other names.
 */
package com.torlevex.qr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DeepLinkPickupData implements Parcelable {

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<DeepLinkPickupData> CREATOR = new Creator<DeepLinkPickupData>() {
        @Override
        public DeepLinkPickupData createFromParcel(Parcel in) {
            return new DeepLinkPickupData(in);
        }

        @Override
        public DeepLinkPickupData[] newArray(int size) {
            return new DeepLinkPickupData[size];
        }
    };
    @SerializedName("type")
    @Expose
    String type;
    @SerializedName("countryId")
    @Expose
    String countryId;
    @SerializedName("storeId")
    @Expose
    String storeId;
    @SerializedName("productId")
    @Expose
    String productId;
    /**
     * The JSON key is "UXType" with capitals, while the field is uxType.
     */
    @SerializedName("UXType")
    @Expose
    String uxType;
    @SerializedName("autoApplyCoupon")
    @Expose
    String autoApplyCoupon;
    @SerializedName("extraDetails")
    @Expose
    String extraDetails;
    @SerializedName("couponHeading")
    @Expose
    String couponHeading;
    /**
     * enabled starts as true, but both constructors overwrite it; neither enabled nor extraInfo
     * carries a Gson key annotation.
     */
    public boolean enabled = true;
    public String extraInfo;

    /**
     * The arguments come in a different order from the fields and the parcel; uxType and
     * couponHeading are not set here and stay null.
     */
    public DeepLinkPickupData(String type, String countryId, String storeId, String autoApplyCoupon, String extraDetails, boolean enabled,String extraInfo,String productId) {
        this.type = type;
        this.countryId = countryId;
        this.storeId = storeId;
        this.autoApplyCoupon = autoApplyCoupon;
        this.extraDetails = extraDetails;
        this.enabled = enabled;
        this.extraInfo=extraInfo;
        this.productId=productId;
    }

    /**
     * Reads in the exact order writeToParcel writes: type, countryId, storeId, autoApplyCoupon,
     * extraDetails, the enabled byte, extraInfo, productId, couponHeading, uxType; any mismatch
     * shifts every later value.
     */
    public DeepLinkPickupData(Parcel in) {
        type = in.readString();
        countryId = in.readString();
        storeId = in.readString();
        autoApplyCoupon = in.readString();
        extraDetails = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        enabled = in.readByte() != 0;
        extraInfo= in.readString();
        productId=in.readString();
        this.couponHeading = in.readString();
        this.uxType=in.readString();
    }

    public String getAutoApplyCoupon() {
        return autoApplyCoupon;
    }

    /**
     * getCode and getOfferCode both pass straight through to autoApplyCoupon.
     */
    public String getCode() {
        return getAutoApplyCoupon();
    }

    public String getOfferCode() {
        return getAutoApplyCoupon();
    }

    public String getCountryId() {
        return countryId;
    }

    public String getExtraDetails() {
        return extraDetails;
    }

    public String getStoreId() {
        return storeId;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getType() {
        return type;
    }

    public String getUxType() {
        return uxType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(countryId);
        dest.writeString(storeId);
        dest.writeString(autoApplyCoupon);
        dest.writeString(extraDetails);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(extraInfo);
        dest.writeString(productId);
        dest.writeString(couponHeading);
        dest.writeString(uxType);
    }

    /** Whether storeId is the store's own id rather than its SDM number (the flag the constructor takes). */
    public boolean isStoreId() {
        return enabled;
    }

    /** The service type of the link (same as getType()). */
    public String getServiceType() {
        return type;
    }

    /** The coupon the link applies (same as getAutoApplyCoupon()). */
    public String getPromoCode() {
        return autoApplyCoupon;
    }

    /** The coupon the link applies (same as getAutoApplyCoupon()). */
    public String getCouponCode() {
        return autoApplyCoupon;
    }

    /** Table or sub-menu value of the link ("submenuId" extra; same as getExtraInfo()). */
    public String getSubmenuId() {
        return extraInfo;
    }

    /**
     * Returns extraInfo by way of getSubmenuId.
     */
    public String getMenuTab() {
        return getSubmenuId();
    }

    /** The pickup kind of the link: fromStore, carhop, DineIn ... (same as getType()). */
    public String getPickupType() {
        return type;
    }

    /** Category to open after the store is set: the "submenuId" extra (same as getSubmenuId()). */
    public String getCategoryId() {
        return extraInfo;
    }
}
