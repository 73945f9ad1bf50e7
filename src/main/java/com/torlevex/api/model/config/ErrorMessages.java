/*
 * Bundles three groups of messages from the "VALIDATION", "ERROR" and "POPUP" keys, each held in
 * its own Parcelable type. The Parcel constructor and writeToParcel both go in the order
 * validation, error, popup, and a field written as null comes back null.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ErrorMessages implements Parcelable {

    @SerializedName("VALIDATION")
    @Expose
    private VALIDATION vALIDATION;

    @SerializedName("ERROR")
    private OtherErrorMsg otherErrorMsg;

    @SerializedName("POPUP")
    private PopUpMessage popUpMessage;

    public ErrorMessages(Parcel in) {
        // Each nested object is read with its own class's loader so that readParcelable can find
        // that type's CREATOR.
        vALIDATION = in.readParcelable(VALIDATION.class.getClassLoader());
        otherErrorMsg = in.readParcelable(OtherErrorMsg.class.getClassLoader());
        popUpMessage = in.readParcelable(PopUpMessage.class.getClassLoader());
    }

    public static final Creator<ErrorMessages> CREATOR = new Creator<ErrorMessages>() {
        @Override
        public ErrorMessages createFromParcel(Parcel in) {
            return new ErrorMessages(in);
        }

        @Override
        public ErrorMessages[] newArray(int size) {
            return new ErrorMessages[size];
        }
    };

    public OtherErrorMsg getOtherErrorMsg() {
        return otherErrorMsg;
    }

    public PopUpMessage getPopUpMessage() {
        return popUpMessage;
    }

    public VALIDATION getVALIDATION() {
        return vALIDATION;
    }

    public void setOtherErrorMsg(OtherErrorMsg otherErrorMsg) {
        this.otherErrorMsg = otherErrorMsg;
    }

    public void setPopUpMessage(PopUpMessage popUpMessage) {
        this.popUpMessage = popUpMessage;
    }

    public void setVALIDATION(VALIDATION vALIDATION) {
        this.vALIDATION = vALIDATION;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(vALIDATION, flags);
        dest.writeParcelable(otherErrorMsg, flags);
        dest.writeParcelable(popUpMessage, flags);
    }

}
