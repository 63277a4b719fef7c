/*
 * Encoder singleton that registers the clientMetrics field key at class load. Its encode method
 * always throws, reporting the object it was passed as unexpected.
 */
package valvovia;

public final class ClientMetricsSerializer implements ObjectEncoder {
    public static final ClientMetricsSerializer INSTANCE = new ClientMetricsSerializer();

    static {
        EncodingKey.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw AttributeOperator.unexpected(obj);
    }
}
