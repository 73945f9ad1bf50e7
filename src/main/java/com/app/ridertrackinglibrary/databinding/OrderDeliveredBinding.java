/*
 * Binds the order_delivered screen, whose ten bound ids all point at included sections, so every
 * field is another binding rather than a view. bind walks from deliveryStatus to helpTile in a
 * fixed order. For each section it finds the view under the root and binds it at once with the
 * matching section class, so deeper sections are checked as soon as their own view is found. The
 * tile layout backs four fields, notDeliveredCard, infoTile, supportTile and helpTile, each a
 * distinct instance over a different view.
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
 * View binding for order_delivered.xml: one field per view id that the code uses.
 */
public final class OrderDeliveredBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredStatusBinding deliveryStatus;

  /**
   * Bound with DeliveredTileBinding, like infoTile, supportTile and helpTile, so its view only
   * needs to be a LinearLayout.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredTileBinding notDeliveredCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredRatingSectionBinding ratingSection;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredChatTileBinding chatTile;

  /**
   * Bound through DeliveredStoreInfoBinding, so its view must also hold storeIcon, storeNameText,
   * storeAddressText and callButton.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredStoreInfoBinding storeInfo;

  /**
   * Bound through DeliveredTrackOrderBinding, which in turn needs orderRefText, deliveryTimeText
   * and a paymentDetails section.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredTrackOrderBinding trackOrder;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredAddressInfoBinding addressInfo;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredTileBinding infoTile;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredTileBinding supportTile;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredTileBinding helpTile;

  private OrderDeliveredBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredStatusBinding deliveryStatus, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredTileBinding notDeliveredCard, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredRatingSectionBinding ratingSection, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredChatTileBinding chatTile, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredStoreInfoBinding storeInfo, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredTrackOrderBinding trackOrder, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredAddressInfoBinding addressInfo, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredTileBinding infoTile, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredTileBinding supportTile, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredTileBinding helpTile) {
    this.rootView = rootView;
    this.deliveryStatus = deliveryStatus;
    this.notDeliveredCard = notDeliveredCard;
    this.ratingSection = ratingSection;
    this.chatTile = chatTile;
    this.storeInfo = storeInfo;
    this.trackOrder = trackOrder;
    this.addressInfo = addressInfo;
    this.infoTile = infoTile;
    this.supportTile = supportTile;
    this.helpTile = helpTile;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDeliveredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is the next step and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.order_delivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDeliveredBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so the message after the block names the first
    // missing section; for example, with ratingSection missing, deliveryStatus and
    // notDeliveredCard are already bound but dropped, and the message is the prefix plus a name of
    // the form package:id/ratingSection.
    missingId: {
      id = R.id.deliveryStatus;
      View deliveryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatusView == null) {
        break missingId;
      }
      // Nested binds run in line, so a failure inside a section throws from that section's bind,
      // and the sections after it are never checked.
      com.app.ridertrackinglibrary.databinding.DeliveredStatusBinding deliveryStatus = com.app.ridertrackinglibrary.databinding.DeliveredStatusBinding.bind(deliveryStatusView);

      id = R.id.notDeliveredCard;
      View notDeliveredCardView = ViewBindings.findChildViewById(rootView, id);
      if (notDeliveredCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredTileBinding notDeliveredCard = com.app.ridertrackinglibrary.databinding.DeliveredTileBinding.bind(notDeliveredCardView);

      id = R.id.ratingSection;
      View ratingSectionView = ViewBindings.findChildViewById(rootView, id);
      if (ratingSectionView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredRatingSectionBinding ratingSection = com.app.ridertrackinglibrary.databinding.DeliveredRatingSectionBinding.bind(ratingSectionView);

      id = R.id.chatTile;
      View chatTileView = ViewBindings.findChildViewById(rootView, id);
      if (chatTileView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredChatTileBinding chatTile = com.app.ridertrackinglibrary.databinding.DeliveredChatTileBinding.bind(chatTileView);

      id = R.id.storeInfo;
      View storeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoView == null) {
        break missingId;
      }
      // If storeInfoView holds no storeNameText, DeliveredStoreInfoBinding.bind throws naming
      // R.id.storeNameText, not R.id.storeInfo, and trackOrder and the sections after it are
      // skipped.
      com.app.ridertrackinglibrary.databinding.DeliveredStoreInfoBinding storeInfo = com.app.ridertrackinglibrary.databinding.DeliveredStoreInfoBinding.bind(storeInfoView);

      id = R.id.trackOrder;
      View trackOrderView = ViewBindings.findChildViewById(rootView, id);
      if (trackOrderView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredTrackOrderBinding trackOrder = com.app.ridertrackinglibrary.databinding.DeliveredTrackOrderBinding.bind(trackOrderView);

      id = R.id.addressInfo;
      View addressInfoView = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredAddressInfoBinding addressInfo = com.app.ridertrackinglibrary.databinding.DeliveredAddressInfoBinding.bind(addressInfoView);

      id = R.id.infoTile;
      View infoTileView = ViewBindings.findChildViewById(rootView, id);
      if (infoTileView == null) {
        break missingId;
      }
      // A fresh DeliveredTileBinding each time: infoTile, supportTile and helpTile wrap different
      // views even though they share one binding class.
      com.app.ridertrackinglibrary.databinding.DeliveredTileBinding infoTile = com.app.ridertrackinglibrary.databinding.DeliveredTileBinding.bind(infoTileView);

      id = R.id.supportTile;
      View supportTileView = ViewBindings.findChildViewById(rootView, id);
      if (supportTileView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredTileBinding supportTile = com.app.ridertrackinglibrary.databinding.DeliveredTileBinding.bind(supportTileView);

      id = R.id.helpTile;
      View helpTileView = ViewBindings.findChildViewById(rootView, id);
      if (helpTileView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.DeliveredTileBinding helpTile = com.app.ridertrackinglibrary.databinding.DeliveredTileBinding.bind(helpTileView);

      // Reached only when all ten sections are bound; the cast then needs the root to be a
      // LinearLayout.
      return new OrderDeliveredBinding((android.widget.LinearLayout) rootView, deliveryStatus, notDeliveredCard, ratingSection, chatTile, storeInfo, trackOrder, addressInfo, infoTile, supportTile, helpTile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
