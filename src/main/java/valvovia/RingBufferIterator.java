/*
 * Walks a RingBuffer in storage order from its start index, wrapping at capacity, for as many
 * steps as the size read at construction.
 */
package valvovia;

public final class RingBufferIterator extends AbstractIteratorBase {
    public final RingBuffer ring;
    public int remaining;
    public int runner;

    public RingBufferIterator(RingBuffer ringBuffer) {
        super(0);
        this.ring = ringBuffer;
        this.remaining = ringBuffer.size();
        this.runner = ringBuffer.startIndex;
    }

    @Override
    public final void computeNext() {
        if (this.remaining == 0) {
            done();
            return;
        }
        RingBuffer ringBuffer = this.ring;
        setNext(ringBuffer.elements[this.runner]);
        // For example, with capacity 4 and start 3, three elements are read at indices 3, 0 and 1.
        this.runner = (this.runner + 1) % ringBuffer.capacity;
        this.remaining--;
    }
}
