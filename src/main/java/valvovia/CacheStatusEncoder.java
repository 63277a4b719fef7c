/*
 * Writes a cache size record as two long fields, the current and the maximum byte counts, through
 * one shared encoder instance. The two field keys are built once when the class loads, each from
 * the CacheStatsModel annotations for schema field 1 and 2 respectively.
 */
package valvovia;

import java.io.IOException;
import java.util.HashMap;

public final class CacheStatusEncoder implements RecordEncoder {
    public static final CacheStatusEncoder INSTANCE = new CacheStatusEncoder();
    public static final EncodingKey currentCacheSizeBytesKey;
    public static final EncodingKey maxCacheSizeBytesKey;

    static {
        HashMap currentAnnotations = AttributeOperator.annotationsOf(CacheStatsModel.class, new SchemaField(1));
        currentCacheSizeBytesKey = new EncodingKey("currentCacheSizeBytes", AttributeOperator.sealed(currentAnnotations));
        HashMap maxAnnotations = AttributeOperator.annotationsOf(CacheStatsModel.class, new SchemaField(2));
        maxCacheSizeBytesKey = new EncodingKey("maxCacheSizeBytes", AttributeOperator.sealed(maxAnnotations));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EncodingContext objectEncoderContext = (EncodingContext) obj2;
        CacheSize cacheSize = (CacheSize) obj;
        // Current is written before max; obj must be a CacheSize and obj2 an EncodingContext, or
        // the casts throw.
        objectEncoderContext.addLong(currentCacheSizeBytesKey, cacheSize.currentCacheSizeBytes);
        objectEncoderContext.addLong(maxCacheSizeBytesKey, cacheSize.maxCacheSizeBytes);
    }
}
