/*
 * Combines an on/off switch with the MarketingConsentApp settings under the app key. It parcels
 * them in a fixed order, a byte for enabled and then the nested object via writeParcelable, and
 * the Parcel constructor reads them back the same way.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MarketingConsent implements Parcelable {
    public static final Parcelable.Creator<MarketingConsent> CREATOR = new Parcelable.Creator<MarketingConsent>() {
        @Override
        public MarketingConsent createFromParcel(Parcel parcel) {
            return new MarketingConsent(parcel);
        }

        @Override
        public MarketingConsent[] newArray(int size) {
            return new MarketingConsent[size];
        }
    };
    /**
     * A primitive boolean, so an absent enabled key leaves false rather than null, unlike the
     * Boolean fields of Marketing and MyProfile.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("app")
    @Expose
    private MarketingConsentApp marketingConsentApp;

    public MarketingConsent(Parcel parcel) {
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.enabled = parcel.readByte() != 0;
        this.marketingConsentApp = (MarketingConsentApp) parcel.readParcelable(MarketingConsentApp.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getter and setter take their names from the JSON key app, not from the field name.
     */
    public MarketingConsentApp getApp() {
        return this.marketingConsentApp;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setApp(MarketingConsentApp marketingConsentApp) {
        this.marketingConsentApp = marketingConsentApp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeParcelable(this.marketingConsentApp, flags);
    }
}
