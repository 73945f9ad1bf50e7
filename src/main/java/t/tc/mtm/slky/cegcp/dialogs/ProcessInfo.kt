package t.tc.mtm.slky.cegcp.dialogs

/**
 * One running process of this app, as ProcessInfoProvider reports it.
 */
data class ProcessInfo(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isMainAppProcess: Boolean,
)
