/*
 * Holds a WorkManager log tag built from the "WorkConstraintsTracker" prefix.
 */
package t.tc.mtm.slky.cegcp.dialogs


internal val WORK_CONSTRAINTS_TRACKER_TAG = androidx.work.Logger.tagWithPrefix("WorkConstraintsTracker")
