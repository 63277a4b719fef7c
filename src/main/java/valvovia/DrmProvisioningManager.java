/*
 * Makes DRM sessions that need provisioning share one request at a time. Each such session joins a
 * pending set. The first one while none is running becomes provisioningSession, and its request is
 * posted to its handler. Later ones only wait. On completion or error the field is cleared, and
 * each waiting session from a snapshot of the set is notified before the loop ends.
 */
package valvovia;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DefaultDrmSession.ProvisioningManager;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.HashSet;

public final class DrmProvisioningManager implements DefaultDrmSession.ProvisioningManager {
    public final HashSet pendingSessions;
    public DefaultDrmSession provisioningSession;

    public DrmProvisioningManager() {
        this.pendingSessions = new HashSet();
    }

    @Override
    public final void onProvisionCompleted() {
        this.provisioningSession = null;
        // The set is copied and then cleared, so a callback that calls provisionRequired again
        // adds to the empty set rather than to the one being walked.
        UrlBuilder2 sessions = UrlBuilder2.copyOf(this.pendingSessions);
        this.pendingSessions.clear();
        ReadOnlyListIterator iterator = sessions.listIterator(0);
        while(iterator.hasNext()) {
            DefaultDrmSession session = (DefaultDrmSession)iterator.next();
            if(session.e()) {
                session.a(true);
            }
        }
    }

    @Override
    public final void onProvisionError(Exception error, boolean fromProvisioning) {
        // Errors go to every waiting session; the first argument is 1 when the failure came from
        // provisioning itself and 3 otherwise.
        this.provisioningSession = null;
        UrlBuilder2 sessions = UrlBuilder2.copyOf(this.pendingSessions);
        this.pendingSessions.clear();
        ReadOnlyListIterator iterator = sessions.listIterator(0);
        while(iterator.hasNext()) {
            ((DefaultDrmSession)iterator.next()).c((fromProvisioning ? 1 : 3), error);
        }
    }

    @Override
    public final void provisionRequired(DefaultDrmSession session) {
        this.pendingSessions.add(session);
        // A request is already in flight, and this session will be notified when it ends.
        if(this.provisioningSession != null) {
            return;
        }
        this.provisioningSession = session;
        session.y = session.b.getProvisionRequest();
        Handler handler = (Handler)Util.castNonNull(session.s);
        Object request = Assertions.checkNotNull(session.y);
        handler.getClass();
        handler.obtainMessage(0, new PendingRequest(LoadEventInfo.getNewId(), true, SystemClock.elapsedRealtime(), request)).sendToTarget();
    }
}
