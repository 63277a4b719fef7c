/*
 * Flow collector whose behaviour is chosen by a type code fixed at construction. Code 0 starts or
 * stops an ads controller depending on whether a player is present, code 2 records when a vitrine
 * was shown, and codes 1 and 3 only receive their values. Each emit finishes its branch without
 * suspending and returns Unit.
 */
package valvovia;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

public final class EventCollector implements ValueCollector {

    public final int type;
    public static final EventCollector playerStateCollector = new EventCollector(0);
    public static final EventCollector eventLogCollector = new EventCollector(1);
    public static final EventCollector clockCollector = new EventCollector(2);

    public EventCollector(int i) {
        this.type = i;
    }

    // Sheet state collector; the host is not retained.
    public EventCollector(SheetHost host) {
        // Codes other than 0, 1 and 2 fall into the default branch, which casts the value to a
        // sheet state.
        this.type = 3;
    }

    @Override
    public final Object emit(Object obj, CoroutineContinuation continuation) {
        switch (this.type) {
            case 0:
                // The pair carries a nullable player first and a nullable ads controller second.
                Pair pair = (Pair) obj;
                ExoPlayer exoPlayer = (ExoPlayer) pair.getFirst();
                ImaAdsController imaAdsController = (ImaAdsController) pair.getSecond();
                // With no controller nothing happens; a present player starts it and a missing
                // player stops it.
                if (imaAdsController != null) {
                    if (exoPlayer != null) {
                        imaAdsController.start();
                        break;
                    } else {
                        imaAdsController.stop();
                        break;
                    }
                }
                break;
            case 1:
                BackGesture backGesture = (BackGesture) obj;
                break;
            case 2:
                VitrineInfo vitrineInfo = (VitrineInfo) obj;
                // Elapsed realtime is unaffected by wall-clock changes, so the stored value
                // measures time independently of clock adjustments.
                VitrineTimestamps.lastShownAt = new Long(SystemClock.elapsedRealtime());
                break;
            default:
                Objects.toString((SheetState) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
