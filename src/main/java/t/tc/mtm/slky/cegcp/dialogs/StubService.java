/*
 * A Service that refuses binding, with a static helper that reads its own manifest entry,
 * including metadata, even while the component is disabled. getServiceInfo2 throws
 * NameNotFoundException when the component cannot be found.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

public final class StubService extends Service {

    public static ServiceInfo getServiceInfo2(Context context) throws PackageManager.NameNotFoundException {
        // 128 adds GET_META_DATA to the base flags
        return context.getPackageManager().getServiceInfo(
                new ComponentName(context, StubService.class), Flags.getBaseFlags() | 128);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any attempt to bind ends here, so clients can never obtain a binder from this service.
        throw new UnsupportedOperationException();
    }

    public static class Flags {
        public static int getBaseFlags() {
            // MATCH_DISABLED_COMPONENTS
            return 512;
        }
    }
}
