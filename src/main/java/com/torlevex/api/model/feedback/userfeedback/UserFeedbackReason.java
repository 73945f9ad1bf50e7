/*
 * Gson data object for one feedback reason, holding a label, the isOther flag and a list of
 * sub-reason strings, each bound to the JSON key named on its field. Userfeedback keeps a list of
 * these and prints each one through the toString here.
 */
package com.torlevex.api.model.feedback.userfeedback;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class UserFeedbackReason {

    @SerializedName("isOther")
    @Expose
    private boolean isOther;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("subReasons")
    @Expose
    private List<String> subReasons = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public List<String> getSubReasons() {
        return subReasons;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public void setSubReasons(List<String> subReasons) {
        this.subReasons = subReasons;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(UserFeedbackReason.class.getName()).  append('@').append(Integer.toHexString(System.identityHashCode(this)));
        builder.append('[');
        builder.append("label");
        builder.append('=');
        builder.append(((this.label == null)?"<null>":this.label));
        builder.append(',');
        builder.append("subReasons");
        builder.append('=');
        builder.append(((this.subReasons == null)?"<null>":this.subReasons));
        builder.append(',');
        // Every field step above ends with a comma, so this branch always turns that last comma
        // into ']', giving for example ...[label=Late,subReasons=[]].
        if (builder.charAt((builder.length()- 1)) == ',') {
            builder.setCharAt((builder.length()- 1), ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
