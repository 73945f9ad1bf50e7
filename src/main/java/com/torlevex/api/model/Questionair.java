package com.torlevex.api.model;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * One FAQ entry.
 */
public class Questionair {

    @JsonKey("id")
    @OptionalField
    private String id;

    @JsonKey("ques")
    @OptionalField
    private String ques;

    @JsonKey("ans")
    @OptionalField
    private String ans;

    /**
     * Not mapped to any JSON key. Defaults to false and changes only through setExpend.
     */
    private boolean isExpend;

    public String getAns() {
        return ans;
    }

    public String getId() {
        return id;
    }

    public String getQues() {
        return ques;
    }


    public boolean isExpend() {
        return isExpend;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }
}
