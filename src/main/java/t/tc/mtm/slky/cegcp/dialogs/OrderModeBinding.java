/*
 * View binding for an order-mode layout: bind looks up each required child of a ConstraintLayout
 * root by ID, and the constructor keeps the root plus seven view references, one of which is the
 * root again. Lookup stops at the first absent child and throws with that child's resource name,
 * so a binding that is returned has every field set.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qtr.hardeesburger.fastfood.R;

public final class OrderModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnChangeOrderMode;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * Holds the same object as rootView, because bind assigns the root itself rather than a child.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView orderModeNotAvailable;

  @NonNull
  public final AppCompatTextView txtSelectOrderMode;

  @NonNull
  public final AppCompatTextView txtStoreName;

  public OrderModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnChangeOrderMode, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView imgClose, @NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatTextView orderModeNotAvailable,
      @NonNull AppCompatTextView txtSelectOrderMode, @NonNull AppCompatTextView txtStoreName) {
    this.rootView = rootView;
    this.btnChangeOrderMode = btnChangeOrderMode;
    this.container = container;
    this.imgClose = imgClose;
    this.rootContainer = rootContainer;
    this.orderModeNotAvailable = orderModeNotAvailable;
    this.txtSelectOrderMode = txtSelectOrderMode;
    this.txtStoreName = txtStoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderModeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the throw below while id still names the
    // view that was not found.
    missingId: {
      id = R.id.btnChangeOrderMode;
      AppCompatTextView btnChangeOrderMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeOrderMode == null) {
        break missingId;
      }

      // This ID is taken from a different R class than the other views in the layout.
      id = com.pelrolia.sdk.R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.orderModeNotAvailable;
      AppCompatTextView orderModeNotAvailable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (orderModeNotAvailable == null) {
        break missingId;
      }

      id = R.id.txtSelectOrderMode;
      AppCompatTextView txtSelectOrderMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSelectOrderMode == null) {
        break missingId;
      }

      id = R.id.txtStoreName;
      AppCompatTextView txtStoreName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStoreName == null) {
        break missingId;
      }

      return new OrderModeBinding((ConstraintLayout) rootView, btnChangeOrderMode, container,
          imgClose, rootContainer, orderModeNotAvailable, txtSelectOrderMode, txtStoreName);
    }
    // getResourceName gives the full package:type/name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
