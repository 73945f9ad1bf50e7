/*
 * Holds one A/B test definition, mapped by Gson from the JSON keys name, status, cases,
 * scaleVariant, scaleType and scale, and moves it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the six fields in the same order: string, int,
 * typed list, int, string, string. A change to one needs the same change at the same place in the
 * other, or every later field reads the wrong bytes.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AbTestConfig implements Parcelable {

    @SerializedName("name")
    String name;

    @SerializedName("status")
    int status;

    @SerializedName("cases")
    List<TestCases> casesList;

    @SerializedName("scaleVariant")
    private int scaleVariant;

    @SerializedName("scaleType")
    private String scaleType;

    @SerializedName("scale")
    private String scale;

    /**
     * Called through CREATOR. If the cases list was null when writeTypedList wrote it,
     * createTypedArrayList returns null rather than an empty list.
     */
    public AbTestConfig(Parcel in) {
        name = in.readString();
        status = in.readInt();
        casesList = in.createTypedArrayList(TestCases.CREATOR);
        scaleVariant = in.readInt();
        scaleType = in.readString();
        scale = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<AbTestConfig> CREATOR = new Creator<AbTestConfig>() {
        @Override
        public AbTestConfig createFromParcel(Parcel in) {
            return new AbTestConfig(in);
        }

        @Override
        public AbTestConfig[] newArray(int size) {
            return new AbTestConfig[size];
        }
    };

    public List<TestCases> getCasesList() {
        return casesList;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setCasesList(List<TestCases> casesList) {
        this.casesList = casesList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setScaleVariant(int scaleVariant) {
        this.scaleVariant = scaleVariant;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getScaleVariant() {
        return scaleVariant;
    }

    public String getScaleType() {
        return scaleType;
    }

    public String getScale() {
        return scale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(status);
        // Each TestCases element writes itself here, which is why the reading side passes
        // TestCases.CREATOR.
        parcel.writeTypedList(casesList);
        parcel.writeInt(scaleVariant);
        parcel.writeString(scaleType);
        parcel.writeString(scale);
    }
}
