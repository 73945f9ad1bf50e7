/*
 * Maps Android layout resources of this module to the data-binding classes that wrap their
 * inflated views, and maps layout tags and binding-variable ids back to resource ids and names. A
 * binding request arrives with a layout resource id; INTERNAL_LAYOUT_ID_LOOKUP turns it into a
 * small local constant, and the switch in getDataBinder checks the root view's tag against the
 * expected tag string before building the matching binding. getLayoutId uses InnerLayoutIdLookup
 * to go the other way, from a tag string to a resource id. collectDependencies names the other
 * mappers whose layouts this module relies on. All lookup tables are static and filled once, when
 * each class is initialised, and are only read afterwards.
 */
package com.pelrolia.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyCartPotentialPointsViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyEmptyBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyFaqItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHistoryShimmerBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeVoucherBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeWidgetPointViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemStepsBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyKfcThreeLinesBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyLoaderBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyMorePointsBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyNoNetworkErrorBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailsItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferItemViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferPopupBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyPagerItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyPointViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyPopUpWindowBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBindingSw600dpImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardPointViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryDetailsFragmentBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryItemViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsHomeBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsShimmerBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyTourDialogBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyTourItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyVoucherDetailPopupBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyVoucherEmptyItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyVoucherItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyWelcomeNoPointsReceivedBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Three tables here must agree for every layout: the constant, its entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, and its case in getDataBinder, plus the tag entry in
 * InnerLayoutIdLookup. Adding a layout to only some of them makes it resolve in one direction but
 * return null or throw in the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run densely from 1 to 38 with no gaps. Zero is deliberately unused, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder relies on that 0 to mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_LOYALTYBANNERPAGER = 1;

  private static final int LAYOUT_LOYALTYCARTPOTENTIALPOINTSVIEW = 2;

  private static final int LAYOUT_LOYALTYEMPTY = 3;

  private static final int LAYOUT_LOYALTYFAQITEM = 4;

  private static final int LAYOUT_LOYALTYHISTORYSHIMMER = 5;

  private static final int LAYOUT_LOYALTYHOMEOFFER = 6;

  private static final int LAYOUT_LOYALTYHOMEOFFEREMPTYVIEW = 7;

  private static final int LAYOUT_LOYALTYHOMEREWARDSHISTORY = 8;

  private static final int LAYOUT_LOYALTYHOMEVOUCHER = 9;

  private static final int LAYOUT_LOYALTYHOMEWIDGETPOINTVIEW = 10;

  private static final int LAYOUT_LOYALTYHOWITWORK = 11;

  private static final int LAYOUT_LOYALTYHOWITWORKITEM = 12;

  private static final int LAYOUT_LOYALTYHOWITWORKITEMSTEPS = 13;

  private static final int LAYOUT_LOYALTYKFCTHREELINES = 14;

  private static final int LAYOUT_LOYALTYLOADER = 15;

  private static final int LAYOUT_LOYALTYMOREPOINTS = 16;

  private static final int LAYOUT_LOYALTYNONETWORKERROR = 17;

  private static final int LAYOUT_LOYALTYOFFERDETAILSITEM = 18;

  private static final int LAYOUT_LOYALTYOFFERITEMVIEW = 19;

  private static final int LAYOUT_LOYALTYOFFERPOPUP = 20;

  private static final int LAYOUT_LOYALTYPAGERITEM = 21;

  private static final int LAYOUT_LOYALTYPOINTVIEW = 22;

  private static final int LAYOUT_LOYALTYPOPUPWINDOW = 23;

  private static final int LAYOUT_LOYALTYREDEEMSUCCESSDIALOG = 24;

  private static final int LAYOUT_LOYALTYREWARDPOINTVIEW = 25;

  private static final int LAYOUT_LOYALTYREWARDSHISTORYDETAILSFRAGMENT = 26;

  private static final int LAYOUT_LOYALTYREWARDSHISTORYITEMVIEW = 27;

  private static final int LAYOUT_LOYALTYREWARDSHOME = 28;

  private static final int LAYOUT_LOYALTYREWARDSPOINTSHEADER = 29;

  private static final int LAYOUT_LOYALTYREWARDSREFRESHVIEW = 30;

  private static final int LAYOUT_LOYALTYREWARDSSHIMMER = 31;

  private static final int LAYOUT_LOYALTYTOURDIALOG = 32;

  private static final int LAYOUT_LOYALTYTOURITEM = 33;

  private static final int LAYOUT_LOYALTYVOUCHERDETAILPOPUP = 34;

  private static final int LAYOUT_LOYALTYVOUCHEREMPTYITEM = 35;

  private static final int LAYOUT_LOYALTYVOUCHERITEM = 36;

  private static final int LAYOUT_LOYALTYWELCOMENOPOINTSRECEIVED = 37;

  /**
   * This highest constant, 38, equals the number of layouts, which is also the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_LOYALTYWELCOMEREWARDPOPUP = 38;

  /**
   * Keyed by the android resource id from R.layout, valued by the local constants above. The
   * capacity of 38 matches the 38 puts in the static block, so the array is sized for all entries
   * up front.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Each R.layout id is put exactly once. A duplicate key would overwrite the earlier value, so
    // two layouts must never share an entry here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_banner_pager, LAYOUT_LOYALTYBANNERPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_cart_potential_points_view, LAYOUT_LOYALTYCARTPOTENTIALPOINTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_empty, LAYOUT_LOYALTYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_faq_item, LAYOUT_LOYALTYFAQITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_history_shimmer, LAYOUT_LOYALTYHISTORYSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_offer, LAYOUT_LOYALTYHOMEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_offer_empty_view, LAYOUT_LOYALTYHOMEOFFEREMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_rewards_history, LAYOUT_LOYALTYHOMEREWARDSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_voucher, LAYOUT_LOYALTYHOMEVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_widget_point_view, LAYOUT_LOYALTYHOMEWIDGETPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_how_it_work, LAYOUT_LOYALTYHOWITWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_how_it_work_item, LAYOUT_LOYALTYHOWITWORKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_how_it_work_item_steps, LAYOUT_LOYALTYHOWITWORKITEMSTEPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_kfc_three_lines, LAYOUT_LOYALTYKFCTHREELINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_loader, LAYOUT_LOYALTYLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_more_points, LAYOUT_LOYALTYMOREPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_no_network_error, LAYOUT_LOYALTYNONETWORKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_details_item, LAYOUT_LOYALTYOFFERDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_item_view, LAYOUT_LOYALTYOFFERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_popup, LAYOUT_LOYALTYOFFERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_pager_item, LAYOUT_LOYALTYPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_point_view, LAYOUT_LOYALTYPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_pop_up_window, LAYOUT_LOYALTYPOPUPWINDOW);
    // Only one entry is needed for this dialog even though it has two layout variants, because
    // both variants share the same R.layout id; the variant is told apart later by the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_redeem_success_dialog, LAYOUT_LOYALTYREDEEMSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_reward_point_view, LAYOUT_LOYALTYREWARDPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_history_details_fragment, LAYOUT_LOYALTYREWARDSHISTORYDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_history_item_view, LAYOUT_LOYALTYREWARDSHISTORYITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_home, LAYOUT_LOYALTYREWARDSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_points_header, LAYOUT_LOYALTYREWARDSPOINTSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_refresh_view, LAYOUT_LOYALTYREWARDSREFRESHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_shimmer, LAYOUT_LOYALTYREWARDSSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_tour_dialog, LAYOUT_LOYALTYTOURDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_tour_item, LAYOUT_LOYALTYTOURITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_voucher_detail_popup, LAYOUT_LOYALTYVOUCHERDETAILPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_voucher_empty_item, LAYOUT_LOYALTYVOUCHEREMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_voucher_item, LAYOUT_LOYALTYVOUCHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_welcome_no_points_received, LAYOUT_LOYALTYWELCOMENOPOINTSRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_welcome_reward_popup, LAYOUT_LOYALTYWELCOMEREWARDPOPUP);
  }

  /**
   * Builds the binding for a single inflated root view. The switch selects the binding class by
   * layout, and the tag check guards against a view whose tag came from a different layout or
   * variant than the id claims.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id this module does not know, SparseIntArray.get yields 0. For example, an id from
    // another library's layout gives 0, skips the whole switch and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any positive value is one of the 38 constants, so the switch below always has a matching
    // case for it.
    if(localizedLayoutId > 0) {
      // The tag is read only once a known layout is confirmed, so views from unknown layouts are
      // never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to any variant, so this fails
      // loudly instead of returning null, which would look like "unknown layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every case either returns a new binding or throws, so control
      // only reaches the final return null when the id was unknown.
      switch(localizedLayoutId) {
        // Each case follows the same pattern: compare the tag with the exact string for the
        // layout's default variant, construct the binding from the component and view on a match,
        // otherwise throw. String.equals on the literal also works when the tag is not a String,
        // since it simply returns false.
        case  LAYOUT_LOYALTYBANNERPAGER: {
          if ("layout/loyalty_banner_pager_0".equals(tag)) {
            return new LoyaltyBannerPagerBindingImpl(component, view);
          }
          // The received tag is appended to the message, so a mismatch such as a variant-qualified
          // tag reaching a single-variant layout shows the actual value in the stack trace.
          throw new IllegalArgumentException("The tag for loyalty_banner_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYCARTPOTENTIALPOINTSVIEW: {
          if ("layout/loyalty_cart_potential_points_view_0".equals(tag)) {
            return new LoyaltyCartPotentialPointsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_cart_potential_points_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYEMPTY: {
          if ("layout/loyalty_empty_0".equals(tag)) {
            return new LoyaltyEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYFAQITEM: {
          if ("layout/loyalty_faq_item_0".equals(tag)) {
            return new LoyaltyFaqItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_faq_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHISTORYSHIMMER: {
          if ("layout/loyalty_history_shimmer_0".equals(tag)) {
            return new LoyaltyHistoryShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_history_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOMEOFFER: {
          if ("layout/loyalty_home_offer_0".equals(tag)) {
            return new LoyaltyHomeOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_home_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOMEOFFEREMPTYVIEW: {
          if ("layout/loyalty_home_offer_empty_view_0".equals(tag)) {
            return new LoyaltyHomeOfferEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_home_offer_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOMEREWARDSHISTORY: {
          if ("layout/loyalty_home_rewards_history_0".equals(tag)) {
            return new LoyaltyHomeRewardsHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_home_rewards_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOMEVOUCHER: {
          if ("layout/loyalty_home_voucher_0".equals(tag)) {
            return new LoyaltyHomeVoucherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_home_voucher is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOMEWIDGETPOINTVIEW: {
          if ("layout/loyalty_home_widget_point_view_0".equals(tag)) {
            return new LoyaltyHomeWidgetPointViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_home_widget_point_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOWITWORK: {
          if ("layout/loyalty_how_it_work_0".equals(tag)) {
            return new LoyaltyHowItWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_how_it_work is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOWITWORKITEM: {
          if ("layout/loyalty_how_it_work_item_0".equals(tag)) {
            return new LoyaltyHowItWorkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_how_it_work_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYHOWITWORKITEMSTEPS: {
          if ("layout/loyalty_how_it_work_item_steps_0".equals(tag)) {
            return new LoyaltyHowItWorkItemStepsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_how_it_work_item_steps is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYKFCTHREELINES: {
          if ("layout/loyalty_kfc_three_lines_0".equals(tag)) {
            return new LoyaltyKfcThreeLinesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_kfc_three_lines is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYLOADER: {
          if ("layout/loyalty_loader_0".equals(tag)) {
            return new LoyaltyLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYMOREPOINTS: {
          if ("layout/loyalty_more_points_0".equals(tag)) {
            return new LoyaltyMorePointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_more_points is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYNONETWORKERROR: {
          if ("layout/loyalty_no_network_error_0".equals(tag)) {
            return new LoyaltyNoNetworkErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_no_network_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYOFFERDETAILSITEM: {
          if ("layout/loyalty_offer_details_item_0".equals(tag)) {
            return new LoyaltyOfferDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_offer_details_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYOFFERITEMVIEW: {
          if ("layout/loyalty_offer_item_view_0".equals(tag)) {
            return new LoyaltyOfferItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_offer_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYOFFERPOPUP: {
          if ("layout/loyalty_offer_popup_0".equals(tag)) {
            return new LoyaltyOfferPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_offer_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYPAGERITEM: {
          if ("layout/loyalty_pager_item_0".equals(tag)) {
            return new LoyaltyPagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_pager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYPOINTVIEW: {
          if ("layout/loyalty_point_view_0".equals(tag)) {
            return new LoyaltyPointViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_point_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYPOPUPWINDOW: {
          if ("layout/loyalty_pop_up_window_0".equals(tag)) {
            return new LoyaltyPopUpWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_pop_up_window is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREDEEMSUCCESSDIALOG: {
          // This layout has a separate sw600dp variant with its own binding class.
          if ("layout/loyalty_redeem_success_dialog_0".equals(tag)) {
            return new LoyaltyRedeemSuccessDialogBindingImpl(component, view);
          }
          // The default-variant tag is tested first, but the two strings differ in their folder
          // prefix, so at most one of them can match and the order does not change the result.
          if ("layout-sw600dp/loyalty_redeem_success_dialog_0".equals(tag)) {
            return new LoyaltyRedeemSuccessDialogBindingSw600dpImpl(component, view);
          }
          // A tag matching neither variant of this dialog still throws, the same as any other
          // layout with a wrong tag.
          throw new IllegalArgumentException("The tag for loyalty_redeem_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDPOINTVIEW: {
          if ("layout/loyalty_reward_point_view_0".equals(tag)) {
            return new LoyaltyRewardPointViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_reward_point_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDSHISTORYDETAILSFRAGMENT: {
          if ("layout/loyalty_rewards_history_details_fragment_0".equals(tag)) {
            return new LoyaltyRewardsHistoryDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_rewards_history_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDSHISTORYITEMVIEW: {
          if ("layout/loyalty_rewards_history_item_view_0".equals(tag)) {
            return new LoyaltyRewardsHistoryItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_rewards_history_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDSHOME: {
          if ("layout/loyalty_rewards_home_0".equals(tag)) {
            return new LoyaltyRewardsHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_rewards_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDSPOINTSHEADER: {
          if ("layout/loyalty_rewards_points_header_0".equals(tag)) {
            return new LoyaltyRewardsPointsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_rewards_points_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDSREFRESHVIEW: {
          if ("layout/loyalty_rewards_refresh_view_0".equals(tag)) {
            return new LoyaltyRewardsRefreshViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_rewards_refresh_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYREWARDSSHIMMER: {
          if ("layout/loyalty_rewards_shimmer_0".equals(tag)) {
            return new LoyaltyRewardsShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_rewards_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYTOURDIALOG: {
          if ("layout/loyalty_tour_dialog_0".equals(tag)) {
            return new LoyaltyTourDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_tour_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYTOURITEM: {
          if ("layout/loyalty_tour_item_0".equals(tag)) {
            return new LoyaltyTourItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_tour_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYVOUCHERDETAILPOPUP: {
          if ("layout/loyalty_voucher_detail_popup_0".equals(tag)) {
            return new LoyaltyVoucherDetailPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_voucher_detail_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYVOUCHEREMPTYITEM: {
          if ("layout/loyalty_voucher_empty_item_0".equals(tag)) {
            return new LoyaltyVoucherEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_voucher_empty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYVOUCHERITEM: {
          if ("layout/loyalty_voucher_item_0".equals(tag)) {
            return new LoyaltyVoucherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_voucher_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYWELCOMENOPOINTSRECEIVED: {
          if ("layout/loyalty_welcome_no_points_received_0".equals(tag)) {
            return new LoyaltyWelcomeNoPointsReceivedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_welcome_no_points_received is invalid. Received: " + tag);
        }
        // This is the last of the 38 cases and matches the last constant declared above.
        case  LAYOUT_LOYALTYWELCOMEREWARDPOPUP: {
          if ("layout/loyalty_welcome_reward_popup_0".equals(tag)) {
            return new LoyaltyWelcomeRewardPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_welcome_reward_popup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. The null tells the
    // caller this mapper does not handle the id; it is not an error.
    return null;
  }

  /**
   * Handles bindings requested for several root views at once. It performs the same id lookup and
   * tag check as the single-view method but never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, an unknown id yields 0 and falls straight through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      // Even though the method returns null afterwards, a known layout with an untagged first view
      // still throws, which matches the single-view method's behaviour for the same input.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module is bound from several root views.
    return null;
  }

  /**
   * Resolves a layout tag string back to its R.layout id, returning 0 for anything unrecognised,
   * so callers can treat 0 as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early. HashMap itself would accept a null key, but returning here keeps
    // null tags from ever matching.
    if (tag == null) {
      return 0;
    }
    // The boxed Integer is kept in a local first so that a missing key, which HashMap.get reports
    // as null, can be checked before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is done only after the null test, which avoids a NullPointerException for unknown
    // tags. Example: "layout-sw600dp/loyalty_redeem_success_dialog_0" and
    // "layout/loyalty_redeem_success_dialog_0" both return R.layout.loyalty_redeem_success_dialog.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name using InnerBrLookup, with no fallback value.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, so every id other than 0 comes
    // back as null here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules whose layouts this one depends on. A fresh list with fresh
   * mapper instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper from the androidx data-binding library is listed first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper of another module, referenced by its fully qualified
    // name since it shares the simple class name DataBinderMapperImpl with this class.
    result.add(new com.torlevex.countrymanager.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. It has a private constructor and only
   * static state, so it is used purely as a namespace.
   */
  public static class InnerBrLookup {
    /**
     * Package-private so that the enclosing class can read it directly. The capacity of 1 matches
     * the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and names the "_all" variable; any other id has no name in this
      // module.
      sKeys.put(0, "_all");
    }

    /**
     * The private constructor prevents instances, since everything in this class is static.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the tag-to-resource-id table read by getLayoutId, filled once in its static block when
   * the class is first used.
   */
  public static class InnerLayoutIdLookup {
    /**
     * There are 39 entries: 38 layouts plus the extra sw600dp tag for the redeem-success dialog.
     * HashMap rounds the capacity of 39 up to a table of 64 with a resize threshold of 48, so all
     * 39 puts fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Keys are the exact tag strings that getDataBinder compares against, so each key here must
      // stay identical to the literal in the matching switch case.
      sKeys.put("layout/loyalty_banner_pager_0", R.layout.loyalty_banner_pager);
      sKeys.put("layout/loyalty_cart_potential_points_view_0", R.layout.loyalty_cart_potential_points_view);
      sKeys.put("layout/loyalty_empty_0", R.layout.loyalty_empty);
      sKeys.put("layout/loyalty_faq_item_0", R.layout.loyalty_faq_item);
      sKeys.put("layout/loyalty_history_shimmer_0", R.layout.loyalty_history_shimmer);
      sKeys.put("layout/loyalty_home_offer_0", R.layout.loyalty_home_offer);
      sKeys.put("layout/loyalty_home_offer_empty_view_0", R.layout.loyalty_home_offer_empty_view);
      sKeys.put("layout/loyalty_home_rewards_history_0", R.layout.loyalty_home_rewards_history);
      sKeys.put("layout/loyalty_home_voucher_0", R.layout.loyalty_home_voucher);
      sKeys.put("layout/loyalty_home_widget_point_view_0", R.layout.loyalty_home_widget_point_view);
      sKeys.put("layout/loyalty_how_it_work_0", R.layout.loyalty_how_it_work);
      sKeys.put("layout/loyalty_how_it_work_item_0", R.layout.loyalty_how_it_work_item);
      sKeys.put("layout/loyalty_how_it_work_item_steps_0", R.layout.loyalty_how_it_work_item_steps);
      sKeys.put("layout/loyalty_kfc_three_lines_0", R.layout.loyalty_kfc_three_lines);
      sKeys.put("layout/loyalty_loader_0", R.layout.loyalty_loader);
      sKeys.put("layout/loyalty_more_points_0", R.layout.loyalty_more_points);
      sKeys.put("layout/loyalty_no_network_error_0", R.layout.loyalty_no_network_error);
      sKeys.put("layout/loyalty_offer_details_item_0", R.layout.loyalty_offer_details_item);
      sKeys.put("layout/loyalty_offer_item_view_0", R.layout.loyalty_offer_item_view);
      sKeys.put("layout/loyalty_offer_popup_0", R.layout.loyalty_offer_popup);
      sKeys.put("layout/loyalty_pager_item_0", R.layout.loyalty_pager_item);
      sKeys.put("layout/loyalty_point_view_0", R.layout.loyalty_point_view);
      sKeys.put("layout/loyalty_pop_up_window_0", R.layout.loyalty_pop_up_window);
      sKeys.put("layout/loyalty_redeem_success_dialog_0", R.layout.loyalty_redeem_success_dialog);
      // This second key maps to the same R.layout id as the line above. The map therefore has two
      // keys sharing one value, which is why it holds one more entry than
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout-sw600dp/loyalty_redeem_success_dialog_0", R.layout.loyalty_redeem_success_dialog);
      sKeys.put("layout/loyalty_reward_point_view_0", R.layout.loyalty_reward_point_view);
      sKeys.put("layout/loyalty_rewards_history_details_fragment_0", R.layout.loyalty_rewards_history_details_fragment);
      sKeys.put("layout/loyalty_rewards_history_item_view_0", R.layout.loyalty_rewards_history_item_view);
      sKeys.put("layout/loyalty_rewards_home_0", R.layout.loyalty_rewards_home);
      sKeys.put("layout/loyalty_rewards_points_header_0", R.layout.loyalty_rewards_points_header);
      sKeys.put("layout/loyalty_rewards_refresh_view_0", R.layout.loyalty_rewards_refresh_view);
      sKeys.put("layout/loyalty_rewards_shimmer_0", R.layout.loyalty_rewards_shimmer);
      sKeys.put("layout/loyalty_tour_dialog_0", R.layout.loyalty_tour_dialog);
      sKeys.put("layout/loyalty_tour_item_0", R.layout.loyalty_tour_item);
      sKeys.put("layout/loyalty_voucher_detail_popup_0", R.layout.loyalty_voucher_detail_popup);
      sKeys.put("layout/loyalty_voucher_empty_item_0", R.layout.loyalty_voucher_empty_item);
      sKeys.put("layout/loyalty_voucher_item_0", R.layout.loyalty_voucher_item);
      sKeys.put("layout/loyalty_welcome_no_points_received_0", R.layout.loyalty_welcome_no_points_received);
      // The final put, which brings the map to the 39 entries counted in its capacity.
      sKeys.put("layout/loyalty_welcome_reward_popup_0", R.layout.loyalty_welcome_reward_popup);
    }

    /**
     * Private for the same reason as InnerBrLookup's constructor: the class only groups static
     * state and is never instantiated.
     */
    private InnerLayoutIdLookup() {}
  }
}
