/*
 * Immutable snapshot of a CMCD status builder: the constructor copies the builder's maximum
 * requested throughput in kbps and its custom data string.
 */
package valvovia;

import com.google.android.exoplayer2.upstream.CmcdHeadersFactory.CmcdStatus.Builder;

public final class CmcdStatusHeaders {

    public final int maximumRequestedThroughputKbps;

    public final String customData;

    public CmcdStatusHeaders(CmcdHeadersFactory.CmcdStatus.Builder builder) {
        this.maximumRequestedThroughputKbps = builder.maximumRequestedThroughputKbps;
        this.customData = builder.customData;
    }
}
