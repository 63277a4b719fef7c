/*
 * Pairs an ExoPlayer Format with its DRM session reference so that both travel together as one
 * immutable value.
 */
package valvovia;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmSessionHolder {
    public final Format format;
    public final DrmSessionManager.DrmSessionReference reference;

    public DrmSessionHolder(Format format, DrmSessionManager.DrmSessionReference drmSessionReference) {
        this.format = format;
        this.reference = drmSessionReference;
    }
}
