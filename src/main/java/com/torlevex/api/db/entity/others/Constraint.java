/*
 * Gson fills both fields from JSON keys, and Parcelable lets an instance pass between Android
 * components. The parcel constructor reads the string and then the int, in the same order that
 * writeToParcel writes them.
 */
package com.torlevex.api.db.entity.others;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Constraint implements Parcelable {

    @SerializedName("maximum")
    private String maximum;

    @SerializedName("id")
    private int id;

    public Constraint(Parcel in) {
        maximum = in.readString();
        id = in.readInt();
    }

    public static final Creator<Constraint> CREATOR = new Creator<Constraint>() {
        @Override
        public Constraint createFromParcel(Parcel in) {
            return new Constraint(in);
        }

        @Override
        public Constraint[] newArray(int size) {
            return new Constraint[size];
        }
    };

    public Constraint() {

    }


    public int getId() {
        return id;
    }

    public String getMaximum() {
        return maximum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: string first, then int. Swapping them here
     * would make the reader misread the stream.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maximum);
        dest.writeInt(id);

    }
}
