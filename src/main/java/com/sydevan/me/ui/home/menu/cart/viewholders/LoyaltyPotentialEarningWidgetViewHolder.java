/*
 * Cart widget that shows the loyalty points an order could earn. bindPoints writes the point
 * count, paints it with a two-colour linear gradient shader, and sets the info icon to open a
 * popup with the terms. A terms tap in that popup is forwarded to the listener given at
 * construction.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolia.sdk.common.LoyaltyUtils;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.LoyaltyEarning;

public class LoyaltyPotentialEarningWidgetViewHolder extends RecyclerView.ViewHolder {

    public final TermsConditionListener listener;

    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;

    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;

    public interface TermsConditionListener {
        void termsConditionClicked();
    }

    public LoyaltyPotentialEarningWidgetViewHolder(View itemView, TermsConditionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bindPoints(LoyaltyEarning pointsDetails) {
        tvPoint.setText(String.valueOf(pointsDetails.getPoints()));

        // The shader is built from the text view and two parsed colours, then set on the text
        // paint so the digits themselves carry the gradient.
        Shader linearGradient = LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint, new int[]{
                Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")
        });
        tvPoint.getPaint().setShader(linearGradient);

        // Reassigned on each bind, so a recycled holder's icon shows the terms of the latest
        // pointsDetails.
        ivEarningInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.showLoyaltyInfoPopup(ivEarningInfo, pointsDetails.getTerms(),
                        false, new TermsConditionListener() {
                            @Override
                            public void termsConditionClicked() {
                              LoyaltyPotentialEarningWidgetViewHolder.this.listener.termsConditionClicked();
                            }
                        });
            }
        });
    }
}
