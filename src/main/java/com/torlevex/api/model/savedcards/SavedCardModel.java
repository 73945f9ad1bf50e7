package com.torlevex.api.model.savedcards;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Saved card list with display and blocking flags.
 */
public class SavedCardModel {

    @JsonKey("userCards")
    @OptionalField
    private List<SavedCard> userCards;

    @JsonKey("showSavedCards")
    @OptionalField
    private boolean showSavedCards;

    /**
     * Unlike the fields above, these two flags have no OptionalField annotation. This key is a
     * boolean here, but an int in SavedCard.
     */
    @JsonKey("isLightningBlocked")
    private boolean isLightningBlocked;

    @JsonKey("isLightningBlockedUser")
    private boolean isLightningBlockedUser;

    public List<SavedCard> getUserCards() {
        return userCards;
    }

    public boolean isShowSavedCards() {
        return showSavedCards;
    }

    /**
     * Getters keep the "is" prefix; the setters drop it.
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
