/*
 * Pairs a menu key with the time it was last updated and carries both through a Parcel.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuIdsDto implements Parcelable {
    public MenuIdsDto() {
    }

    public String menuKey;
    public long updatedTimestamp;

    /**
     * Reads the string and then the long, the same order writeToParcel writes them.
     */
    public MenuIdsDto(Parcel in) {
        menuKey = in.readString();
        updatedTimestamp = in.readLong();
    }

    public static final Creator<MenuIdsDto> CREATOR = new Creator<MenuIdsDto>() {
        @Override
        public MenuIdsDto createFromParcel(Parcel in) {
            return new MenuIdsDto(in);
        }

        @Override
        public MenuIdsDto[] newArray(int size) {
            return new MenuIdsDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuKey);
        dest.writeLong(updatedTimestamp);
    }
}
