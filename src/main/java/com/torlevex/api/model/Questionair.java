/*
 * Holds one question-and-answer pair with an id, which Gson reads from the "id", "ques" and "ans"
 * keys.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Questionair {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("ques")
    @Expose
    private String ques;

    @SerializedName("ans")
    @Expose
    private String ans;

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
