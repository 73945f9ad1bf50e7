package com.torlevex.api.model;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * A category with its question list.
 */
public class Datum {

    @JsonKey("category")
    @OptionalField
    private String category;

    /**
     * Starts as null, not empty, until set.
     */
    @JsonKey("questionair")
    @OptionalField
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
