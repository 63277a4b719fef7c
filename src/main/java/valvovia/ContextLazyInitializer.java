/*
 * A no-argument function whose result depends on variant, with first and second holding that
 * variant's inputs. On invoke it either applies a function to a lazy value, locates a preferences
 * data-store file, opens shared preferences, or starts a playback coroutine.
 */
package valvovia;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;

public final class ContextLazyInitializer extends LambdaBase implements Function0<Object> {
    public final int variant;
    public final Object first;
    public final Object second;

    public ContextLazyInitializer(int variant, Object first, Object second) {
        super(0);
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0, 1 or 2 takes the default branch, so first and second must
        // match the types each branch casts them to.
        switch (this.variant) {
            case 0:
                return ((Function1) this.first).invoke(((Lazy) this.second).getValue());
            case 1:
                Context context = (Context) this.first;
                PreferencesSerializer serializer = (PreferencesSerializer) this.second;
                // For a serializer fileName of "settings" the requested file name becomes
                // "settings.preferences_pb".
                return AppUtils3.getDataStoreFile(context, serializer.fileName.concat(".preferences_pb"));
            case 2:
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = ((Context) this.first).getSharedPreferences((String) this.second, 0);
                return sharedPreferences;
            default:
                VastPlayerView vastPlayerView = (VastPlayerView) this.first;
                // Launches the task with the player view as the coroutine scope and returns Unit
                // without waiting for it.
                BuildersKt.launch(vastPlayerView, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendLambdaTask(vastPlayerView, (VastPlaybackRequest) this.second, null, 3));
                return Unit.INSTANCE;
        }
    }
}
