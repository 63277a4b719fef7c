/*
 * Holds the CMCD session values taken from an ExoPlayer CmcdSession builder. Content ID, session
 * ID, streaming format, stream type and custom data are read once in the constructor and kept in
 * public final fields.
 */
package valvovia;

import com.google.android.exoplayer2.upstream.CmcdHeadersFactory;

public final class CmcdSessionData {

    public final String contentId;

    public final String customData;

    public final String sessionId;

    public final String streamingFormat;

    public final String streamType;

    public CmcdSessionData(CmcdHeadersFactory.CmcdSession.Builder builder) {
        this.contentId = builder.contentId;
        this.sessionId = builder.sessionId;
        this.streamingFormat = builder.streamingFormat;
        this.streamType = builder.streamType;
        this.customData = builder.customData;
    }
}
