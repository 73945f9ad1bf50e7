package com.torlevex.api.model.ordermodeguideline;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * One entry per order mode, bound to carHop, dineIn, driveThru and pickUp. The keys differ in case
 * from the dinein and drivethru fields, and the keys decide binding.
 */
public class Modes {

    @JsonKey("carHop")
    @OptionalField
    private CarHop carHop;

    @JsonKey("dineIn")
    @OptionalField
    private OrderModeGuidelineData dinein;

    @JsonKey("driveThru")
    @OptionalField
    private OrderModeGuidelineData drivethru;

    @JsonKey("pickUp")
    @OptionalField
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
