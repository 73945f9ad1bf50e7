/*
 * Declares lifecycle hooks that each take the owner and do nothing by default, so implementers
 * override only the events they need.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

open interface LifecycleCallbacks : LifecycleObserver {

    fun onCreate(owner: LifecycleOwner) {}
    fun onStart(owner: LifecycleOwner) {}
    fun onResume(owner: LifecycleOwner) {}
    fun onPause(owner: LifecycleOwner) {}
    fun onStop(owner: LifecycleOwner) {}
    fun onDestroy(owner: LifecycleOwner) {}


}
