package com.sydevan.me.data.model.categoryspecificcoupon;

import t.tc.mtm.slky.cegcp.dialogs.ji6;
import t.tc.mtm.slky.cegcp.dialogs.z12;

/**
 * Same shape as Success; the message may be null.
 */
public class Mov {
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
