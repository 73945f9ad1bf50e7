package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import com.google.maps.android.clustering.ClusterManager
import com.sydevan.gms.map.AmericanaMap

/** Renders the store items of [StoreMapController] with each item's own bitmap. */
class ClusterRenderer(
    context: Context,
    googleMap: AmericanaMap,
    clusterManager: ClusterManager<MapItem>
) : ClusterMarkerRenderer<MapItem>(context, googleMap, clusterManager)
