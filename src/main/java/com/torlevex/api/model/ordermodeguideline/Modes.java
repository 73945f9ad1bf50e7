/*
 * Maps the four order modes under the modes key. dineIn and driveThru share
 * OrderModeGuidelineData, while carHop and pickUp each get their own class with the same two
 * fields. The keys differ in case from the Java names dinein and drivethru, so @SerializedName is
 * what links them. Any mode missing from the payload leaves its field null.
 */
package com.torlevex.api.model.ordermodeguideline;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Modes {

    @SerializedName("carHop")
    @Expose
    private CarHop carHop;

    @SerializedName("dineIn")
    @Expose
    private OrderModeGuidelineData dinein;

    @SerializedName("driveThru")
    @Expose
    private OrderModeGuidelineData drivethru;

    @SerializedName("pickUp")
    @Expose
    private PickUp pickUp;


    public CarHop getCarHop() {
        return carHop;
    }

    public OrderModeGuidelineData getDinein() {
        return dinein;
    }

    public OrderModeGuidelineData getDrivethru() {
        return drivethru;
    }

    public PickUp getPickUp() {
        return pickUp;
    }

    public void setCarHop(CarHop carHop) {
        this.carHop = carHop;
    }

    public void setDinein(OrderModeGuidelineData dinein) {
        this.dinein = dinein;
    }

    public void setDrivethru(OrderModeGuidelineData drivethru) {
        this.drivethru = drivethru;
    }

    public void setPickUp(PickUp pickUp) {
        this.pickUp = pickUp;
    }
}
