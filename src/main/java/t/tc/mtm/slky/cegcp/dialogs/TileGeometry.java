package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.gms.maps.model.LatLng;

/**
 * Positions of TileIndex tiles.
 */
public final class TileGeometry {
    private TileGeometry() {
    }

    /** The centre of the tile, e.g. tile (zoom 1, column 0, row 0) is centred at about 66.5N 90W. */
    public static LatLng tileCenter(long tileId) {
        double tiles = 1L << TileIndex.zoomOf(tileId);
        double x = (TileIndex.columnOf(tileId) + 0.5) / tiles;
        double y = (TileIndex.rowOf(tileId) + 0.5) / tiles;
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return new LatLng(latitude, longitude);
    }
}
