/*
 * Keeps a token refresh timer in step with app visibility: the timer runs only while the activity
 * count is positive and the tracker is not suspended. The constructor registers a
 * BackgroundStateListener with BackgroundDetector, which needs the Application context. The static
 * accessors expose the timer and suspended flag to other classes. onExpired stores a new expiry on
 * the shared TokenRefresher, and setActivityCount and onBackground start or cancel it.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.internal.firebase_auth_api.zzagl;

public final class ForegroundTracker {
    public volatile boolean suspended = false;
    public volatile int activityCount = 0;
    public final TokenRefresher timer;

    public ForegroundTracker(com.google.firebase.FirebaseApp firebaseProject) {
        this(firebaseProject.getApplicationContext(), new TokenRefresher(firebaseProject));
    }

    public ForegroundTracker(Context context, TokenRefresher timer) {
        this.timer = timer;
        BackgroundDetector.initialize((Application) context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new BackgroundStateListener(this));
    }

    public static TokenRefresher timerOf(ForegroundTracker tracker) {
        return tracker.timer;
    }

    public static void setSuspended(ForegroundTracker tracker, boolean suspended) {
        tracker.suspended = suspended;
    }

    public static boolean isTrackerRunning(ForegroundTracker tracker) {
        return tracker.isRunning();
    }

    public final void onExpired(zzagl response) {
        if (response == null) {

            return;
        }
        long expiresInSeconds = response.zza();
        if (expiresInSeconds <= 0) {
            // Lifetime defaults to one hour.
            expiresInSeconds = 3600L;
        }
        // A lifetime of 0 becomes 3600 s, giving 3,600,000 ms plus zzb().
        long expiresInMilliSeconds = (expiresInSeconds * 1000) + response.zzb();
        TokenRefresher timer = this.timer;
        timer.expiresAtMillis = expiresInMilliSeconds;
        timer.backoffMillis = -1L;
        if (isRunning()) {
            this.timer.schedule();
        }
    }

    public final void onBackground() {
        this.timer.cancel();
    }

    public final void setActivityCount(int count) {
        // activityCount is set before isRunning is checked so that the check sees the new count.
        // Only the 0-to-positive and positive-to-0 transitions touch the timer, so going from 2 to
        // 3 does nothing.
        if (count > 0 && activityCount == 0) {
            activityCount = count;
            if (isRunning()) {
                this.timer.schedule();
            }
        } else if (count == 0 && activityCount != 0) {
            this.timer.cancel();
        }
        this.activityCount = count;
    }

    public final boolean isRunning() {
        return activityCount > 0 && !suspended;
    }
}
