/*
 * Writes a memory region record as four fields: base address and size as longs, the name as a
 * value and the uuid as bytes.
 */
package valvovia;

import java.io.IOException;

public final class EntryEncoder implements RecordEncoder {
    public static final EntryEncoder INSTANCE = new EntryEncoder();
    public static final EncodingKey baseAddressKey = EncodingKey.of("baseAddress");
    public static final EncodingKey sizeKey = EncodingKey.of("size");
    public static final EncodingKey nameKey = EncodingKey.of("name");
    public static final EncodingKey uuidKey = EncodingKey.of("uuid");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EncodingContext objectEncoderContext = (EncodingContext) obj2;
        MemoryRegion entry = (MemoryRegion) obj;
        // Only MemoryRegionImpl is accepted; any other MemoryRegion implementation throws
        // ClassCastException.
        MemoryRegionImpl region = (MemoryRegionImpl) entry;
        objectEncoderContext.addLong(baseAddressKey, region.baseAddress);
        objectEncoderContext.addLong(sizeKey, region.size);
        objectEncoderContext.addValue(nameKey, region.name);
        String uuid = region.uuid;
        // The uuid is encoded with Encodings.charset, and a null uuid is written as a null value
        // rather than skipped.
        objectEncoderContext.addValue(uuidKey, uuid != null ? uuid.getBytes(Encodings.charset) : null);
    }
}
