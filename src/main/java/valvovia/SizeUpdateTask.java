/*
 * A Runnable that reports the difference between an outer and an inner size to a callback as an
 * android.util.Size; for example, outer 1080×1920 and inner 1000×1800 give Size(80, 120).
 */
package valvovia;

import android.util.Size;

public final class SizeUpdateTask implements Runnable {
    public final int outerWidth;
    public final int innerWidth;
    public final int outerHeight;
    public final int innerHeight;
    public final CallbackHolder callback;

    public SizeUpdateTask(final int outerWidth, final int innerWidth, final int outerHeight, final int innerHeight, final CallbackHolder callback) {
        this.outerWidth = outerWidth;
        this.innerWidth = innerWidth;
        this.outerHeight = outerHeight;
        this.innerHeight = innerHeight;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Width and height are subtracted independently, so an inner size larger than the outer
        // one gives a negative component.
        final int sizeDiffX = this.outerWidth - this.innerWidth;
        final int sizeDiffY = this.outerHeight - this.innerHeight;
        final Size newSize = new Size(sizeDiffX, sizeDiffY);
        this.callback.onSizeChanged(newSize);
    }
}
