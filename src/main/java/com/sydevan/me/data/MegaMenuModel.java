/*
 * Parcelable holder for a menu entry's name and position, so an entry can travel between Android
 * components inside an Intent or Bundle.
 */
package com.sydevan.me.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MegaMenuModel implements Parcelable {
    public String name;
    public int position;

    public MegaMenuModel(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, name then position;
        // changing one order without the other misreads the data.
        name = in.readString();
        position = in.readInt();
    }

    public static final Creator<MegaMenuModel> CREATOR = new Creator<MegaMenuModel>() {
        @Override
        public MegaMenuModel createFromParcel(Parcel in) {
            return new MegaMenuModel(in);
        }

        @Override
        public MegaMenuModel[] newArray(int size) {
            return new MegaMenuModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(position);
    }
}
