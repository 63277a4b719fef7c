/*
 * Immutable request describing a stream range to cache (its format, URI, headers and start, end
 * and length offsets), copied field by field from a builder.
 */
package valvovia;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CacheRequest {
    public static final AtomicLong counter = new AtomicLong();
    public final long id;
    public final StreamFormat format;
    public final Uri streamUri;
    public final Map headers;
    public final long start;
    public final long end;
    public final long length;

    /**
     * Values are taken from the builder as they are, and the headers map is shared by reference
     * rather than copied.
     */
    public CacheRequest(CacheRequestBuilder builder) {
        this.id = builder.id;
        this.format = (StreamFormat) builder.format;
        this.streamUri = (Uri) builder.streamUri;
        this.headers = (Map) builder.headers;
        this.start = builder.start;
        this.end = builder.end;
        this.length = builder.length;
    }

    /**
     * Copies every field, including id, into a fresh builder, so a request rebuilt from it keeps
     * the same id.
     */
    public final CacheRequestBuilder toBuilder() {
        CacheRequestBuilder builder = new CacheRequestBuilder();
        builder.id = this.id;
        builder.format = this.format;
        builder.streamUri = this.streamUri;
        builder.headers = this.headers;
        builder.start = this.start;
        builder.end = this.end;
        builder.length = this.length;
        return builder;
    }
}
