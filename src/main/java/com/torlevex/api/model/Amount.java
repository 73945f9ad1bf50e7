/*
 * Holds one priced line that Gson parses from JSON: amount, strike-out amount, banner amount,
 * type, code and action, plus optional nested sub-amounts and delivery breakdown parts. Lists of
 * these sort by sequence through compareTo. Equality depends only on amount, action, type and
 * code, and hashing on amount, type and code, so two lines with different sequences or sub-lists
 * can still be equal.
 */
package com.torlevex.api.model;

import com.torlevex.api.model.AmountInfoPopUpDetail;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Amount implements Comparable<Amount> {

    @SerializedName("deliverybreakup")
    @Expose
    private List<DeliveryBreakupModel> deliveryBreakup;

    @SerializedName("popUpDetail")
    private AmountInfoPopUpDetail amountInfoPopUpDetail;

    @SerializedName("amount")
    @Expose
    private float amount;

    @SerializedName("type")
    @Expose
    private String type;

    public void setDeliveryBreakup(List<DeliveryBreakupModel> deliveryBreakup) {
        this.deliveryBreakup = deliveryBreakup;
    }

    @SerializedName("bannerAmountForFreeSmallOrderFee")
    @Expose
    private float bannerAmount;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("strikeoutamount")
    @Expose
    private float strikeOutAmount;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("sequence")
    @Expose
    private int sequence;

    /**
     * The "sub" key holds nested Amount entries of the same shape, so a line can carry its own
     * breakdown.
     */
    @SerializedName("sub")
    @Expose
    private List<Amount> subTaxList;

    public List<Amount> getSubTaxList() {
        return subTaxList;
    }

    public List<DeliveryBreakupModel> getDeliveryBreakup() {
        return deliveryBreakup;
    }

    public float getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }


    public String getCode() {
        return code;
    }

    public float getStrikeOutAmount() {
        return strikeOutAmount;
    }


    public int getSequence() {
        return sequence;
    }

    public void setAmountInfoPopUpDetail(AmountInfoPopUpDetail amountInfoPopUpDetail) {
        this.amountInfoPopUpDetail = amountInfoPopUpDetail;
    }

    public AmountInfoPopUpDetail getAmountInfoPopUpDetail() {
        return amountInfoPopUpDetail;
    }

    /**
     * Orders by ascending sequence through subtraction. For sequences 1 and 3 it returns -2, so
     * the first sorts earlier.
     */
    @Override
    public int compareTo(Amount amount) {
        return this.getSequence() - amount.getSequence();
    }

    public String getAction() {
        return action;
    }

    public float getBannerAmount() {
        return bannerAmount;
    }

    /**
     * Compares amount with Float.compare, so NaN equals NaN and 0.0 differs from -0.0. It then
     * compares action, type and code with null-tolerant Objects.equals. Sequence, strike-out,
     * banner amount and both lists are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj instanceof Amount)) {
            Amount o = (Amount) obj;
            if (Float.compare(o.getAmount(), getAmount()) != 0)
                return false;
            if (!Objects.equals(getAction(), o.getAction())) return false;
            if (!Objects.equals(getType(), o.getType())) return false;
            return Objects.equals(getCode(), o.getCode());
        }
        return false;
    }

    /**
     * Hashes amount, type and code and leaves action out. This still agrees with equals, because
     * equal objects share these three values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getAmount(), getType(), getCode());
    }

    public void setBannerAmount(float bannerAmount) {
        this.bannerAmount = bannerAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStrikeOutAmount(float strikeOutAmount) {
        this.strikeOutAmount = strikeOutAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubTaxList(List<Amount> subTaxList) {
        this.subTaxList = subTaxList;
    }
}
