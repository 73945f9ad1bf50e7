/*
 * An open subclass of BaseDiskCache that declares no members of its own.
 */
package t.tc.mtm.slky.cegcp.dialogs

public open class DefaultDiskCache : BaseDiskCache()
