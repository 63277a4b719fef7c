/*
 * Creates RTP data channels that share one base timestamp, opening each channel before returning
 * it.
 */
package valvovia;

import com.google.android.exoplayer2.source.rtsp.RtpDataChannel;
import com.google.android.exoplayer2.source.rtsp.RtpUtils;

public final class RtpChannelFactory implements RtpDataChannel.Factory {
    public final long baseTimestamp;

    public RtpChannelFactory(long baseTimestamp) {
        this.baseTimestamp = baseTimestamp;
    }

    @Override // com.google.android.exoplayer2.source.rtsp.RtpDataChannel.Factory
    public final DataChannel createAndOpenDataChannel(int i) {
        RtpDataChannelImpl rtpDataChannelImpl = new RtpDataChannelImpl(this.baseTimestamp);
        // Doubles the given number before building the data spec; for example, 3 becomes 6. The
        // channel is open once this method returns.
        rtpDataChannelImpl.open(RtpUtils.getIncomingRtpDataSpec(i * 2));
        return rtpDataChannelImpl;
    }
}
