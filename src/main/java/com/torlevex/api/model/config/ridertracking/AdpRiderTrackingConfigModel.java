/*
 * Holds the rider tracking settings parsed by Gson. It has six boxed scalars, five nested
 * Parcelable objects and one string-to-string map, twelve fields in all. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in the same order. The
 * scalars go through writeValue and readValue, the nested objects through writeParcelable and
 * readParcelable, and the map through writeMap and readHashMap. Every field may be null when its
 * JSON key is absent, and each of these Parcel pairs carries that null through.
 */
package com.torlevex.api.model.config.ridertracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * Rider tracking settings of the country config (times in minutes unless named otherwise).
 */
public class AdpRiderTrackingConfigModel implements Parcelable {

    /**
     * Boxed Boolean, null when "enable" is absent, so a plain if (getEnable()) would throw
     * NullPointerException; Boolean.TRUE.equals(getEnable()) treats null as false.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("showPath")
    @Expose
    private Boolean showPath;

    /**
     * Boxed, so a missing key yields null rather than 0; both time values must be null-checked
     * before arithmetic.
     */
    @SerializedName("almpBufferTime")
    @Expose
    private Integer almpBufferTime;

    @SerializedName("affiliateEstimateTime")
    @Expose
    private Integer affiliateEstimateTime;

    /**
     * The name marks this value as seconds, unlike the minute-based times above, so convert it
     * before comparing it with them.
     */
    @SerializedName("almpDataNotUpdatePopupTimeInSec")
    @Expose
    private Integer almpDataNotUpdatePopupTimeInSec;

    /**
     * Distance in meters, as named; it is stored as a Double so that fractional values from the
     * JSON are kept.
     */
    @SerializedName("riderDeviationInMeter")
    @Expose
    private Double riderDeviationInMeter;

    @SerializedName("festiveMessagePopup")
    @Expose
    private FestiveMessagePopup festiveMessagePopup;

    @SerializedName("deliveryInstructions")
    @Expose
    private DeliveryInstructions deliveryInstructions;

    /**
     * String keys and values exactly as in the JSON object; after parcelling, this becomes a
     * HashMap.
     */
    @SerializedName("gpsErrorMessagePopup")
    @Expose
    private Map<String, String> gpsErrorMessagePopup;

    @SerializedName("orderOnHoldMessage")
    @Expose
    private OrderOnHoldMessage orderOnHoldMessage;

    @SerializedName("popupMessage")
    @Expose
    private PopupMessage popupMessage;

    @SerializedName("feedbackOptions")
    @Expose
    private FeedbackOptions feedbackOptions;

    public AdpRiderTrackingConfigModel() {
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Boolean getShowPath() {
        return showPath;
    }

    public void setShowPath(Boolean showPath) {
        this.showPath = showPath;
    }

    public Integer getAlmpBufferTime() {
        return almpBufferTime;
    }

    public void setAlmpBufferTime(Integer almpBufferTime) {
        this.almpBufferTime = almpBufferTime;
    }

    public Integer getAffiliateEstimateTime() {
        return affiliateEstimateTime;
    }

    public void setAffiliateEstimateTime(Integer affiliateEstimateTime) {
        this.affiliateEstimateTime = affiliateEstimateTime;
    }

    public Integer getAlmpDataNotUpdatePopupTimeInSec() {
        return almpDataNotUpdatePopupTimeInSec;
    }

    public void setAlmpDataNotUpdatePopupTimeInSec(Integer almpDataNotUpdatePopupTimeInSec) {
        this.almpDataNotUpdatePopupTimeInSec = almpDataNotUpdatePopupTimeInSec;
    }

    public Double getRiderDeviationInMeter() {
        return riderDeviationInMeter;
    }

    public void setRiderDeviationInMeter(Double riderDeviationInMeter) {
        this.riderDeviationInMeter = riderDeviationInMeter;
    }

    public FestiveMessagePopup getFestiveMessagePopup() {
        return festiveMessagePopup;
    }

    public void setFestiveMessagePopup(FestiveMessagePopup festiveMessagePopup) {
        this.festiveMessagePopup = festiveMessagePopup;
    }

    public DeliveryInstructions getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(DeliveryInstructions deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public Map<String, String> getGpsErrorMessagePopup() {
        return gpsErrorMessagePopup;
    }

    public void setGpsErrorMessagePopup(Map<String, String> gpsErrorMessagePopup) {
        this.gpsErrorMessagePopup = gpsErrorMessagePopup;
    }

    public OrderOnHoldMessage getOrderOnHoldMessage() {
        return orderOnHoldMessage;
    }

    public void setOrderOnHoldMessage(OrderOnHoldMessage orderOnHoldMessage) {
        this.orderOnHoldMessage = orderOnHoldMessage;
    }

    public PopupMessage getPopupMessage() {
        return popupMessage;
    }

    public void setPopupMessage(PopupMessage popupMessage) {
        this.popupMessage = popupMessage;
    }

    public FeedbackOptions getFeedbackOptions() {
        return feedbackOptions;
    }

    public void setFeedbackOptions(FeedbackOptions feedbackOptions) {
        this.feedbackOptions = feedbackOptions;
    }

    /**
     * Twelve reads mirror the twelve writes in writeToParcel; a field inserted at a different
     * position in only one method would misalign every field after it.
     */
    protected AdpRiderTrackingConfigModel(Parcel in) {
        // readValue first reads the type tag stored by writeValue, so null comes back as null and
        // the cast matches the written type.
        this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.showPath = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.almpBufferTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.affiliateEstimateTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.almpDataNotUpdatePopupTimeInSec = (Integer) in.readValue(Integer.class.getClassLoader());
        this.riderDeviationInMeter = (Double) in.readValue(Double.class.getClassLoader());
        // Nested objects are rebuilt through their own CREATOR fields, which Parcel finds from the
        // class name written by writeParcelable.
        this.festiveMessagePopup = in.readParcelable(FestiveMessagePopup.class.getClassLoader());
        this.deliveryInstructions = in.readParcelable(DeliveryInstructions.class.getClassLoader());
        // readHashMap always returns a new HashMap, whatever Map type was written, so the key
        // order from the JSON is not guaranteed after a round trip; a map written as null reads
        // back as null.
        this.gpsErrorMessagePopup = in.readHashMap(String.class.getClassLoader());
        this.orderOnHoldMessage = in.readParcelable(OrderOnHoldMessage.class.getClassLoader());
        this.popupMessage = in.readParcelable(PopupMessage.class.getClassLoader());
        this.feedbackOptions = in.readParcelable(FeedbackOptions.class.getClassLoader());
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
        // writeValue tags each boxed value with its type, which lets readValue restore null and
        // the exact wrapper type.
        dest.writeValue(this.enable);
        dest.writeValue(this.showPath);
        dest.writeValue(this.almpBufferTime);
        dest.writeValue(this.affiliateEstimateTime);
        dest.writeValue(this.almpDataNotUpdatePopupTimeInSec);
        dest.writeValue(this.riderDeviationInMeter);
        dest.writeParcelable(this.festiveMessagePopup, flags);
        dest.writeParcelable(this.deliveryInstructions, flags);
        // writeMap writes the entry count (or -1 for null) and then each key and value through
        // writeValue.
        dest.writeMap(this.gpsErrorMessagePopup);
        dest.writeParcelable(this.orderOnHoldMessage, flags);
        dest.writeParcelable(this.popupMessage, flags);
        dest.writeParcelable(this.feedbackOptions, flags);
    }

    /**
     * Android looks up this static CREATOR to rebuild the model; newArray allocates an array of
     * nulls.
     */
    public static final Creator<AdpRiderTrackingConfigModel> CREATOR = new Creator<AdpRiderTrackingConfigModel>() {
        @Override
        public AdpRiderTrackingConfigModel createFromParcel(Parcel source) {
            return new AdpRiderTrackingConfigModel(source);
        }

        @Override
        public AdpRiderTrackingConfigModel[] newArray(int size) {
            return new AdpRiderTrackingConfigModel[size];
        }
    };
}
