/*
 * Maps ten upper-case JSON keys, from OK to FREE_ITEM, onto boxed Integer fields and carries them
 * between Android components as a Parcelable. Gson sets only the keys present in the JSON, so a
 * response such as {"MOV": 5} yields mov = 5 and leaves the other nine fields null. The Parcel
 * constructor and writeToParcel walk the ten fields in one fixed order, and any new field must go
 * at the same position in both.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reason codes of an invalid coupon, one per reason, matched against PromotionErrorMessage texts.
 */
public class CouponErrorReasons implements Parcelable {

    /**
     * The field is an Integer rather than an int, so a key absent from the JSON stays null instead
     * of reading as 0. Callers can therefore tell "not sent" apart from a code of 0.
     */
    @SerializedName("OK")
    @Expose
    private Integer ok;

    /**
     * The SerializedName value is the exact JSON key, and Gson matches it case-sensitively, so
     * dateExpired is filled only from DATE_EXPIRED.
     */
    @SerializedName("DATE_EXPIRED")
    @Expose
    private Integer dateExpired;

    @SerializedName("SLOT_UNAVAILABLE")
    @Expose
    private Integer slotUnavailable;

    @SerializedName("USAGE_EXPIRED")
    @Expose
    private Integer usageExpired;

    @SerializedName("FREE_SHIPPING")
    @Expose
    private Integer freeShipping;

    @SerializedName("FLAT_SHIPPING")
    @Expose
    private Integer flatShipping;

    @SerializedName("SERVICE_TYPE_NOT_AVAILABLE")
    @Expose
    private Integer serviceTypeNotAvailable;

    @SerializedName("SUB_TOTAL")
    @Expose
    private Integer subTotal;

    @SerializedName("MOV")
    @Expose
    private Integer mov;

    @SerializedName("FREE_ITEM")
    @Expose
    private Integer freeItem;

    public CouponErrorReasons() {
    }

    /**
     * Returns the stored Integer as it is. Assigning a null result to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getOk() {
        return ok;
    }

    public void setOk(Integer ok) {
        this.ok = ok;
    }

    public Integer getDateExpired() {
        return dateExpired;
    }

    public void setDateExpired(Integer dateExpired) {
        this.dateExpired = dateExpired;
    }

    public Integer getSlotUnavailable() {
        return slotUnavailable;
    }

    public void setSlotUnavailable(Integer slotUnavailable) {
        this.slotUnavailable = slotUnavailable;
    }

    public Integer getUsageExpired() {
        return usageExpired;
    }

    public void setUsageExpired(Integer usageExpired) {
        this.usageExpired = usageExpired;
    }

    public Integer getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(Integer freeShipping) {
        this.freeShipping = freeShipping;
    }

    public Integer getFlatShipping() {
        return flatShipping;
    }

    public void setFlatShipping(Integer flatShipping) {
        this.flatShipping = flatShipping;
    }

    public Integer getServiceTypeNotAvailable() {
        return serviceTypeNotAvailable;
    }

    public void setServiceTypeNotAvailable(Integer serviceTypeNotAvailable) {
        this.serviceTypeNotAvailable = serviceTypeNotAvailable;
    }

    public Integer getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Integer subTotal) {
        this.subTotal = subTotal;
    }

    public Integer getMov() {
        return mov;
    }

    public void setMov(Integer mov) {
        this.mov = mov;
    }

    public Integer getFreeItem() {
        return freeItem;
    }

    public void setFreeItem(Integer freeItem) {
        this.freeItem = freeItem;
    }

    /**
     * Each readValue reads the type tag that writeValue stored with the value. A null written for
     * a field comes back null and a number comes back as an Integer, so the cast holds as long as
     * both sides keep the same sequence.
     */
    protected CouponErrorReasons(Parcel in) {
        this.ok = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dateExpired = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slotUnavailable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.usageExpired = (Integer) in.readValue(Integer.class.getClassLoader());
        this.freeShipping = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flatShipping = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serviceTypeNotAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mov = (Integer) in.readValue(Integer.class.getClassLoader());
        this.freeItem = (Integer) in.readValue(Integer.class.getClassLoader());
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
        // writeValue records a type tag before each value, which lets null fields survive the
        // round trip where writeInt could not write them at all.
        dest.writeValue(this.ok);
        dest.writeValue(this.dateExpired);
        dest.writeValue(this.slotUnavailable);
        dest.writeValue(this.usageExpired);
        dest.writeValue(this.freeShipping);
        dest.writeValue(this.flatShipping);
        dest.writeValue(this.serviceTypeNotAvailable);
        dest.writeValue(this.subTotal);
        dest.writeValue(this.mov);
        dest.writeValue(this.freeItem);
    }

    /**
     * Android looks up this public static CREATOR by name when it rebuilds the object, so renaming
     * it or making it non-static breaks unparceling.
     */
    public static final Creator<CouponErrorReasons> CREATOR = new Creator<CouponErrorReasons>() {
        @Override
        public CouponErrorReasons createFromParcel(Parcel source) {
            return new CouponErrorReasons(source);
        }

        @Override
        public CouponErrorReasons[] newArray(int size) {
            return new CouponErrorReasons[size];
        }
    };
}
