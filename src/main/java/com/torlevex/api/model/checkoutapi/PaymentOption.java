package com.torlevex.api.model.checkoutapi;

import com.torlevex.api.model.savedcards.SavedCard;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Neither list has an initializer, so each stays null unless set; check before iterating.
 */
public class PaymentOption {

  @JsonKey("availableMethods")
  @OptionalField
  private List<MethodsData> availableMethods;

  @JsonKey("userCards")
  @OptionalField
  private List<SavedCard> userCards;

  @JsonKey("showSavedCards")
  private boolean showSavedCards;

  @JsonKey("isLightningBlocked")
  private boolean isLightningBlocked;

  @JsonKey("isLightningBlockedUser")
  private boolean isLightningBlockedUser;

  public List<MethodsData> getAvailableMethods() {
    return availableMethods;
  }

  public List<SavedCard> getUserCards() {
    return userCards;
  }

  public boolean isLightningBlocked() {
    return isLightningBlocked;
  }

  public boolean isLightningBlockedUser() {
    return isLightningBlockedUser;
  }

  public boolean isShowSavedCards() {
    return showSavedCards;
  }

  public void setAvailableMethods(List<MethodsData> availableMethods) {
    this.availableMethods = availableMethods;
  }

  /**
   * The setter names drop the "is" prefix, but the fields keep it.
   */
  public void setLightningBlocked(boolean lightningBlocked) {
    isLightningBlocked = lightningBlocked;
  }

  public void setLightningBlockedUser(boolean lightningBlockedUser) {
    isLightningBlockedUser = lightningBlockedUser;
  }

  public void setShowSavedCards(boolean showSavedCards) {
    this.showSavedCards = showSavedCards;
  }

  public void setUserCards(List<SavedCard> userCards) {
    this.userCards = userCards;
  }
}
