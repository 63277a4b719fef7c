/*
 * Deserialize handles only UTF-8 input whose raw type is Sequence, doing the read on the IO
 * dispatcher; serialize surrounds the channel's body write with a charset-specific header and
 * footer. Header and footer bytes come from a CharsetCache that is built once per charset.
 */
package valvovia

import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.withContext
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers

class JsonBodyConverter(val json: Converter2) {

    /**
     * serialize adds one entry for each distinct charset it is given.
     */
    val charsetCache = LinkedHashMap<Charset, CharsetCache>()

    suspend fun deserialize(charset: Charset, typeInfo: cqc, converterScope: ConverterScope): Any? =
        if (charset == Charsets.UTF_8 && typeInfo.rawType == Sequence::class) {
            try {
                withContext(Dispatchers.IO) { ReadSequenceBlock(converterScope, typeInfo, json) }
            } catch (t: Throwable) {
                // Every failure surfaces as a JsonConvertException, keeping the original throwable
                // as its cause.
                throw JsonConvertException("Illegal input: ${t.message}", t)
            }
        } else {
            // Other charsets or types yield null, not an error.
            null
        }

    suspend fun serialize(
        channel: u85,
        contentInfo: ParentPinStore,
        charset: Charset,
        sink: ry0
    ) {
        val charsetCache = charsetCache.getOrPut(charset) { CharsetCache(charset) }
        sink.writeBytes(charsetCache.header, charsetCache.header.size)
        channel.write(
            WriteBodyBlock(
                sink,
                charsetCache,
                this,
                contentInfo,
                charset
            )
        )
        sink.writeBytes(charsetCache.footer, charsetCache.footer.size)
    }
}
