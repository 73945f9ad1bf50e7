package t.tc.mtm.slky.cegcp.dialogs

import androidx.core.util.Consumer as ListenerCallback

import android.app.Activity

import java.util.concurrent.Executor

interface ActivityLauncher {
    fun prepare(callback: ListenerCallback<WindowLayoutInfo>)
    /**
     * Unlike prepare, launch also needs an Activity and an Executor.
     */
    fun launch(
        activity: Activity,
        executor: Executor,
        rlCallback: ListenerCallback<WindowLayoutInfo>,
    )
}
