/*
 * Offers a static init entry point whose body does nothing.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class Initializer {
    public static void init() {}
}
