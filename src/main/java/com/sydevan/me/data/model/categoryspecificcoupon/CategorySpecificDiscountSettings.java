package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CategorySpecificDiscountSettings {
    /**
     * The field is named messagesModel but its SerializedName string is "messages"; the getter returns null
     * when unset.
     */
    @SerializedName("messages")
    @Expose
    private MessagesModel messagesModel;

    public MessagesModel getMessagesModel() {
        return messagesModel;
    }

    public void setMessagesModel(MessagesModel messagesModel) {
        this.messagesModel = messagesModel;
    }
}
