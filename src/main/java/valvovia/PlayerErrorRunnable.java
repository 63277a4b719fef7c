/*
 * Runs one of three static actions on a yads.ma1 player, chosen by the id given at construction.
 * Id 0 passes the text "Video player returned error", while id 1 and every other id call other
 * static methods of that class.
 */
package valvovia;

public final class PlayerErrorRunnable implements Runnable {
    public final int id;
    public final yads.ma1 player;

    public PlayerErrorRunnable(yads.ma1 player, int i) {
        this.id = i;
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        yads.ma1 reporter = this.player;
        switch (i) {
            case 0:
                yads.ma1.a(reporter, "Video player returned error");
                return;
            case 1:
                yads.ma1.b(reporter);
                return;
            default:
                yads.ma1.a(reporter);
                return;
        }
    }
}
