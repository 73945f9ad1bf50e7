/*
 * A single eager instance holds one on/off switch, false until setEnabled(true) is called.
 */
package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Process-wide feature switch read through ConfigProvider and FeatureFlagsKt.isEnabled.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Volatile so writes show on every thread's next read.
     */
    private volatile boolean enabled;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
