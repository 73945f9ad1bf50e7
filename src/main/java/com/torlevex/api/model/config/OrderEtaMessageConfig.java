/*
 * Holds an ETA message setting that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable: an enabled flag, two EnArModel texts and a list of order modes. The
 * Parcel constructor and writeToParcel handle the same four values in the same order, and Android
 * uses CREATOR to rebuild instances. isCurrentOrderModeEnabled checks whether an address's store
 * subtype appears in orderModes, and it does not consult enabled.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.riderTracking.model.EnArModel;

import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderEtaMessageConfig implements Parcelable {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    @SerializedName("message")
    @Expose
    private EnArModel message;

    @SerializedName("eta")
    @Expose
    private EnArModel eta;

    @SerializedName("orderModes")
    @Expose
    private String[] orderModes;

    public static final Creator<OrderEtaMessageConfig> CREATOR = new Creator<OrderEtaMessageConfig>() {
        @Override
        public OrderEtaMessageConfig createFromParcel(Parcel in) {
            return new OrderEtaMessageConfig(in);
        }

        @Override
        public OrderEtaMessageConfig[] newArray(int size) {
            return new OrderEtaMessageConfig[size];
        }
    };

    public boolean getEnabled() { return this.enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public EnArModel getMessage() { return this.message; }

    public void setMessage(EnArModel message) { this.message = message; }

    public EnArModel getEta() { return this.eta; }

    public void setEta(EnArModel eta) { this.eta = eta; }

    /**
     * Returns the stored array itself rather than a copy, so writing into it changes what
     * isCurrentOrderModeEnabled matches.
     */
    public String[] getOrderModes() { return this.orderModes; }

    public void setOrderModes(String[] orderModes) { this.orderModes = orderModes; }

    public OrderEtaMessageConfig(Parcel in) {
        // The flag travels as one byte, written as 1 or 0 in writeToParcel, and any non-zero byte
        // reads back as true.
        enabled = in.readByte() != 0;
        message = in.readParcelable(EnArModel.class.getClassLoader());
        eta = in.readParcelable(EnArModel.class.getClassLoader());
        // Must stay in writeToParcel's order: flag, message, eta, then the string array.
        orderModes = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeParcelable(message, i);
        parcel.writeParcelable(eta, i);
        parcel.writeStringArray(orderModes);
    }

    /**
     * Returns true only when orderModes has entries, the address has a store, StringUtils2 does
     * not flag the store's subtype as empty, and that subtype equals a configured mode ignoring
     * case. For example, modes {"pickup", "DELIVERY"} with subtype "Store" become "PICKUP", which
     * matches "pickup" and gives true. Subtype "CURBSIDE" gives false.
     */
    public synchronized boolean isCurrentOrderModeEnabled(SavedAddress address) {
        if (orderModes != null && orderModes.length > 0 && address != null && address.getStore() != null && !StringUtils2.isEmpty(address.getStore().getAddressSubType())) {
            String orderMode = address.getStore().getAddressSubType();
            // store addresses are configured under the pickup order mode
            if (orderMode.equalsIgnoreCase("STORE")) {
                orderMode = "PICKUP";
            }

            String[] configuredModes = orderModes;
            // Entries that StringUtils2.isEmpty flags never match, and the first equal entry ends
            // the search.
            for (String configuredMode : configuredModes) {
                if (!StringUtils2.isEmpty(configuredMode) && configuredMode.equalsIgnoreCase(orderMode)) {
                    return true;
                }
            }
        }
        return false;
    }

}
