/*
 * Converts a longitude and latitude at a zoom level into one long tile id, and unpacks the zoom,
 * column and row again with shifts and 20-bit masks.
 */
package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Web-Mercator map tiles: the id packs the zoom level and the tile's column and row,
 * (zoom << 40) | (column << 20) | row.
 */
public final class TileIndex {
    private TileIndex() {
    }

    public static long tileIdOf(double longitude, double latitude, int zoom) {
        long tiles = 1L << zoom;
        // Clamps the latitude to the Mercator limit, because near the poles the log-tan term grows
        // without bound.
        double latRad = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        long column = (long) Math.floor((longitude + 180.0) / 360.0 * tiles);
        // Example: at zoom 1 with lon 0 and lat 0, tiles is 2, column is floor(0.5 * 2) = 1, and
        // row is floor((1 - 0) / 2 * 2) = 1.
        long row = (long) Math.floor((1.0 - Math.log(Math.tan(latRad) + 1.0 / Math.cos(latRad)) / Math.PI) / 2.0 * tiles);
        // Longitude 180 would give column = tiles, so it is clamped to tiles - 1.
        column = Math.max(0, Math.min(tiles - 1, column));
        row = Math.max(0, Math.min(tiles - 1, row));
        // Columns and rows survive the 20-bit masks only while tiles is at most 2^20, that is at
        // zoom 20 or less.
        return ((long) zoom << 40) | (column << 20) | row;
    }

    static int zoomOf(long tileId) {
        return (int) (tileId >>> 40);
    }

    static long columnOf(long tileId) {
        return (tileId >>> 20) & 0xFFFFF;
    }

    static long rowOf(long tileId) {
        return tileId & 0xFFFFF;
    }
}
