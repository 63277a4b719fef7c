/*
 * DRM session provider for players without DRM support: clear content plays, and protected content
 * gets a session that has already failed.
 */
package valvovia;

import android.os.Looper;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class UnsupportedDrmManager implements DrmSessionProvider {
    @Override
    public final void prepare(Looper looper, PlayerIdentity playerIdentity) {
    }

    @Override
    public final int getCryptoType(TrackFormat format) {
        // Returns 1 when the format carries DRM init data, else 0.
        return format.drmInitData != null ? 1 : 0;
    }

    @Override
    public final DrmSessionHandle acquireSession(DrmEventDispatcher dispatcher, TrackFormat format) {
        // Clear formats get null, meaning no session; otherwise the session fails with
        // UnsupportedDrmException and code 6001.
        return format.drmInitData == null ? null : new FailedDrmSession(new DrmSession.DrmSessionException(new UnsupportedDrmException(), 6001));
    }
}
