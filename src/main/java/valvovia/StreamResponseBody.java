/*
 * Response body over either a ready source or a raw InputStream, chosen by kind. The
 * ResponseHolder constructor sets kind 0, and the payload is returned as a Retrier. The
 * ResponseHead constructor sets kind 1, and each getBodySource call wraps the stream in a new
 * ChannelSource. Both constructors read Content-Length from the headers and use
 * ContentTypes.DEFAULT_TYPE when no content type is given.
 */
package valvovia;

import java.io.InputStream;
import java.util.List;

public final class StreamResponseBody extends ReadableContent {
    public final ContentTypeValue contentType;
    public final Long contentLength;
    public final Object payload;
    public final int kind;

    public StreamResponseBody(ResponseHolder responseHolder, ContentTypeValue contentTypeValue, Object payload) {
        this.kind = 0;
        this.payload = payload;
        List headerNames = HeaderDefaults.NAMES;
        String firstValue = ((ResponseHead) responseHolder.response).headers.getFirstValue("Content-Length");
        // A missing header gives a null length; a non-numeric value makes Long.parseLong throw
        // NumberFormatException from the constructor.
        this.contentLength = firstValue != null ? Long.valueOf(Long.parseLong(firstValue)) : null;
        this.contentType = contentTypeValue == null ? ContentTypes.DEFAULT_TYPE : contentTypeValue;
    }

    @Override // valvovia.ReadableContent
    public final Retrier getBodySource() {
        switch (this.kind) {
            case 0:
                // The payload must be a Retrier for kind 0 and an InputStream otherwise; a
                // mismatch fails the cast.
                return (Retrier) this.payload;
            default:
                InputStream inputStream = (InputStream) this.payload;
                TaskDispatcher taskDispatcher = DispatcherHolder.DISPATCHER;
                EmptyContext context = EmptyContext.INSTANCE;
                ArrayPool arrayPool = ArrayPools.DEFAULT;
                return new ChannelSource(new InputStreamSource(inputStream), context);
        }
    }

    @Override // valvovia.ReadableContent
    public final Long getContentLength() {
        switch (this.kind) {
            case 0:
                // Both kinds return the same field, so the length and the content type never
                // depend on kind.
                return this.contentLength;
            default:
                return this.contentLength;
        }
    }

    @Override // valvovia.ReadableContent
    public final ContentTypeValue getContentType() {
        switch (this.kind) {
            case 0:
                return this.contentType;
            default:
                return this.contentType;
        }
    }

    public StreamResponseBody(ResponseHead responseHead, ContentTypeValue contentTypeValue, Object payload) {
        this.kind = 1;
        this.payload = payload;
        List headerNames = HeaderDefaults.NAMES;
        String firstValue = responseHead.headers.getFirstValue("Content-Length");
        this.contentLength = firstValue != null ? Long.valueOf(Long.parseLong(firstValue)) : null;
        this.contentType = contentTypeValue == null ? ContentTypes.DEFAULT_TYPE : contentTypeValue;
    }
}
