/*
 * Binds rider_error_state, a LinearLayout with three button views. Each button is kept as a plain
 * View, so any view class at those ids is accepted. inflate builds the tree and feeds its root to
 * bind. bind checks backButton, requestHelpButton and openWebButton in that order and throws for
 * the first one absent.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;

/**
 * View binding for rider_error_state.xml: one field per view id that the code uses.
 */
public final class RiderErrorStateBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View backButton;

  @NonNull
  public final android.view.View requestHelpButton;

  @NonNull
  public final android.view.View openWebButton;

  private RiderErrorStateBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View backButton, @NonNull android.view.View requestHelpButton, @NonNull android.view.View openWebButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.requestHelpButton = requestHelpButton;
    this.openWebButton = openWebButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderErrorStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the state root itself because attachToRoot is false. addView attaches it
    // only when asked, and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.rider_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // With backButton present and requestHelpButton missing, the break leaves id at
    // requestHelpButton and openWebButton is never searched.
    missingId: {
      id = R.id.backButton;
      android.view.View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.requestHelpButton;
      android.view.View requestHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (requestHelpButton == null) {
        break missingId;
      }

      id = R.id.openWebButton;
      android.view.View openWebButton = ViewBindings.findChildViewById(rootView, id);
      if (openWebButton == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another class fails with ClassCastException
      // only after all three buttons were found.
      return new RiderErrorStateBinding((android.widget.LinearLayout) rootView, backButton, requestHelpButton, openWebButton);
    }
    // getResourceName converts the saved numeric id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
