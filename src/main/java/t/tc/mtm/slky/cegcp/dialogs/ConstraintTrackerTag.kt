/*
 * Holds a WorkManager log tag built from the "ConstraintTracker" prefix.
 */
package t.tc.mtm.slky.cegcp.dialogs


internal val CONSTRAINT_TRACKER_TAG = androidx.work.Logger.tagWithPrefix("ConstraintTracker")
