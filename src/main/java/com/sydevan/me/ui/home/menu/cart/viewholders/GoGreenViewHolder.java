/*
 * Cart card that offers cutlery and ketchup as opt-ins. Each checkbox click animates its row,
 * marks the row selected and reports the new checked state to the listener. bindConfig fills the
 * heading and description in English or Arabic from the stored language key. It shows the Lottie
 * animation only when the config flag is 1.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.config.GoGreenConfig;
import com.qtr.hardeesburger.fastfood.R;

public class GoGreenViewHolder extends RecyclerView.ViewHolder {

    public interface GoGreenActionListener{
        void onCutleryChanged(boolean cutleryChecked);
        void onKetchupChanged(boolean ketchupChecked);
    }

    public final int limit;

    public final GoGreenActionListener listener;

    @BindView(R.id.cb_cutlery)
    CheckBox cbCutlery;

    @BindView(R.id.cb_ketchup)
    CheckBox cbKetchup;

    @BindView(R.id.rl_cutlery)
    RelativeLayout rlCutlery;

    @BindView(R.id.rl_ketchup)
    RelativeLayout rlKetchup;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;

    @BindView(R.id.iv_lottie)
    LottieAnimationView ivLottie;

    public GoGreenViewHolder(View itemView, GoGreenActionListener listener) {
        super(itemView);
        limit = 50;
        this.listener = listener;
        // Must come before the listener setup below, which reads the bound checkboxes.
        ButterKnife.bind(this, itemView);

        // A click listener fires only on user taps, unlike a checked-change listener, which also
        // fires on setChecked calls. A CheckBox toggles before calling onClick, so isChecked
        // already holds the new state: a tap on an unchecked box reads true, moves the row down
        // and reports true.
        cbCutlery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbCutlery.isChecked();
                if (checked) {
                    AppCommonUtils.animateTranslateDown(rlCutlery);
                } else {
                    AppCommonUtils.animateTranslateToZero(rlCutlery);
                }
                rlCutlery.setSelected(checked);
                listener.onCutleryChanged(checked);
            }
        });
        // Same flow as for cutlery, applied to the ketchup row and its callback.
        cbKetchup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbKetchup.isChecked();
                if (checked) {
                    AppCommonUtils.animateTranslateDown(rlKetchup);
                } else {
                    AppCommonUtils.animateTranslateToZero(rlKetchup);
                }
                rlKetchup.setSelected(checked);
                listener.onKetchupChanged(checked);
            }
        });
    }

    public void bindConfig(GoGreenConfig config) {
        // Matched case-insensitively, so "en" and "EN" both choose English; any other key falls to
        // Arabic.
        if(PrefManager.getInstance().getCountryKey().equalsIgnoreCase("en")){
            tvTitle.setText(config.getGoGreenHeading().getEn());
            tvDescription.setText(config.getGoGreenDescription().getEn());
        }else {
            tvTitle.setText(config.getGoGreenHeading().getAr());
            tvDescription.setText(config.getGoGreenDescription().getAr());
        }
        // Any flag other than 1 hides the animation with GONE, which also removes its space.
        if(config.getGoGreenLottieEnable() == 1){
            ivLottie.setVisibility(View.VISIBLE);
        }else{
            ivLottie.setVisibility(View.GONE);
        }
    }

}
