/*
 * Collects list entries into an IntervalList by running a configuration block against itself
 * during construction. Each addEntry call wraps the key, value and content into a ListEntry of
 * size 1. itemProvider exposes the accumulated list.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class ListBuilder extends UiHelpers2 {

    public final IntervalList entries = new IntervalList();

    public ListBuilder(final Function1 block) {
        super(17);
        // Field initialisers run right after super, so entries already exists when the block adds
        // to it.
        block.invoke(this);
    }

    public final void addEntry(final Object key, final Object value, final ContentSlot content) {
        final LambdaDispatcher keyContent = new LambdaDispatcher(key, 17);
        final LambdaDispatcher valueContent = new LambdaDispatcher(value, 17);
        final DispatchFunction contentContent1 = new DispatchFunction(content, 3);
        final ContentSlot contentContent = new ContentSlot(contentContent1, -857469575, true);
        // Every entry takes exactly one slot in the interval list.
        this.entries.add(1, new ListEntry(keyContent, valueContent, contentContent));
    }

    @Override
    public final IntervalList itemProvider() {
        return this.entries;
    }
}
