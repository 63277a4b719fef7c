/*
 * Runnable that calls one of three static methods of class a with the held tracker: kind 0 calls
 * c, kind 1 calls d, and any other kind calls a.
 */
package valvovia;

public final class TrackerTask2 implements Runnable {
    public final int kind;
    public final com.my.tracker.obfuscated.a tracker;

    public TrackerTask2(com.my.tracker.obfuscated.a tracker, int kind) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        int i = this.kind;
        com.my.tracker.obfuscated.a tracker = this.tracker;
        switch (i) {
            case 0:
                com.my.tracker.obfuscated.a.c(tracker);
                return;
            case 1:
                com.my.tracker.obfuscated.a.d(tracker);
                return;
            default:
                com.my.tracker.obfuscated.a.a(tracker);
                return;
        }
    }
}
