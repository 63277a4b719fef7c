/*
 * Static helpers turn Android view state into Visibility values, start the genre and offers
 * screens with intent extras, and read the offers screen's result intent back into callbacks. The
 * instance side implements many small interfaces at once: Ktor plugin hooks, a gRPC time provider
 * and executor resource, a stack trace collapser, a preference summary, a sharing policy that
 * defers to Lazily, and fixed or empty answers for scrolling, media seeking, validation and string
 * wrapping. The Ktor hooks run as getKey, then prepare, then install, and install casts the object
 * that prepare returned for the same kind. Only kind 2 gets through all three hooks; every other
 * kind throws IllegalStateException from each of them.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.core.content.IntentCompat;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import io.grpc.internal.BackoffPolicy;
import io.grpc.internal.ExponentialBackoffPolicy;
import io.grpc.internal.GrpcUtil;
import io.grpc.internal.SharedResourceHolder;
import io.grpc.internal.TimeProvider;
import io.ktor.client.HttpClient;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.HttpClientPlugin;
import io.ktor.util.AttributeKey;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

import feedtype.EntityFeedType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.KClass;
import kotlin.reflect.full.KClasses;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.ui.screen.genre.GenreActivity;
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity;
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.C;
import com.zenrorio.tricoloronline.mobile.R;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One class serves many roles: the kind passed to the constructor picks the behaviour of getKey,
 * prepare, install and toString, and most other methods ignore it.
 */
public final class AppHelper implements HttpClientPlugin, TypeSource, TimeProvider, ValueInspector, StringWrapper, SharedResourceHolder.Resource, kotlin.coroutines.CoroutineContext.Key, ScrollListener, StringConverter, Preference.SummaryProvider, StackTraceTransformer, IterableProvider, SharingStarted, UnseekableSeeker {

    /**
     * Shared static slot of type AppHelper; nothing in this class reads or writes it.
     */
    public static AppHelper instance;

    /**
     * Picks the branch in getKey, prepare, install and toString: the Ktor hooks accept only 2, and
     * toString has fixed labels for 10 and 28.
     */
    public final int kind;

    public AppHelper(int i) {
        this.kind = i;
    }

    /**
     * Maps the Android View visibility codes 0, 4 and 8 to VISIBLE, INVISIBLE and GONE. Any other
     * code throws IllegalArgumentException.
     */
    public static Visibility fromCode(int i) {
        // The tests run in order 0, 4, then anything but 8, so 8 is the only code that reaches the
        // final return.
        if (i == 0) {
            return Visibility.VISIBLE;
        }
        if (i == 4) {
            return Visibility.INVISIBLE;
        }
        if (i != 8) {
            throw new IllegalArgumentException("Unknown visibility " + i);
        }
        return Visibility.GONE;
    }

    /**
     * Each call builds a new policy, so every caller keeps its own backoff progress and never
     * shares it with another caller.
     */
    public static BackoffPolicy getDefault() {
        // gRPC's ExponentialBackoffPolicy: its own Random, 120 s cap, multiplier 1.6, jitter 0.2, 1 s initial.
        ExponentialBackoffPolicy retryConfig = new ExponentialBackoffPolicy();
        return retryConfig;
    }

    /**
     * A view that is VISIBLE but has alpha exactly 0 counts as INVISIBLE; every other view defers
     * to fromCode, which throws for codes other than 0, 4 and 8.
     */
    public static Visibility getVisibility(View view) {
        view.getClass();
        if (view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE) {
            return Visibility.INVISIBLE;
        }
        return fromCode(view.getVisibility());
    }

    /**
     * genreId and title must be non-null or getClass throws before the intent is built;
     * fetchStrategy is put as given. The extra keys are literal strings, so renaming one here
     * breaks any reader that still uses the old key.
     */
    public static void openGenreScreen(Context context, String genreId, EntityFeedType fetchStrategy, String title) {
        genreId.getClass();
        title.getClass();
        Intent intent = new Intent(context, (Class<?>) GenreActivity.class);
        intent.putExtra("GENRE_ID_KEY", genreId);
        intent.putExtra("VOD_ITEM_TYPE_KEY", fetchStrategy);
        intent.putExtra("GENRE_FEED_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Bits 8 and 16 of defaultsMask act as default arguments: bit 8 replaces subtitle with an
     * empty string and bit 16 sets showBackButton to false. With mask 24 both passed values are
     * ignored, and with mask 0 both are kept.
     */
    public static boolean startOffersScreen(LifecycleOwner owner, PurchaseFlowType contentAccessPolicy, AbstractCallback abstractCallback, String subtitle, boolean showBackButton, int defaultsMask) {
        String resultExtra = OffersActivity.Companion.getRESULT_KEY();
        if ((defaultsMask & 8) != 0) {
            subtitle = "";
        }
        if ((defaultsMask & 16) != 0) {
            showBackButton = false;
        }
        owner.getClass();
        abstractCallback.getClass();
        Context context = IntentDebug.getContext(owner);
        // Without a Context the method returns false and the callback is never called.
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, (Class<?>) OffersActivity.class);
        intent.putExtra("PURCHASE_FLOW_TYPE", contentAccessPolicy);
        intent.putExtra("SUBTITLE_TEXT", subtitle);
        intent.putExtra("SHOULD_SHOW_BACK_NAVIGATION_BUTTON", showBackButton);
        // Launching is left to the callback; this method never calls startActivity itself.
        abstractCallback.onResult(intent);
        return true;
    }

    /**
     * Reads the parcel stored under OffersActivity's result key; a missing extra or any value that
     * is not Purchased returns without calling either callback.
     */
    public static void corasAnalyticsOnSubscriptionScreen(Intent intent, kotlin.jvm.functions.Function3 onSubscription, Function0 onOpenList) {
        intent.getClass();
        SubscriptionState subscriptionState = null;
        ParcelableSettings parcelableSettings = IntentCompat.getParcelableExtra(intent, OffersActivity.Companion.getRESULT_KEY(), ParcelableSettings.class);
        Purchased purchased = parcelableSettings instanceof Purchased ? (Purchased) parcelableSettings : null;
        if (purchased == null) {
            return;
        }
        // A request to open the subscription list wins over any bought or restored subscription,
        // and only onOpenList runs.
        if (purchased.getOpenSubscriptionsList()) {
            onOpenList.invoke();
            return;
        }
        SubscriptionState result = purchased.getBoughtOrRestoredSubscription();
        // A bought subscription passes its id, its name and the full details; a restored one
        // passes its id and name with a null third argument.
        if (result instanceof BoughtSubscription) {
            FullSubscriptionDetails fullSubscriptionDetails = ((BoughtSubscription) result).getFullSubscriptionDetails();
            SubscriptionDetails subscriptionDetails = fullSubscriptionDetails.getSubscriptionDetails();
            onSubscription.invoke(subscriptionDetails.getId(), subscriptionDetails.getName(), fullSubscriptionDetails);
            return;
        }
        if (result instanceof RestoredSubscription) {
            SubscriptionDetails restoredDetails = ((RestoredSubscription) result).getSubscriptionDetails();
            onSubscription.invoke(restoredDetails.getId(), restoredDetails.getName(), subscriptionState);
        } else if (result != null) {
            // Reached only for a non-null result that is neither bought nor restored; a null
            // result falls through and does nothing.
            throw new NoWhenBranchMatchedException();
        }
    }

    // Collapses runs of a repeating frame sequence, keeping at most ten repetitions.
    @Override
    public StackTraceElement[] transform(StackTraceElement[] frames) {
        // Maps each frame to the index where it was last recorded, so a repeat at index i of a
        // frame last seen at p proposes a cycle of length i - p.
        HashMap lastIndexes = new HashMap();
        StackTraceElement[] collapsed = new StackTraceElement[frames.length];
        int repetitions = 1;
        int count = 0;
        int lastHandled;
        for (int index = 0; index < frames.length; index = lastHandled + 1) {
            StackTraceElement frame = frames[index];
            Integer previousIndex = (Integer) lastIndexes.get(frame);
            single: {
                if (previousIndex != null) {
                    int previous = previousIndex.intValue();
                    int cycleLength = index - previous;
                    // The cycle is checked only if a whole copy fits in the frames that remain;
                    // frames from p up to i must then equal, one by one, the same number of frames
                    // starting at i.
                    if (index + cycleLength <= frames.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= cycleLength) {
                                int length = index - previousIndex.intValue();
                                // Copies are kept while fewer than ten have been counted, and
                                // later copies are skipped but still consumed. The frames of a
                                // single pass set the count to 1, so a two-frame cycle repeated 12
                                // times (24 frames) keeps 10 copies and returns 20 frames.
                                if (repetitions < 10) {
                                    System.arraycopy(frames, index, collapsed, count, length);
                                    count += length;
                                    repetitions++;
                                }
                                lastHandled = index + length - 1;
                                break single;
                            }
                            if (!frames[previous + offset].equals(frames[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                collapsed[count] = frames[index];
                count++;
                // Any frame outside a matched cycle resets the count, so a later cycle starts
                // again from one kept copy.
                repetitions = 1;
                lastHandled = index;
            }
            lastIndexes.put(frame, index);
        }
        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(collapsed, 0, result, 0, count);
        // When nothing was dropped the input array itself is returned, not the copy.
        return count < frames.length ? result : frames;
    }

    @Override
    public long currentTimeNanos() {
        // Nanoseconds since the epoch: whole seconds scaled to nanoseconds plus the
        // nano-of-second. TimeUnit and saturatedAdd both cap at Long.MAX_VALUE instead of
        // wrapping.
        Instant now = Instant.now();
        long epochSecond = now.getEpochSecond();
        return com.google.common.math.LongMath.saturatedAdd(TimeUnit.SECONDS.toNanos(epochSecond), now.getNano());
    }

    /**
     * Kind 2 gets Ktor's DefaultRequest key; no other Ktor kind is constructed. This pairs
     * with prepare and install.
     */
    @Override
    public AttributeKey getKey() {
        switch (this.kind) {
            case 2:
                return DefaultRequest.Plugin.getKey();
            default:
                throw new IllegalStateException("No Ktor plugin of kind " + this.kind);
        }
    }

    /**
     * obj must be a KClass; the result lists its immediate superclasses as given by Kotlin
     * reflection.
     */
    @Override
    public Iterable getItems(Object obj) {
        return (Iterable) KClasses.getSuperclasses((KClass) obj);
    }

    @Override
    public kotlin.reflect.KType getType() {
        throw new IllegalStateException("This method should not be called");
    }

    /**
     * A non-Validatable obj throws ClassCastException and a null one throws NullPointerException;
     * any other input gives true.
     */
    @Override
    public boolean isValid(Object obj) {
        ((Validatable) obj).getClass();
        return true;
    }

    /**
     * Same checks as isValid, then a fixed size of 5 for every valid object.
     */
    @Override
    public int getSize(Object obj) {
        ((Validatable) obj).getClass();
        return 5;
    }

    /**
     * Returns the same String unchanged; asString does the reverse with a cast.
     */
    @Override
    public Object wrap(String str) {
        return str;
    }

    /**
     * Kind 2 is Ktor's DefaultRequest plugin. The other Ktor plugins merged here (a createClientPlugin
     * plugin's config and handlers) are of kinds that nothing constructs.
     */
    @Override
    public Object prepare(Function1 function1) {
        switch (this.kind) {
            case 2:
                return DefaultRequest.Plugin.prepare(function1);
            default:
                throw new IllegalStateException("No Ktor plugin of kind " + this.kind);
        }
    }

    @Override
    public void onScrollLimit(int i, int i1, int i2, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i1, int i2, int i3) {
    }

    /**
     * obj must be the plugin type that prepare makes for the same kind, or the cast throws.
     * Kind 2 installs Ktor's DefaultRequest into the client.
     */
    @Override
    public void install(Object obj, HttpClient stateBinder) {
        switch (this.kind) {
            case 2:
                DefaultRequest defaultRequestPlugin = (DefaultRequest) obj;
                defaultRequestPlugin.getClass();
                DefaultRequest.Plugin.install(defaultRequestPlugin, stateBinder);
                return;
            default:
                throw new IllegalStateException("No Ktor plugin of kind " + this.kind);
        }
    }

    /**
     * read always gives -1 and seek does nothing. Together with the Unseekable map of unset
     * duration from buildSeekMap, this seeker offers no seek positions.
     */
    @Override
    public long read(ExtractorInput input) {
        return -1L;
    }

    @Override
    public void seek(long j) {
    }

    /**
     * Each call builds a new cached pool of daemon threads named from grpc-default-executor-%d.
     */
    @Override
    public Object create() {
        return Executors.newCachedThreadPool(GrpcUtil.getThreadFactory("grpc-default-executor-%d", true));
    }

    /**
     * A non-String obj throws ClassCastException; null passes through as null.
     */
    @Override
    public String asString(Object obj) {
        return (String) obj;
    }

    /**
     * Only for EditTextPreference, or the cast throws; null or empty text shows the not_set string
     * resource instead of the text.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        if (TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getContext().getString(R.string.not_set);
        }
        return editTextPreference.getText();
    }

    /**
     * obj must be an ExecutorService, such as a pool from create; shutdown lets queued tasks
     * finish but accepts no new ones.
     */
    @Override
    public void close(Object obj) {
        ((ExecutorService) ((Executor) obj)).shutdown();
    }

    /**
     * Defers to SharingStarted.Lazily, so sharing starts with the first subscriber and then never
     * stops.
     */
    @Override
    public Flow command(StateFlow sharingConfig) {
        return SharingStarted.Companion.getLazily().command(sharingConfig);
    }

    @Override
    public SeekMap buildSeekMap() {
        return new SeekMap.Unseekable(C.TIME_UNSET);
    }

    @Override
    public String toString() {
        // Kinds 10 and 28 return fixed labels; any other kind falls back to Object.toString.
        switch (this.kind) {
            case 10:
                return "grpc-default-executor";
            case 28:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }
}
