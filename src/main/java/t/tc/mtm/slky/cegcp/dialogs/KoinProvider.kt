/*
 * Contract for objects that can return a Koin container.
 */
package t.tc.mtm.slky.cegcp.dialogs

import org.koin.core.Koin

interface KoinProvider {
    fun getKoin(): Koin
}
