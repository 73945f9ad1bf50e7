package t.tc.mtm.slky.cegcp.dialogs

/**
 * Root of the disk caches; it declares no members.
 */
open class BaseDiskCache
