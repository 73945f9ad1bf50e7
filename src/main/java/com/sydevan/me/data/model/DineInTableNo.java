/*
 * Carries a store's dine-in table-number settings as three int flags that Gson fills from the
 * enabled, mandatory and editable keys. The class is Parcelable, so it can be passed between
 * Android components. The parcel constructor reads the three ints in exactly the order
 * writeToParcel writes them.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dine-in store's table-number setting: whether the table number is asked for (enabled), must be
 * given (mandatory) and can be changed afterwards (editable); each flag is 1 for yes.
 */
public class DineInTableNo implements Parcelable {

    @SerializedName("enabled")
    @Expose
    private int enabled;

    @SerializedName("mandatory")
    @Expose
    private int mandatory;

    @SerializedName("editable")
    @Expose
    private int editable;

    public DineInTableNo() {
    }

    /**
     * Reads enabled, mandatory and editable in the same order writeToParcel writes them. All three
     * are ints, so reordering only one side would swap the flags without any error.
     */
    protected DineInTableNo(Parcel in) {
        enabled = in.readInt();
        mandatory = in.readInt();
        editable = in.readInt();
    }

    /**
     * Android rebuilds instances through this CREATOR. newArray only allocates the array, so its
     * slots start as null.
     */
    public static final Creator<DineInTableNo> CREATOR = new Creator<DineInTableNo>() {
        @Override
        public DineInTableNo createFromParcel(Parcel in) {
            return new DineInTableNo(in);
        }

        @Override
        public DineInTableNo[] newArray(int size) {
            return new DineInTableNo[size];
        }
    };

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled);
        dest.writeInt(mandatory);
        dest.writeInt(editable);
    }
}
