/*
 * Carries paging data from a response: whether a next page exists, plus count and limit. It moves
 * between components as a Parcel.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Pagination implements Parcelable {
    @SerializedName("nextPage")
    private boolean nextPage;

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @SerializedName("count")
    private int count;
    @SerializedName("limit")
    private int limit;

    public Pagination() {
    }

    /**
     * Reads nextPage as a byte, where any non-zero value means true, then count and limit,
     * matching writeToParcel.
     */
    public Pagination(Parcel in) {
        nextPage = in.readByte() != 0;
        count = in.readInt();
        limit = in.readInt();
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor. Both must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        nextPage = parcel.readByte() != 0;
        count = parcel.readInt();
        limit = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the boolean as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (nextPage ? 1 : 0));
        dest.writeInt(count);
        dest.writeInt(limit);
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
