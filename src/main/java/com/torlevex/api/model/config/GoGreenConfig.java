package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.ICartItem;

/**
 * Go-green cart widget settings of a country (the cutlery/ketchup row, cart view type 9): heading,
 * description, and whether the widget and its animation are on (1). The keys are those of the
 * go-green blocks of the config (as in OptionalGoGreenConfig).
 */
public class GoGreenConfig implements Parcelable, ICartItem {

    @SerializedName("GO_GREEN_DESCRIPTION")
    @Expose
    private GoGreenDescription goGreenDescription;

    @SerializedName("GO_GREEN_HEADING")
    @Expose
    private GoGreenHeading goGreenHeading;

    @SerializedName("Go_GREEN_LOTTIE_ENABLE")
    @Expose
    private int goGreenLottieEnable;

    @SerializedName("GO_GREEN_WIDGET_ENABLE")
    @Expose
    private int goGreenWidgetEnable;

    public GoGreenConfig() {
    }

    protected GoGreenConfig(Parcel in) {
        this.goGreenDescription = in.readParcelable(GoGreenDescription.class.getClassLoader());
        this.goGreenHeading = in.readParcelable(GoGreenHeading.class.getClassLoader());
        this.goGreenLottieEnable = in.readInt();
        this.goGreenWidgetEnable = in.readInt();
    }

    public GoGreenDescription getGoGreenDescription() {
        return goGreenDescription;
    }

    public GoGreenHeading getGoGreenHeading() {
        return goGreenHeading;
    }

    public int getGoGreenLottieEnable() {
        return goGreenLottieEnable;
    }

    public int getGoGreenWidgetEnable() {
        return goGreenWidgetEnable;
    }

    /**
     * The cart adapter shows view type 9 with the go-green (cutlery/ketchup) layout.
     */
    @Override
    public int getItemViewType() {
        return 9;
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
        dest.writeParcelable(this.goGreenDescription, flags);
        dest.writeParcelable(this.goGreenHeading, flags);
        dest.writeInt(this.goGreenLottieEnable);
        dest.writeInt(this.goGreenWidgetEnable);
    }

    public static final Creator<GoGreenConfig> CREATOR = new Creator<GoGreenConfig>() {
        @Override
        public GoGreenConfig createFromParcel(Parcel source) {
            return new GoGreenConfig(source);
        }

        @Override
        public GoGreenConfig[] newArray(int size) {
            return new GoGreenConfig[size];
        }
    };
}
