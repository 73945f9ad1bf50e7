package t.tc.mtm.slky.cegcp.dialogs;

public final class ConstantProvider implements InstanceFactory {

    /**
     * Shared factory; create ignores the container and delegates to SharedInstance.
     */
    public static final InstanceFactory INSTANCE = new ConstantProvider();

    @Override
    public final Object create(DependencyContainer container) {
        return SharedInstance.create();
    }
}
