/*
 * OkHttp request body that encodes a value as JSON straight into the request's output stream.
 * contentType reports the media type given at construction. writeTo wraps the sink's stream in a
 * JSON writer, encodes the value with the converter and serializer, and then hands the writer's
 * char and byte arrays back to their pools.
 */
package valvovia;

import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class JsonRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final ResponseConverter serializer;
    public final ValueSerializer typeInfo;
    public final Object value;

    public JsonRequestBody(MediaType mediaType, ResponseConverter responseConverter, ValueSerializer typeInfo, Object value) {
        this.mediaType = mediaType;
        this.serializer = responseConverter;
        this.typeInfo = typeInfo;
        this.value = value;
    }

    @Override // okhttp3.RequestBody
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override // okhttp3.RequestBody
    public final void writeTo(BufferedSink sink) {
        ValueSerializer valueSerializer = this.typeInfo;
        Object obj = this.value;
        OutputStream stream = sink.outputStream();
        ResponseConverter responseConverter = this.serializer;
        StreamJsonWriter writer = new StreamJsonWriter(stream);
        // The byte array is read out before encoding, so the finally block still holds it to
        // return to the byte pool.
        byte[] byteBuffer = (byte[]) writer.byteBuffer;
        // Encoding runs inside try so the buffers are returned to their pools even when
        // serialization throws.
        try {
            JsonStreamEncoder.encode(responseConverter, writer, valueSerializer, obj);
        } finally {
            // The writer's buffers go back to the shared pools.
            writer.release();
            BufferPool charPool = CharArrayPoolHolder.pool;
            char[] charBuffer = (char[]) writer.charBuffer;
            charPool.releaseChars(charBuffer);
            BufferPool bytePool = ByteArrayPoolHolder.pool;
            bytePool.releaseBytes(byteBuffer);
        }
    }
}
