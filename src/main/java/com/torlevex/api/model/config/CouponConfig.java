/*
 * Groups the coupon texts for the home screen and the cart, which Gson fills from upper-case keys,
 * and passes them between Android components as a Parcel. The two popup sections share the
 * CouponPopupData type, and the two confetti messages are separate Parcelable types. The
 * constructor reads exactly the sequence that writeToParcel writes: home popup, cart popup,
 * applied text, with-items message, without-items message. Reordering or adding a field on only
 * one side shifts every later read onto the wrong data.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.config.confeeticoupon.ConfettiHomeWithItemsMessage;
import com.torlevex.api.model.config.confeeticoupon.ConfettiHomeWithoutItemsMessage;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CouponConfig implements Parcelable {

    @SerializedName("COUPON_POP_UP_HOME")
    @Expose
    private CouponPopupData couponHome;

    @SerializedName("COUPON_POP_UP_CART")
    @Expose
    private CouponPopupData couponPopupCart;

    @SerializedName("COUPON_APPLIED_TEXT_ON_CART")
    @Expose
    private String couponAppliedText;

    @SerializedName("CONFETTI_HOME_WITH_ITEMS_MESSAGE")
    @Expose
    private ConfettiHomeWithItemsMessage confettiHomeWithItemsMessage;

    @SerializedName("CONFETTI_HOME_WITHOUT_ITEMS_MESSAGE")
    @Expose
    private ConfettiHomeWithoutItemsMessage confettiHomeWithoutItemsMessage;

    /**
     * Each readParcelable is given the class loader of the expected type so the nested type's
     * CREATOR can be found. A field that was written as null comes back null.
     */
    public CouponConfig(Parcel in) {
        couponHome = in.readParcelable(CouponPopupData.class.getClassLoader());
        couponPopupCart = in.readParcelable(CouponPopupData.class.getClassLoader());
        // The single plain string sits between the two popups and the two confetti messages, at
        // the same position where writeToParcel writes it.
        couponAppliedText = in.readString();
        confettiHomeWithItemsMessage = in.readParcelable(ConfettiHomeWithItemsMessage.class.getClassLoader());
        confettiHomeWithoutItemsMessage = in.readParcelable(ConfettiHomeWithoutItemsMessage.class.getClassLoader());
    }

    public static final Creator<CouponConfig> CREATOR = new Creator<CouponConfig>() {
        @Override
        public CouponConfig createFromParcel(Parcel in) {
            return new CouponConfig(in);
        }

        @Override
        public CouponConfig[] newArray(int size) {
            return new CouponConfig[size];
        }
    };

    public ConfettiHomeWithItemsMessage getConfettiHomeWithItemsMessage() {
        return confettiHomeWithItemsMessage;
    }

    public ConfettiHomeWithoutItemsMessage getConfettiHomeWithoutItemsMessage() {
        return confettiHomeWithoutItemsMessage;
    }

    public String getCouponAppliedText() {
        return couponAppliedText;
    }

    public CouponPopupData getCouponHome() {
        return couponHome;
    }

    public CouponPopupData getCouponPopupCart() {
        return couponPopupCart;
    }

    public void setConfettiHomeWithItemsMessage(ConfettiHomeWithItemsMessage confettiHomeWithItemsMessage) {
        this.confettiHomeWithItemsMessage = confettiHomeWithItemsMessage;
    }

    public void setConfettiHomeWithoutItemsMessage(ConfettiHomeWithoutItemsMessage confettiHomeWithoutItemsMessage) {
        this.confettiHomeWithoutItemsMessage = confettiHomeWithoutItemsMessage;
    }

    public void setCouponAppliedText(String couponAppliedText) {
        this.couponAppliedText = couponAppliedText;
    }

    public void setCouponHome(CouponPopupData couponHome) {
        this.couponHome = couponHome;
    }

    public void setCouponPopupCart(CouponPopupData couponPopupCart) {
        this.couponPopupCart = couponPopupCart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, and the matching
        // readParcelable uses that name to rebuild the object. A null field is written as a null
        // marker.
        dest.writeParcelable(couponHome, flags);
        dest.writeParcelable(couponPopupCart, flags);
        dest.writeString(couponAppliedText);
        dest.writeParcelable(confettiHomeWithItemsMessage, flags);
        dest.writeParcelable(confettiHomeWithoutItemsMessage, flags);
    }

}
