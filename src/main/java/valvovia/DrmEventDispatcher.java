/*
 * Forwards each MediaDrm event to one of two targets chosen by kind. Kind 0 passes the source as a
 * FrameworkMediaDrm and the listener as an ExoMediaDrm listener to the FrameworkMediaDrm.c helper.
 * Every other kind calls the source object's handler with the listener. Both paths pass the drm,
 * session id, event, extra and data through unchanged. A source or listener whose type does not
 * fit the kind fails with ClassCastException.
 */
package valvovia;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class DrmEventDispatcher implements MediaDrm.OnEventListener {

    public final int kind;
    public final Object source;
    public final Object listener;

    public DrmEventDispatcher(int kind, Object source, Object listener) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }

    @Override // android.media.MediaDrm.OnEventListener
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        int kind = this.kind;
        Object listener = this.listener;
        Object source = this.source;
        switch (kind) {
            case 0:
                FrameworkMediaDrm.c((FrameworkMediaDrm) source, (ExoMediaDrm.OnEventListener) listener, mediaDrm, sessionId, event, extra, data);
                return;
            default:
                ((yads.xx0) source).a((yads.mn0) listener, mediaDrm, sessionId, event, extra, data);
                return;
        }
    }
}
