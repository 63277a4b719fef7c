/*
 * Immutable description of one media section of an RTSP session. Its scalar fields come from an
 * ExoPlayer MediaDescription.Builder, and its attribute map and RTP map come as separate
 * arguments. equals and hashCode cover the same ten fields in the same order, so equal
 * descriptions hash alike. mediaTitle, connection and key may be null; mediaType,
 * transportProtocol, attributes and rtpMap are dereferenced directly in hashCode, so they must be
 * non-null.
 */
package valvovia;

import com.google.android.exoplayer2.source.rtsp.MediaDescription.Builder;
import com.google.android.exoplayer2.source.rtsp.MediaDescription.RtpMapAttribute;
import com.google.android.exoplayer2.util.Util;

public final class RtspMediaDescription
{
    public final String mediaType;
    public final int port;
    public final String transportProtocol;
    public final int payloadType;
    public final String mediaTitle;
    public final String connection;
    public final int bitrate;
    public final String key;
    public final AttributeMap attributes;
    public final MediaDescription.RtpMapAttribute rtpMap;
    
    public RtspMediaDescription(final MediaDescription.Builder mediaDescription$Builder, final AttributeMap attributes, final MediaDescription.RtpMapAttribute rtpMap) {
        this.mediaType = mediaDescription$Builder.mediaType;
        this.port = mediaDescription$Builder.port;
        this.transportProtocol = mediaDescription$Builder.transportProtocol;
        this.payloadType = mediaDescription$Builder.payloadType;
        this.mediaTitle = mediaDescription$Builder.mediaTitle;
        this.connection = mediaDescription$Builder.connection;
        this.bitrate = mediaDescription$Builder.bitrate;
        this.key = mediaDescription$Builder.key;
        this.attributes = attributes;
        this.rtpMap = rtpMap;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // This is an exact class check; because the class is final it matches instanceof, and null
        // was already handled above.
        if (RtspMediaDescription.class != o.getClass()) {
            return false;
        }
        final RtspMediaDescription rtspMediaDescription = (RtspMediaDescription)o;
        // mediaTitle, connection and key go through Util.areEqual, which treats two nulls as
        // equal. mediaType, transportProtocol and rtpMap are called on this side, so a null in any
        // of them throws.
        return this.mediaType.equals(rtspMediaDescription.mediaType) && this.port == rtspMediaDescription.port && this.transportProtocol.equals(rtspMediaDescription.transportProtocol) && this.payloadType == rtspMediaDescription.payloadType && this.bitrate == rtspMediaDescription.bitrate && BaseError.safeEquals(rtspMediaDescription.attributes, this.attributes) && this.rtpMap.equals(rtspMediaDescription.rtpMap) && Util.areEqual(this.mediaTitle, rtspMediaDescription.mediaTitle) && Util.areEqual(this.connection, rtspMediaDescription.connection) && Util.areEqual(this.key, rtspMediaDescription.key);
    }
    
    @Override
    public final int hashCode() {
        // The seed 217 is 7 × 31; each field is added and the running total multiplied by 31, and
        // int overflow simply wraps.
        final int n = ((CommonUtils.hashCombineString((CommonUtils.hashCombineString(217, 31, this.mediaType) + this.port) * 31, 31, this.transportProtocol) + this.payloadType) * 31 + this.bitrate) * 31;
        final int n2 = (this.attributes.hashCode() + n) * 31;
        final int n3 = (this.rtpMap.hashCode() + n2) * 31;
        final String mediaTitle = this.mediaTitle;
        int hashCode;
        // A null optional string adds 0, which matches equals treating two nulls as equal.
        if (mediaTitle == null) {
            hashCode = 0;
        }
        else {
            hashCode = mediaTitle.hashCode();
        }
        // Example: n3 = 62 with a null title gives n4 = (62 + 0) × 31 = 1922.
        final int n4 = (n3 + hashCode) * 31;
        final String connection = this.connection;
        int hashCode2;
        if (connection == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = connection.hashCode();
        }
        final int n5 = (n4 + hashCode2) * 31;
        final String key = this.key;
        int hashCode3;
        if (key == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = key.hashCode();
        }
        return n5 + hashCode3;
    }
}
