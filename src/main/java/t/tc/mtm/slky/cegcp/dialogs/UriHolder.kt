/*
 * Content source wrapping an Android Uri.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.net.Uri

class UriHolder(val uri : Uri) : Content.Source()
