/*
 * Holds an API error body whose message may be absent or null.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class APIErrorResponse (
    val message : String? = null,
)
