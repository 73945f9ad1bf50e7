package jobs;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play services map renderer, absent under Robolectric (no Play services, no maps module: a
 * SupportMapFragment's getMapAsync never answers). Applied as a Robolectric shadow ({@code @Config(shadows =
 * MapStandIn.MapFragment.class)}), it hands the fragment's map callback a real {@link GoogleMap} over a renderer that keeps
 * the camera position, reports the map loaded, and on moveCamera/animateCamera (or a user's drag, {@link #drag}) tells the
 * camera-move-started and camera-idle listeners. CameraUpdateFactory gets a delegate whose updates carry their target, and
 * BitmapDescriptorFactory one whose icons are empty (as MapsInitializer gives them on a device); markers keep their position.
 * It draws nothing: other calls get neutral answers (null, 0, false, or a neutral object for an interface).
 */
public final class MapStandIn {
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    /** The renderer of the map handed out last (the screen's map). */
    private static Renderer shown;

    private MapStandIn() {
    }

    /** The app's SupportMapFragment: its map is ready once the main looper runs. */
    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class MapFragment {
        private GoogleMap map;

        @Implementation
        public void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                giveCameraUpdateFactoryDelegate();
                shown = new Renderer();
                map = new GoogleMap(proxy(IGoogleMapDelegate.class, shown));
            }
            GoogleMap ready = map;
            post(() -> callback.onMapReady(ready));
        }
    }

    /** A user's drag of the shown map to the point: the camera moves there and settles. */
    public static void drag(LatLng to) {
        if (shown == null) throw new AssertionError("no map shown");
        shown.move(to, REASON_GESTURE);
    }

    /** IGoogleMapDelegate: the camera and the listeners the map registered. */
    private static final class Renderer implements InvocationHandler {
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        final Map<String, Object> listeners = new HashMap<>();

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) {
            String name = m.getName();
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    move(ObjectWrapper.unwrap((IObjectWrapper) a[0]), REASON_DEVELOPER_ANIMATION);
                    return null;
                case "addMarker": {
                    LatLng[] at = {((MarkerOptions) a[0]).getPosition()};
                    return proxy(m.getReturnType(), (marker, mm, aa) -> {
                        if (mm.getReturnType() == LatLng.class) return at[0];
                        if (aa != null && aa.length == 1 && aa[0] instanceof LatLng) at[0] = (LatLng) aa[0];
                        return neutral(marker, mm, aa);
                    });
                }
                case "setOnMapLoadedCallback":
                    listeners.put(name, a[0]);
                    post(() -> tell(name));
                    return null;
                default:
                    if (name.startsWith("setOn")) {
                        listeners.put(name, a[0]);
                        return null;
                    }
                    return neutral(proxy, m, a);
            }
        }

        /** The camera goes to a CameraPosition or LatLng (other updates, e.g. zoom steps, keep the target). */
        void move(Object to, int reason) {
            if (to instanceof CameraPosition) camera = (CameraPosition) to;
            if (to instanceof LatLng) camera = new CameraPosition((LatLng) to, camera.zoom, camera.tilt, camera.bearing);
            post(() -> {
                tell("setOnCameraMoveStartedListener", reason);
                tell("setOnCameraMoveListener");
                tell("setOnCameraIdleListener");
            });
        }

        /** Calls the listener registered by the setter (its binder interface has the one method). */
        void tell(String setter, Object... args) {
            Object listener = listeners.get(setter);
            if (listener == null) return;
            for (Method s : IGoogleMapDelegate.class.getMethods()) {
                if (!s.getName().equals(setter)) continue;
                try {
                    s.getParameterTypes()[0].getDeclaredMethods()[0].invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                return;
            }
        }
    }

    /**
     * Sets BitmapDescriptorFactory's delegate (empty icons) and CameraUpdateFactory's (its one static field of that type):
     * updates wrap their CameraPosition or LatLng.
     */
    private static void giveCameraUpdateFactoryDelegate() {
        InvocationHandler icons = (proxy, m, a) -> m.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(null) : neutral(proxy, m, a);
        try {
            for (Field f : BitmapDescriptorFactory.class.getDeclaredFields()) {
                if (!f.getType().isInterface()) continue;
                f.setAccessible(true);
                f.set(null, proxy(f.getType(), icons));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        InvocationHandler updates = (proxy, m, a) -> {
            switch (m.getName()) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
                case "newLatLng":
                case "newCameraPosition":
                    return ObjectWrapper.wrap(a[0]);
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    return ObjectWrapper.wrap(((LatLngBounds) a[0]).getCenter());
                default:
                    return m.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(null) : neutral(proxy, m, a);
            }
        };
        try {
            for (Field f : CameraUpdateFactory.class.getDeclaredFields()) {
                if (f.getType() != ICameraUpdateFactoryDelegate.class) continue;
                f.setAccessible(true);
                f.set(null, proxy(ICameraUpdateFactoryDelegate.class, updates));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /** What a renderer that draws nothing answers. */
    private static Object neutral(Object proxy, Method m, Object[] a) {
        Class<?> r = m.getReturnType();
        switch (m.getName()) {
            case "equals":
                return proxy == a[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "MapStandIn " + m.getDeclaringClass().getSimpleName();
            default:
                break;
        }
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r.isInterface() && r != IBinder.class) return proxy(r, MapStandIn::neutral);
        return null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
