/*
 * Turns video progress into timeupdate messages routed to a display's message channel, preceded
 * once per display by a start message. The delegate's target must be a MessageRouter. The router's
 * channel registry maps each display to its channel, and its sender receives each OutgoingMessage
 * tagged with the router's session id. The set of started displays lives for the life of this
 * sender.
 */
package valvovia;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgChannel;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType;
import com.google.ads.interactivemedia.v3.impl.data.TimeUpdateData;
import com.google.ads.interactivemedia.v3.internal.zzrh;

import java.util.HashSet;

public final class TimeUpdateSender implements ProgressListener {
    public final BoundDelegate delegate;
    public final HashSet startedDisplays;

    public TimeUpdateSender(BoundDelegate boundDelegate) {
        this.delegate = boundDelegate;
        this.startedDisplays = new HashSet(zzrh.a(2));
    }

    /**
     * Looks up the display's channel on every send, so a display registered later starts receiving
     * messages without recreating this sender.
     */
    public final void sendMessage(JavaScriptMessage.MsgType type, VideoDisplay display, Object obj) {
        MessageRouter router = (MessageRouter) this.delegate.target;
        JavaScriptMessage.MsgChannel channel = (JavaScriptMessage.MsgChannel) router.channelRegistry.getChannels().get(display);
        if (channel == null) {
            // No channel registered for this display: the message is dropped
            String valueOf = String.valueOf(type);
            new StringBuilder(valueOf.length() + 113);
            return;
        }
        ((MessageSender) router.messageSender).send(new OutgoingMessage(channel, type, router.sessionId, obj, null));
    }

    @Override
    public final void sendProgress(VideoDisplay display, ProgressData progress) {
        // Progress with no positive duration is ignored entirely, so neither start nor timeupdate
        // is sent.
        if (progress.duration <= 0) {
            return;
        }
        HashSet hashSet = this.startedDisplays;
        // Start goes out only on the first report with playback past 0 for a display. The display
        // is then recorded, so later reports skip it, even if the start message was dropped for
        // lack of a channel.
        if (!hashSet.contains(display) && progress.currentTime > 0) {
            sendMessage(JavaScriptMessage.MsgType.start, display, null);
            hashSet.add(display);
        }
        // Every report with a positive duration sends a timeupdate, including the one that just
        // sent start.
        sendMessage(JavaScriptMessage.MsgType.timeupdate, display, TimeUpdateData.a(progress));
    }
}
