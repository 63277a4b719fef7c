/*
 * Extends the base ad session with content awareness. When a tracker is present and its progress
 * is ready, outgoing message data gains the content position. Ad events cancel, reset or drop the
 * tracker's pending handler callbacks, and errors and some event kinds call zzb or zza on
 * activeSession.
 */
package valvovia;

import android.content.Context;
import android.os.Handler;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType;
import com.google.ads.interactivemedia.v3.internal.zzeu;
import com.google.ads.interactivemedia.v3.internal.zzub;

import java.util.HashMap;
import java.util.List;

public final class ContentAwareSession extends BaseAdSession implements ErrorEventListener {
    public final List errorListeners;

    /**
     * May be null; event kind 0 clears it after removing its pending callbacks, and later calls
     * then skip all tracker work.
     */
    public ContentProgressTracker playbackHandler;

    public ContentAwareSession(String str, SessionBridge sessionBridge, zzeu zzeuVar, DisplayContainer displayContainer, List list, SessionRequest sessionRequest, ContentProgressTracker tracker, SessionSettings sessionSettings, SessionMonitor sessionMonitor, SessionClock sessionClock, zzub zzubVar, Context context, boolean z) {
        super(str, sessionBridge, zzeuVar, sessionRequest, displayContainer, sessionSettings, sessionMonitor, sessionClock, zzubVar, context, z);
        this.errorListeners = list;
        this.playbackHandler = tracker;
    }

    @Override
    public final void onAdError(ErrorEvent errorEvent) {
        activeSession.zzb();
    }

    /**
     * E.g. positionMs 12500 adds contentStartTime 12.5 and contentStartTimeMs 12500; NOT_READY
     * progress adds neither key.
     */
    @Override
    public final HashMap createMessageData(MessageContext messageContext) {
        HashMap data = super.createMessageData(messageContext);
        ContentProgressTracker tracker = this.playbackHandler;
        if (tracker != null) {
            VideoProgress progress = ((ProgressProvider) tracker.progressProvider).getProgress();
            long positionMs = progress.positionMs;
            if (!progress.equals(VideoProgress.NOT_READY)) {
                // The division is done in float, so very large positions can lose exact
                // milliseconds in the seconds key, while the Ms key keeps the exact long.
                double seconds = positionMs / 1000.0F;
                int length = String.valueOf(seconds).length();
                new StringBuilder(length + 44);
                data.put("contentStartTime", seconds);
                data.put("contentStartTimeMs", positionMs);
            }
        }
        return data;
    }

    /**
     * Branches on the ordinal of the EventKind payload. Kind 0 forwards first, sends destroy, then
     * drops the tracker and returns. Kinds 5 and 6 cancel tracker callbacks, and 6 also resets the
     * tracker. Every other path reaches super.onAdEvent exactly once at the end.
     */
    @Override
    public final void onAdEvent(ItemConsumer itemConsumer) {
        switch (((EventKind) itemConsumer.payload).ordinal()) {
            case 0:
                super.onAdEvent(itemConsumer);
                sendMessage(JavaScriptMessage.MsgType.destroy);
                ContentProgressTracker tracker = this.playbackHandler;
                if (tracker != null) {
                    ((Handler) tracker.handler).removeCallbacksAndMessages(null);
                    this.playbackHandler = null;
                    return;
                }
                return;
            case 5:
                ContentProgressTracker tracker2 = this.playbackHandler;
                if (tracker2 != null) {
                    ((Handler) tracker2.handler).removeCallbacksAndMessages(null);
                    break;
                }
                break;
            case 6:
                activeSession.zzb();
                ContentProgressTracker tracker3 = this.playbackHandler;
                if (tracker3 != null) {
                    ((Handler) tracker3.handler).removeCallbacksAndMessages(null);
                    tracker3.reset();
                    break;
                }
                break;
            case 15:
                activeSession.zzb();
                break;
            case 16:
                activeSession.zza();
                break;
        }
        super.onAdEvent(itemConsumer);
    }
}
