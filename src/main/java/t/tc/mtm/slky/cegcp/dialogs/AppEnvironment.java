/*
 * Declares what the dialogs code asks of its host: configuration, Android context, locale and
 * keyed string lookups.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;

public interface AppEnvironment {

    EnvironmentConfig getConfig();

    Context getContext();

    String getLocale();

    String getString(String key, String defaultValue);

    String getStringByKey(String key);
}
