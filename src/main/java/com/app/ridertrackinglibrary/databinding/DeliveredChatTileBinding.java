/*
 * Wraps delivered_chat_tile, whose only required child is chatButton, together with its
 * LinearLayout root. bind looks up that one id and builds the object, or throws naming that id.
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
 * View binding for delivered_chat_tile.xml: one field per view id that the code uses.
 */
public final class DeliveredChatTileBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this id is accepted; widget-specific calls
   * need a cast by the caller.
   */
  @NonNull
  public final android.view.View chatButton;

  private DeliveredChatTileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View chatButton) {
    this.rootView = rootView;
    this.chatButton = chatButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredChatTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredChatTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. With attachToParent true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.delivered_chat_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredChatTileBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means chatButton was not found under the root.
    missingId: {
      id = R.id.chatButton;
      android.view.View chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DeliveredChatTileBinding((android.widget.LinearLayout) rootView, chatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
