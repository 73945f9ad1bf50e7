package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/** A store marker handled by the cluster manager: its position and the bitmap drawn as its icon. */
class MapItem(private val latLng: LatLng, private val bitmap: Bitmap) : ClusterItem {

    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null

    fun getBitmap(): Bitmap = bitmap
}
