/*
 * Describes one rating reason read by Gson: a rating value, titles under ratingTitle_ar and
 * ratingTitle_en, a default string, and a list of Option entries. FeedBackConfigResponse and Data
 * each hold a list of these, and toString gives a readable dump for logs.
 */
package com.torlevex.api.model.feedback;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Reason {

    /**
     * The JSON key default is a Java keyword, so the field is named _default and is reached
     * through getDefault and setDefault.
     */
    @SerializedName(value = "default")
    @Expose
    private String _default;

    @SerializedName(value = "ratingTitle_ar")
    @Expose
    private String ratingTitleAr;

    /**
     * Starts null and stays null when the JSON lacks an option key.
     */
    @SerializedName(value = "option")
    @Expose
    private List<Option> option = null;

    @SerializedName(value = "rating")
    @Expose
    private String rating;

    @SerializedName(value = "ratingTitle_en")
    @Expose
    private String ratingTitleEn;



    public String getDefault() {
        return _default;
    }

    public List<Option> getOption() {
        return option;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingTitleAr() {
        return ratingTitleAr;
    }

    public String getRatingTitleEn() {
        return ratingTitleEn;
    }

    public void setDefault(String _default) {
        this._default = _default;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRatingTitleAr(String ratingTitleAr) {
        this.ratingTitleAr = ratingTitleAr;
    }

    public void setRatingTitleEn(String ratingTitleEn) {
        this.ratingTitleEn = ratingTitleEn;
    }

    @Override
    public String toString() {
        return "Reason{" +
                "_default='" + _default + '\'' +
                ", ratingTitleAr='" + ratingTitleAr + '\'' +
                ", option=" + option +
                ", rating='" + rating + '\'' +
                ", ratingTitleEn='" + ratingTitleEn + '\'' +
                '}';
    }
}
