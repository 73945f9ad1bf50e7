package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an advance order reschedule: the new advance time (epoch milliseconds) and how many reschedules the order has had.
 */
public class RescheduleOrderResponse {

    @SerializedName("advanceTime")
    @Expose
    private long advanceTime;

    @SerializedName("counterToReschedule")
    @Expose
    private Integer counterToReschedule;

    public long getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(long advanceTime) {
        this.advanceTime = advanceTime;
    }

    public Integer getCounterToReschedule() {
        return counterToReschedule;
    }

    public void setCounterToReschedule(Integer counterToReschedule) {
        this.counterToReschedule = counterToReschedule;
    }

}
