package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

/**
 * Told by the content player listeners (ContentPlayerListener, ExoPlayerListener) when the
 * player's manifest changes: the player position and the HLS/DASH manifest object.
 */
public interface ManifestListener {
    void onManifestChanged(long positionMs, Object manifest);
}
