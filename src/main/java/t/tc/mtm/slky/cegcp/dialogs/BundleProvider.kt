/*
 * Contract for any object that can return an Android Bundle when asked.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Bundle

interface BundleProvider<T> {

    fun getBundle(): Bundle
}
