/*
 * Rating record that holds a numeric rating, description, reason, mdbOrderId and a nested
 * OrderDetail. Gson maps it to and from JSON, and as a Parcelable it moves between Android
 * components. The nullable rating is parcelled with a leading presence byte. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them. orderDetail goes
 * through writeParcelable and readParcelable with OrderDetail's class loader.
 */
package com.torlevex.api.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class RatingModel implements Parcelable {

    @SerializedName ("rating")
    @Expose
    private Integer rating;

    @SerializedName ("description")
    @Expose
    private String description;

    @SerializedName ("reason")
    @Expose
    private String reason;

    @SerializedName ("mdbOrderId")
    @Expose
    private String mdbOrderId;

    @SerializedName ("orderDetail")
    @Expose
    private OrderDetail orderDetail;


    public RatingModel() {
    }

    public RatingModel(Parcel in) {
        // A 0 byte means no rating was written, so no int follows it. For example, a rating of 4
        // is stored as byte 1 followed by int 4, and reads back as 4.
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readInt();
        }
        description = in.readString();
        reason = in.readString();
        mdbOrderId = in.readString();
        // The class loader lets the Parcel find OrderDetail.CREATOR. A null written by
        // writeParcelable reads back as null.
        orderDetail = in.readParcelable(OrderDetail.class.getClassLoader());
    }

    public static final Creator<RatingModel> CREATOR = new Creator<RatingModel>() {
        @Override
        public RatingModel createFromParcel(Parcel in) {
            return new RatingModel(in);
        }

        @Override
        public RatingModel[] newArray(int size) {
            return new RatingModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getMdbOrderId() {
        return mdbOrderId;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public Integer getRating() {
        return rating;
    }

    public String getReason() {
        return reason;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMdbOrderId(String mdbOrderId) {
        this.mdbOrderId = mdbOrderId;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no null marker for an int, so a flag byte comes first and the constructor
        // checks it.
        if (rating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Auto-unboxing is safe here because the null case was taken above.
            dest.writeInt(rating);
        }
        dest.writeString(description);
        dest.writeString(reason);
        dest.writeString(mdbOrderId);
        // Passes the caller's flags on, so the nested OrderDetail is written under the same
        // conditions.
        dest.writeParcelable(orderDetail, flags);
    }
}
