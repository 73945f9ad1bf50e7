package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Something whose progress is published as androidx.work Operation states (see ScreenStateHolder).
 */
public interface ScreenState {
}
