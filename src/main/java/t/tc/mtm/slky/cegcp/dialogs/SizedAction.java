/*
 * Abstract base holding a fixed width and height; subclasses define binding to a BindingTarget.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public abstract class SizedAction {
    public final int height;
    public final int width;

    public abstract void bind(BindingTarget bindingTarget);

    public SizedAction(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
