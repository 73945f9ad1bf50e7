/*
 * Middle level of the payment tree: a description string plus nested TokenizationData and Info
 * objects, read by Gson from the keys description, tokenizationData and info. It is written into a
 * Parcel and rebuilt from it as part of PaymentDataModel, and each nested object writes its own
 * fields.
 */
package com.torlevex.api.model.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PaymentMethodData implements Parcelable {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("tokenizationData")
    @Expose
    private TokenizationData tokenizationData;

    /**
     * Reached through getCardInfo and setCardInfo rather than accessors named after the field; the
     * JSON key stays info.
     */
    @SerializedName("info")
    @Expose
    private Info info;

    public PaymentMethodData() {

    }

    /**
     * Reads description, tokenizationData, info in that order, matching writeToParcel; a mismatch
     * would hand one nested object's data to the other's reader.
     */
    public PaymentMethodData(Parcel in) {
        description = in.readString();
        tokenizationData = in.readParcelable(TokenizationData.class.getClassLoader());
        info = in.readParcelable(Info.class.getClassLoader());
    }

    public static final Creator<PaymentMethodData> CREATOR = new Creator<PaymentMethodData>() {
        @Override
        public PaymentMethodData createFromParcel(Parcel in) {
            return new PaymentMethodData(in);
        }

        @Override
        public PaymentMethodData[] newArray(int size) {
            return new PaymentMethodData[size];
        }
    };

    public Info getCardInfo() {
        return info;
    }

    public String getDescription() {
        return description;
    }

    public TokenizationData getTokenizationData() {
        return tokenizationData;
    }

    public void setCardInfo(Info info) {
        this.info = info;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTokenizationData(TokenizationData tokenizationData) {
        this.tokenizationData = tokenizationData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeParcelable(tokenizationData, flags);
        dest.writeParcelable(info, flags);
    }
}
