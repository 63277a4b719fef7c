/*
 * Function0 that runs one of five presenter actions chosen by kind. Kind 0 updates the tracking
 * controller, kinds 1 and 2 return presenter fields, and kind 3 re-applies the current quality to
 * the subtitle controller. Any other kind looks up the TvisView inside the surface frame.
 */
package valvovia;

import android.view.View;

import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyProvider3 implements Function0 {
    public final int kind;
    public final AdsPresenter owner;

    public LazyProvider3(AdsPresenter adsPresenter, int kind) {
        this.kind = kind;
        this.owner = adsPresenter;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AdsPresenter adsPresenter = this.owner;
        switch (i) {
            case 0: {
                AdsTrackingController adsTrackingController = adsPresenter.adsTrackingState;
                String tag = AdsTrackingController.TAG;
                ServLogs.Companion.getClass();
                AdsTrackingController.update(adsTrackingController, 0L, 2);
                return Unit.INSTANCE;
            }
            case 1:
                // Fields are read at call time, so each invoke returns the presenter's latest
                // value rather than one captured at construction.
                return adsPresenter.playbackPositionMs;
            case 2:
                return adsPresenter.isStopped;
            case 3: {
                String subtitle = adsPresenter.selectedSubtitle;
                Objects.toString(adsPresenter.currentState());
                if (subtitle != null) {
                    AppLogger logger = AppUtils2.logger;
                }
                // A quality is looked up only when the state is a StatusObjects and the track
                // collection is non-empty. A null quality or a missing subtitle controller turns
                // the step into a no-op.
                if (adsPresenter.currentState() instanceof StatusObjects && !((Collection) adsPresenter.availableTracks).isEmpty()) {
                    QualityTrack quality = adsPresenter.currentQuality();
                    if (quality != null) {
                        SubtitleController subtitleController = adsPresenter.subtitleController;
                        if (subtitleController != null) {
                            subtitleController.apply(quality);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                View view = adsPresenter.surfaceFrame;
                // Returns null when no surface frame is set. findViewById also returns null if the
                // id is absent from the frame.
                return view != null ? (TvisView) view.findViewById(com.zenrorio.tricoloronline.mobile.R.id.tvis_view)
                        : null;
            }
        }
    }
}
