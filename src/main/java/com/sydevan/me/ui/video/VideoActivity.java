/*
 * Plays one video in a full-screen activity and returns to the home screen when the user goes
 * back. onCreate binds the views, builds an ExoPlayer from the "video_url" intent extra through
 * initPlayer, and registers the activity as the player's listener. The player follows the
 * lifecycle: onPause turns off play-when-ready, onStop releases and nulls it, and onRestart
 * rebuilds it when it is null. Player state changes are reported as video-started or video-paused
 * analytics events, and the other callbacks mostly log. The saved language preference is reapplied
 * on create, on destroy and on each player release.
 */
package com.sydevan.me.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrolia.sdk.R;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoActivity extends ActivityLanguageHost implements Player.EventListener {
    @BindView(com.qtr.hardeesburger.fastfood.R.id.pv)
    PlayerView playerView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    /**
     * Re-read from the intent each time initPlayer runs, so a player rebuilt after onRestart plays
     * the same URL.
     */
    public String videoUrl;
    /**
     * Null before initPlayer runs, after releasePlayer succeeds, and when the intent was null at
     * init time.
     */
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qtr.hardeesburger.fastfood.R.layout.activity_video);
        ButterKnife.bind(this);
        AppLogger.info("video", "video activity==========");
        // Replaces the view ButterKnife bound for iv_back with a direct lookup of the same id in
        // the content view.
        ivBack = findViewById(R.id.iv_back);
        initPlayer();
        ivBack.setOnClickListener(this::onBackClick);
        applyLanguage(PrefManager.getInstance().getLanguage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        applyLanguage(PrefManager.getInstance().getLanguage());
    }

    public void onSetUp() {
        //No need to implement it Here
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the home screen is then started as a separate step.
        super.onBackPressed();
        // The two overridePendingTransition(0, 0) calls suppress the window animations, one for
        // finishing this activity and one for starting the home activity.
        overridePendingTransition(0, 0);
        Intent intent = new Intent(VideoActivity.this, HardeesHomeActivity.class);
        // The "BACK_FROM_VIDEO" action lets the home activity tell this return apart from its
        // other launches.
        intent.setAction("BACK_FROM_VIDEO");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A player that is still present is just resumed. One released by onStop is null here and
        // is rebuilt from the intent.
        if (player != null) {
            player.setPlayWhenReady(true);
        } else {
            initPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    public final void initPlayer() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            // A new player is created on every call. A MediaItem is built from the parsed URL,
            // prepared, and attached to playerView before play-when-ready is set.
            player = new SimpleExoPlayer.Builder(this).build();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            player.addMediaItem(mediaItem);
            player.prepare();
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.addListener(this);
        }
    }

    public final void releasePlayer() {
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                // The saved language is reapplied after each release. If stop or release throws,
                // the catch swallows the error and player is left non-null.
                applyLanguage(PrefManager.getInstance().getLanguage());
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        AppLogger.debug("VideoActivity", "onTimelineChanged: ");
    }


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        AppLogger.debug("VideoActivity", "onTracksChanged: ");
        try {
            // The renderer index i also indexes trackSelections, which ExoPlayer arranges per
            // renderer. For each audio renderer that has a selection, the language of its first
            // format is logged. Any exception in the loop is swallowed.
            for (int i = 0; i < player.getRendererCount(); i++) {
                if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    TrackSelection trackGroup = trackSelections.get(i);
                    if (trackGroup != null) {
                        String lan = trackGroup.getFormat(0).language;
                        Log.e("VideoActivity", "lan: " + lan);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        AppLogger.debug("VideoActivity", "onLoadingChanged: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLogger.debug("VideoActivity", "onPlayerStateChanged: ");
        // Example: READY with playWhenReady true logs a start. Any state with playWhenReady false,
        // such as after onPause, logs a pause. BUFFERING with playWhenReady true logs neither.
        if ((playbackState == Player.STATE_READY) && playWhenReady) {
            AnalyticsEvents2.onVideoStarted();
        } else if (!playWhenReady) {
            AnalyticsEvents2.onVideoPaused();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d("VideoActivity", "onRepeatModeChanged: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d("VideoActivity", "onShuffleModeEnabledChanged: ");
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d("VideoActivity", "onPlayerError: ");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d("VideoActivity", "onPositionDiscontinuity: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d("VideoActivity", "onPlaybackParametersChanged: ");
    }

    @Override
    public void onSeekProcessed() {
        Log.d("VideoActivity", "onSeekProcessed: ");
    }


}
