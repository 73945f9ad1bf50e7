package t.tc.mtm.slky.cegcp.dialogs

/**
 * Button actions of [OrderModeChangeDialog]; which one a button triggers depends on the dialog
 * type (country change, future order or the order-mode popup).
 */
interface DialogActionListener {
    /** Country-change dialog: the user confirmed switching the country. */
    fun onCountryChange()

    /** The user chose to pick another store. */
    fun onChangeStore()

    /** Order-mode popup: the user chose to continue with another order mode. */
    fun onChangeOrderMode()

    /** Out-of-hours dialog: the user chose to place a future order. */
    fun onFutureOrder()
}
