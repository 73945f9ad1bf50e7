/*
 * Gson data object for feedback on one order: the mdbOrderId string, a nullable Integer rating and
 * a list of UserFeedbackReason entries, each mapped to the JSON key on its field. toString prints
 * the reasons list by calling each entry's own toString, so the output nests their bracketed
 * forms.
 */
package com.torlevex.api.model.feedback.userfeedback;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Userfeedback {

    @SerializedName("mdbOrderId")
    @Expose
    private String mdbOrderId;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("reasons")
    @Expose
    private List<UserFeedbackReason> reasons = new ArrayList<>();

    public String getMdbOrderId() {
        return mdbOrderId;
    }

    public Integer getRating() {
        return rating;
    }

    public List<UserFeedbackReason> getReasons() {
        return reasons;
    }

    public void setMdbOrderId(String mdbOrderId) {
        this.mdbOrderId = mdbOrderId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setReasons(List<UserFeedbackReason> reasons) {
        this.reasons = reasons;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Userfeedback.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this)));
        builder.append('[');
        builder.append("mdbOrderId");
        builder.append('=');
        builder.append(((this.mdbOrderId == null)?"<null>":this.mdbOrderId));
        builder.append(',');
        builder.append("reasons");
        builder.append('=');
        builder.append((this.reasons == null)?"<null>":this.reasons);
        builder.append(',');
        builder.append("rating");
        builder.append('=');
        builder.append(((this.rating == null)?"<null>":this.rating));
        builder.append(',');
        // The rating step always leaves a trailing comma, so the else branch below is never
        // reached as the code stands.
        if (builder.charAt((builder.length()- 1)) == ',') {
            builder.setCharAt((builder.length()- 1), ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
