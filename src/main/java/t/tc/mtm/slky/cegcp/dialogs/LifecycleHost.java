/*
 * Deprecated interface extending LifecycleOwner that redeclares its getLifecycle method.
 */
package t.tc.mtm.slky.cegcp.dialogs;

@Deprecated
public interface LifecycleHost extends androidx.lifecycle.LifecycleOwner {

  public abstract androidx.lifecycle.Lifecycle getLifecycle();
}
