/*
 * Runs each command at once on the caller's thread, and a null command throws.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {
    override fun execute(command: Runnable?) {
        command!!.run()
    }
}
