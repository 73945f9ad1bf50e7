package app.core.shared.common.support.dialogs;

/**
 * Camera settings of the address map: the zoom the camera moves to for a chosen location (street
 * level, as on the store map) and the farthest the user may zoom out.
 */
public final class MapConstants {

    public static final float CAMERA_ZOOM = 15f;
    public static final float MIN_ZOOM = 2f;

    private MapConstants() {
    }
}
