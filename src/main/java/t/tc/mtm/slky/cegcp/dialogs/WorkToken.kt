package t.tc.mtm.slky.cegcp.dialogs

/**
 * Token handed out by WorkTracker for one generation of a work spec.
 */
class WorkToken(val id: WorkGenerationalId)
