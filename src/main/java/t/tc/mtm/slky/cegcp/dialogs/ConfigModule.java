package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Supplies the AppConfig that ConfigProvider hands out.
 */
public final class ConfigModule {
    private ConfigModule() {
    }

    public static AppConfig provideConfig() {
        return AppConfig.getInstance();
    }
}
