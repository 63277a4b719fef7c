/*
 * Runs one of two layout steps on a mid-roll manager, chosen by mode: mode 0 attaches the ad video
 * to the layout, and any other mode adds the stub player's video view to the container.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zenrorio.tricoloronline.mobile.R;

public final class ControllerRunnable
        implements Runnable {
    public final int             mode;
    public final MidrollAdManager controller;

    public ControllerRunnable(MidrollAdManager controller, int i) {
        this.mode = i;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MidrollAdManager midrollAdManager = controller;
        switch (mode) {
            case 0:
                midrollAdManager.attachVideoToLayout();
                return;
            default:
                RelativeLayout relativeLayout = midrollAdManager.container;
                VideoView videoView = midrollAdManager.stubPlayer.videoView;
                // Nothing is added when there is no video view or when the container already holds
                // the stub container id, so a repeat run does not add the view twice.
                if (videoView != null && relativeLayout.findViewById(R.id.stub_container) == null) {
                    relativeLayout.addView(videoView);
                    return;
                }
                return;
        }
    }
}
