package valvovia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.ui.screen.genre.GenreActivity;
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity;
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
 * createBuilder, bindState and toString, and most other methods ignore it.
 */
public final class AppHelper implements KeyProvider, TypeProvider, tk9, ValueInspector, pac, ExecutorProvider, kotlin.coroutines.CoroutineContext.Key, ScrollListener, StringConverter, ProgressListener, StackTraceTransformer, IterableProvider, ValueFactory, StreamExtractor {

    public static AppHelper instance;

    public final int kind;

    public AppHelper(int i) {
        this.kind = i;
    }

    /**
     * Maps the Android View visibility codes 0, 4 and 8 to VISIBLE, INVISIBLE and GONE. Any other
     * code goes to Assertions2.fail, and null is returned if that call comes back.
     */
    public static Visibility fromCode(int i) {
        if (i == 0) {
            return Visibility.VISIBLE;
        }
        if (i == 4) {
            return Visibility.INVISIBLE;
        }
        if (i != 8) {
            Assertions2.fail(StringUtils.formatPrefixed(i, "Unknown visibility "));
            return null;
        }
        return Visibility.GONE;
    }

    /**
     * Units are nanoseconds: the initial delay is 1 s (1,000,000,000) and the cap is 120 s
     * (120,000,000,000). Each call builds a new config with its own Random.
     */
    public static RetryConfig getDefault() {
        RetryConfig retryConfig = new RetryConfig();
        retryConfig.random = new Random();
        retryConfig.maxDelayNanos = 120000000000L;
        retryConfig.multiplier = 1.6d;
        retryConfig.jitterFactor = 0.2d;
        retryConfig.initialDelayNanos = 1000000000L;
        return retryConfig;
    }

    /**
     * A view whose code is VISIBLE but whose alpha is exactly 0 draws nothing, so it is reported
     * as INVISIBLE. A null view throws at the getClass check.
     */
    public static Visibility getVisibility(View view) {
        view.getClass();
        if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
            return Visibility.INVISIBLE;
        }
        return fromCode(view.getVisibility());
    }

    /**
     * genreId and title must be non-null, or getClass throws NullPointerException. fetchStrategy
     * is not checked and is stored as given.
     */
    public static void openGenreScreen(Context context, String genreId, FetchStrategy fetchStrategy, String title) {
        genreId.getClass();
        title.getClass();
        Intent intent = new Intent(context, (Class<?>) GenreActivity.class);
        intent.putExtra("GENRE_ID_KEY", genreId);
        intent.putExtra("VOD_ITEM_TYPE_KEY", fetchStrategy);
        intent.putExtra("GENRE_FEED_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Bits in defaultsMask override the passed values. Bit 8 forces an empty subtitle and bit 16
     * forces showBackButton to false, e.g. a mask of 24 applies both. Returns false and builds no
     * intent when the owner yields no context. Otherwise the intent goes to the callback and the
     * method returns true.
     */
    public static boolean startOffersScreen(i77 owner, ContentAccessPolicy contentAccessPolicy, AbstractCallback abstractCallback, String subtitle, boolean showBackButton, int defaultsMask) {
        String resultExtra = OffersActivity.RESULT_EXTRA;
        if ((defaultsMask & 8) != 0) {
            subtitle = "";
        }
        if ((defaultsMask & 16) != 0) {
            showBackButton = false;
        }
        owner.getClass();
        abstractCallback.getClass();
        Context context = IntentDebug.getContext(owner);
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, (Class<?>) OffersActivity.class);
        intent.putExtra("PURCHASE_FLOW_TYPE", contentAccessPolicy);
        intent.putExtra("SUBTITLE_TEXT", subtitle);
        intent.putExtra("SHOULD_SHOW_BACK_NAVIGATION_BUTTON", showBackButton);
        abstractCallback.onResult(intent);
        return true;
    }

    /**
     * Does nothing unless the result extra is a Purchased. openSubscriptionsList wins over any
     * subscription it carries. A bought subscription passes its full details as the third
     * argument, a restored one passes null, a null result is ignored and any other type fails.
     */
    public static void corasAnalyticsOnSubscriptionScreen(Intent intent, BooleanOperation onSubscription, Function0 onOpenList) {
        intent.getClass();
        SubscriptionState subscriptionState = null;
        ParcelableSettings parcelableSettings = (ParcelableSettings) UiUtils.getParcelableExtra(intent, OffersActivity.RESULT_EXTRA, ParcelableSettings.class);
        Purchased purchased = parcelableSettings instanceof Purchased ? (Purchased) parcelableSettings : null;
        if (purchased == null) {
            return;
        }
        if (purchased.openSubscriptionsList) {
            onOpenList.invoke();
            return;
        }
        SubscriptionState result = purchased.boughtOrRestoredSubscription;
        if (result instanceof BoughtSubscription) {
            FullSubscriptionDetails fullSubscriptionDetails = ((BoughtSubscription) result).details;
            SubscriptionDetails subscriptionDetails = fullSubscriptionDetails.subscription;
            onSubscription.invoke(subscriptionDetails.id, subscriptionDetails.name, fullSubscriptionDetails);
            return;
        }
        if (result instanceof RestoredSubscription) {
            SubscriptionDetails restoredDetails = ((RestoredSubscription) result).subscriptionDetails;
            onSubscription.invoke(restoredDetails.id, restoredDetails.name, subscriptionState);
        } else if (result != null) {
            Assertions2.fail();
        }
    }

    // Collapses runs of a repeating frame sequence, keeping at most ten repetitions.
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] frames) {
        // Holds the last index at which each frame began a kept block, so a repeat of a frame
        // gives the length of the cycle that may be repeating.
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
                    // The candidate cycle must fit entirely before the end. A partial trailing
                    // cycle falls through and is copied frame by frame.
                    if (index + cycleLength <= frames.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= cycleLength) {
                                int length = index - previousIndex.intValue();
                                // The first occurrence is copied singly with repetitions at 1, so
                                // at most ten copies of a cycle survive. For example, two frames
                                // repeated 15 times (30 frames) shrink to 20.
                                if (repetitions < 10) {
                                    System.arraycopy(frames, index, collapsed, count, length);
                                    count += length;
                                    repetitions++;
                                }
                                // Skips the whole matched cycle, whether or not it was copied.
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
                // Any singly copied frame ends the current run, so the next repeat starts counting
                // from 1 again.
                repetitions = 1;
                lastHandled = index;
            }
            // Only the first frame of a matched block is recorded, and frames inside it keep their
            // older indexes.
            lastIndexes.put(frame, index);
        }
        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(collapsed, 0, result, 0, count);
        // When nothing was dropped, the input array itself is returned rather than the trimmed
        // copy.
        return count < frames.length ? result : frames;
    }

    /**
     * Wall-clock time as nanoseconds since the epoch: whole seconds times 1,000,000,000 plus the
     * nano part, e.g. 1.5 s gives 1,500,000,000.
     */
    @Override
    public long currentTimeNanos() {
        Instant now = Instant.now();
        long epochSecond = now.getEpochSecond();
        return TimeUtils.sumNanos(TimeUnit.SECONDS.toNanos(epochSecond), now.getNano());
    }

    /**
     * Kind 2 gets the default request key and every other kind gets the fallback key. This pairs
     * with createBuilder and bindState.
     */
    @Override
    public PluginKey getKey() {
        switch (this.kind) {
            case 2:
                return DefaultRequestPlugin.DEFAULT_REQUEST_KEY;
            default:
                return ConfigurablePlugin.FALLBACK_KEY;
        }
    }

    @Override
    public Iterable getItems(Object obj) {
        return (Iterable) SuperclassesAccessor.INSTANCE.get((ClassType) obj);
    }

    @Override
    public TypeBase getType() {
        throw new IllegalStateException("This method should not be called");
    }

    /**
     * The argument must be a Validatable, or the cast throws ClassCastException. The result is
     * always true.
     */
    @Override
    public boolean isValid(Object obj) {
        ((Validatable) obj).getClass();
        return true;
    }

    /**
     * Always returns 5 once the cast succeeds.
     */
    @Override
    public int getSize(Object obj) {
        ((Validatable) obj).getClass();
        return 5;
    }

    @Override
    public Object wrap(String str) {
        return str;
    }

    /**
     * Kind 2 wraps the function directly. Other kinds run it against a fresh builder first and
     * then build from the config and handlers it filled in.
     */
    @Override
    public Object createBuilder(Function1 function1) {
        switch (this.kind) {
            case 2:
                return new DefaultRequestPlugin(function1);
            default:
                PluginConfigBuilder builder = new PluginConfigBuilder(5);
                function1.invoke(builder);
                return new ConfigurablePlugin((PluginConfig) builder.config, (ArrayList) builder.handlers);
        }
    }

    @Override
    public void onScrollLimit(int i, int i1, int i2, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i1, int i2, int i3) {
    }

    /**
     * obj must be the plugin type that createBuilder makes for the same kind, or the cast throws.
     * Kind 2 binds one channel and the others bind three.
     */
    @Override
    public void bindState(Object obj, StateBinder stateBinder) {
        switch (this.kind) {
            case 2:
                DefaultRequestPlugin defaultRequestPlugin = (DefaultRequestPlugin) obj;
                defaultRequestPlugin.getClass();
                stateBinder.firstChannel.bind(ChannelKeys.FIRST, new DefaultRequestCoroutine(defaultRequestPlugin, null));
                return;
            default:
                ConfigurablePlugin configurablePlugin = (ConfigurablePlugin) obj;
                configurablePlugin.getClass();
                stateBinder.firstChannel.bind(ChannelKeys.SECOND, new PluginCoroutine(configurablePlugin, null, 0));
                stateBinder.secondChannel.bind(ChannelKeys.THIRD, new PluginCoroutine(configurablePlugin, null, 1));
                stateBinder.thirdChannel.bind(ChannelKeys.FOURTH, new RequestBodyCoroutine(configurablePlugin, null, 3));
                return;
        }
    }

    @Override
    public long read(bw4 input) {
        return -1L;
    }

    @Override
    public void seek(long j) {
    }

    /**
     * A new cached pool on every call. Its threads are named from grpc-default-executor-%d, and
     * shutdownExecutor expects this object back.
     */
    @Override
    public Object createExecutor() {
        return Executors.newCachedThreadPool(ThreadFactories.threadFactoryNamed("grpc-default-executor-%d"));
    }

    @Override
    public String asString(Object obj) {
        return (String) obj;
    }

    @Override
    public CharSequence getSummary2(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        if (TextUtils.isEmpty(null)) {
            return editTextPreference.b.getString(R.string.not_set);
        }
        return null;
    }

    @Override
    public void shutdownExecutor(Object obj) {
        ((ExecutorService) ((Executor) obj)).shutdown();
    }

    @Override
    public u85 createSharingStrategy(SharingConfig sharingConfig) {
        return new SharingStrategyImpl(sharingConfig, 13);
    }

    /**
     * The value equals Long.MIN_VALUE + 1.
     */
    @Override
    public vva buildSeekMap() {
        return new gg0(-9223372036854775807L);
    }

    /**
     * Kinds 10 and 28 have fixed names. All other kinds fall back to Object.toString.
     */
    @Override
    public String toString() {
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
