package app.core.modules.shared.common.misc

/** The brand's home host's part in the menu: closing the menu screen and loading the menu again. */
interface MenuNavigator {
    fun removeMenuFragment(fromStore: Boolean)
    fun onMenuRefreshRequested()
    fun resyncMenu(storeResetRequired: Boolean)
}
