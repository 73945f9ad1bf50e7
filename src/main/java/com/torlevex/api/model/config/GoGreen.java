package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.ICartItem;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Go Green widget config that is also a cart list item. The nested options, description and
 * heading may each be null.
 */
public class GoGreen implements Parcelable, ICartItem {

    @SerializedName("GO_GREEN_OPTIONS")
    @Expose
    private List<GoGreenOptions> goGreenOptions;

    @SerializedName("GO_GREEN_DESCRIPTION")
    @Expose
    private GoGreenDescription goGreenDescription;

    @SerializedName("GO_GREEN_HEADING")
    @Expose
    private GoGreenHeading goGreenHeading;

    @SerializedName("GO_GREEN_LOTTIE_FILE")
    @Expose
    private String goGreenLottieFile;

    @SerializedName("Go_GREEN_LOTTIE_ENABLE")
    @Expose
    private int goGreenLottieEnable;

    @SerializedName("GO_GREEN_WIDGET_ENABLE")
    @Expose
    private int goGreenEnable;

    /**
     * Reads six fields in this order: options, description, heading, lottie file, lottie enable,
     * widget enable. writeToParcel must match it exactly; the two trailing ints would silently
     * swap if reordered.
     */
    public GoGreen(Parcel in) {
        // A null options list is written as a null marker and comes back as null, not as an empty
        // list.
        goGreenOptions = in.createTypedArrayList(GoGreenOptions.CREATOR);
        goGreenDescription = in.readParcelable(GoGreenDescription.class.getClassLoader());
        goGreenHeading = in.readParcelable(GoGreenHeading.class.getClassLoader());
        goGreenLottieFile = in.readString();
        goGreenLottieEnable = in.readInt();
        goGreenEnable = in.readInt();
    }

    public static final Creator<GoGreen> CREATOR = new Creator<GoGreen>() {
        @Override
        public GoGreen createFromParcel(Parcel in) {
            return new GoGreen(in);
        }

        @Override
        public GoGreen[] newArray(int size) {
            return new GoGreen[size];
        }
    };

    /**
     * Returns the same instance as the static CREATOR field.
     */
    public static Parcelable.Creator<GoGreen> getCREATOR() {
        return CREATOR;
    }

    /**
     * @return The Go Green Description
     */
    public GoGreenDescription getGoGreenDescription() {
        return goGreenDescription;
    }

    /**
     * @return The Go Green enable
     */
    public int getGoGreenEnable() {
        return goGreenEnable;
    }

    /**
     * @return The Go Green heading
     */
    public GoGreenHeading getGoGreenHeading() {
        return goGreenHeading;
    }

    /**
     * @return The go green lottie enable
     */
    public int getGoGreenLottieEnable() {
        return goGreenLottieEnable;
    }

    /**
     * @return The go green lottie file
     */
    public String getGoGreenLottieFile() {
        return goGreenLottieFile;
    }

    /**
     * @return The Go Green Options
     */
    public List<GoGreenOptions> getGoGreenOptions() {
        return goGreenOptions;
    }

    /**
     * @param goGreenDescription The Go Green Description
     */
    public void setGoGreenDescription(GoGreenDescription goGreenDescription) {
        this.goGreenDescription = goGreenDescription;
    }

    /**
     * @param goGreenEnable The Go Green enable
     */
    public void setGoGreenEnable(int goGreenEnable) {
        this.goGreenEnable = goGreenEnable;
    }

    /**
     * @param goGreenHeading The Go Green Heading
     */
    public void setGoGreenHeading(GoGreenHeading goGreenHeading) {
        this.goGreenHeading = goGreenHeading;
    }

    /**
     * @param goGreenLottieEnable The go green lottie enable
     */
    public void setGoGreenLottieEnable(int goGreenLottieEnable) {
        this.goGreenLottieEnable = goGreenLottieEnable;
    }

    /**
     * @param goGreenLottieFile The go green lottie file
     */
    public void setGoGreenLottieFile(String goGreenLottieFile) {
        this.goGreenLottieFile = goGreenLottieFile;
    }

    /**
     * @param goGreenOptions The Go Green Options
     */
    public void setGoGreenOptions(List<GoGreenOptions> goGreenOptions) {
        this.goGreenOptions = goGreenOptions;
    }

    /**
     * Fixed value shared by every GoGreen instance; the content does not change it.
     */
    @Override
    public int getItemViewType() {
        return 8;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads the fields
        dest.writeTypedList(goGreenOptions);
        dest.writeParcelable(goGreenDescription, flags);
        dest.writeParcelable(goGreenHeading, flags);
        dest.writeString(goGreenLottieFile);
        dest.writeInt(goGreenLottieEnable);
        dest.writeInt(goGreenEnable);
    }
}
