/*
 * Listens for orientation changes on behalf of a TvStreamingActivity and lets it rotate freely
 * when the sensed angle disagrees with its current layout. This happens only with system
 * auto-rotate on, the lock unlocked, rotation not disabled by the player view model, and more than
 * one second past the activity's last timestamp.
 */
package valvovia;

import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;
import java.util.concurrent.TimeUnit;

import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity;

public final class OrientationWatcher extends OrientationEventListener {
    public final TvStreamingActivity activity;

    public OrientationWatcher(TvStreamingActivity tvStreamingActivity) {
        super(tvStreamingActivity);
        this.activity = tvStreamingActivity;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int i) {
        TvStreamingActivity tvStreamingActivity = this.activity;
        if (Settings.System.getInt(tvStreamingActivity.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            boolean isPortrait = FragmentKtxKt.isPortrait(tvStreamingActivity);
            // true when the device is held near 0 or 180 degrees
            boolean z = i < 45 || i > 315 || (136 <= i && i < 225);
            String str = "CHECK == " + z;
            System.out.println(str);
            // A mismatch is a near-upright angle with a landscape layout, or a sideways angle with
            // a portrait layout: 90 degrees in portrait passes, while 10 degrees in portrait does
            // not.
            if (!tvStreamingActivity.getLockViewModel().getLocked().getValue().booleanValue() && ((z && !isPortrait) || (!z && isPortrait))) {
                if (System.currentTimeMillis() - tvStreamingActivity.getLastTimestamp() > TimeUnit.SECONDS.toMillis(1) /* TvStreamingActivity.ONE_SECOND */ && !tvStreamingActivity.getPlayerViewModel().getRotationDisabled()) {
                    tvStreamingActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                    return;
                }
            }
        }
    }
}
