/*
 * Groups what Gson reads for the payment step: the list of available methods, the user's saved
 * cards and three boolean flags, each with a plain getter and setter. The lists are returned and
 * stored as the same references, so a change made through either side is shared.
 */
package com.torlevex.api.model.checkoutapi;

import com.torlevex.api.model.savedcards.SavedCard;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PaymentOption {

  @SerializedName("availableMethods")
  @Expose
  private List<MethodsData> availableMethods;

  @SerializedName("userCards")
  @Expose
  private List<SavedCard> userCards;

  @SerializedName("showSavedCards")
  private boolean showSavedCards;

  @SerializedName("isLightningBlocked")
  private boolean isLightningBlocked;

  @SerializedName("isLightningBlockedUser")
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
