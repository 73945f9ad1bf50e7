package t.tc.mtm.slky.cegcp.dialogs

/**
 * A value kept on a View under R.id.tag (see setViewTag).
 */
open class ViewTag
