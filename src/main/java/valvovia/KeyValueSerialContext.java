/*
 * Decodes a JSON object as a flat run of alternating keys and values, as map decoding needs.
 * Example: for {"a":1,"b":2} the keys are [a, b] and size is 4. Indices 0 to 3 follow;
 * elementName(3) is keys[1], "b". At an odd index currentElement("b") returns 2, and at an even
 * one it returns the primitive "b".
 */
package valvovia;

import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class KeyValueSerialContext extends TreeDecoderBase
{
    public final JsonObjectNode descriptor;
    public final List keys;
    public final int size;
    public int index;

    public KeyValueSerialContext(final ResponseConverter responseConverter, final JsonObjectNode descriptor) {
        super(responseConverter, descriptor, null, 12);
        responseConverter.getClass();
        this.descriptor = descriptor;
        // Keys are captured once, in the object's own iteration order, and that order fixes the
        // index of each key.
        this.keys = kotlin.collections.CollectionsKt.toList((Iterable)descriptor.content.keySet());
        this.size = this.keys.size() * 2;
        // Starting at -1 makes the first decodeElementIndex return 0.
        this.index = -1;
    }

    // Even positions yield the key itself, odd positions the value stored under that key
    @Override
    public final JsonNode currentElement(final String s) {
        s.getClass();
        // Parity is taken from the current index, not from the name passed in.
        if (this.index % 2 == 0) {
            return JsonNodes.primitive(s);
        }
        // MapsKt.getValue throws NoSuchElementException when the key is absent.
        return (JsonNode)MapsKt.getValue(this.descriptor, s);
    }

    @Override
    public final JsonNode currentValue() {
        return this.descriptor;
    }

    @Override
    public final String elementName(final SerialDescriptor serialDescriptor, final int n) {
        serialDescriptor.getClass();
        final int keyIndex = n / 2;
        return (String)this.keys.get(keyIndex);
    }

    @Override
    public final void endStructure(final SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
    }

    @Override
    public final int decodeElementIndex(final SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        final int index = this.index;
        int index2 = -1;
        // Once index reaches size - 1, the method returns -1 and stops advancing. An empty object
        // returns -1 at once, since -1 < -1 is false.
        if (index < this.size - 1) {
            index2 = index + 1;
            this.index = index2;
        }
        return index2;
    }

    @Override
    public final JsonObjectNode objectValue() {
        return this.descriptor;
    }
}
