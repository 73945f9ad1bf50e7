/*
 * Groups two OrderStatusMap objects, which Gson fills from tableService and selfService, and
 * passes them between Android components as a Parcelable. Each map is written and rebuilt through
 * its own Parcelable methods.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dine-in status texts: one map for table service and one for self service.
 */
public class DineInOrderText implements Parcelable {

    @SerializedName("tableService")
    @Expose
    private OrderStatusMap tableService;

    @SerializedName("selfService")
    @Expose
    private OrderStatusMap selfService;

    public DineInOrderText() {
    }

    public OrderStatusMap getTableService() {
        return tableService;
    }

    public void setTableService(OrderStatusMap tableService) {
        this.tableService = tableService;
    }

    public OrderStatusMap getSelfService() {
        return selfService;
    }

    public void setSelfService(OrderStatusMap selfService) {
        this.selfService = selfService;
    }

    /**
     * Reads tableService before selfService to match writeToParcel; if the two sides drifted
     * apart, table-service texts would appear for self-service orders and the reverse. The
     * OrderStatusMap class loader lets readParcelable find that type's CREATOR, and a map written
     * as null comes back null.
     */
    protected DineInOrderText(Parcel in) {
        this.tableService = in.readParcelable(OrderStatusMap.class.getClassLoader());
        this.selfService = in.readParcelable(OrderStatusMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tableService, flags);
        dest.writeParcelable(this.selfService, flags);
    }

    /**
     * This field must stay public, static and named CREATOR because Android locates it by
     * reflection.
     */
    public static final Creator<DineInOrderText> CREATOR = new Creator<DineInOrderText>() {
        @Override
        public DineInOrderText createFromParcel(Parcel source) {
            return new DineInOrderText(source);
        }

        @Override
        public DineInOrderText[] newArray(int size) {
            return new DineInOrderText[size];
        }
    };
}
