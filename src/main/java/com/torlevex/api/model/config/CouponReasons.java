/*
 * Holds two integer settings from the "DEFAULT" and "COUPON_USAGE_EXHAUST" keys and parcels them
 * as two ints in declaration order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CouponReasons implements Parcelable {

    /**
     * The trailing underscore keeps the Java name apart from the reserved word default.
     * SerializedName still maps the field to the "DEFAULT" key.
     */
    @SerializedName("DEFAULT")
    @Expose
    private int default_;

    @SerializedName("COUPON_USAGE_EXHAUST")
    @Expose
    private int couponUsageExhaust;

    /**
     * Reads default_ first, then couponUsageExhaust, as writeToParcel writes them. Both values are
     * ints, so swapping the order on one side would silently swap the two values.
     */
    public CouponReasons(Parcel in) {
        default_ = in.readInt();
        couponUsageExhaust = in.readInt();
    }

    public static final Creator<CouponReasons> CREATOR = new Creator<CouponReasons>() {
        @Override
        public CouponReasons createFromParcel(Parcel in) {
            return new CouponReasons(in);
        }

        @Override
        public CouponReasons[] newArray(int size) {
            return new CouponReasons[size];
        }
    };

    public int getCouponUsageExhaust() {
        return couponUsageExhaust;
    }

    public int getDefault_() {
        return default_;
    }

    public void setCouponUsageExhaust(int couponUsageExhaust) {
        this.couponUsageExhaust = couponUsageExhaust;
    }

    public void setDefault_(int default_) {
        this.default_ = default_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(default_);
        dest.writeInt(couponUsageExhaust);
    }
}
