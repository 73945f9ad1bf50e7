package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Deprecated interface with one lifecycle accessor on top of LifecycleProvider.
 */
@Deprecated
public interface LifecycleHost extends LifecycleProvider {

  public abstract androidx.lifecycle.k getLifecycle();
}
