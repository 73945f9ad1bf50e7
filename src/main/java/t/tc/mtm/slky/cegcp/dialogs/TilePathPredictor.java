/*
 * Predicts the tiles lying ahead of a tile in the direction of a target point. predictTiles takes
 * the initial great-circle bearing from the tile's center to the target and picks the 90-degree
 * quadrant that contains it. It then projects a point from the center along the quadrant's two
 * edges and its midpoint. Each point is turned back into a tile id, giving three ids in bearing
 * order.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.gms.maps.model.LatLng;

public class TilePathPredictor {
    public Long tileId;
    public LatLng target;


    public TilePathPredictor(Long tileId, LatLng target) {
        this.tileId = tileId;
        this.target = target;
    }


    public Long[] predictTiles() {

        LatLng origin = TileGeometry.tileCenter(tileId);

        double lon1 = origin.longitude;
        double lat1 = origin.latitude;

        double lon2 = target.longitude;
        double lat2 = target.latitude;

        // Initial bearing from origin to target, clockwise from north: atan2 of sin Δlon·cos lat2
        // over cos lat1·sin lat2 − sin lat1·cos lat2·cos Δlon.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double b = Math.toRadians(lon2 - lon1);
        double alpha1 = Math.sin(b) * Math.cos(radLat2);
        double alpha2 = Math.cos(radLat1) * Math.sin(radLat2) - Math.sin(radLat1) * Math.cos(radLat2) * Math.cos(b);
        double alpha = Math.atan2(alpha1, alpha2);
        alpha = Math.toDegrees(alpha);
        // atan2 gives (-180, 180] degrees, and adding 360 then taking the remainder maps that to
        // [0, 360). Example: -30 becomes 330.
        alpha = alpha + 360;
        alpha = alpha % 360;

        // Example: a target due east of an origin on the equator gives bearing 90, so the points
        // go out at 90, 135 and 180. A bearing of 360 points the same way as 0.
        double[] degrees;
        if (alpha < 0 || alpha > 360) {
            AppLog.warn("TileIdPrediction", "illegal degree, return null");
            degrees = new double[0];
        } else if (0 <= alpha && alpha < 90) {
            degrees = new double[]{0, 45, 90};
        } else if (90 <= alpha && alpha < 180) {
            degrees = new double[]{90, 135, 180};
        } else if (180 <= alpha && alpha < 270) {
            degrees = new double[]{180, 225, 270};
        } else {
            degrees = new double[]{270, 315, 360};
        }
        LatLng[] points = new LatLng[degrees.length];
        for (int i = 0; i < degrees.length; i++) {
            // Vincenty's direct formula on the WGS-84 ellipsoid: the point 500 m from the origin along the bearing
            double bearing = Math.toRadians(degrees[i]);
            double sinAlpha1 = Math.sin(bearing);
            double cosAlpha1 = Math.cos(bearing);
            double tanU1 = Math.tan(Math.toRadians(lat1)) * 0.996647189336;
            double cosU1 = 1.0 / Math.sqrt(tanU1 * tanU1 + 1.0);
            double sinU1 = tanU1 * cosU1;
            double sigma1 = Math.atan2(tanU1, cosAlpha1);
            double sinAlpha = cosU1 * sinAlpha1;
            double sinSqAlpha = sinAlpha * sinAlpha;
            double cosSqAlpha = 1.0 - sinSqAlpha;
            double uSq = 2.723316066819453E11 * cosSqAlpha / 4.0408299984087055E13;
            double coefB = uSq / 1024.0 * (uSq * ((74.0 - 47.0 * uSq) * uSq + -128.0) + 256.0);
            double sigmaStart = 500.0
                    / ((uSq / 16384.0 * (((320.0 - 175.0 * uSq) * uSq + -768.0) * uSq + 4096.0) + 1.0) * 6.3567523142E06);
            double cosSigma = 0.0;
            double sinSigma = 0.0;
            double cos2SigmaM = 0.0;
            double sigma = sigmaStart;
            // Starting sigmaPrev at 2π keeps it far from the first estimate, so the loop body runs
            // at least once and sets the sines and cosines used below. The loop stops once sigma
            // moves by at most 1e-12.
            double sigmaPrev = 6.283185307179586;
            while (Math.abs(sigma - sigmaPrev) > 1e-12) {
                cos2SigmaM = Math.cos(sigma1 * 2.0 + sigma);
                sinSigma = Math.sin(sigma);
                cosSigma = Math.cos(sigma);
                sigmaPrev = sigma;
                sigma = sigmaStart + coefB * sinSigma * (cos2SigmaM + coefB
                        / 4.0 * ((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * cosSigma
                        - coefB / 6.0 * cos2SigmaM * (sinSigma * 4.0 * sinSigma + -3.0) * (4.0 * cos2SigmaM * cos2SigmaM + -3.0)));
            }
            double sinU1SinSigma = sinU1 * sinSigma;
            double cosU1CosSigma = cosU1 * cosSigma;
            double term = sinU1SinSigma - cosU1CosSigma * cosAlpha1;
            double lat = Math.atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha1,
                    Math.sqrt(sinSqAlpha + term * term) * 0.996647189336);
            double lambda = Math.atan2(sinSigma * sinAlpha1, cosU1CosSigma - sinU1SinSigma * cosAlpha1);
            double c = 0.0002095506665 * cosSqAlpha * ((4.0 - cosSqAlpha * 3.0) * 0.003352810664 + 4.0);
            // lambda is the longitude change on the auxiliary sphere; the c-weighted correction
            // turns it into the ellipsoidal offset that is added to lon1.
            double lon = lon1 + Math.toDegrees(lambda - (1.0 - c) * 0.003352810664 * sinAlpha
                    * (sigma + sinSigma * c * (cos2SigmaM + c * cosSigma * (2.0 * cos2SigmaM * cos2SigmaM + -1.0))));
            points[i] = new LatLng(Math.toDegrees(lat), lon);
        }
        Long[] ids = new Long[degrees.length];
        for (int i = 0; i < degrees.length; i++) {
            LatLng point = points[i];
            // tileIdOf takes longitude before latitude, with 15 as its third argument.
            ids[i] = TileIndex.tileIdOf(point.longitude, point.latitude, 15);
        }
        return ids;
    }

}
