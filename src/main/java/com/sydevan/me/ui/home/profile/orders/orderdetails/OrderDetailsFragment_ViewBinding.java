/*
 * Binds the order-details screen's views to fields of an OrderDetailsFragment and routes
 * back-button clicks to its no-argument onViewClicked. The constructor looks up each id inside the
 * given source view and casts the view to the field's type, so the inflated layout must contain
 * every id listed here. unbind undoes this by clearing the target, nulling each bound field and
 * removing the back-button listener. It may be called only once per binding.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    public OrderDetailsFragment target;
    /**
     * Kept apart from target.ivBack so that unbind can still reach the back button after the
     * fragment's field has been nulled.
     */
    public View ivBackView;

    public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message thrown when the id is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener folds rapid repeated taps into a single doClick, so
        // the fragment handles one back press per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each required lookup throws IllegalStateException naming the field when the id is
        // missing or the view has another type. Removing one of these views from the layout
        // therefore fails here at bind time rather than later as a null field.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // The ids come from several R classes, but each resolves to an int id that must exist
        // somewhere in the inflated view tree.
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.clOrderPriceContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_price_container, "field 'clOrderPriceContainer'", ConstraintLayout.class);
        target.ivTagImage = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
        target.tvTotalItems = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_total_items, "field 'tvTotalItems'", AppCompatTextView.class);
        target.tvCompleteAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
        target.clAddressContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
        target.rvOrderDetail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
        target.llOrderPriceContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_order_price_cont, "field 'llOrderPriceContainer'", LinearLayout.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);

        // The earning views are required in the same way as those above. The layout must include
        // all of them even when that section is not shown.
        target.ivEarningInfo =   Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
        target.tvMsg =   Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
        target.tvMsg_2 =   Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_msg_2, "field 'tvMsg_2'", AppCompatTextView.class);
        target.tvMsg_3 =   Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_msg_3, "field 'tvMsg_3'", AppCompatTextView.class);
        target.tvPoint =   Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
        target.clPotentialEarning =   Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_potential_earning, "field 'clPotentialEarning'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailsFragment target = this.target;
        // Guards against a double unbind. The target is cleared before the fields so this check
        // catches the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to its old view tree, so those views
        // are not held after the view is destroyed.
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvOrderDate = null;
        target.clOrderPriceContainer = null;
        target.ivTagImage = null;
        target.ivMore = null;
        target.tvTagName = null;
        target.tvTotalItems = null;
        target.tvCompleteAddress = null;
        target.clAddressContainer = null;
        target.rvOrderDetail = null;
        target.llOrderPriceContainer = null;
        target.tvOrderId = null;
        target.ivEarningInfo = null;
        target.tvMsg = null;
        target.tvMsg_2 = null;
        target.tvMsg_3 = null;
        target.tvPoint = null;
        target.clPotentialEarning = null;

        // The listener is removed through the stored view, because target.ivBack was nulled above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
