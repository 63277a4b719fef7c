/*
 * Passes each emitted value on to the upstream collector after casting it to sz6. Only when the
 * charset is UTF-8 and type.a is u85::class is the value replaced by a wa1 that writes it through
 * writeFlow; otherwise null is emitted.
 */
package valvovia

import java.nio.charset.Charset

class CharsetTransformingCollector(
    private val upstream: w85<Any?>,
    private val serializer: sx1,
    private val charset: Charset,
    private val type: cqc,
    private val payload: Any?,
) : w85<Any?> {
    override suspend fun emit(value: Any?) {
        val converter = value as sz6
        val result = if (charset == Charsets.UTF_8 && type.a == u85::class) {
            val elementSerializer = xzd.U(converter.a.b, asc.e(type))
            wa1(
                { writeFlow(converter, payload, elementSerializer, charset) },
                cb6.Y(serializer, charset),
            )
        } else {
            null
        }
        upstream.emit(result)
    }
}
