/*
 * Binds and unbinds VideoActivity's player view and back button. The constructor looks up each
 * view by id under the given root and stores it in the activity. unbind nulls both fields once and
 * throws if it is called again.
 */
package com.sydevan.me.ui.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.qtr.hardeesburger.fastfood.R;

public class VideoActivity_ViewBinding implements Unbinder {
    public VideoActivity activity;

    public VideoActivity_ViewBinding(VideoActivity videoActivity, View view) {
        this.activity = videoActivity;
        videoActivity.playerView = Utils.findRequiredViewAsType(view, R.id.pv, "field 'playerView'", PlayerView.class);
        // The back button id comes from the SDK's R class, while the player view id comes from the
        // app's R class.
        videoActivity.ivBack = Utils.findRequiredViewAsType(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        VideoActivity videoActivity = this.activity;
        // activity is nulled on the first call, so a second call falls through to the throw.
        if (videoActivity != null) {
            this.activity = null;
            videoActivity.playerView = null;
            videoActivity.ivBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
