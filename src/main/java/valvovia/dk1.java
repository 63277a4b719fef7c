/*
 * Serializes a value as an indexed sequence. serialize opens a composite encoder, writes each
 * element together with field a, then closes it. f decodes one indexed element and hands it to
 * subclass hook i with the builder.
 */
package valvovia;

import java.util.Iterator;

public abstract class dk1 extends p0 {
    public final ft6 a;

    public dk1(ft6 a) {
        this.a = a;
    }

    @Override
    public void f(pq1 decoder, int index, Object builder) {
        i(index, builder, decoder.e(getDescriptor(), index, a, null));
    }

    @Override
    public void serialize(bh4 encoder, Object value) {
        int size = d(value);
        k0b descriptor = getDescriptor();
        qq1 compositeEncoder = encoder.a(descriptor);
        Iterator iterator = c(value);
        // Reads exactly d(value) items from the iterator; an iterator that runs short throws
        // NoSuchElementException.
        for (int index = 0; index < size; index++) {
            ((nl2) compositeEncoder).O(getDescriptor(), index, a, iterator.next());
        }
        compositeEncoder.c(descriptor);
    }

    public abstract void i(int index, Object builder, Object element);
}
