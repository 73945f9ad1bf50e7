/*
 * Pairs a category label with its list of Questionair entries, which Gson fills from the
 * "category" and "questionair" keys. The list is null until set or parsed, so callers must check
 * before iterating.
 */
package com.torlevex.api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Datum {

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("questionair")
    @Expose
    private List<Questionair> questionair = null;

    public String getCategory() {
        return category;
    }

    public List<Questionair> getQuestionair() {
        return questionair;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuestionair(List<Questionair> questionair) {
        this.questionair = questionair;
    }
}
