/*
 * Zero-argument function whose result depends on the kind fixed at construction. Kinds cover
 * timestamps, random numbers and UUIDs, serializers for ad models, Compose placeholder and default
 * values, and a Choreographer-backed dispatcher. Some kinds only throw for a missing composition
 * local.
 */
package valvovia;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.annotation.Annotation;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.android.AndroidDns;

public final class ValueSupplier2 implements Function0 {
    /**
     * Picks the branch taken by invoke; any value other than 0 to 28 falls through to the default
     * branch.
     */
    public final int kind;

    public ValueSupplier2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TimeZone timeZone = GmtDates.INSTANCE;
                // Returns the current epoch time in milliseconds as a Long; reading
                // GmtDates.INSTANCE has no effect on the value.
                return Long.valueOf(System.currentTimeMillis());
            case 1:
                RandomSource.Companion.getClass();
                // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 shifts this to 65536
                // through Integer.MAX_VALUE, so the sum never overflows and is never below 65536.
                return Integer.valueOf(RandomSource.defaultRandom.nextInt(2147418112) + 65536);
            case 2:
                // Kind 2 returns the UUID as a string, while kinds 20 and 23 return a fresh UUID
                // object.
                return UUID.randomUUID().toString();
            case 3:
                // Kinds 3 to 13 supply serializers; 4, 11, 12 and 13 wrap theirs in a
                // SerializerAdapter with 0 as the second argument.
                return AdBreakType.Companion.serializer();
            case 4:
                return new SerializerAdapter(AdData2.Companion.serializer(), 0);
            case 5:
                final StringAdapter stringAdapter = StringAdapter.INSTANCE;
                // The same StringAdapter instance fills both adapter positions.
                return new StringPairAdapter(stringAdapter, stringAdapter, 1);
            case 6:
                return AdSdkDataExtraVendor.Companion.serializer();
            case 7:
                // The names array lines up by index with AdBreakType.values(), so the three
                // constants map in declaration order to preroll, midroll and pauseroll, none with
                // annotations.
                return AppUtils.createEnumSerializer("com.zenrorio.phoenix.core.model.api.channels.advertisement.AdPositionType", AdBreakType.values(), new String[]{"preroll", "midroll", "pauseroll"}, new Annotation[][]{null, null, null});
            case 8:
                return AppUtils.createEnumSerializer("com.zenrorio.phoenix.core.model.api.channels.advertisement.AdSdkVendor", AdSdkDataExtraVendor.values(), new String[]{"yandex_sdk"}, new Annotation[][]{null});
            case 9:
            case 10:
                // Kinds 9 and 10 yield null.
                return null;
            case 11:
                return new SerializerAdapter(VastSerializer.Companion.serializer(), 0);
            case 12:
                return new SerializerAdapter(BooleanSerializer.INSTANCE, 0);
            case 13:
                return new SerializerAdapter(IntSerializer.INSTANCE, 0);
            case 14: {
                final StaticEntry entry = ComposableEntries.ENTRY;
                return ComposableHolder.INSTANCE;
            }
            case 15:
                // Kinds 15 to 19 never yield a value: if throwMissing ever returned, throw null
                // would still raise a NullPointerException.
                CompositionLocals.throwMissing("LocalConfiguration");
                throw null;
            case 16:
                CompositionLocals.throwMissing("LocalContext");
                throw null;
            case 17:
                CompositionLocals.throwMissing("LocalImageVectorCache");
                throw null;
            case 18:
                CompositionLocals.throwMissing("LocalResourceIdCache");
                throw null;
            case 19:
                CompositionLocals.throwMissing("LocalView");
                throw null;
            case 20:
                return UUID.randomUUID();
            case 21:
                return AndroidDns.a();
            case 22:
                return "DEFAULT_TEST_TAG";
            case 23:
                return UUID.randomUUID();
            case 24: {
                final Object monitor = ChoreographerDispatcher.monitor;
                final Choreographer choreographer;
                // When the caller already runs on the main looper's thread, the Choreographer is
                // fetched directly. Otherwise the caller blocks in runBlockingOnThread until
                // ChoreographerFetcher supplies one.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    choreographer = Choreographer.getInstance();
                } else {
                    // The Choreographer has to be obtained on the main thread
                    final MainDispatcher mainDispatcher = AppDispatchers.MAIN;
                    choreographer = (Choreographer) CoroutineUtils.runBlockingOnThread(MainContextHolder.EMPTY, new ChoreographerFetcher(2, null, 0));
                }
                // The Handler always uses the main looper, whichever thread called. The returned
                // context is the dispatcher combined with its own element.
                final Handler handler = CoroutineUtils.createHandler(Looper.getMainLooper());
                final ChoreographerDispatcher choreographerDispatcher = new ChoreographerDispatcher(choreographer, handler);
                return choreographerDispatcher.plus(choreographerDispatcher.element);
            }
            case 25:
            case 26:
            case 27:
                // Kinds 25 to 27 yield Unit.
                return Unit.INSTANCE;
            case 28: {
                final StaticEntry entry = LayoutEntries.ENTRY;
                // Kind 28 and the default branch both touch LayoutEntries.ENTRY, but they return
                // different singletons.
                return ExpandedHeightContainer.INSTANCE;
            }
            default: {
                final StaticEntry entry = LayoutEntries.ENTRY;
                return DefaultValue.value;
            }
        }
    }
}
