package com.sydevan.me.data.model.categoryspecificcoupon;

import t.tc.mtm.slky.cegcp.dialogs.ji6;
import t.tc.mtm.slky.cegcp.dialogs.z12;

/**
 * Mirrors Mov; getMessage returns null until a message is set.
 */
public class Success {
    @ji6("message")
    @z12
    private MessageModel message;

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
