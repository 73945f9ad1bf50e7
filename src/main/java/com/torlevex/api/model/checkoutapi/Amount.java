/*
 * Holds one checkout amount line, read from JSON by Gson through its @SerializedName keys and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel are
 * a pair that must read and write the same fields in the same order. The optional sequence travels
 * behind a presence byte, so a null value survives the trip. compareTo orders lines by ascending
 * sequence, while equals and hashCode identify a line by its value, type and code.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.DeliveryBreakupModel;
import com.torlevex.api.model.AmountInfoPopUpDetail;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Amount implements Parcelable, Comparable<Amount> {

    @Expose
    @SerializedName("sequence")
    private Integer sequence;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("amount")
    private float amount;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("strikeoutamount")
    private float strikeOutAmount;

    /**
     * The element type is the Amount class of the parent model package, not this class, so items
     * in this list are not checkout Amount objects.
     */
    @Expose
    @SerializedName("sub")
    private List<com.torlevex.api.model.Amount> subTaxList;

    @Expose
    @SerializedName("deliverybreakup")
    private List<DeliveryBreakupModel> deliveryBreakup;

    @SerializedName("popUpDetail")
    private AmountInfoPopUpDetail amountInfoPopUpDetail;

    public Amount() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method without the other misaligns every later read.
     */
    public Amount(Parcel in) {
        // A 0 flag byte means writeToParcel found sequence null and wrote no int after it;
        // otherwise an int follows the flag.
        if (in.readByte() == 0) {
            sequence = null;
        } else {
            sequence = in.readInt();
        }
        code = in.readString();
        action = in.readString();
        amount = in.readFloat();
        type = in.readString();
        id = in.readString();
        strikeOutAmount = in.readFloat();
        deliveryBreakup = in.createTypedArrayList(DeliveryBreakupModel.CREATOR);
        // Passes the AmountInfoPopUpDetail class loader so the nested Parcelable can be rebuilt; a
        // null written by writeParcelable comes back as null.
        amountInfoPopUpDetail=(AmountInfoPopUpDetail)in.readParcelable(AmountInfoPopUpDetail.class.getClassLoader());

    }

    @Override
    public int compareTo(Amount compareamount) {

        // Subtracting sequences gives ascending order. For example, sequence 2 against 5 yields
        // -3, so the line with 2 sorts first; equal sequences yield 0.
        int compareId = compareamount.getSequence();
        /* For Ascending order*/
        return getSequence() - compareId;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Amount)) return false;
        Amount amount1 = (Amount) o;
        // Float.compare makes two NaN amounts count as equal and 0.0 differ from -0.0. Sequence,
        // id, strike-out amount and the lists play no part in equality.
        return Float.compare(amount1.getAmount(), getAmount()) == 0 &&
                Objects.equals(getAction(), amount1.getAction()) &&
                Objects.equals(getType(), amount1.getType()) &&
                Objects.equals(getCode(), amount1.getCode());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals checks (action is left out), so equal lines
        // still get equal hashes.
        return Objects.hash(getAmount(), getType(), getCode());
    }

    /**
     * Android uses CREATOR to rebuild Amount objects and arrays from a Parcel; single objects are
     * built by the Parcel constructor.
     */
    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

    public String getAction() {
        return action;
    }

    public float getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public List<com.torlevex.api.model.Amount> getSubTaxList() {
        return subTaxList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte, 0 for null or 1 followed by the int, because writeInt cannot
        // carry null.
        if (sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sequence);
        }
        dest.writeString(code);
        dest.writeString(action);
        dest.writeFloat(amount);
        dest.writeString(type);
        dest.writeString(id);
        dest.writeFloat(strikeOutAmount);
        dest.writeTypedList(deliveryBreakup);
        dest.writeParcelable(amountInfoPopUpDetail,flags);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubTaxList(List<com.torlevex.api.model.Amount> subTaxList) {
        this.subTaxList = subTaxList;
    }

    public float getStrikeOutAmount() {
        return strikeOutAmount;
    }

    public void setStrikeOutAmount(float strikeOutAmount) {
        this.strikeOutAmount = strikeOutAmount;
    }

    public List<DeliveryBreakupModel> getDeliveryBreakup() {
        return deliveryBreakup;
    }

    public void setDeliveryBreakup(List<DeliveryBreakupModel> deliveryBreakup) {
        this.deliveryBreakup = deliveryBreakup;
    }
    public AmountInfoPopUpDetail getAmountInfoPopUpDetail() {
        return amountInfoPopUpDetail;
    }

    public void setAmountInfoPopUpDetail(AmountInfoPopUpDetail amountInfoPopUpDetail) {
        this.amountInfoPopUpDetail = amountInfoPopUpDetail;
    }
}
