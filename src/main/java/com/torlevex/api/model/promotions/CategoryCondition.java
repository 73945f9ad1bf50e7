/*
 * Holds one deal condition as three strings that Gson fills from the attribute, operator and value
 * keys, and that travel between Android components as a Parcelable; the class compares nothing
 * itself, so applying the operator is left to callers.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One condition of a category deal: the attribute it tests, the operator ("==" or "!=") and the value.
 */
public class CategoryCondition implements Parcelable {

    @SerializedName("attribute")
    @Expose
    private String attribute;

    /**
     * Kept as the server's text; nothing here limits it to the two operators, so any other string
     * passes through unchanged.
     */
    @SerializedName("operator")
    @Expose
    private String operator;

    @SerializedName("value")
    @Expose
    private String value;

    public CategoryCondition() {
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; a mismatch would swap, for
     * example, operator and value when restored.
     */
    protected CategoryCondition(Parcel in) {
        this.attribute = in.readString();
        this.operator = in.readString();
        this.value = in.readString();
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
        dest.writeString(this.attribute);
        dest.writeString(this.operator);
        dest.writeString(this.value);
    }

    /**
     * Android uses this CREATOR to rebuild conditions from a Parcel, including when a list of them
     * is unparcelled.
     */
    public static final Creator<CategoryCondition> CREATOR = new Creator<CategoryCondition>() {
        @Override
        public CategoryCondition createFromParcel(Parcel source) {
            return new CategoryCondition(source);
        }

        @Override
        public CategoryCondition[] newArray(int size) {
            return new CategoryCondition[size];
        }
    };
}
