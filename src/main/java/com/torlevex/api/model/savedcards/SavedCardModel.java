/*
 * Wraps a saved-cards response: a list of SavedCard entries plus boolean flags for showing the
 * cards and for lightning blocking at two levels, each bound to a JSON key by Gson. The list
 * getter and setter pass the list reference itself, so callers that change it change the model's
 * list.
 */
package com.torlevex.api.model.savedcards;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SavedCardModel {

    /**
     * Null when the JSON has no userCards key, so callers must check for null before iterating.
     */
    @SerializedName("userCards")
    @Expose
    private List<SavedCard> userCards;

    @SerializedName("showSavedCards")
    @Expose
    private boolean showSavedCards;

    /**
     * Unlike the fields above, these two flags have no @Expose annotation. This key is a
     * boolean here, but an int in SavedCard.
     */
    @SerializedName("isLightningBlocked")
    private boolean isLightningBlocked;

    @SerializedName("isLightningBlockedUser")
    private boolean isLightningBlockedUser;

    public List<SavedCard> getUserCards() {
        return userCards;
    }

    public boolean isShowSavedCards() {
        return showSavedCards;
    }

    /**
     * The boolean getters keep the is prefix, but the setters drop it: setLightningBlocked writes
     * isLightningBlocked and setLightningBlockedUser writes isLightningBlockedUser.
     */
    public boolean isLightningBlocked() {
        return isLightningBlocked;
    }

    public boolean isLightningBlockedUser() {
        return isLightningBlockedUser;
    }

    public void setLightningBlockedUser(boolean lightningBlockedUser) {
        isLightningBlockedUser = lightningBlockedUser;
    }

    public void setLightningBlocked(boolean lightningBlocked) {
        isLightningBlocked = lightningBlocked;
    }

    public void setUserCards(List<SavedCard> userCards) {
        this.userCards = userCards;
    }

    public void setShowSavedCards(boolean showSavedCards) {
        this.showSavedCards = showSavedCards;
    }
}
