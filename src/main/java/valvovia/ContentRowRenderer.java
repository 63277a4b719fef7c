/*
 * Stores every argument of a content row call so the row can be drawn later as a two-argument
 * function. Invoking it replays ParameterKeys.contentRow with the stored values and the caller's
 * first argument, then returns Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRowRenderer implements Function2 {
    public final int flags;
    public final int widthHint;
    public final String title;
    public final HostContext style;
    public final RowModifier modifier;
    public final boolean enabled;
    public final int heightHint;
    public final int changedBits;
    public final int defaultBits;

    public ContentRowRenderer(final String title, final HostContext style, final RowModifier modifier, final int flags, final boolean enabled, final int widthHint, final int heightHint, final int changedBits, final int defaultBits) {
        this.title = title;
        this.style = style;
        this.modifier = modifier;
        this.flags = flags;
        this.enabled = enabled;
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final BottomSheetEntryFragmentInitializer2 bottomSheetEntryFragmentInitializer2 = (BottomSheetEntryFragmentInitializer2)o;
        ((Integer)o2).intValue();
        // Sets the lowest bit of the changed bits before UiHelpers2.interleaveBits; for
        // changedBits 6 it passes 7. The default bits go through as stored.
        ParameterKeys.contentRow(this.title, this.style, this.modifier, this.flags, this.enabled, this.widthHint, this.heightHint, bottomSheetEntryFragmentInitializer2, UiHelpers2.interleaveBits(this.changedBits | 0x1), this.defaultBits);
        return Unit.INSTANCE;
    }
}
