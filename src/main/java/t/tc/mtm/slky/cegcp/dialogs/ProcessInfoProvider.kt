package t.tc.mtm.slky.cegcp.dialogs

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.android.gms.common.util.ProcessUtils

object ProcessInfoProvider {
    /**
     * Creates a new instance of [ProcessInfo] object, providing only a
     * process name, and optional other data values.
     */
    fun createProcessInfo(name: String, pid: Int = 0, importance: Int = 0, isMainAppProcess: Boolean = false): ProcessInfo {
        // A pid or importance of 0 means the value was not supplied.
        return ProcessInfo(name, pid, importance, isMainAppProcess)
    }
    /** Returns a list of the running processes in the current application. */
    fun getRunningProcesses(context: Context): List<ProcessInfo> {
        // Only processes with this app's uid are kept; the one whose name matches
        // applicationInfo.processName is marked as the main process.
        val mainAppProcessUid = context.applicationInfo.uid
        val mainAppProcessName = context.applicationInfo.processName
        val activityManager =
          context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
      // A missing ActivityManager or a null process list both yield an empty result.
      return (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull().filter { appProcess -> appProcess.uid == mainAppProcessUid }.map { appProcess ->
        val processName: String = appProcess.processName
        ProcessInfo(processName, appProcess.pid, appProcess.importance, appProcess.processName == mainAppProcessName)
      }
    }
    /** Returns the [ProcessInfo] for the current process. */
    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val processId = Process.myPid()
        // If this pid is not listed, an entry is built with importance 0 and isMainAppProcess
        // false.
        return getRunningProcesses(context).firstOrNull { processInfo -> processInfo.pid == processId } ?: createProcessInfo(getCurrentProcessName(), pid = processId)
    }

    fun getCurrentProcessName(): String {
      // From API 33 the name comes straight from Process. On API 28 to 32 the call can return
      // null, so it falls through. An empty string means no source gave a name.
      if (Build.VERSION.SDK_INT >= 33) {
        return Process.myProcessName()
      }
      if (Build.VERSION.SDK_INT >= 28) {
        val processName = Application.getProcessName()
        if (processName != null) return processName
      }
      // Fall back to the Play services helper when the platform gives no name
      val processName = ProcessUtils.getMyProcessName()
      if (processName != null) return processName
      return ""
    }
}
