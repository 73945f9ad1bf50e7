/*
 * Contract pairing a suspending flush with a non-suspending release.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface Releasable {
    suspend fun flush()

    fun release()
}
