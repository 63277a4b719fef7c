/*
 * Hosts one VAST ad slot: a full-size, initially invisible and clickable frame container holding a
 * centered VastVideoView, plus the objects the IMA SDK talks to, a VastVideoAdPlayer and a
 * VastProgressProvider. Its public fields (adInfo, paused, timer, playerListeners, creatives) are
 * shared state that VastVideoAdPlayer and the progress timer task read and write. paused is set
 * true when playAd first starts playback and false on load or stop, so a true value means
 * "started": progress is reported only then, and playAd resumes instead of restarting. clear()
 * tears the slot down, and afterwards the player and container are null.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public final class VastAdView extends RelativeLayout {

    public VastViewInterface viewInterface;
    public String name;

    public FrameLayout container;
    public VastVideoView player;

    public VastVideoAdPlayer videoAdPlayer;
    public AdMediaInfo adInfo;

    public final ArrayList playerListeners;

    public Timer timer;
    public boolean paused;
    public final VastProgressProvider progressProvider;

    public List creatives = new ArrayList<>();


    public VastAdView(final Context context, String name) {
        super(context);

        playerListeners = new ArrayList(1);

        // A second VastVideoAdPlayer over this same view receives the video view's state
        // callbacks; since both instances work only through this view's fields, they see the same
        // state.
        VastVideoAdPlayer playerStateListener = new VastVideoAdPlayer(this);
        this.name = name;
        paused = false;

        FrameLayout.LayoutParams containerParams;
        containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = new FrameLayout(context);
        container.setLayoutParams(containerParams);
        container.setLayoutParams(containerParams);
        container.setTag("vastUiContainer");
        container.setVisibility(INVISIBLE);
        container.setClickable(true);
        container.setFocusable(true);
        container.setBackgroundColor(Color.TRANSPARENT);
        // Children cannot take focus, so key focus stays on the clickable container rather than
        // the video view.
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        FrameLayout.LayoutParams videoParams;
        videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER;

        player = new VastVideoView(context, this.name);
        player.setLayoutParams(videoParams);
        // The tag is this slot's name plus "PLAY", so each slot's video view can be found by tag
        // separately.
        player.setTag(this.name + "PLAY");
        player.bringToFront();
        player.setPlayerStateListener(playerStateListener);

        container.addView(player);
        videoAdPlayer = new VastVideoAdPlayer(this);
        progressProvider = new VastProgressProvider(this, 0);


        // playAd walks the player's trackers and sends onPlay to each tracker owner's listeners,
        // so this wrapper is what delivers onPlay to this view's callbacks.
        player.trackers.add(new CueWrapper(VastAdView.this));
    }

    public void clear() {
        // The timer is cancelled first so no progress tick runs against a half-cleared view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.stopPlayback();
            player.setVisibility(GONE);
            player = null;
            // The container is nulled only when a player existed, and setName needs the container,
            // so setName must not be called after clear.
            container.setVisibility(GONE);
            container = null;

            this.setVisibility(GONE);;
        }
        if (videoAdPlayer != null) {
            if (adInfo != null) {
                videoAdPlayer.stopAd(adInfo);
            }
            videoAdPlayer = null;
        }
    }

    public void setVastViewInterface(VastViewInterface vastViewInterface) {
        this.viewInterface = vastViewInterface;
    }

    public FrameLayout getVastUiContainer() {
        return container;
    }

    /**
     * Any exception from the player, as well as a missing player, yields position 0.
     */
    public int getCurrentVideoPosition() {
        int currentPosition = 0;
        if (player != null) {
            try {
                currentPosition = player.getCurrentPosition();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return currentPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        boolean isFirst = true;
        // Only a name equal to the R.string.first resource selects first_container; any other
        // name, including an empty one, selects second_container, and a null name throws
        // NullPointerException.
        if (!name.equals(getContext().getString(R.string.first))) {
            isFirst = false;
        }
        if (isFirst) {
            container.setId(R.id.first_container);
        } else {
            container.setId(R.id.second_container);
        }
    }

    public ContentProgressProvider getContentProgressProvider() {
        return progressProvider;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

}
