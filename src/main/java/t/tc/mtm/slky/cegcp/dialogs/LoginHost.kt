package t.tc.mtm.slky.cegcp.dialogs

/**
 * Activity hosting the account-deletion completion screen: it closes the flow when the user
 * taps exit.
 */
interface LoginHost : BaseHost {
    fun onExitRequested()
}
