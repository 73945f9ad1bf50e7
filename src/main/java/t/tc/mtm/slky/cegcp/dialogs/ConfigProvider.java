/*
 * Exposes AppConfig as a javax.inject.Provider: get and provideConfig fetch it from ConfigModule
 * and fail with NullPointerException on a null result. SingletonHolder keeps the one shared
 * instance.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class ConfigProvider implements javax.inject.Provider<AppConfig> {
    @Override
    public AppConfig get() {
        return provideConfig();
    }

    public static ConfigProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static AppConfig provideConfig() {
        return java.util.Objects.requireNonNull(ConfigModule.provideConfig());
    }

    public static final class SingletonHolder {
        public static final ConfigProvider INSTANCE = new ConfigProvider();

        public static ConfigProvider getInstance() {
            return INSTANCE;
        }
    }
}
