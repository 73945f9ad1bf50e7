package app.core.modules.shared.common.misc

/** The brand's home host's part in the cart and checkout: address changes, errors, the cart after its review. */
interface CheckoutNavigator {
    fun onAddressUpdated()
    fun setAddressUpdated(isUpdate: Boolean)
    fun onCheckoutError(isErrorFlow: Boolean)
    fun concernWithAnyStore(location: String?)
    fun openCartAfterReview(fromHome: Boolean)
}
