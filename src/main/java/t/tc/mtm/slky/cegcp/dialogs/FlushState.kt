/*
 * Holds a mutable flush result and counter, which start at SUCCESS and zero.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.facebook.appevents.FlushResult

internal class FlushState {
    var result: FlushResult = FlushResult.SUCCESS
    var count: Int = 0
}
