/*
 * Runnable that picks one of four static calls by type and passes first and second to it, cast to
 * the types that branch expects.
 */
package valvovia;

public final class DelegatingRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DelegatingRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // Types 0, 1 and 2 each have their own case, and any other value, for example 3 or -1,
        // falls to the default branch. Arguments of the wrong type throw ClassCastException.
        switch(type) {
            case 0: {
                yads.u81.a((yads.u81)first, (yads.m00)second);
                return;
            }
            case 1: {
                yads.v4.a((yads.v4)first, (yads.z4)second);
                return;
            }
            case 2: {
                yads.ve.a((yads.ve)first, (yads.bg)second);
                return;
            }
            default: {
                com.my.tracker.obfuscated.w2.a((com.my.tracker.obfuscated.w2)first, (Runnable)second);
                return;
            }
        }
    }
}
