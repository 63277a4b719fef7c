/*
 * Wraps a platform Magnifier behind PlatformMagnifier. It passes show, dismiss and update through
 * and reports the size as one packed long.
 */
package valvovia;

import android.widget.Magnifier;

public class MagnifierWrapper implements PlatformMagnifier {

    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    // Width is packed into the high 32 bits, height into the low 32 bits
    public final long getSize() {
        return (long) this.magnifier.getWidth() << 32 | this.magnifier.getHeight() & 4294967295L;
    }

    @Override
    public void show(long sourceCenter, long magnifierCenter, float zoom) {
        // sourceCenter carries two float bit patterns, with x in the high 32 bits and y in the low
        // 32 bits.
        this.magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)));
    }

    public final void dismiss() {
        this.magnifier.dismiss();
    }

    public final void update() {
        this.magnifier.update();
    }
}
