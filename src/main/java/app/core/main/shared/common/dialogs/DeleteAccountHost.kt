package app.core.main.shared.common.dialogs

/**
 * The activity that hosts the delete-account screens: it shows their loading state and errors,
 * closes the flow with a result code and reacts once the account is deleted.
 */
interface DeleteAccountHost {
    fun setLoading(loading: Boolean)

    fun showError(message: String?)

    /** Closes the delete-account flow; the code tells the host what the user chose. */
    fun finishWithResult(resultCode: Int)

    fun onAccountDeleted()
}
