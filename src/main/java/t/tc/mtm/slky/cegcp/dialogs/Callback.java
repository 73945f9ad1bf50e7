/*
 * Single-method callback interface whose accept method receives a TokenListener.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface Callback {
    void accept(TokenListener tokenListener);
}
