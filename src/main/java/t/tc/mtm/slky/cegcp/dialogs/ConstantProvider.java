/*
 * Firebase component factory shared as INSTANCE. Its create ignores the container and returns
 * SharedInstance.create().
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class ConstantProvider implements com.google.firebase.components.ComponentFactory {

    public static final com.google.firebase.components.ComponentFactory INSTANCE = new ConstantProvider();

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer container) {
        return SharedInstance.create();
    }
}
