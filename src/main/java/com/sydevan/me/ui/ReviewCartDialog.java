/*
 * Centered confirm dialog that shows a header, a message and two action texts, and passes the
 * button taps to a ConfirmListener. Outside taps and back cannot dismiss it, so the user must
 * choose. While the session's shared loading flag is true, it plays an animation and disables the
 * explore button. Once the flag turns false, it restores the button and stops observing.
 */
package com.sydevan.me.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class ReviewCartDialog extends DialogFragment {

    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;

    @BindView(R.id.btn_explore_menu)
    AppCompatButton btnExploreMenu;

    @BindView(R.id.tv_dismiss)
    AppCompatTextView tvDismiss;

    @BindView(com.pelrolia.sdk.R.id.tv_header)
    AppCompatTextView tvHeader;

    @BindView(R.id.lottieAnimation)
    LottieAnimationView lottieAnimationView;


    public Unbinder unbinder;

    public CartDialogs.ConfirmListener listener;

    public String message;
    public String header;
    public String exploreText;
    public String dismissText;

    /**
     * Stores the listener and the four texts; they are applied to the views only in onViewCreated.
     */
    public ReviewCartDialog(CartDialogs.ConfirmListener listener, String header, String message, String dismissText, String exploreText) {
        this.listener = listener;
        this.header = header;
        this.message = message;
        this.exploreText = exploreText;
        this.dismissText = dismissText;
    }

    /**
     * The framework makes a shown dialog again through this constructor (a rotation, a restored
     * process). It comes back without its listener and texts; a host that clears its back stack
     * removes it.
     */
    public ReviewCartDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.bottom_temp_menu_change_dialog, container, false);
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released in onDestroy rather than onDestroyView. A dialog made again and
        // removed before its view was made (the home clears its back stack) has none.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Neither touching outside nor pressing back closes the dialog; only the listener's
        // handling of a tap can lead away from it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own shape and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 90% of the screen width, truncated to int, e.g. 1080 px gives 972 px; height
        // follows the content.
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tvHeader.setText(header);
        tvMsg.setText(message);
        btnExploreMenu.setText(exploreText);
        tvDismiss.setText(dismissText);

        btnExploreMenu.setOnClickListener(this::onPositiveClick);
        tvDismiss.setOnClickListener(this::onNegativeClick);

        // Observation is tied to the view lifecycle, so it stops when this dialog's view is
        // destroyed.
        SessionManager.getInstance().getLoadingLiveData().observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }


    /**
     * A null listener, as on a dialog made again through the empty constructor, makes the tap do
     * nothing.
     */
    private void onPositiveClick(View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
    }

    public final void onNegativeClick(View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
    }

    public final void onLoadingChanged(Boolean loading) {
        // Expects a non-null value, because the flag is unboxed directly.
        if (loading) {
            setLoading(true);
        } else {
            // After the first false value, this removes every loading observer registered with
            // this view lifecycle owner, so later loading changes no longer reach the dialog.
            SessionManager.getInstance().getLoadingLiveData().removeObservers(getViewLifecycleOwner());
            setLoading(false);
        }
    }

    /**
     * True plays the animation and greys out and disables the explore button at half alpha; false
     * pauses the animation and restores full alpha and clicks.
     */
    public void setLoading(boolean isLoading) {


        if (isLoading) {
            lottieAnimationView.playAnimation();
            btnExploreMenu.setAlpha(0.5F);
            btnExploreMenu.setEnabled(false);

        } else {
            lottieAnimationView.pauseAnimation();
            btnExploreMenu.setAlpha(1F);
            btnExploreMenu.setEnabled(true);

        }
    }
}
