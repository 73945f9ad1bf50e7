package t.tc.mtm.slky.cegcp.dialogs

/** Error body of a failed rider-tracking API call (parsed with Gson by safeApiCall). */
data class ApiErrorResponse(val message: String? = null)
