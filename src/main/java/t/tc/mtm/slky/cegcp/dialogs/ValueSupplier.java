/*
 * Supplier that re-declares get, so any matching lambda can implement it.
 */
package t.tc.mtm.slky.cegcp.dialogs;

@FunctionalInterface
public interface ValueSupplier<T> extends java.util.function.Supplier<T> {
    @Override
    T get();
}
