/*
 * Callback interface that receives a Play services Status through onStatus.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.gms.common.api.Status;

public interface StatusCallback {
  void onStatus(Status status);
}
