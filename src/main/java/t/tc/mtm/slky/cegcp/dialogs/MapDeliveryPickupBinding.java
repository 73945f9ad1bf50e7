/*
 * Binds the views of the map-based delivery/pickup layout to typed final fields, so callers reach
 * each view without repeated lookups. inflate creates the layout and hands its root to bind. bind
 * finds every required child by ID, wraps each included sub-layout in its own binding class, and
 * passes them all to the constructor. bind throws as soon as one required view is absent, so a
 * binding it returns has a non-null reference in every field. The root must be a ConstraintLayout,
 * because it is cast to one and is also stored as mapCl.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.qtr.hardeesburger.fastfood.R;

public final class MapDeliveryPickupBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, returned by getRoot; bind stores the same object in
   * mapCl as well.
   */
  public final ConstraintLayout rootView;

  public final AppCompatImageView arrowIcon;

  public final View backgroundOrderMode;

  public final Barrier bottomBarrier;

  public final ConstraintLayout bottomStoreListView;

  public final AppCompatButton btnProceed;

  /**
   * Binding of an included layout, built by that class's own bind from the include's root view, so
   * its fields are resolved inside that include.
   */
  public final CountChangeBottomBinding countChangeBottomView;

  public final FrameLayout flMapContainer;

  public final FrameLayout frameLayout;

  public final AppCompatTextView guidelineTxt;

  public final ConstraintLayout infoContainer;

  public final AppCompatImageView ivCurrentLoc;

  public final AppCompatImageView ivOutletDropDown;

  public final ImageView ivQr;

  /**
   * Not looked up by ID: bind assigns the layout root itself here.
   */
  public final ConstraintLayout mapCl;

  /**
   * A ConstraintLayout Group only references other views by ID, so changing its visibility changes
   * all of the referenced views together.
   */
  public final Group mapGroupContainer;

  public final OrderModeBinding orderMode;

  public final RecyclerView rvStores;

  public final ConstraintLayout scanQR;

  public final ScanQrBinding scanQRView;

  public final SearchErrorBinding searchError;

  public final ToolbarBinding toolbarmap;

  public final AppCompatTextView tvScanQr;

  public final AppCompatTextView tvScanQr1;

  public final AppCompatTextView tvStoreCount;

  public final AppCompatTextView txtMesage;

  public final AppCompatTextView txtOkBtn;

  public final RecyclerView verticalStoreRcy;

  /**
   * Stores the views as given, without checks; bind is the path that makes sure each argument was
   * actually found.
   */
  public MapDeliveryPickupBinding(ConstraintLayout rootView,
      AppCompatImageView arrowIcon, View backgroundOrderMode,
      Barrier bottomBarrier, ConstraintLayout bottomStoreListView,
      AppCompatButton btnProceed, CountChangeBottomBinding countChangeBottomView,
      FrameLayout flMapContainer, FrameLayout frameLayout,
      AppCompatTextView guidelineTxt, ConstraintLayout infoContainer,
      AppCompatImageView ivCurrentLoc, AppCompatImageView ivOutletDropDown,
      ImageView ivQr, ConstraintLayout mapCl, Group mapGroupContainer,
      OrderModeBinding orderMode, RecyclerView rvStores,
      ConstraintLayout scanQR, ScanQrBinding scanQRView,
      SearchErrorBinding searchError, ToolbarBinding toolbarmap,
      AppCompatTextView tvScanQr, AppCompatTextView tvScanQr1,
      AppCompatTextView tvStoreCount, AppCompatTextView txtMesage,
      AppCompatTextView txtOkBtn, RecyclerView verticalStoreRcy) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.backgroundOrderMode = backgroundOrderMode;
    this.bottomBarrier = bottomBarrier;
    this.bottomStoreListView = bottomStoreListView;
    this.btnProceed = btnProceed;
    this.countChangeBottomView = countChangeBottomView;
    this.flMapContainer = flMapContainer;
    this.frameLayout = frameLayout;
    this.guidelineTxt = guidelineTxt;
    this.infoContainer = infoContainer;
    this.ivCurrentLoc = ivCurrentLoc;
    this.ivOutletDropDown = ivOutletDropDown;
    this.ivQr = ivQr;
    this.mapCl = mapCl;
    this.mapGroupContainer = mapGroupContainer;
    this.orderMode = orderMode;
    this.rvStores = rvStores;
    this.scanQR = scanQR;
    this.scanQRView = scanQRView;
    this.searchError = searchError;
    this.toolbarmap = toolbarmap;
    this.tvScanQr = tvScanQr;
    this.tvScanQr1 = tvScanQr1;
    this.tvStoreCount = tvStoreCount;
    this.txtMesage = txtMesage;
    this.txtOkBtn = txtOkBtn;
    this.verticalStoreRcy = verticalStoreRcy;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without attaching and then calling addView keeps the returned root as the layout's
   * own root rather than the parent, which is what bind needs to cast; parent must be non-null
   * when attachToParent is true.
   */
  public static MapDeliveryPickupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater give the root layout params
    // generated from parent, without adding it to parent yet.
    View root = inflater.inflate(R.layout.fragment_map_based_delivery_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapDeliveryPickupBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path below, with id still holding the ID that failed; reaching the return means every lookup
    // succeeded.
    missingId: {
      // id is assigned before each lookup so that it names the view being searched when a break
      // happens. Example: if iv_qr is absent, the lookups before it succeed, id stays R.id.iv_qr,
      // and the thrown message names that resource.
      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.backgroundOrderMode;
      View backgroundOrderMode = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOrderMode == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottomStoreListView;
      ConstraintLayout bottomStoreListView = ViewBindings.findChildViewById(rootView, id);
      if (bottomStoreListView == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.countChangeBottomView;
      View countChangeBottomView = ViewBindings.findChildViewById(rootView, id);
      if (countChangeBottomView == null) {
        break missingId;
      }
      // Each included layout is bound right after its root is found; a view missing inside the
      // include makes the nested bind throw its own exception before any later lookup here runs.
      CountChangeBottomBinding binding_countChangeBottomView = CountChangeBottomBinding.bind(countChangeBottomView);

      id = R.id.fl_map_container;
      FrameLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guidelineTxt;
      AppCompatTextView guidelineTxt = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTxt == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.iv_current_loc;
      AppCompatImageView ivCurrentLoc = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLoc == null) {
        break missingId;
      }

      id = R.id.iv_outlet_drop_down;
      AppCompatImageView ivOutletDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivOutletDropDown == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      // mapCl is the root itself, so it needs no null check; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout mapCl = (ConstraintLayout) rootView;

      id = R.id.mapGroupContainer;
      Group mapGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupContainer == null) {
        break missingId;
      }

      id = R.id.orderMode;
      View orderMode = ViewBindings.findChildViewById(rootView, id);
      if (orderMode == null) {
        break missingId;
      }
      OrderModeBinding binding_orderMode = OrderModeBinding.bind(orderMode);

      id = R.id.rv_stores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      id = R.id.scanQR;
      ConstraintLayout scanQR = ViewBindings.findChildViewById(rootView, id);
      if (scanQR == null) {
        break missingId;
      }

      id = R.id.scanQRView;
      View scanQRView = ViewBindings.findChildViewById(rootView, id);
      if (scanQRView == null) {
        break missingId;
      }
      ScanQrBinding binding_scanQRView = ScanQrBinding.bind(scanQRView);

      id = R.id.searchError;
      View searchError = ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }
      SearchErrorBinding binding_searchError = SearchErrorBinding.bind(searchError);

      id = R.id.toolbarmap;
      View toolbarmap = ViewBindings.findChildViewById(rootView, id);
      if (toolbarmap == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarmap = ToolbarBinding.bind(toolbarmap);

      id = R.id.tv_scan_qr;
      AppCompatTextView tvScanQr = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQr == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr1;
      AppCompatTextView tvScanQr1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQr1 == null) {
        break missingId;
      }

      id = R.id.tv_store_count;
      AppCompatTextView tvStoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreCount == null) {
        break missingId;
      }

      id = R.id.txtMesage;
      AppCompatTextView txtMesage = ViewBindings.findChildViewById(rootView, id);
      if (txtMesage == null) {
        break missingId;
      }

      id = R.id.txtOkBtn;
      AppCompatTextView txtOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtOkBtn == null) {
        break missingId;
      }

      id = R.id.verticalStoreRcy;
      RecyclerView verticalStoreRcy = ViewBindings.findChildViewById(rootView, id);
      if (verticalStoreRcy == null) {
        break missingId;
      }

      // Only reached when no break happened; the root is cast again for the rootView field, so
      // rootView and mapCl end up as the same object.
      return new MapDeliveryPickupBinding((ConstraintLayout) rootView, arrowIcon,
          backgroundOrderMode, bottomBarrier, bottomStoreListView, btnProceed,
          binding_countChangeBottomView, flMapContainer, frameLayout, guidelineTxt, infoContainer,
          ivCurrentLoc, ivOutletDropDown, ivQr, mapCl, mapGroupContainer, binding_orderMode,
          rvStores, scanQR, binding_scanQRView, binding_searchError, binding_toolbarmap, tvScanQr,
          tvScanQr1, tvStoreCount, txtMesage, txtOkBtn, verticalStoreRcy);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry),
    // so the message identifies the view in the layout XML; it can itself throw
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the missing view is reported only through this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
