package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Collections;
import java.util.List;

import nsk.ads.sdk.library.adsmanagment.DecoderInfoProvider;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.ProgressRunnable;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastProgressProvider;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
/**
 * Implementation of InstreamAdPlayer interface using ExoPlayer
 * Handles the playback of ads using ExoPlayer and manages ad lifecycle events
 *
 */
public final class ExoAdPlayer implements InstreamAdPlayer {

    // Play state tracking flags
    public boolean playing = false;
    public boolean started = false;
    public boolean ended = false;
    public boolean adReady = false;
    public boolean playbackReady = false;
    public boolean muted = false;
    /**
     * Stays true until the first setVolume call, which keeps that first call from being tracked as
     * a mute.
     */
    public boolean initialVolume = true;
    
    // Player components
    public final ExoPlayer exoPlayer;
    public final PlayerView playerView;
    public final Context context;
    /**
     * Bound to the main looper, so the progress task always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    
    // Current ad tracking
    public MediaFile mediaFile;
    public VideoAd currentAd;
    public InstreamAdPlayerListener adListener;
    public AdEventListener eventListener;
    public VastProgressProvider containerHolder;
    
    public final ProgressRunnable progressTask = new ProgressRunnable(this, 1);
    
    /**
     * Constructor for ExoAdPlayer
     *
     * @param playerView The PlayerView to be used for ad playback
     * @param context The context
     * @param tag Not used
     */
    public ExoAdPlayer(PlayerView playerView, Context context, String tag) {
        this.playerView = playerView;
        // Hides the PlayerView's built-in controls, so the ad cannot be seeked or paused through
        // them.
        playerView.setUseController(false);
        DefaultRenderersFactory rendererOptions = new DefaultRenderersFactory(context)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                .setMediaCodecSelector(new DecoderInfoProvider());
        exoPlayer = new ExoPlayer.Builder(context, rendererOptions).build();
        // Preparing does not start playback. Playback begins only once play-when-ready is set
        // true, as InstreamAdContainer.resumePlayback does.
        exoPlayer.setPlayWhenReady(false);

        PlaybackEventListener playbackEventListener = new PlaybackEventListener(this);
        // This listener turns player state changes into ad and container callbacks.
        exoPlayer.addListener(playbackEventListener);

        playerView.setPlayer(exoPlayer);
        this.context = context;
    }
    
    /**
     * Returns the current position of the ad playback
     *
     * @param videoAd The video ad object (not used in current implementation)
     * @return Current playback position in milliseconds
     */
    @Override
    public final long getAdPosition(VideoAd videoAd) {
        return exoPlayer.getCurrentPosition();
    }
    
    /**
     * Returns the current volume level of the ad
     *
     * @param videoAd The video ad object (not used in current implementation)
     * @return Current volume level (0.0f to 1.0f)
     */
    @Override
    public final float getVolume(VideoAd videoAd) {
        return exoPlayer.getVolume();
    }
    
    /**
     * Checks if the ad is currently playing
     *
     * @param videoAd The video ad object
     * @return true if the ad is playing, false otherwise
     */
    @Override
    public final boolean isPlayingAd(VideoAd videoAd) {
        // Throws NullPointerException if videoAd or its media file is null. The other VideoAd
        // methods here share this precondition.
        videoAd.getMediaFile().getUrl();
        return exoPlayer.isPlaying();
    }

    /**
     * Handles ad pause event
     *
     * @param videoAd The video ad object
     */
    @Override
    public final void pauseAd(VideoAd videoAd) {
        // This does not touch the player. InstreamAdContainer.pausePlayback is what pauses it.
        videoAd.getMediaFile().getUrl();
    }
    
    /**
     * Starts playback of an ad
     *
     * @param videoAd The video ad to play
     */
    @Override
    public final void playAd(VideoAd videoAd) {
        // Playback is not started here. This only reports the player's current duration, and only
        // when containerHolder is set.
        videoAd.getMediaFile().getUrl();
        VastProgressProvider containerHolder = this.containerHolder;
        if (containerHolder != null) {
            long durationMs = exoPlayer.getDuration();
            // containerHolder.target must be an InstreamAdContainer, or this cast throws
            // ClassCastException.
            AdPlaybackCallback adPlaybackCallback = ((InstreamAdContainer) containerHolder.target).callback;
            if (adPlaybackCallback != null) {
                adPlaybackCallback.onDurationAvailable(durationMs);
            }
        }
    }
    
    /**
     * Prepares an ad for playback
     * Sets up the media source and prepares the player
     *
     * @param videoAd The video ad to prepare
     */
    @Override
    public final void prepareAd(VideoAd videoAd) {
        videoAd.getMediaFile().getUrl();
        // A second prepare while an ad is playing or ready is ignored. Both flags are cleared when
        // playback ends, and playing is also cleared on error.
        if (this.playing || this.playbackReady) {
            return;
        }

        currentAd = videoAd;
        mediaFile = videoAd.getMediaFile();
        Context context = playerView.getContext();
        
        // Create media source
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        Uri mediaUri = Uri.parse(mediaFile.getUrl());
        MediaItem request = MediaItem.fromUri(mediaUri);
        MediaSource mediaSource;
        // DASH and HLS media get their own sources; anything else is played progressively.
        switch (Util.inferContentType(mediaUri)) {
            case C.CONTENT_TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(httpDataSourceFactory).createMediaSource(request);
                break;
            case C.CONTENT_TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(request);
                break;
            default:
                mediaSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(request);
                break;
        }

        // Prepare the media source
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
    }
    
    /**
     * Releases the player resources for an ad
     *
     * @param videoAd The video ad to release
     */
    @Override
    public final void releaseAd(VideoAd videoAd) {
        videoAd.getMediaFile().getUrl();
        // The player is only paused here. It is released in InstreamAdContainer.dispatchState.
        exoPlayer.setPlayWhenReady(false);
    }
    
    @Override
    public final void resumeAd(VideoAd videoAd) {
        videoAd.getMediaFile().getUrl();
    }
    
    @Override
    public final void setInstreamAdPlayerListener(InstreamAdPlayerListener instreamAdPlayerListener) {
        adListener = instreamAdPlayerListener;
    }
    
    @Override
    public final void setVolume(VideoAd videoAd, float volume) {
        if (context != null && volume > 0.0f) {
            float adjustedVolume = volume;
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // Stream 3 is STREAM_MUSIC. If its level is above 20% of the maximum, the requested
            // volume is halved. Level 8 of 15 gives 0.53, so 1.0 becomes 0.5; level 3 of 15 gives
            // exactly 0.2 and keeps 1.0.
            if (((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) > 0.2f) {
                adjustedVolume = volume / 2.0f;
            }
            exoPlayer.setVolume(adjustedVolume);
            // Unmute is tracked once per mute, because muted is cleared here.
            if (this.muted) {
                this.muted = false;
                AdsConfigurator.track(TrackerEnum.CLIENT_AD_UNMUTE, null, null);
            }
        } else {
            exoPlayer.setVolume(volume);
            // The first call never tracks a mute. Later zero volumes track it again each time,
            // since muted is not checked first.
            if (!initialVolume) {
                muted = true;
                AdsConfigurator.track(TrackerEnum.CLIENT_AD_MUTE, null, null);
            }
        }
        if (initialVolume) {
            initialVolume = false;
        }
    }
    
    @Override
    public final void skipAd(VideoAd videoAd) {
        videoAd.getMediaFile().getUrl();
        AdEventListener adEventListener = this.eventListener;
        if (adEventListener != null) {
            InstreamAdContainer instreamAdContainerView = adEventListener.container;
            // Views are hidden before state 50 is dispatched, which fires onSkip and releases the
            // player. With no event listener, nothing is hidden, dispatched or tracked.
            instreamAdContainerView.hideViews();
            instreamAdContainerView.dispatchState(50);
            AdsConfigurator.track(TrackerEnum.CLIENT_AD_BLOCK_SKIP, null, null);
        }
    }
    
    @Override
    public final void stopAd(VideoAd videoAd) {
        videoAd.getMediaFile().getUrl();
        // The player is paused and the stop is reported, but the player is not released.
        exoPlayer.setPlayWhenReady(false);
        InstreamAdPlayerListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdStopped(videoAd);
        }
    }
}
