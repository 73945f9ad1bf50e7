/*
 * Holds the order status text the backend sends in two languages. Gson fills the en and ar keys,
 * each with a nested Text holding a title and a desc. Both levels are Parcelable, so the message
 * can travel in a Bundle or Intent. A language missing from the JSON stays null after parcelling.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The status text the backend sends with an order, in English and Arabic: a short title and a
 * longer description for each.
 */
public class OrderDisplayMessage implements Parcelable {

    @SerializedName("en")
    @Expose
    private Text en;

    @SerializedName("ar")
    @Expose
    private Text ar;

    public OrderDisplayMessage() {
    }

    protected OrderDisplayMessage(Parcel in) {
        // Text's class loader lets readParcelable find the nested CREATOR. The en-then-ar order
        // must match writeToParcel.
        en = in.readParcelable(Text.class.getClassLoader());
        ar = in.readParcelable(Text.class.getClassLoader());
    }

    public static final Creator<OrderDisplayMessage> CREATOR = new Creator<OrderDisplayMessage>() {
        @Override
        public OrderDisplayMessage createFromParcel(Parcel in) {
            return new OrderDisplayMessage(in);
        }

        @Override
        public OrderDisplayMessage[] newArray(int size) {
            return new OrderDisplayMessage[size];
        }
    };

    public Text getEn() {
        return en;
    }

    public Text getAr() {
        return ar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for an absent language, and readParcelable above
        // turns that marker back into null.
        dest.writeParcelable(en, flags);
        dest.writeParcelable(ar, flags);
    }

    /** The message in one language. */
    public static class Text implements Parcelable {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("desc")
        @Expose
        private String desc;

        public Text() {
        }

        /**
         * Reads title then desc, mirroring writeToParcel. A null string comes back as null.
         */
        protected Text(Parcel in) {
            title = in.readString();
            desc = in.readString();
        }

        public static final Creator<Text> CREATOR = new Creator<Text>() {
            @Override
            public Text createFromParcel(Parcel in) {
                return new Text(in);
            }

            @Override
            public Text[] newArray(int size) {
                return new Text[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(desc);
        }
    }
}
