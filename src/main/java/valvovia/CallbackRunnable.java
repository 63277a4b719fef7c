/*
 * Defers one call on a pk0 target so it can run later: kind 0 calls d, 1 calls c, 2 calls a, and
 * any other kind calls b, each with the stored argument. All fields are final, so a given instance
 * makes the same call every time it runs.
 */
package valvovia;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final yads.pk0 target;
    public final yads.qk0 argument;

    public CallbackRunnable(yads.pk0 target, yads.qk0 argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                this.target.d(this.argument);
                return;
            }
            case 1: {
                this.target.c(this.argument);
                return;
            }
            case 2: {
                this.target.a(this.argument);
                return;
            }
            default: {
                this.target.b(this.argument);
            }
        }
    }
}
