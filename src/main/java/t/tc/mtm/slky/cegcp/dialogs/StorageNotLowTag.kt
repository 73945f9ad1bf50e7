/*
 * Holds the WorkManager logger tag, with its prefix added, for storage-not-low tracking messages.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal object StorageNotLowTag {
    val TAG: String = androidx.work.Logger.tagWithPrefix("StorageNotLowTracker")
}
