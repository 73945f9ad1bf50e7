package com.torlevex.api.model.feedback;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * One entry of the reasons list. Its toString is what appears when FeedBackConfigResponse prints.
 */
public class Reason {

    @JsonKey(value = "default")
    @OptionalField
    private String _default;

    @JsonKey(value = "ratingTitle_ar")
    @OptionalField
    private String ratingTitleAr;

    @JsonKey(value = "option")
    @OptionalField
    private List<Option> option = null;

    @JsonKey(value = "rating")
    @OptionalField
    private String rating;

    @JsonKey(value = "ratingTitle_en")
    @OptionalField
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

    /**
     * Option has no toString override, so each option prints in the default Object form.
     */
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
