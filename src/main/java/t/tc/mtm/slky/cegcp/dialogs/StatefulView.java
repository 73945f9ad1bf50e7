/*
 * Declares saving view state as a Parcelable and restoring it later.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.os.Parcelable;

public interface StatefulView {
  
  Parcelable saveState();

  
  void restoreState(Parcelable state);
}
