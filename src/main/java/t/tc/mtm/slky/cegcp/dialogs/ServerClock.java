package t.tc.mtm.slky.cegcp.dialogs;

import android.os.SystemClock;

/**
 * The backend's clock as last reported (the Date header of API responses, or the time endpoint).
 * The server time is kept together with the device's monotonic clock at that moment, so the
 * current server time can be derived without trusting the device's wall clock. All getters give
 * 0 until the first sync.
 */
public final class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock(0L);

    private final long serverTimeMillis;
    private volatile long syncedServerTime;
    private volatile long syncedElapsedRealtime;

    private ServerClock(long serverTimeMillis) {
        this.serverTimeMillis = serverTimeMillis;
    }

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    /** A sync to the given server time (epoch ms); {@link #update()} applies it. */
    public static ServerClock from(long serverTimeMillis) {
        return new ServerClock(serverTimeMillis);
    }

    /** Makes this sync's server time the app's server clock. Non-positive times are ignored. */
    public void update() {
        if (serverTimeMillis <= 0) {
            return;
        }
        synchronized (INSTANCE) {
            INSTANCE.syncedElapsedRealtime = SystemClock.elapsedRealtime();
            INSTANCE.syncedServerTime = serverTimeMillis;
        }
    }

    /** The server time received at the last sync (epoch ms), 0 before any sync. */
    public long getTimestamp() {
        return INSTANCE.syncedServerTime;
    }

    /** The current server time (epoch ms), 0 before any sync. */
    public long getCurrentTimeMillis() {
        synchronized (INSTANCE) {
            if (INSTANCE.syncedServerTime <= 0) {
                return 0L;
            }
            return INSTANCE.syncedServerTime + (SystemClock.elapsedRealtime() - INSTANCE.syncedElapsedRealtime);
        }
    }

    /** Same as {@link #getCurrentTimeMillis()}. */
    public long getCurrentTime() {
        return getCurrentTimeMillis();
    }

    /** Milliseconds the server clock has been running since the last sync, 0 before any sync. */
    public long getSessionTime() {
        synchronized (INSTANCE) {
            if (INSTANCE.syncedServerTime <= 0) {
                return 0L;
            }
            return Math.max(1L, SystemClock.elapsedRealtime() - INSTANCE.syncedElapsedRealtime);
        }
    }
}
