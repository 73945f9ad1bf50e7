/*
 * Base cluster renderer for MapItem markers on the Google map wrapped by AmericanaMap. Before the
 * default rendering runs, each single item's marker takes its icon from the item's own bitmap.
 * Clusters are drawn entirely by DefaultClusterRenderer.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import com.sydevan.gms.map.AmericanaMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

abstract class ClusterMarkerRenderer<T>(
  val context: Context, private val googleMap: AmericanaMap,
  private val clusterManager: ClusterManager<MapItem>,
) : DefaultClusterRenderer<MapItem>(context, googleMap.getGoogleMap(), clusterManager) {

  override fun onBeforeClusterItemRendered(item: MapItem, markerOptions: MarkerOptions) {
    // The icon is set before super is called, so the options passed on already carry the item
    // bitmap.
    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(item.getBitmap()))
    super.onBeforeClusterItemRendered(item, markerOptions)
  }

}
