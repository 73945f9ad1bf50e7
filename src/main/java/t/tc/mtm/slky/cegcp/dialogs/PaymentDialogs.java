/*
 * Builds and wires the checkout dialogs: a rating dialog, an info popup for amount details, and a
 * bottom sheet for choosing a payment method or a saved card. The payment sheet keeps the current
 * choice in one-element arrays shared by its button handlers and both list adapters' callbacks.
 * Picking a card clears the method list's default, and picking a method clears the card. The
 * confirm button hands the choice to the PaymentMethodListener, and most click helpers notify a
 * listener before dismissing their dialog.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.AmountInfoPopUpDetail;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

public class PaymentDialogs {
   public static void confirmPaymentClick(
         MethodsData[] method,
         SavedCard[] card,
         CartDialogs.PaymentMethodListener listener,
         AppCompatCheckBox saveCardCheck,
         BottomSheetDialog bottomSheetDialog,
         View v) {
      confirmPayment(
            method,
            card,
            listener,
            saveCardCheck,
            bottomSheetDialog,
            v
      );
   }

   /**
    * Converts heightForStep(dp), not dp itself, to pixels. Example: dp 2 gives 136, and at density
    * 2.0 that rounds to 272 px.
    */
   public static int dpToPx(int dp, Context context) {
      float scale = context.getResources().getDisplayMetrics().density;
      return Math.round(heightForStep(dp) * scale);
   }

   /**
    * Step 2 computes 68 * 2 = 136; any step not listed, including zero or negative, gets 50.
    */
   public static int heightForStep(int step) {
      switch (step) {
         case 1:
            return 90;

         case 2:
            return 68 * step;

         case 3:
            return 165;

         case 4:
            return 196;

         case 5:
            return 100;

         default:
            return 50;
      }
   }

   public static void onRateLaterClick(CartDialogs.ConfirmListener listener, Dialog dialog, View view) {
      listener.onNegativeBtnClick();
      dialog.dismiss();
   }

   public static void onRateNowClick(CartDialogs.ConfirmListener listener, Dialog dialog, View view) {
      listener.onPositiveBtnClick();
      dialog.dismiss();
   }

   public static void dismissPopup(PopupWindow popupWindow, View view) {
      popupWindow.dismiss();
   }

   public static void dismissSheet(BottomSheetDialog bottomSheetDialog, View view) {
      bottomSheetDialog.dismiss();
   }

   /**
    * Reads the shared one-element arrays filled by the adapter callbacks. With neither a method
    * nor a card chosen the click does nothing and the sheet stays open.
    */
   public static void confirmPayment(
         MethodsData[] selectedPayment,
         SavedCard[] selectedCard,
         CartDialogs.PaymentMethodListener listener,
         AppCompatCheckBox saveCardCheck,
         BottomSheetDialog bottomSheetDialog,
         View v
   ) {
      // Handle payment confirmation
      if (selectedPayment[0] != null || selectedCard[0] != null) {
         // The card may be null when a payment method was picked instead, and the method may be
         // null when only a card was chosen.
         listener.onMethodSelected(selectedPayment[0], saveCardCheck.isChecked(), selectedCard[0]);
         bottomSheetDialog.dismiss();
      }
   }

   public static void openSavedCards(CartDialogs.PaymentMethodListener listener, BottomSheetDialog bottomSheetDialog, View v) {
      listener.onCodSelected("Saved Cards");
      bottomSheetDialog.dismiss();
   }

   /**
    * The dialog can't be cancelled by back press or outside touch, so it closes only through one
    * of its two buttons, each of which notifies the listener first.
    */
   public static void showRatingDialog(Context context, CartDialogs.ConfirmListener listener, boolean shouldShowRateNow) {
      AppCompatButton btnLater;
      AppCompatButton btnSure;
      TextView tvDesc;
      final Dialog dialog = new Dialog(context);
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.bottomsheet_rate_on_playstore);
      dialog.getWindow().setDimAmount(0.75f);
      tvDesc = dialog.findViewById(R.id.tv_desc);
      btnLater = dialog.findViewById(R.id.btn_later);
      btnSure = dialog.findViewById(R.id.btn_sure);
      // Without the rate option there is one button, relabelled, and it still reports a positive
      // click.
      if (!shouldShowRateNow) {
         btnLater.setVisibility(View.GONE);
         btnSure.setText(R.string.got_it);
         tvDesc.setText(R.string.we_value_feedback);
      }
      btnLater.setOnClickListener(view -> onRateLaterClick(listener, dialog, view));

      btnSure.setOnClickListener(view -> onRateNowClick(listener,dialog,view));

      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);

      dialog.show();

   }

   public static void setSectionVisibility(
         int visibility,
         AppCompatTextView title,
         RecyclerView recyclerView,
         View divider) {
      title.setVisibility(visibility);
      recyclerView.setVisibility(visibility);
      divider.setVisibility(visibility);
   }

   /**
    * Shows a dismissable popup under the anchor with the title and description from popUpDetail in
    * the user's language; parts that are blank are hidden.
    */
   public static void showInfoPopup(AppCompatImageView anchor, AmountInfoPopUpDetail popUpDetail) {
      LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View popupView = inflater.inflate(R.layout.layout_info_popup, null, false);
      PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(true);
      ConstraintLayout consContainer = popupView.findViewById(com.pelrolia.sdk.R.id.cl_container);
      int margin = 0;
      if(PrefManager.getInstance().isArabic()){
         // The cast requires the container's parent in layout_info_popup to be a RelativeLayout.
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) consContainer.getLayoutParams();
         // getDimension already returns pixels, so that value is used as the margin directly.
         margin = (int)popupView.getContext().getResources().getDimension(com.pelrolia.sdk.R.dimen.dp_70);
         params.setMargins(0,0,margin,0);
         consContainer.setLayoutParams(params);
      }
      String msgTitle,msgDescription;
      if (PrefManager.getInstance().isArabic()) {
         msgTitle = popUpDetail.getTitle().getAr();
         msgDescription = popUpDetail.getDescription().getAr();

      } else {
         msgTitle = popUpDetail.getTitle().getEn();
         msgDescription = popUpDetail.getDescription().getEn();

      }

      // Title and description are checked separately, so the popup may show either part, both or
      // neither.
      if (!ProductTextUtils.isBlank(msgTitle))
         ((AppCompatTextView) popupView.findViewById(R.id.tv_title)).setText(msgTitle);
      else
         ((AppCompatTextView) popupView.findViewById(R.id.tv_title)).setVisibility(View.GONE);

      if (!ProductTextUtils.isBlank(msgDescription))
         ((AppCompatTextView) popupView.findViewById(com.pelrolia.sdk.R.id.tv_description)).setText(msgDescription);
      else
         ((AppCompatTextView) popupView.findViewById(com.pelrolia.sdk.R.id.tv_description)).setVisibility(View.GONE);

      (popupView.findViewById(R.id.iv_cross)).setOnClickListener(v -> dismissPopup(popupWindow, v));

      // Offsets are in pixels: -68 horizontally and -dpToPx(2), which is 136 dp converted,
      // vertically. Gravity follows the layout direction chosen by language.
      popupWindow.showAsDropDown(anchor, -68, -dpToPx(2, anchor.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
   }

   /**
    * Builds, shows and returns the payment bottom sheet. State lives in the arrays declared first
    * and is changed only by the adapter callbacks. The confirm button reads that state through
    * confirmPayment. The listener gets the final choice, a COD or saved-card request, a
    * lightning-pay result, or an OTP cancel.
    */
   public static BottomSheetDialog showPaymentSheet(
         boolean isCallFrom,
         Context context,
         int eVoucherId,
         PaymentOption paymentMethodsInfo,
         boolean savedCard,
         boolean isLightningPay,
         String phoneNumber,
         SavedCard selectedSavedCard,
         boolean showPayTermsAndConditions,
         CartDialogs.PaymentMethodListener listener
   ) {
      // One-element arrays let the lambdas and anonymous listeners below change the selection
      // while the local references stay effectively final.
      MethodsData[] selectedPayment = new MethodsData[1];
      SavedCard[] selectedCard = new SavedCard[1];
      // When isCallFrom is set, only a method named "Card" (any case) whose active value is 1 is
      // marked default; every other method is cleared.
      if (isCallFrom && paymentMethodsInfo.getAvailableMethods() != null){
         // Only an active card method stays selected by default
         for(MethodsData method : paymentMethodsInfo.getAvailableMethods()) {
            if (method.getName().equalsIgnoreCase("Card") && method.getActive() == 1)
               method.setDefaultValue(1);
            else
               method.setDefaultValue(0);
         }
      }
      BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
      bottomSheetDialog.setContentView(R.layout.layout_bottomsheet_payment_new);
      AppCompatCheckBox saveCardCheck = bottomSheetDialog.findViewById(R.id.cb_save_payment);
      AppCompatButton btnVerify = bottomSheetDialog.findViewById(R.id.btn_verify_number);
      AppCompatButton btnCancel = bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.btn_cancel);
      btnCancel.setOnClickListener(v -> dismissSheet(bottomSheetDialog, v));

      AppCompatButton btnConfirm = bottomSheetDialog.findViewById(R.id.btn_payment);
      btnConfirm.setOnClickListener(v -> confirmPayment(selectedPayment, selectedCard, listener, saveCardCheck, bottomSheetDialog, v));

      btnVerify.setOnClickListener(v -> openSavedCards(listener, bottomSheetDialog, v));
      // Boxed zero, used later to clear every method's default when a saved card is preselected.
      Integer integer = 0;

      AppCompatTextView savedCardsTitle = bottomSheetDialog.findViewById(R.id.tv_save_card_title);
      RecyclerView savedCardsRecycler = bottomSheetDialog.findViewById(R.id.rv_save_cards);
      RecyclerView paymentMethodsRecycler = bottomSheetDialog.findViewById(R.id.rv_payments);
      View divider = bottomSheetDialog.findViewById(R.id.save_cart_divider);
      AppCompatTextView otherPayment = bottomSheetDialog.findViewById(R.id.tv_other_payment);
      AppCompatTextView congratsTxt = bottomSheetDialog.findViewById(R.id.tv_congrats_title);
      ConstraintSet constraintSet = new ConstraintSet();
      LinearLayout lloSavedCard = bottomSheetDialog.findViewById(R.id.ll_save_card_error);
      ConstraintLayout clMain = bottomSheetDialog.findViewById(R.id.bottom_sheet);
      AppCompatTextView tvVerifyNumber = bottomSheetDialog.findViewById(R.id.tv_verify_label);
      tvVerifyNumber.setText(phoneNumber);
      // True for a null or empty card list; it decides below whether the saved-card section and
      // the "other payment" label appear at all.
      boolean hideSavedCards = paymentMethodsInfo.getUserCards() == null || paymentMethodsInfo.getUserCards().size() == 0;
      {
         if (paymentMethodsInfo.getUserCards() != null && paymentMethodsInfo.getUserCards().size() > 0) {
            if (paymentMethodsInfo.getUserCards().size() == 1) {
               // Singular label only for exactly one card. Example: 3 cards give "3 " followed by
               // the save_cards string.
               savedCardsTitle.setText(String.format("%d %s", paymentMethodsInfo.getUserCards().size(), context.getString(R.string.save_card)));
            }else{
               savedCardsTitle.setText(String.format("%d %s", paymentMethodsInfo.getUserCards().size(), context.getString(R.string.save_cards)));
            }
         }
      }
      // Guests (flag 1) cannot save a card, so the checkbox is hidden and isChecked stays at its
      // layout default.
      int guestFlag = PrefManager.getInstance().getGuestFlagValue();
      if (guestFlag == 1) {
         saveCardCheck.setVisibility(View.GONE);
      }
      SaveCardsAdapter[] savedCardsAdapter = new SaveCardsAdapter[1];
      PaymentOptionAdapter[] paymentOptionAdapter = new PaymentOptionAdapter[1];
      if (hideSavedCards) {
         setSectionVisibility(View.GONE, savedCardsTitle, savedCardsRecycler, divider);
         otherPayment.setVisibility(View.GONE);
      }else{
         if (paymentMethodsInfo.isShowSavedCards()){
            setSectionVisibility(View.VISIBLE,savedCardsTitle,savedCardsRecycler,divider);
            lloSavedCard.setVisibility(View.GONE);
            constraintSet.clone(clMain);
            // Constraint sides 3 and 4 are ConstraintSet.TOP and BOTTOM, so the "other payment"
            // label sits 10 dp below the saved-cards divider.
            constraintSet.connect(otherPayment.getId(), 3, R.id.save_cart_divider, 4, AppUtils.dpToPx(10));
            constraintSet.applyTo(clMain);
         }else{
            setSectionVisibility(View.GONE,savedCardsTitle,savedCardsRecycler,divider);
            otherPayment.setVisibility(View.VISIBLE);
            lloSavedCard.setVisibility(View.VISIBLE);
            constraintSet.clone(clMain);
            // Same anchoring as above, but below the error block instead of the divider.
            constraintSet.connect(otherPayment.getId(), 3, R.id.ll_save_card_error, 4, AppUtils.dpToPx(10));
            constraintSet.applyTo(clMain);
         }
         List<SavedCard> cards = paymentMethodsInfo.getUserCards();
         // The first card whose number matches the preselected one, ignoring case, becomes the
         // default, and savedCard is forced true. A preselected card with a blank number matches
         // nothing.
         if (selectedSavedCard != null) {
            for (int i = 0; i < cards.size(); i++) {
               if (!ProductTextUtils.isBlank(selectedSavedCard.getCardNo()) && selectedSavedCard.getCardNo().equalsIgnoreCase(cards.get(i).getCardNo())) {
                  cards.get(i).setDefaultValue(1);
                  savedCard = true;
                  break;
               }
            }
         }
         savedCardsAdapter[0] = new SaveCardsAdapter(cards, savedCard,eVoucherId,showPayTermsAndConditions, new SaveCardsAdapter.CardActionListener() {
            @Override
            public void onCardSelected(SavedCard card) {
               selectedCard[0] = card;
               for (int i = 0; i < paymentMethodsInfo.getAvailableMethods().size(); i++) {
                  if (paymentMethodsInfo.getAvailableMethods().get(i).getId().intValue() == PrefManager.getInstance().getCardPaymentId()) {
                     selectedPayment[0] = paymentMethodsInfo.getAvailableMethods().get(i);
                     btnConfirm.setEnabled(true);
                     break;
                  }
               }
               if (paymentOptionAdapter[0] != null) {
                  paymentOptionAdapter[0].clearDefaultSelection();
               }
            }

            @Override
            public void onPayTermsClicked() {
               bottomSheetDialog.dismiss();
               if(listener!=null)
                  listener.onOtpCancelled();
            }


            @Override
            public void onLightningPayChanged(int eVoucherId, SavedCard savedCard) {
               if(eVoucherId == 1){
                  bottomSheetDialog.dismiss();
                  selectedCard[0] = savedCard;
                  for (int i = 0; i < paymentMethodsInfo.getAvailableMethods().size(); i++) {
                     if (paymentMethodsInfo.getAvailableMethods().get(i).getId().intValue() == PrefManager.getInstance().getCardPaymentId()) {
                        selectedPayment[0] = paymentMethodsInfo.getAvailableMethods().get(i);
                        btnConfirm.setEnabled(true);
                        break;
                     }
                  }
                  listener.onCardPaymentSelected(eVoucherId, savedCard.getToken(), selectedPayment[0], saveCardCheck.isChecked(),selectedCard[0]);
               }else{
                  listener.onCardVerifyRequested(eVoucherId, savedCard.getToken());
               }
            }
         });
      }
      // When the card list is hidden, savedCardsAdapter[0] is still null, so this recycler is set
      // up but gets no adapter.
      androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
      snapHelper.attachToRecyclerView(savedCardsRecycler);
      savedCardsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
      savedCardsRecycler.setAdapter(savedCardsAdapter[0]);
      paymentMethodsRecycler.setLayoutManager(new LinearLayoutManager(context));
      if (paymentMethodsInfo.getAvailableMethods() != null) {
         // When a saved card is preselected or flagged, every method's default is cleared so the
         // card is the only default.
         if(savedCard) {
            for(int pos = 0 ; pos < paymentMethodsInfo.getAvailableMethods().size() ; pos++){
               paymentMethodsInfo.getAvailableMethods().get(pos).setDefaultValue(integer);

            }
         }
         paymentMethodsRecycler.setVisibility(View.VISIBLE);
         paymentOptionAdapter[0] = new PaymentOptionAdapter(paymentMethodsInfo.getAvailableMethods(), isLightningPay,new PaymentOptionAdapter.PaymentActionListener() {
            @Override
            public void onPaymentSelected(List<MethodsData> filteredList,MethodsData selectedMethod) {
               btnConfirm.setEnabled(true);
               selectedPayment[0] = selectedMethod;
               selectedCard[0] = null;
               if (savedCardsAdapter[0] != null) {
                  savedCardsAdapter[0].clearDefaultCards();
               }
            }

            @Override
            public void onVerifyClicked() {
               listener.onCodSelected("COD");
               bottomSheetDialog.dismiss();
            }
         });
         paymentMethodsRecycler.setAdapter(paymentOptionAdapter[0]);
      } else {
         paymentMethodsRecycler.setVisibility(View.GONE);
      }
      bottomSheetDialog.show();
      // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at its
      // peek height.
      bottomSheetDialog.getBehavior().setState(3);
      return bottomSheetDialog;
   }

}
