/*
 * Single-method callback that receives one result of type TResult.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface OnSuccessListener2<TResult> {
    void onSuccess(TResult result);
}
