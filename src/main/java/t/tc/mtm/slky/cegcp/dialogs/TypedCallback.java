/*
 * Fixes ResultCallback's second type parameter to CallbackResult, leaving the first open.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface TypedCallback<T> extends ResultCallback<T, CallbackResult> {
}
