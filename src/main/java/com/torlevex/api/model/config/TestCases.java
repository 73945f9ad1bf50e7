/*
 * Holds one named test case from configuration JSON, made of a name, a range string, a type string
 * and a nested TestData, and carries it between Android components as a Parcelable. Gson fills the
 * fields from the keys "name", "range", "data" and "type". The Parcel constructor and
 * writeToParcel must read and write the same four values in the same order: name, range, testData,
 * testType.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestCases implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("range")
    private String range;
    /**
     * The JSON key is "data" although the field is testData; Gson matches on the annotation, so
     * renaming the field leaves the key unchanged.
     */
    @SerializedName("data")
    private TestData testData;
    @SerializedName("type")
    private String testType;

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    public TestCases(Parcel in) {
        name = in.readString();
        range = in.readString();
        // Passes TestData's class loader so the nested parcelable can be resolved; a null written
        // on the other side comes back as null.
        testData = in.readParcelable(TestData.class.getClassLoader());
        testType = in.readString();
    }

    /**
     * Android looks up this static field to recreate instances and arrays from a Parcel, as the
     * Parcelable contract requires.
     */
    public static final Creator<TestCases> CREATOR = new Creator<TestCases>() {
        @Override
        public TestCases createFromParcel(Parcel in) {
            return new TestCases(in);
        }

        @Override
        public TestCases[] newArray(int size) {
            return new TestCases[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public TestData getTestData() {
        return testData;
    }

    public String getTestType() {
        return testType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setTestData(TestData testData) {
        this.testData = testData;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(range);
        // The same flags are passed down so the nested TestData is written under the same
        // conditions as this object.
        dest.writeParcelable(testData, flags);
        dest.writeString(testType);
    }
}
