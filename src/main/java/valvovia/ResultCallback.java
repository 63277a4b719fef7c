/*
 * Callback that receives a MediaPlaylistData through its single onResult method.
 */
package valvovia;

public interface ResultCallback {
    void onResult(MediaPlaylistData mediaPlaylistData);
}
