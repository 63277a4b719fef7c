/*
 * Marker type; PreparedListener casts any set instance to VastVideoAdPlayer.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public interface PlayerStateListener {
}
