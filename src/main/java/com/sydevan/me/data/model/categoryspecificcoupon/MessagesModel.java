package com.sydevan.me.data.model.categoryspecificcoupon;

import t.tc.mtm.slky.cegcp.dialogs.ji6;
import t.tc.mtm.slky.cegcp.dialogs.z12;

/**
 * mov and success are held separately; each getter returns null when its value was never set.
 */
public class MessagesModel {
    @ji6("mov")
    @z12
    private Mov movMessage;

    @ji6("success")
    @z12
    private Success successMessage;

    public Mov getMovMessage() {
        return movMessage;
    }

    public Success getSuccessMessage() {
        return successMessage;
    }

    public void setMovMessage(Mov movMessage) {
        this.movMessage = movMessage;
    }

    public void setSuccessMessage(Success successMessage) {
        this.successMessage = successMessage;
    }
}
