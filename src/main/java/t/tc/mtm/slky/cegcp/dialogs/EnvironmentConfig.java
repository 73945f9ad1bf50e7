package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Configuration an AppEnvironment exposes; callers use no members.
 */
public interface EnvironmentConfig {
}
