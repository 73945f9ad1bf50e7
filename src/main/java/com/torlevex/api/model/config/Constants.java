/*
 * Groups feedback reasons, an order-status list of name/value CartAmount entries, coming-soon text
 * and a default promotion message, held by ConfigModel as its constants field. The four fields are
 * parcelled as feedbackReasons, orderStatus, comingSoonText, defaultPromotionMessage, and the
 * Parcel constructor reads them back in that same order. getOrderStatusHashmap turns the
 * order-status list into a lookup keyed by each entry's name.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.DefaultMessage;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Constants implements Parcelable {

    public static final Creator<Constants> CREATOR = new Creator<Constants>() {
        @Override
        public Constants createFromParcel(Parcel in) {
            return new Constants(in);
        }

        @Override
        public Constants[] newArray(int size) {
            return new Constants[size];
        }
    };

    /**
     * Read order must match writeToParcel; swapping two reads would hand one field's bytes to
     * another.
     */
    public Constants(Parcel in) {
        feedbackReasons = in.readParcelable(FeedbackReasons.class.getClassLoader());
        orderStatus = in.createTypedArrayList(CartAmount.CREATOR);
        comingSoonText = in.readString();
        defaultPromotionMessage = in.readParcelable(DefaultMessage.class.getClassLoader());
    }

    @SerializedName("feedbackReasons")
    @Expose
    private FeedbackReasons feedbackReasons;

    @SerializedName("orderStatus")
    @Expose
    private List<CartAmount> orderStatus = null;

    @SerializedName("comingSoonText")
    @Expose
    private String comingSoonText;

    public String getComingSoonText() {
        return comingSoonText;
    }

    public void setComingSoonText(String comingSoonText) {
        this.comingSoonText = comingSoonText;
    }

    @SerializedName("defaultPromotionMessage")
    @Expose
    private DefaultMessage defaultPromotionMessage;

    public DefaultMessage getDefaultPromotionMessage() {
        return defaultPromotionMessage;
    }

    public void setDefaultPromotionMessage(DefaultMessage defaultPromotionMessage) {
        this.defaultPromotionMessage = defaultPromotionMessage;
    }

    public FeedbackReasons getFeedbackReasons() {
        return feedbackReasons;
    }

    public void setFeedbackReasons(FeedbackReasons feedbackReasons) {
        this.feedbackReasons = feedbackReasons;
    }

    public List<CartAmount> getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(List<CartAmount> orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Builds a fresh map on each call, so changes to the result do not touch orderStatus.
     * orderStatus must be non-null or the loop throws NullPointerException. An empty list gives an
     * empty map, and for repeated names the later entry wins, e.g. [(a,1),(a,2)] gives {a=2}.
     */
    public HashMap<String,String> getOrderStatusHashmap() {
        HashMap<String,String> result = new HashMap<>();
        for(CartAmount a : orderStatus){
           result.put(a.getName(),a.getValue());
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(feedbackReasons, flags);
        // A null orderStatus is written as length -1 and comes back as null, not as an empty list.
        dest.writeTypedList(orderStatus);
        dest.writeString(comingSoonText);
        dest.writeParcelable(defaultPromotionMessage, flags);
    }
}
