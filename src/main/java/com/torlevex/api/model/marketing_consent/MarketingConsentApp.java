/*
 * Bundles the consent default with the settings held in three nested objects, SignUpScreen,
 * MyProfile and DialogBox. It parcels them as one byte for defaultValue followed by the three
 * nested Parcelables in a fixed order. The Parcel constructor reads them back in that same order,
 * using each type's own class loader.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MarketingConsentApp implements Parcelable {
    public static final Parcelable.Creator<MarketingConsentApp> CREATOR = new Parcelable.Creator<MarketingConsentApp>() {
        @Override
        public MarketingConsentApp createFromParcel(Parcel parcel) {
            return new MarketingConsentApp(parcel);
        }

        @Override
        public MarketingConsentApp[] newArray(int size) {
            return new MarketingConsentApp[size];
        }
    };
    /**
     * Primitive, so a missing defaultValue key yields false instead of null.
     */
    @SerializedName("defaultValue")
    @Expose
    private boolean defaultValue;
    @SerializedName("signUpScreen")
    @Expose
    private SignUpScreen signUpScreen;
    @SerializedName("myProfile")
    @Expose
    private MyProfile myProfile;
    @SerializedName("dialogBox")
    @Expose
    private DialogBox dialogBox;

    /**
     * The reads must mirror writeToParcel exactly. readParcelable builds whatever class it finds
     * next in the parcel, so reading out of order would fail the cast with ClassCastException.
     */
    public MarketingConsentApp(Parcel parcel) {
        this.defaultValue = parcel.readByte() != 0;
        this.signUpScreen = (SignUpScreen) parcel.readParcelable(SignUpScreen.class.getClassLoader());
        this.myProfile = (MyProfile) parcel.readParcelable(MyProfile.class.getClassLoader());
        this.dialogBox = (DialogBox) parcel.readParcelable(DialogBox.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getDefaultValue() {
        return this.defaultValue;
    }

    public DialogBox getDialogBox() {
        return this.dialogBox;
    }

    public MyProfile getMyProfile() {
        return this.myProfile;
    }

    public SignUpScreen getSignUpScreen() {
        return this.signUpScreen;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDialogBox(DialogBox dialogBox) {
        this.dialogBox = dialogBox;
    }

    public void setMyProfile(MyProfile myProfile) {
        this.myProfile = myProfile;
    }

    public void setSignUpScreen(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any nested object left null is written as a null marker and read back as null, so each
        // of the three may be absent.
        parcel.writeByte(this.defaultValue ? (byte) 1 : 0);
        parcel.writeParcelable(this.signUpScreen, flags);
        parcel.writeParcelable(this.myProfile, flags);
        parcel.writeParcelable(this.dialogBox, flags);
    }
}
