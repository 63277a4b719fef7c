/*
 * Stateless encoder that writes a holder's content string under the single key "content" through
 * the given encoder context.
 */
package valvovia;

import java.io.IOException;

public final class ContentFieldEncoder implements ObjectEncoder {
    public static final ContentFieldEncoder INSTANCE = new ContentFieldEncoder();
    public static final EncodingKey CONTENT_KEY = EncodingKey.named("content");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a ContentRecord, or the cast throws ClassCastException.
        String str = ((ContentRecord) ((ContentHolder) obj)).content;
        ((ObjectEncoderContext) obj2).add(CONTENT_KEY, str);
    }
}
