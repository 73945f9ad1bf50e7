/*
 * Binds and unbinds VideoFragment's player view and back button. The constructor finds each view
 * by id under the fragment's root view and assigns it. unbind nulls both fields and throws if the
 * bindings were already cleared.
 */
package com.sydevan.me.ui.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.qtr.hardeesburger.fastfood.R;

public class VideoFragment_ViewBinding implements Unbinder {
    public VideoFragment fragment;

    public VideoFragment_ViewBinding(VideoFragment videoFragment, View view) {
        this.fragment = videoFragment;
        videoFragment.playerView = Utils.findRequiredViewAsType(view, R.id.pv, "field 'playerView'", PlayerView.class);
        // Uses the SDK's R for the back button id and the app's R for the player view, matching
        // the ids named in the fragment's @BindView annotations.
        videoFragment.ivBack = Utils.findRequiredViewAsType(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        VideoFragment videoFragment = this.fragment;
        // fragment is nulled on the first call, so only one unbind succeeds.
        if (videoFragment != null) {
            this.fragment = null;
            videoFragment.playerView = null;
            videoFragment.ivBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
