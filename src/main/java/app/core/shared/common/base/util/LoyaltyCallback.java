package app.core.shared.common.base.util;

/**
 * What the home activity offers the loyalty screens: the loyalty home, a refresh of the loyalty
 * section after points change, the walkthrough sheet, and a note that the rewards changed.
 */
public interface LoyaltyCallback {
    void openLoyaltyHome(boolean isStoreEnable, String menuId);

    void refreshLoyalty();

    void showLoyaltyWalkThrough(String whichSection);

    void onRewardsUpdated();
}
