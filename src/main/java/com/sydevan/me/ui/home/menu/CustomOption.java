/*
 * Pairs an int position with a GoGreenOptions value and makes the pair Parcelable so it can travel
 * in a Bundle or Intent. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package com.sydevan.me.ui.home.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.config.GoGreenOptions;

public class CustomOption implements Parcelable {

    public int position;
    public GoGreenOptions goGreenOptions;

    public CustomOption(int position, GoGreenOptions goGreenOptions) {
        this.position = position;
        this.goGreenOptions = goGreenOptions;
    }

    /**
     * Reads the int first, then the options. This order must match writeToParcel, or the values
     * are misread.
     */
    public CustomOption(Parcel in) {
        position = in.readInt();
        goGreenOptions = in.readParcelable(GoGreenOptions.class.getClassLoader());
    }

    public GoGreenOptions getGoGreenOptions() {
        return goGreenOptions;
    }

    public int getPosition() {
        return position;
    }

    public static final Creator<CustomOption> CREATOR = new Creator<CustomOption>() {
        @Override
        public CustomOption createFromParcel(Parcel in) {
            return new CustomOption(in);
        }

        @Override
        public CustomOption[] newArray(int size) {
            return new CustomOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeParcelable(goGreenOptions, flags);
    }
}
