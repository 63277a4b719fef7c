/*
 * A Handler on the given Looper that takes a session id byte array from each message's obj and
 * looks for the DefaultDrmSessionManager session with that id. Messages with a null obj are
 * ignored. Only when the message code is 2 and the fields e and p equal 0 and 4 does it call
 * a(false) on the matching session.
 */
package valvovia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.Iterator;

public final class DrmSessionHandler extends Handler {

    public final DefaultDrmSessionManager manager;

    public DrmSessionHandler(DefaultDrmSessionManager defaultDrmSessionManager, Looper looper) {
        super(looper);
        this.manager = defaultDrmSessionManager;
    }

    @Override
    public final void handleMessage(Message message) {
        byte[] sessionId = (byte[]) message.obj;
        if (sessionId == null) {
            return;
        }
        DefaultDrmSessionManager defaultDrmSessionManager = this.manager;
        // g() is called on every session visited, and the scan stops at the first id match whether
        // or not that session qualifies.
        Iterator it = defaultDrmSessionManager.sessions.iterator();
        while (it.hasNext()) {
            com.google.android.exoplayer2.drm.b session = (com.google.android.exoplayer2.drm.b) it.next();
            session.g();
            byte[] currentId = session.v;
            // Arrays.equals compares contents, so a copied id array still matches.
            if (Arrays.equals(currentId, sessionId)) {
                if (message.what == 2 && session.e == 0 && session.p == 4) {
                    Util.castNonNull(session.v);
                    session.a(false);
                }
                return;
            }
        }
    }
}
