/*
 * Declares an interface whose prepare takes a WindowLayoutInfo consumer and whose launch takes an
 * activity, an executor and another such consumer.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.core.util.Consumer

import android.app.Activity

import java.util.concurrent.Executor

interface ActivityLauncher {
    fun prepare(callback: Consumer<WindowLayoutInfo>)
    fun launch(
        activity: Activity,
        executor: Executor,
        rlCallback: Consumer<WindowLayoutInfo>,
    )
}
