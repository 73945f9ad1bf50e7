/*
 * Holds two lists of name/value entries that Gson fills from the "cartAmount" and "paymentMethod"
 * keys, and carries them between Android components as a Parcel. The map getters turn a list into
 * a new HashMap keyed by entry name, so callers can look values up by name instead of by position.
 * The Parcel constructor and writeToParcel must handle the two lists in the same order, cart
 * amounts first.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CountryConstants implements Parcelable {

    @SerializedName("cartAmount")
    @Expose
    private List<CartAmount> cartAmounts;

    @SerializedName("paymentMethod")
    @Expose
    private List<CartAmount> paymentMethod;

    public CountryConstants(Parcel in) {
        // createTypedArrayList returns null where writeTypedList was given a null list, so a null
        // list stays null after a round trip.
        cartAmounts = in.createTypedArrayList(CartAmount.CREATOR);
        paymentMethod = in.createTypedArrayList(CartAmount.CREATOR);
    }

    public static final Creator<CountryConstants> CREATOR = new Creator<CountryConstants>() {
        @Override
        public CountryConstants createFromParcel(Parcel in) {
            return new CountryConstants(in);
        }

        @Override
        public CountryConstants[] newArray(int size) {
            return new CountryConstants[size];
        }
    };

    /**
     * Builds a new map on every call. When two entries share a name, the later one wins: entries
     * (fee,"5") then (fee,"7") give fee -> "7". An empty list gives an empty map, and a null list
     * makes the loop throw NullPointerException.
     */
    public HashMap<String, String> getCartAmountHashmap() {
        HashMap<String, String> map = new HashMap<>();
        for (CartAmount cartAmount : cartAmounts) {
            map.put(cartAmount.getName(), cartAmount.getValue());
        }
        return map;
    }

    public List<CartAmount> getCartAmounts() {
        return cartAmounts;
    }

    public List<CartAmount> getPaymentMethod() {
        return paymentMethod;
    }

    public HashMap<String, String> getPaymentMethodHashmap() {
        HashMap<String, String> map = new HashMap<>();
        for (CartAmount cartAmount : paymentMethod) {
            map.put(cartAmount.getName(), cartAmount.getValue());
        }
        return map;
    }

    /**
     * Uses the same keys as getPaymentMethodHashmap, but maps each name to the entry's short name
     * instead of its value.
     */
    public HashMap<String, String> getShortPaymentMethodHashmap() {
        HashMap<String, String> map = new HashMap<>();
        for (CartAmount cartAmount : paymentMethod) {
            map.put(cartAmount.getName(), cartAmount.getShortName());
        }
        return map;
    }

    public void setCartAmounts(List<CartAmount> cartAmounts) {
        this.cartAmounts = cartAmounts;
    }

    public void setPaymentMethod(List<CartAmount> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cartAmounts);
        dest.writeTypedList(paymentMethod);
    }
}
