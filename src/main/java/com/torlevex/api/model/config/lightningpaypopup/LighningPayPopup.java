/*
 * Groups the six pop-ups of the lightning pay flow. Each pop-up is a LightningPopup that Gson
 * parses from its own JSON key. The object is parcelled as six nested Parcelables in a fixed
 * order: concern, pre-payment loader, loading screen, success, failure, and saved-card concern.
 * The Parcel constructor reads them in exactly that order. Any pop-up whose key is missing stays
 * null, and that null is carried through parcelling.
 */
package com.torlevex.api.model.config.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The lightning pay pop-ups of the config, one per moment of the payment journey.
 */
public class LighningPayPopup implements Parcelable {

    /**
     * Each of these six fields is null when its key is absent from the JSON, so callers must check
     * before reading its texts or buttons.
     */
    @SerializedName("concernPopUp")
    @Expose
    private LightningPopup concernPopUp;

    @SerializedName("prePaymentLoader")
    @Expose
    private LightningPopup prePaymentLoader;

    @SerializedName("loadingScreen")
    @Expose
    private LightningPopup loadingScreen;

    @SerializedName("success")
    @Expose
    private LightningPopup success;

    @SerializedName("failure")
    @Expose
    private LightningPopup failure;

    @SerializedName("concernPopSavedCard")
    @Expose
    private LightningPopup concernPopSavedCard;

    public LighningPayPopup() {
    }

    public LightningPopup getConcernPopUp() {
        return concernPopUp;
    }

    public void setConcernPopUp(LightningPopup concernPopUp) {
        this.concernPopUp = concernPopUp;
    }

    public LightningPopup getPrePaymentLoader() {
        return prePaymentLoader;
    }

    public void setPrePaymentLoader(LightningPopup prePaymentLoader) {
        this.prePaymentLoader = prePaymentLoader;
    }

    public LightningPopup getLoadingScreen() {
        return loadingScreen;
    }

    public void setLoadingScreen(LightningPopup loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    public LightningPopup getSuccess() {
        return success;
    }

    public void setSuccess(LightningPopup success) {
        this.success = success;
    }

    public LightningPopup getFailure() {
        return failure;
    }

    public void setFailure(LightningPopup failure) {
        this.failure = failure;
    }

    public LightningPopup getConcernPopSavedCard() {
        return concernPopSavedCard;
    }

    public void setConcernPopSavedCard(LightningPopup concernPopSavedCard) {
        this.concernPopSavedCard = concernPopSavedCard;
    }

    /**
     * The six reads must line up one for one with the six writes in writeToParcel; a new pop-up
     * field has to be added at the same position in both methods, or every later field would read
     * the wrong data.
     */
    protected LighningPayPopup(Parcel in) {
        // readParcelable reads the class name written by writeParcelable and then builds the
        // object through LightningPopup's CREATOR, using the class loader passed here; a null
        // field comes back as null.
        this.concernPopUp = in.readParcelable(LightningPopup.class.getClassLoader());
        this.prePaymentLoader = in.readParcelable(LightningPopup.class.getClassLoader());
        this.loadingScreen = in.readParcelable(LightningPopup.class.getClassLoader());
        this.success = in.readParcelable(LightningPopup.class.getClassLoader());
        this.failure = in.readParcelable(LightningPopup.class.getClassLoader());
        this.concernPopSavedCard = in.readParcelable(LightningPopup.class.getClassLoader());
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
        // writeParcelable writes the class name before the object's own fields, or only a null
        // marker when the field is null, which is what lets readParcelable restore a null.
        dest.writeParcelable(this.concernPopUp, flags);
        dest.writeParcelable(this.prePaymentLoader, flags);
        dest.writeParcelable(this.loadingScreen, flags);
        dest.writeParcelable(this.success, flags);
        dest.writeParcelable(this.failure, flags);
        dest.writeParcelable(this.concernPopSavedCard, flags);
    }

    /**
     * Android looks up this static field to rebuild a LighningPayPopup; createFromParcel defers to
     * the protected constructor, and newArray allocates a null-filled array.
     */
    public static final Creator<LighningPayPopup> CREATOR = new Creator<LighningPayPopup>() {
        @Override
        public LighningPayPopup createFromParcel(Parcel source) {
            return new LighningPayPopup(source);
        }

        @Override
        public LighningPayPopup[] newArray(int size) {
            return new LighningPayPopup[size];
        }
    };
}
