package valvovia;

import android.net.Uri;

/**
 * Callbacks for individual playlist items and for whole-playlist changes.
 */
public interface PlaylistChangeListener {
    boolean onPlaylistItem(Uri uri, TypedBuffer typedBuffer, boolean z);

    void onPlaylistChanged();
}
