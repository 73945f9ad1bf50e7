/*
 * Row that invites the user to explore the menu. A tap anywhere on the row reports the adapter
 * position to the listener. The "explore more" label is shown or removed once, at construction. A
 * caller can also trigger a short horizontal shake of the inner layout.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

public class ExploreMenuCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_explore)
    RelativeLayout rlExplore;

    @BindView(R.id.tv_explore_more)
    TextView tvExploreMore;

    @BindView(R.id.tv_explore)
    TextView tvExplore;

    public interface ExploreActionListener {
        void onExploreClicked(int pos);
    }

    /**
     * Visibility is fixed here rather than at bind time, so a recycled holder keeps the choice
     * made when it was created. GONE also frees the label's space.
     */
    public ExploreMenuCartViewHolder(View itemView, ExploreActionListener exploreActionListener, boolean exploreMoreVisibility) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> handleExploreClick(exploreActionListener, v));

        if (exploreMoreVisibility) {
            tvExploreMore.setVisibility(View.VISIBLE);
        } else {
            tvExploreMore.setVisibility(View.GONE);
        }
    }


    private void handleExploreClick(ExploreActionListener exploreActionListener, View v) {
        exploreActionListener.onExploreClicked(this.getAdapterPosition());
    }

    public void playShakeAnimation(boolean baseApplied, boolean cartApplied){
        if(baseApplied) {
            // Moves up to 10 pixels right of the start position. With CycleInterpolator(2), the
            // 700 ms run swings back and forth twice and ends where it began.
            Animation shake = new TranslateAnimation(0f, 10f, 0f, 0f);
            shake.setDuration(700);
            shake.setInterpolator(new CycleInterpolator(2f));
            rlExplore.setAnimation(shake);
        }
    }

}
