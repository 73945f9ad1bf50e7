/*
 * Gson maps the go-green checkout config onto this class, and as an ICartItem the same object also
 * sits directly in the cart list, where getItemViewType picks its row layout.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Go-green choices offered on checkout: the options, heading, description, and whether the widget and its animation are on (1).
 */
public class OptionalGoGreenConfig implements ICartItem {

    @SerializedName("GO_GREEN_OPTIONS")
    @Expose
    private List<com.torlevex.api.model.config.GoGreenOptions> goGreenOptions;

    @SerializedName("GO_GREEN_DESCRIPTION")
    @Expose
    private com.torlevex.api.model.config.GoGreenDescription goGreenDescription;

    @SerializedName("GO_GREEN_HEADING")
    @Expose
    private com.torlevex.api.model.config.GoGreenHeading goGreenHeading;

    /**
     * Gson matches keys case-sensitively, so only the key exactly as written here, with its
     * mixed-case "Go_" prefix, fills this field; any other spelling leaves it 0.
     */
    @SerializedName("Go_GREEN_LOTTIE_ENABLE")
    @Expose
    private int goGreenLottieEnable;

    /**
     * Kept as an int flag like the animation flag above; a missing key leaves 0, which is not the
     * on value 1.
     */
    @SerializedName("GO_GREEN_WIDGET_ENABLE")
    @Expose
    private int goGreenWidgetEnable;

    public List<com.torlevex.api.model.config.GoGreenOptions> getGoGreenOptions() {
        return goGreenOptions;
    }

    public void setGoGreenOptions(List<com.torlevex.api.model.config.GoGreenOptions> goGreenOptions) {
        this.goGreenOptions = goGreenOptions;
    }

    public com.torlevex.api.model.config.GoGreenDescription getGoGreenDescription() {
        return goGreenDescription;
    }

    public void setGoGreenDescription(com.torlevex.api.model.config.GoGreenDescription goGreenDescription) {
        this.goGreenDescription = goGreenDescription;
    }

    public com.torlevex.api.model.config.GoGreenHeading getGoGreenHeading() {
        return goGreenHeading;
    }

    public void setGoGreenHeading(com.torlevex.api.model.config.GoGreenHeading goGreenHeading) {
        this.goGreenHeading = goGreenHeading;
    }

    public int getGoGreenLottieEnable() {
        return goGreenLottieEnable;
    }

    public void setGoGreenLottieEnable(int goGreenLottieEnable) {
        this.goGreenLottieEnable = goGreenLottieEnable;
    }

    public int getGoGreenWidgetEnable() {
        return goGreenWidgetEnable;
    }

    public void setGoGreenWidgetEnable(int goGreenWidgetEnable) {
        this.goGreenWidgetEnable = goGreenWidgetEnable;
    }

    /**
     * The cart adapter shows view type 10 with the optional go-green container layout.
     */
    @Override
    public int getItemViewType() {
        // A fixed constant for this row kind; it has to stay distinct from the other rows'
        // numbers, such as CartBilling's 5, because the adapter chooses the layout by this number
        // alone.
        return 10;
    }
}
