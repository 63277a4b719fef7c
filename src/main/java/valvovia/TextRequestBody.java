/*
 * Request body built from text, encoded once at construction with the content type's charset, or
 * UTF-8 when the content type names none; the length and bytes both come from that encoding.
 */
package valvovia;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class TextRequestBody
extends RequestContent {
    public final MimeType contentType;
    public final String text;
    public final byte[] bytes;

    public TextRequestBody(String text, MimeType contentType) {
        Charset charset;
        this.text = text;
        this.contentType = contentType;
        // contentType must be assigned before this call, because the charset is read back through
        // contentType().
        charset = ContentTypes.charsetOf(this.contentType());
        if (charset == null) {
            charset = Charsets.UTF_8;
        }
        this.bytes = StringEncoding.encode(this.text, charset);
    }

    @Override
    public Long contentLength() {
        // Counts bytes, not characters: é encoded as UTF-8 gives 2.
        return (long) this.bytes.length;
    }

    @Override
    public MimeType contentType() {
        return this.contentType;
    }

    @Override
    public ResponseStatus status() {
        return null;
    }

    @Override
    public byte[] bytes() {
        return this.bytes;
    }

    public String toString() {
        // Shows at most the first 30 characters of the text.
        return "TextContent[" + this.contentType() + "] \"" + Strings.take(30, this.text) + '\"';
    }
}
