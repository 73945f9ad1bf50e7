/*
 * Shows a list of payment methods as selectable rows and reports the chosen one to a listener.
 * onBindViewHolder reads each MethodsData to set the name, icon, radio state, offer text,
 * availability and, for pay-on-delivery, the cash/credit mode choice built by bindPaymentModes.
 * Tapping a row makes that method the only one with defaultValue 1, tells the listener and redraws
 * every row. The methods list is shared state: holders and clearDefaultSelection write its
 * defaultValue, termsOpen and mode flags, and every bind reads them back. Methods whose id equals
 * the cash-on-delivery or pay-on-delivery id from PrefManager can only be selected when verified
 * is true.
 */
package com.sydevan.me.ui.feedback;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.FontUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder> {
    /**
     * Gets selection and verify events. onPaymentSelected is called both from taps and from
     * binding a default row.
     */
    public PaymentActionListener listener;
    /**
     * Shared and mutated in place. Row selection (defaultValue) and open terms (termsOpen) live on
     * these objects, not in the views, so they survive view recycling.
     */
    public List<MethodsData> methods;
    /**
     * Set once at construction. It gates whether the delivery-payment methods can be selected and
     * whether pay-on-delivery shows the verify prompt.
     */
    public final boolean verified;

    public interface PaymentActionListener {
        void onPaymentSelected(List<MethodsData> methods, MethodsData paymentData);
        void onVerifyClicked();
    }

    public PaymentOptionAdapter(List<MethodsData> methods, boolean verified, PaymentActionListener listener) {
        this.listener = listener;
        this.methods = methods;
        this.verified = verified;
    }

    @NonNull
    @Override
    public PaymentOptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The layout is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentOptionAdapter.ViewHolder holder, int position) {
        MethodsData data = methods.get(position);
        // The name lookup runs twice. The text is set only when a display name is found; otherwise
        // tvName is left as it was.
        if (AppCommonUtils.getPaymentMethodName(data.getName()) != null)
            holder.tvName.setText(AppCommonUtils.getPaymentMethodName(data.getName()));
        // Three cases. A default, active delivery method is checked and reported only when
        // verified. Any other default, active method is always checked and reported. Everything
        // else is unchecked. For example, with defaultValue 1, active 1, the cash-on-delivery id
        // and verified false, the radio button is not touched here.
        if (data.getDefaultValue() == 1 && data.getActive() == 1 && (methods.get(position).getId().equals(PrefManager.getInstance().getCashOnDelivery()) ||
                methods.get(position).getId().equals(PrefManager.getInstance().getPayOnDelivery()))) {
            if (verified) {
                holder.rbPayment.setChecked(true);
                // Reporting from bind means the listener hears about the default method each time
                // its row is bound, not only on a tap.
                listener.onPaymentSelected(methods, methods.get(position));
            }
        } else if (data.getDefaultValue() == 1 && data.getActive() == 1) {
            holder.rbPayment.setChecked(true);
            listener.onPaymentSelected(methods, methods.get(position));
        }else {
            holder.rbPayment.setChecked(false);
        }


        // The icon name and URL are the same string: the home image base URL followed by
        // py_method_ and the lowercased name. For example, the name "Card" becomes base +
        // "py_method_card.png". Blank names skip the request, so no new image is loaded for that
        // row.
        if (!ProductTextUtils.isBlank(data.getName()))
            new GlideWrapper.ImageRequest()
                    .setAnchorView(holder.ivImage)
                    .setImageName(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_method_%s.png", data.getName().toLowerCase()))
                    .setImageUrl(String.format(PrefManager.getInstance().getCurrentHomeImageUrl() + "py_method_%s.png", data.getName().toLowerCase()))
                    .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(false)
                    .into(holder.ivImage);
        // Follows the termsOpen flag toggled by onDiscountClicked. Later branches hide it again
        // when the method has no offer or is inactive.
        if (methods.get(position).isTermsOpen()) {
            holder.llTc.setVisibility(View.VISIBLE);
        } else {
            holder.llTc.setVisibility(View.GONE);
        }
        // Active rows get full opacity and no down message. Inactive rows fall to the else branch,
        // which dims them to 0.4.
        if (data.getActive() == 1) {
            holder.tvName.setAlpha(1f);
            holder.tvPaymentDown.setAlpha(1f);
            holder.ivImage.setAlpha(1f);
            holder.tvPaymentDown.setVisibility(View.GONE);
            if (!ProductTextUtils.isBlank(data.getOffer())) {
                holder.clDiscount.setVisibility(View.VISIBLE);
                if (!ProductTextUtils.isBlank(data.getOffer())) {
                    holder.tvDiscount.setVisibility(View.VISIBLE);
                    // The offer is followed by six spaces and the terms label. Both spans start at
                    // the offer's length, so only the appended part is bold and terms-coloured.
                    // For example, the offer "10% off" (7 chars) is styled from index 7 to the
                    // end.
                    SpannableStringBuilder styledString = new SpannableStringBuilder(data.getOffer());
                    styledString.append("      " + ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.payment_t_c));
                    styledString.setSpan(FontUtils.getTypefaceSpan(holder.tvDiscount.getContext(), R.font.muli_bold), data.getOffer().length(), styledString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    styledString.setSpan(new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorTermsText)), data.getOffer().length(), styledString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvDiscount.setText(styledString);
                }
                // tvTc is hidden in both branches. The terms text only goes into tvTcDetail, which
                // is seen through llTc when termsOpen is set.
                if (!ProductTextUtils.isBlank(data.getTerms())) {
                    holder.tvTc.setVisibility(View.GONE);
                    holder.tvTcDetail.setText(data.getTerms());
                } else {
                    holder.tvTc.setVisibility(View.GONE);
                }
            } else {
                // Without an offer there is nothing to expand, so the terms panel is forced shut
                // even if termsOpen is true.
                holder.clDiscount.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                holder.tvTc.setVisibility(View.GONE);
                holder.llTc.setVisibility(View.GONE);
            }
            // Only pay-on-delivery gets the verify prompt and the mode choices; cash-on-delivery
            // goes to the generic branch below.
            if (methods.get(position).getId().equals(PrefManager.getInstance().getPayOnDelivery())) {
                if (!verified) {
                    // Unverified: show the verify link and message, then disable and uncheck the
                    // radio. This overrides any check made above, and the mode choices are hidden.
                    holder.tvVerify.setVisibility(View.VISIBLE);
                    holder.tvPaymentDown.setVisibility(View.VISIBLE);
                    holder.tvPaymentDown.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.please_verify_number));
                    holder.rbPayment.setEnabled(false);
                    holder.rbPayment.setChecked(false);
                    holder.tvPaymentDown.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorVerifyNumber));
                    holder.clPaymentContainer.setBackground(null);
                    holder.clPaymentModeContainer.setVisibility(View.GONE);
                } else {
                    // Verified: undo everything the unverified branch may have set on a recycled
                    // holder, then decide whether to show the mode choices.
                    holder.tvVerify.setVisibility(View.GONE);
                    holder.tvPaymentDown.setVisibility(View.GONE);
                    holder.tvPaymentDown.setText(null);
                    holder.rbPayment.setEnabled(true);
                    holder.tvPaymentDown.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.red));
                    // Mode choices appear only under the selected method and only when it has two
                    // modes or one active mode (bindPaymentModes reads entries 0 and 1 otherwise).
                    if (methods.get(position).getPaymentModes() != null && methods.get(position).getPaymentModes().size() > 0 && data.getDefaultValue() == 1
                            && (methods.get(position).getPaymentModes().size() > 1 || methods.get(position).getPaymentModes().get(0).getActive() == 1)) {
                        bindPaymentModes(holder,methods.get(position).getPaymentModes());
                    } else {
                        // No usable modes, or the method is not the default one: plain white
                        // background and no selected-mode label.
                        holder.clPaymentModeContainer.setVisibility(View.GONE);
                        holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.white_bg));
                        holder.tvPaymentSelected.setVisibility(View.GONE);
                    }
                }
            } else {
                // Resets the views the pay-on-delivery branch changes, since this holder may have
                // been bound to that method before.
                holder.tvVerify.setVisibility(View.GONE);
                holder.rbPayment.setEnabled(true);
                holder.clPaymentModeContainer.setVisibility(View.GONE);
                holder.tvPaymentSelected.setVisibility(View.GONE);
                holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.white_bg));
            }
        } else {
            // Inactive method: offer and terms are hidden, and the not-available text from
            // PrefManager is shown in red with the row dimmed. The radio is not disabled here;
            // onItemClicked ignores taps on inactive rows instead.
            holder.tvDiscount.setVisibility(View.GONE);
            holder.tvTc.setVisibility(View.GONE);
            holder.llTc.setVisibility(View.GONE);
            holder.clDiscount.setVisibility(View.GONE);
            holder.tvPaymentDown.setVisibility(View.VISIBLE);
            holder.tvPaymentDown.setText(PrefManager.getInstance().getPaymentMethodNotAvailable2());
            holder.tvPaymentDown.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(com.pelrolia.sdk.R.color.red));
            holder.tvVerify.setVisibility(View.GONE);
            holder.tvName.setAlpha(0.4f);
            holder.tvPaymentDown.setAlpha(0.4f);
            holder.ivImage.setAlpha(0.4f);
        }
    }

    /**
     * Writes each choice into defaultPayment on the shared PaymentModes objects, so a rebind
     * restores the chosen mode. Precondition: the list is non-empty, and unless it is one active
     * mode it has at least two entries, because the else branch reads entries 0 and 1.
     */
    public final void bindPaymentModes(ViewHolder holder,List<PaymentModes> paymentModes){
        // For Single Selected Payment Mode
        if(paymentModes.size() == 1 && paymentModes.get(0).getActive()==1 ){
            // A single active mode needs no choice: the checkboxes are hidden, its short name is
            // shown as the selected label, and the container background is removed.
            holder.clPaymentModeContainer.setVisibility(View.GONE);
            holder.tvPaymentSelected.setVisibility(View.VISIBLE);
            holder.tvPaymentSelected.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(0).getName()));
            holder.clPaymentContainer.setBackground(null);
        }
        // For multiple payment modes (Cash on delivery and Credit on Delivery)
        else {
            // Two modes: show both checkboxes with their short names, the delivery background and
            // the change warning from PrefManager.
            holder.clPaymentModeContainer.setVisibility(View.VISIBLE);
            holder.cbCash.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(0).getName()));
            holder.cbCredit.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(1).getName()));
            holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.payment_delivery_bg));
            holder.tvCcodWarning.setVisibility(View.VISIBLE);
            holder.tvCcodWarning.setText(PrefManager.getInstance().getPaymentMethodChangeWarning2());
            // A box is checked here only when its mode is marked default. A listener is then
            // attached so that later taps update the shared flags.
            if (paymentModes.get(0).getActive() == 1) {
                holder.cbCash.setEnabled(true);
                if(paymentModes.get(0).getDefaultPayment()==1){
                    holder.cbCash.setChecked(true);
                    holder.tvPaymentSelected.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(0).getName()));
                    holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                }
                // Checking cash makes it the default and unchecks credit. Unchecking cash is
                // undone while credit is not the default, so one box stays on. Trace for a credit
                // tap: the credit listener sets cash 0 and credit 1, then unchecks cash; this
                // listener sees credit at 1 and lets cash go.
                holder.cbCash.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        paymentModes.get(0).setDefaultPayment(1);
                        paymentModes.get(1).setDefaultPayment(0);
                        holder.cbCredit.setChecked(false);
                        holder.tvPaymentSelected.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(0).getName()));
                        holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                    } else {
                        if (paymentModes.get(1).getDefaultPayment() == 0) {
                            holder.cbCash.setChecked(true);
                        }
                    }
                });
            } else {
                // Unavailable cash: the box is disabled and greyed. Both error texts get the same
                // message, but only the cash error is made visible here.
                holder.cbCash.setEnabled(false);
                holder.tvCashError.setVisibility(View.VISIBLE);
                holder.tvCashError.setText(PrefManager.getInstance().getPaymentMethodNotAvailable2());
                holder.tvCreditError.setText(PrefManager.getInstance().getPaymentMethodNotAvailable2());
                holder.cbCash.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorPaymentModeDisabled));
            }
            // Mirrors the cash block for the second mode.
            if (paymentModes.get(1).getActive() == 1) {
                holder.cbCredit.setEnabled(true);
                if(paymentModes.get(1).getDefaultPayment()==1) {
                    holder.cbCredit.setChecked(true);
                    holder.tvPaymentSelected.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(1).getName()));
                    holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                }
                // Same logic as the cash listener with the roles swapped. Flags are written before
                // the other box is unchecked, so the other box's listener sees this mode as
                // default and does not re-check itself.
                holder.cbCredit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        paymentModes.get(0).setDefaultPayment(0);
                        paymentModes.get(1).setDefaultPayment(1);
                        holder.cbCash.setChecked(false);
                        holder.tvPaymentSelected.setText(AppCommonUtils.getShortPaymentMethodName(paymentModes.get(1).getName()));
                        holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                    } else {
                        if(paymentModes.get(0).getDefaultPayment()==0) {
                            holder.cbCredit.setChecked(true);
                        }
                    }
                });
            } else {
                // Unavailable credit: same handling as cash, but only the credit error is made
                // visible.
                holder.cbCredit.setEnabled(false);
                holder.tvCreditError.setVisibility(View.VISIBLE);
                holder.tvCashError.setText(PrefManager.getInstance().getPaymentMethodNotAvailable2());
                holder.tvCreditError.setText(PrefManager.getInstance().getPaymentMethodNotAvailable2());
                holder.cbCredit.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorPaymentModeDisabled));
            }
        }

    }
    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the number of rows.
        return methods.size();
    }

    /**
     * A non-static inner class, so holders read the adapter's methods, listener and verified and
     * can call notifyDataSetChanged.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_verify)
        public AppCompatTextView tvVerify;
        @BindView(com.pelrolia.sdk.R.id.iv_image)
        AppCompatImageView ivImage;
        @BindView(R.id.tv_name)
        AppCompatTextView tvName;
        @BindView(R.id.tv_discount)
        AppCompatTextView tvDiscount;
        @BindView(R.id.tv_tc)
        AppCompatTextView tvTc;
        @BindView(R.id.ll_tc)
        LinearLayout llTc;
        @BindView(R.id.tv_tc_detail)
        AppCompatTextView tvTcDetail;
        @BindView(R.id.rb_payment)
        RadioButton rbPayment;
        @BindView(R.id.ll_discount)
        LinearLayout clDiscount;
        @BindView(R.id.tv_payment_down)
        AppCompatTextView tvPaymentDown;
        @Nullable
        @BindView(R.id.ll_payment_container)
        LinearLayout llPaymentContainer;
        @BindView(R.id.v_ccod)
        View vCcod;
        @BindView(R.id.cb_cash)
        AppCompatCheckBox cbCash;
        @BindView(R.id.cb_credit)
        AppCompatCheckBox cbCredit;
        @BindView(R.id.tv_ccod_warning)
        AppCompatTextView tvCcodWarning;
        @BindView(R.id.cl_payment_container)
        ConstraintLayout clPaymentContainer;
        @BindView(R.id.cl_payment_mode_container)
        ConstraintLayout clPaymentModeContainer;
        @BindView(R.id.tv_pay_mode_selected)
        AppCompatTextView tvPaymentSelected;
        @BindView(R.id.tv_cash_error)
        AppCompatTextView tvCashError;
        @BindView(R.id.tv_credit_error)
        AppCompatTextView tvCreditError;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, because tvDiscount and tvVerify are only set by
            // this binding.
            ButterKnife.bind(this, itemView);
            // A row tap selects the method, a tap on the discount text toggles its terms, and the
            // verify link forwards to the listener.
            itemView.setOnClickListener(new ClickListenerWrapper(this::onItemClicked));
            tvDiscount.setOnClickListener(this::onDiscountClicked);
            tvVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onVerifyClicked();
                }
            });
        }

        private void onItemClicked(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder has no adapter position, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {

            } else if (methods.get(getAdapterPosition()).getActive() == 1) {
                // Active non-delivery methods can be selected at any time; delivery methods only
                // when verified; inactive rows never. selectPosition runs before the listener
                // call, so the list already has a single default when the listener reads it.
                // notifyDataSetChanged then rebinds every row, and the bind reports the selected
                // row again.
                if (!methods.get(position).getId().equals(PrefManager.getInstance().getCashOnDelivery()) &&
                        !methods.get(position).getId().equals(PrefManager.getInstance().getPayOnDelivery())) {
                    selectPosition(position);
                    listener.onPaymentSelected(methods, methods.get(getAdapterPosition()));
                    notifyDataSetChanged();
                } else if(verified){
                    selectPosition(position);
                    listener.onPaymentSelected(methods, methods.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            }

        }

        private void onDiscountClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {

            } else {
                // Flips the tapped row's terms flag and closes all others, so at most one terms
                // panel is open. For example, with row 2 open, tapping row 2 closes it, and
                // tapping row 0 opens row 0 and closes row 2.
                methods.get(getAdapterPosition()).setTermsOpen(!methods.get(getAdapterPosition()).isTermsOpen());
                for (int i = 0; i < methods.size(); i++) {
                    if (i != getAdapterPosition()) {
                        methods.get(i).setTermsOpen(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Marks exactly one method as default and clears all the rest. A position outside the list
         * leaves none marked.
         */
        public final void selectPosition(int position) {
            for (int i = 0; i < methods.size(); i++) {
                if (i == position) {
                    methods.get(i).setDefaultValue(1);
                } else {
                    methods.get(i).setDefaultValue(0);
                }
            }
        }
    }

    /**
     * Clears every default and redraws. Each bind then takes the unchecked branch, so no radio
     * stays checked and bind reports nothing until a new tap.
     */
    public void clearDefaultSelection() {
        for (int i = 0; i < methods.size(); i++) {
            methods.get(i).setDefaultValue(0);
        }
        notifyDataSetChanged();
    }
}
