/*
 * Carries a width and height and delivers them to a listener whose kind is chosen by type, so one
 * class serves three callback interfaces.
 */
package valvovia;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SurfaceSizeEvent implements Callback2, ListenerSet.Event, yads.of1 {
    public final int type;
    public final int width;
    public final int height;

    public SurfaceSizeEvent(int width, int height, int type) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object listener) {

        // Type 0 casts to SurfaceSizeListener and 1 to Player.Listener, while any other value
        // passes the size to yads.ao0.a, and a listener of the wrong kind makes the cast throw
        // ClassCastException.
        switch (this.type) {
            case 0:
                ((SurfaceSizeListener) listener).onSurfaceSizeChanged(this.width, this.height);
                break;
            case 1:
                ((Player.Listener) listener).onSurfaceSizeChanged(this.width, this.height);
                break;
            default:
                yads.ao0.a(this.width, this.height, (yads.oe2) listener);
                break;
        }
    }
}
