package com.sydevan.me.data.model.categoryspecificcoupon;

import t.tc.mtm.slky.cegcp.dialogs.ji6;
import t.tc.mtm.slky.cegcp.dialogs.z12;

public class CategorySpecificDiscountSettings {
    /**
     * The field is named messagesModel but its ji6 string is "messages"; the getter returns null
     * when unset.
     */
    @ji6("messages")
    @z12
    private MessagesModel messagesModel;

    public MessagesModel getMessagesModel() {
        return messagesModel;
    }

    public void setMessagesModel(MessagesModel messagesModel) {
        this.messagesModel = messagesModel;
    }
}
