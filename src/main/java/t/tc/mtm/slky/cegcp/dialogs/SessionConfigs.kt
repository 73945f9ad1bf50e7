/*
 * Session settings in which every field is nullable, so each may be absent.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class SessionConfigs(
    val sessionEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?
)
