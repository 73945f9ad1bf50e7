/*
 * Mutable holder pairing a work id string with a Data result; both start null.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal class WorkIdPair {
    var workId: String? = null
    var result: androidx.work.Data? = null
}
