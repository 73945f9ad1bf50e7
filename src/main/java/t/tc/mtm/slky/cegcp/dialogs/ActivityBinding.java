/*
 * Wraps a LinearLayout root and its required child view with id content as a ViewBinding. The
 * static bind looks the child up under the given root, and getRoot returns that same root.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ActivityBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View content;

  public ActivityBinding(@NonNull LinearLayout rootView, @NonNull View content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.content;
    View content = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    // A missing child fails at once with a NullPointerException naming the resource, so no binding
    // is ever built with a null content field.
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the passed root is not a LinearLayout.
    return new ActivityBinding((LinearLayout) rootView, content);
  }
}
