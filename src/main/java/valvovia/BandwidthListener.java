/*
 * Forwards a network-type change to one of two bandwidth meters chosen by kind. Kind 0 passes the
 * target and the new type to DefaultBandwidthMeter, and any other kind passes them to
 * ExperimentalBandwidthMeter. The target must be of the class that kind selects, or the cast
 * throws ClassCastException.
 */
package valvovia;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.experimental.ExperimentalBandwidthMeter;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

public final class BandwidthListener implements NetworkTypeObserver.Listener {
    public final int kind;
    public final Object target;

    public BandwidthListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.exoplayer2.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int i) {
        switch (this.kind) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) this.target, i);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) this.target, i);
                return;
        }
    }
}
