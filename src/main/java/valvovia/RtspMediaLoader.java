/*
 * Loader.Loadable that streams one RTP track into an ExtractorOutput. The first load opens a data
 * channel through the factory and posts an ExtractorTask with the channel's transport to the
 * constructing thread. It then wraps the channel as extractor input and sets up an RtpExtractor.
 * load reads until cancelled or until the end of input, applying at most one pending seek before
 * each read. The volatile flags allow cancelLoad and seek values to be set from other threads
 * while load runs.
 */
package valvovia;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.source.rtsp.RtpDataChannel.Factory;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class RtspMediaLoader implements Loader.Loadable {

    public final int trackId;

    public final RtpSessionDescription sdpSession;

    public final TaskDispatcher clock;

    public final ExtractorOutput extractorOutput;

    public final Handler handler;

    public final RtpDataChannel.Factory dataChannelFactory;

    public RtpDataChannel dataChannel;

    public RtpExtractor extractor;

    public DefaultExtractorInput extractorInput;

    /**
     * Set by cancelLoad from any thread and checked before each read, so the read loop stops at
     * its next pass.
     */
    public volatile boolean cancelled;

    /**
     * TIME_UNSET means no seek is pending; any other value triggers a single seek in the read
     * loop.
     */
    public volatile long pendingSeekTimeUs;

    public volatile long seekPositionUs;

    public RtspMediaLoader(
            int trackId,
            RtpSessionDescription sdpSession,
            TaskDispatcher clock,
            ExtractorOutput extractorOutput,
            RtpDataChannel.Factory dataChannelFactory) {
        this.trackId = trackId;
        this.sdpSession = sdpSession;
        this.clock = clock;
        this.extractorOutput = extractorOutput;
        // The handler is bound to the looper of the constructing thread, so the posted
        // ExtractorTask runs there rather than on the loading thread.
        this.handler = Util.createHandlerForCurrentLooper();
        this.dataChannelFactory = dataChannelFactory;
        this.pendingSeekTimeUs = C.TIME_UNSET;
    }

    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }

    @Override
    public final void load() throws IOException {
        // Clears any cancel that arrived before load started, so a new load always enters the read
        // loop.
        if (this.cancelled) {
            this.cancelled = false;
        }
        try {
            // The channel and extractor are created only when no channel is held. A channel that
            // stays open after a load is reused by the next one.
            if (this.dataChannel == null) {
                RtpDataChannel rtpDataChannelCreateAndOpenDataChannel = this.dataChannelFactory.createAndOpenDataChannel(this.trackId);
                this.dataChannel = rtpDataChannelCreateAndOpenDataChannel;
                String transport = rtpDataChannelCreateAndOpenDataChannel.getTransport();
                this.handler.post(new ExtractorTask(this, transport, this.dataChannel, 26));
                // The input starts at position 0 with length -1, meaning the length is unknown.
                this.extractorInput = new DefaultExtractorInput(Assertions.checkNotNull(this.dataChannel), 0L, -1L);
                this.extractor = new RtpExtractor(this.sdpSession.payloadFormat, this.trackId);
                this.extractor.init(this.extractorOutput);
            }
            while (!this.cancelled) {
                // The seek is applied on the loading thread between reads. The field is then
                // reset, so one request causes exactly one seek.
                if (this.pendingSeekTimeUs != C.TIME_UNSET) {
                    ((RtpExtractor) Assertions.checkNotNull(this.extractor)).seek(this.seekPositionUs, this.pendingSeekTimeUs);
                    this.pendingSeekTimeUs = C.TIME_UNSET;
                }
                int result = ((RtpExtractor) Assertions.checkNotNull(this.extractor)).read((DefaultExtractorInput) Assertions.checkNotNull(this.extractorInput), new PositionHolder());
                // -1 is the extractor's end-of-input result; it ends the loop without
                // cancellation.
                if (result == -1) {
                    break;
                }
            }
            this.cancelled = false;
        } finally {
            // Closes and drops the channel only when it asks to be closed on completion; otherwise
            // it is kept for the next load.
            if (Assertions.checkNotNull(this.dataChannel).needsClosingOnLoadCompletion()) {
                DataSourceUtil.closeQuietly(this.dataChannel);
                this.dataChannel = null;
            }
        }
    }
}
