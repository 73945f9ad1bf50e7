package t.tc.mtm.slky.cegcp.dialogs

/**
 * The signed-in user as the rider-tracking module sees it (SdkConfig.userDataModel): analytics
 * read userId/userType, the Firestore collection is "<prefix>_<suffix>", and a change of country
 * is detected against country.
 */
data class OrderContext(
    val email: String?,
    val userId: String?,
    val name: String?,
    val phone: String?,
    val guestFlag: Int,
    val country: String?,
    val suffix: String?,
    val prefix: String?,
) {
    /** "guest" for a guest session (flag 1), "registered" for a signed-in user (flag 0). */
    val userType: String
        get() = if (guestFlag == 0) "registered" else "guest"
}
