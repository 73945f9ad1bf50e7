/*
 * Plays a video inside a fragment whose hosting activity must implement VideoHost. onAttach stores
 * the host. onViewCreated binds the views and, when arguments exist, builds an ExoPlayer from the
 * "video_url" argument, starts playback and listens to it. Back clicks go to the host's goBack.
 * onPause turns off play-when-ready, and onDestroyView detaches and releases the player before the
 * view is torn down. Player state changes are reported as video-started or video-paused analytics
 * events, and the other callbacks only log.
 */
package com.sydevan.me.ui.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrolia.sdk.R;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import com.google.android.exoplayer2.PlaybackParameters;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents2;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoFragment extends BaseFragment implements Player.EventListener {
    @BindView(com.qtr.hardeesburger.fastfood.R.id.pv)
    PlayerView playerView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    /**
     * Set in onAttach from the context; onBackClick relies on it being set before any click
     * arrives.
     */
    public VideoHost host;
    public String videoUrl;
    public SimpleExoPlayer player;
    /**
     * Contract for the hosting activity; goBack is the only action this fragment asks of it.
     */
    public interface VideoHost extends BaseHost {
        void goBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws unless the context implements VideoHost. It is then cast to VideoHost.
        if (!(context instanceof VideoHost)) {
            throw (new IllegalStateException(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.host_must_implement_iloginhost)));
        }
        this.host = (VideoHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.qtr.hardeesburger.fastfood.R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments no player is built and player stays null, which is why onPause and
        // onDestroyView check it. The back button is still wired below in either case.
        if (getArguments() != null) {
            videoUrl = getArguments().getString("video_url");
            player = new SimpleExoPlayer.Builder(getContext()).build();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            player.addMediaItem(mediaItem);
            player.prepare();
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.addListener(this);
        }
        ivBack.setOnClickListener(this::onBackClick);
    }

    public final void onBackClick(View view) {
        host.goBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is null when no arguments were given, or after onDestroyView has released it.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed first so this fragment stops receiving player events. The view
        // is detached before the player is released, and player is nulled so later null checks
        // skip it.
        if (player != null) {
            player.removeListener(this);
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        AppLogger.debug("VideoActivity", "onLoadingChanged: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLogger.debug("VideoActivity", "onPlayerStateChanged: ");
        // Same mapping as VideoActivity: READY with playWhenReady true is a start, and any state
        // with playWhenReady false is a pause. Other states with playWhenReady true report
        // nothing.
        if ((playbackState == Player.STATE_READY) && playWhenReady) {
            AnalyticsEvents2.onVideoStarted();
        } else if (!playWhenReady) {
            AnalyticsEvents2.onVideoPaused();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        AppLogger.debug("VideoActivity", "onRepeatModeChanged: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        AppLogger.debug("VideoActivity", "onShuffleModeEnabledChanged: ");
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        AppLogger.debug("VideoActivity", "onPlayerError: ");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        AppLogger.debug("VideoActivity", "onPositionDiscontinuity: ");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        AppLogger.debug("VideoActivity", "onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        AppLogger.debug("VideoActivity", "onTracksChanged: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        AppLogger.debug("VideoActivity", "onPlaybackParametersChanged: ");
    }

    @Override
    public void onSeekProcessed() {
        AppLogger.debug("VideoActivity", "onSeekProcessed: ");
    }


}
