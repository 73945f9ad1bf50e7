/*
 * Shows one optional go-green block in a cart list. It binds its views, hosts a nested
 * RecyclerView of options, and shows left and right arrows that step through that list. The
 * constructor wires up the adapter, a scroll listener and the arrow clicks. bindConfig then fills
 * in the options, the title and description in the right language, and whether the animation
 * shows. The scroll listener saves the first and last visible positions in public fields. The
 * arrow handlers read those saved values instead of asking the layout manager, so each arrow acts
 * on whatever the last scroll event recorded.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.flexbox.FlexboxLayout;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.config.GoGreenOptions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

public class OptionalGoGreenViewHolder extends RecyclerView.ViewHolder {

    /**
     * The holder passes this listener straight to the nested GoGreenItemAdapter and never calls it
     * itself.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, GoGreenOptions option);
    }
    public final OnOptionSelectedListener listener;
    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;
    @BindView(R.id.tv_optional_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_optional_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.iv_optional_lottie)
    LottieAnimationView ivLottie;
    @BindView(R.id.cl_go_green_container)
    ConstraintLayout clGoGreenContainer;
    @BindView(R.id.tv_count)
    AppCompatTextView tvCount;
    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;

    @BindView(R.id.rv_options)
    RecyclerView recyclerView;

    @BindView(R.id.left_navigation)
    ImageView leftNavigationIcon;

    @BindView(R.id.right_navigation)
    ImageView rightNavigationIcon;

    public final int itemLimit = 50;
    public int selectedPosition = 0;
    public GoGreenItemAdapter adapter;
    /**
     * Only the scroll listener writes these and only the arrow handlers read them; both stay at 0
     * until the first onScrolled call.
     */
    public int lastVisiblePosition,firstVisiblePosition;
    public OptionalGoGreenViewHolder(View itemView, OnOptionSelectedListener listener) {
        super(itemView);
        this.listener = listener;
        // ButterKnife fills the @BindView fields here, and this must happen before the lines below
        // use recyclerView and the navigation icons.
        ButterKnife.bind(this, itemView);
        adapter = new GoGreenItemAdapter(listener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Get the layout manager
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Positions are recorded only when the list uses a LinearLayoutManager; with any
                // other manager, the saved positions and arrow visibility stay as they were.
                if (layoutManager instanceof LinearLayoutManager) {
                    // Cast to LinearLayoutManager
                    LinearLayoutManager mlayoutManager = (LinearLayoutManager) layoutManager;

                    // Get the first visible item position
                    firstVisiblePosition = mlayoutManager.findFirstVisibleItemPosition();

                    // Get the last visible item position
                    lastVisiblePosition = mlayoutManager.findLastVisibleItemPosition();
                    // Get the total item count
                    int totalItemCount = adapter.getItemCount();

                    // With an empty adapter neither arrow changes. With 10 items: first 0 and last
                    // 3 hide the left arrow and show the right one; first 6 and last 9 show left
                    // and hide right, since 9 equals 10 - 1.
                    if (totalItemCount > 0) {
                        // Disable left arrow if first item is visible
                        if (firstVisiblePosition <= 0) {
                            leftNavigationIcon.setVisibility(View.GONE);
                        } else {
                            leftNavigationIcon.setVisibility(View.VISIBLE);
                        }

                        // Disable right arrow if last item is visible
                        if (lastVisiblePosition >= totalItemCount - 1) {
                            rightNavigationIcon.setVisibility(View.GONE);
                        } else {
                            rightNavigationIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Arrow click listeners
        leftNavigationIcon.setOnClickListener(this::scrollToPrevious);
        rightNavigationIcon.setOnClickListener(this::scrollToNext);
    }

    private void scrollToPrevious(View v) {
        // Steps back one item before the first visible one: with firstVisiblePosition 4 it
        // smooth-scrolls to 3. At 0, or at the -1 a layout manager returns when nothing is
        // visible, it does nothing.
        if (recyclerView != null && adapter != null && this.firstVisiblePosition > 0) {
            int targetPos = this.firstVisiblePosition - 1;
            recyclerView.smoothScrollToPosition(targetPos);
        }
    }
    private void scrollToNext(View v) {
        // Steps one item past the last visible one: with 10 items and lastVisiblePosition 6 it
        // scrolls to 7. At 9 the target would be out of range, so nothing happens.
        if (recyclerView != null && adapter != null && this.lastVisiblePosition < adapter.getItemCount() - 1) {
            // Scroll to the next item from the currently visible last position
            int targetPos = this.lastVisiblePosition + 1;
            recyclerView.smoothScrollToPosition(targetPos);
        }
    }

    public void bindConfig(OptionalGoGreenConfig config) {

        List<GoGreenOptions> itemList = config.getGoGreenOptions();

        // The options go to the adapter first; the language choice below affects only the two text
        // views.
        adapter.updateOptions(itemList);

        // A country key equal to "en", ignoring case, picks the English heading and description;
        // any other key uses the Arabic texts.
        if(PrefManager.getInstance().getCountryKey().equalsIgnoreCase("en")){
            tvTitle.setText(config.getGoGreenHeading().getEn());
            tvDescription.setText(config.getGoGreenDescription().getEn());
        }else {
            tvTitle.setText(config.getGoGreenHeading().getAr());
            tvDescription.setText(config.getGoGreenDescription().getAr());
        }
        // Only the value 1 shows the animation view; any other value hides it with GONE, which
        // also frees its space.
        if(config.getGoGreenLottieEnable() == 1){
            ivLottie.setVisibility(View.VISIBLE);
        }else{
            ivLottie.setVisibility(View.GONE);
        }
    }

}
