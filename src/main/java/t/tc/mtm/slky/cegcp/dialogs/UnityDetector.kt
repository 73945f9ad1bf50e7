/*
 * Reports whether a stored framework name begins with "Unity.".
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.jvm.JvmStatic

object UnityDetector {
    @Volatile
    @get:JvmStatic
    var frameworkName: String? = null

    val isUnityEngine: Boolean
        get() {
            // A single read keeps the null check and the prefix test consistent.
            val name = frameworkName
            return (name != null) && name.startsWith("Unity.")
        }
}
