/*
 * Packs many unrelated zero-argument actions into one Function0. The id chosen at construction
 * selects a branch, and that branch casts payload to the type it needs, so a payload of the wrong
 * type fails with ClassCastException on invoke. Branches either build and return a value (screen
 * sizes, database helpers, a billing client, a memory cache, argument lists) or perform a side
 * effect and return Unit. Any throwable, checked or not, leaves invoke unchanged through the
 * generic rethrow helper, and every id outside 0 to 28 falls to the default branch.
 */
package valvovia;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CoroutineScope;
import kotlin.reflect.KProperty;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.inputmethodservice.InputMethodService;
import android.os.BaseBundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.IntentCompat;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedFragment;
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity;
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.collections.ArraysKt;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.http2.Http2Connection;

public final class DispatchingThunk implements Function0 {
    public final int id;
    public final Object payload;

    public DispatchingThunk(Object payload, int id) {
        this.id = id;
        this.payload = payload;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            switch (this.id) {
                case 0: {
                    ViewSizeSource source = (ViewSizeSource) this.payload;
                    boolean unspecified = PackedSize.isEqual(0L, 0L);
                    View view = source.view;
                    if (unspecified) {
                        Context viewContext = view.getContext();
                        Context activityContext = null;
                        // Walk the wrapper chain up to the hosting Activity, InputMethodService or Application
                        ContextWrapper wrapper;
                        // The loop stops at the first Activity, InputMethodService or Application,
                        // at a wrapper whose base context is null, or at any context that is not a
                        // wrapper. In the last two cases activityContext stays null.
                        for (Context current = viewContext; current instanceof ContextWrapper; current = wrapper.getBaseContext()) {
                            if (current instanceof Activity || current instanceof InputMethodService
                                    || current instanceof Application) {
                                activityContext = current;
                                break;
                            }
                            wrapper = (ContextWrapper) current;
                            if (wrapper.getBaseContext() == null) {
                                break;
                            }
                        }
                        if (activityContext != null) {
                            WindowMetricsSource calculator = WindowMetricsDefaults.calculator;
                            WindowMetricsInfo metrics = calculator.computeCurrentMetrics(activityContext);
                            int width = metrics.getBounds().width();
                            // Pixels are packed with the width in the high 32 bits and the height
                            // in the low 32 bits. Masking the height stops a negative int from
                            // sign-extending over the width.
                            long size = 0xffffffffL & metrics.getBounds().height() | (long) width << 32;
                            long dpSize = ContextDensity.of(activityContext).toDpSize(SizeConversions.toFloatSize(size));
                            return new ScreenSize(size, dpSize);
                        }
                        // Fall back to the configuration's screen size in dp
                        Configuration configuration = viewContext.getResources().getConfiguration();
                        DensityScale density = ContextDensity.of(viewContext);
                        long dpSize = DpSizes.of(configuration.screenWidthDp, configuration.screenHeightDp);
                        long pxSize = density.toPxSize(dpSize);
                        int width = (int) Float.intBitsToFloat((int) (pxSize >> 32));
                        // If the pixel size comes back as 720.0 by 1600.5, the floats are
                        // truncated to 720 and 1600 and repacked as (720 << 32) | 1600, the same
                        // layout the metrics branch uses.
                        long size = 0xffffffffL & (int) Float.intBitsToFloat((int) (pxSize & 0xffffffffL)) | (long) width << 32;
                        return new ScreenSize(size, dpSize);
                    }
                    // When the size check fails, the pixel size is zero and the dp size is
                    // converted from a zero float size.
                    long dpSize = ContextDensity.of(view.getContext()).toDpSize(SizeConversions.toFloatSize(0L));
                    return new ScreenSize(0L, dpSize);
                }
                case 1:
                    return ConnectPlan.b((Handshake) this.payload);
                case 2:
                    return ((AudioDecoderHolder) this.payload).open(":memory:");
                // Only clears the stored job reference; nothing is cancelled here.
                case 3:
                    ((CancellableTask) this.payload).job = null;
                    return Unit.INSTANCE;
                case 4:
                    return ((ModuleInitializer) this.payload).create();
                case 5:
                    ((ClosableHandle) this.payload).close();
                    return Unit.INSTANCE;
                case 6: {
                    ModalNavigationBuilder builder = (ModalNavigationBuilder) this.payload;
                    NavigationModal modal = null;
                    // Mode ordinal 0 builds the modal from the primary factory and ordinal 1 from
                    // the secondary factory. Any other ordinal throws
                    // NoWhenBranchMatchedException, so a new mode needs its own branch here.
                    int ordinal = builder.modeSource.getMode().ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            modal = (NavigationModal) builder.secondaryFactory.invoke();
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        modal = (NavigationModal) builder.primaryFactory.invoke();
                    }
                    return modal;
                }
                case 7:
                    ((DoubleTapOverlayController) this.payload).touchAreaListener.handle();
                    return Unit.INSTANCE;
                case 8: {
                    RecordEntry record = (RecordEntry) this.payload;
                    return new RecordAction(record, 1);
                }
                case 9: {
                    Fragment fragment = (Fragment) this.payload;
                    int dialogCode = ActionDialogFragment.REQUEST_CODE;
                    FragmentHost host = fragment.h();
                    CharSequence text = fragment.getText(com.zenrorio.tricoloronline.mobile.R.string.email_no_account_text);
                    // getClass acts as a null check, so a missing string fails with
                    // NullPointerException before the dialog is built.
                    text.getClass();
                    // The dialog is given request code 123, the account text and a FragmentAction
                    // bound to this fragment, and is passed on with the key
                    // "ActionDialogFragment".
                    BrandConverter.bindPrefixedKey(host, NodeInvalidator.newDialog(123, text, new FragmentAction(0, fragment)), "ActionDialogFragment");
                    return Unit.INSTANCE;
                }
                case 10: {
                    Object[] values = new Object[3];
                    Fragment fragment = (EventDetailDialog) this.payload;
                    DialogCompanion companion = EventDetailDialog.Companion;
                    (values[0] = (Parcelable) BundleCompatUtils.getParcelable(fragment.M(), Parcelable.class, "selected-event")).getClass();
                    (values[1] = (Parcelable) BundleCompatUtils.getParcelable(fragment.M(), Parcelable.class, "selected-channel")).getClass();
                    (values[2] = (Parcelable) BundleCompatUtils.getParcelable(fragment.M(), Parcelable.class, "statistics-reminder-source"))
                            .getClass();
                    // Each argument read above is null-checked through getClass, so a missing
                    // "selected-event", "selected-channel" or "statistics-reminder-source" throws.
                    // The list keeps that order and has a fixed size of three.
                    return ArraysKt.asList(values);
                }
                case 11: {
                    FeedItem item = ((BaseFeedFragment) this.payload).getCurrentItem();
                    // Yields null when there is no current item.
                    return item != null ? item.content : null;
                }
                // Blocks the calling thread until the latch opens; an interrupt leaves through the
                // rethrow path as InterruptedException.
                case 12:
                    ((LatchHolder) this.payload).latch.await();
                    return Unit.INSTANCE;
                case 13:
                    ((ActionTarget) this.payload).perform();
                    return Unit.INSTANCE;
                case 14: {
                    DatabaseHelperConfig config = (DatabaseHelperConfig) this.payload;
                    String str = config.name;
                    SQLiteOpenHelper helper;
                    // A null name or a disabled no-backup flag passes the configured name straight
                    // through. Otherwise the name is resolved to an absolute path inside the app's
                    // no-backup files directory.
                    if (str == null || !config.useNoBackupDirectory) {
                        helper = new DatabaseOpenHelper(config.context, config.name, new ChannelSender(17), config.callback, config.allowDataLossOnRecovery);
                    } else {
                        Context context = config.context;
                        context.getClass();
                        File noBackupFilesDir = context.getNoBackupFilesDir();
                        File file = new File(Objects.requireNonNull(noBackupFilesDir), str);
                        Context context2 = config.context;
                        String absolutePath = file.getAbsolutePath();
                        ChannelSender channelSender = new ChannelSender(17);
                        TypedBuffer typedBuffer = config.callback;
                        boolean z = config.allowDataLossOnRecovery;
                        helper = new DatabaseOpenHelper(context2, absolutePath, channelSender, typedBuffer, z);
                    }
                    // Write-ahead logging is applied after construction in both branches.
                    helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                    return helper;
                }
                case 15: {
                    BillingRepository billingRepository = (BillingRepository) this.payload;
                    // The repository itself receives purchase updates, and pending purchases are
                    // enabled for one-time products before the client is built.
                    return BillingClient.newBuilder(billingRepository.context).setListener(billingRepository).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
                }
                case 16: {
                    EntryStore store = (EntryStore) this.payload;
                    StoreKey key = store.key;
                    // Entries are sorted with the comparator and then projected to their value
                    // field, so the snapshot follows the sorted order. sizeOrDefault with 10 only
                    // presizes the result list.
                    Iterable iterable = (Iterable) kotlin.collections.CollectionsKt.sortedWith((Iterable) store.entries.values(), new IndexedComparator(25));
                    int capacity = CollectionSizes.sizeOrDefault(iterable, 10);
                    ArrayList list = new ArrayList<>(capacity);
                    for (StoreEntry entry : (Iterable<StoreEntry>) iterable) {
                        list.add(entry.value);
                    }
                    return new StoreSnapshot(key, list);
                }
                case 17: {
                    Object[] objArr = new Object[1];
                    BaseChannelFragment nm = (HomePageSubscriptionFeedFragment) this.payload;
                    KProperty[] kPropertyArr = HomePageSubscriptionFeedFragment.propertyRefs;
                    // Returned as a one-element fixed-size list.
                    objArr[0] = nm.getToolbarData();
                    return ArraysKt.asList(objArr);
                }
                case 18:
                    return Http2Connection.n((Http2Connection) this.payload);
                case 19:
                    ((ImaAdsController) this.payload).initialized = true;
                    return Unit.INSTANCE;
                case 20: {
                    Context context3 = (Context) ((NotificationBuildHelper) this.payload).context;
                    // Share of the app's memory class given to the cache; smaller on low-RAM devices
                    double percent = 0.2;
                    // Any failure while querying the activity manager keeps the 0.2 default.
                    try {
                        Object systemService = context3.getSystemService(ActivityManager.class);
                        systemService.getClass();
                        if (((ActivityManager) systemService).isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception ignored) {}
                    BoundedMemoryCache cache = null;
                    // The range check runs before any sizing, so a percent outside 0 to 1 throws
                    // instead of returning a cache.
                    if (0.0d <= percent && percent <= 1.0d) {
                        TypedBuffer typedBuffer = new TypedBuffer('\0', 10);
                        // 256 MB is used when the memory class cannot be read.
                        int memoryClass = 256;
                        try {
                            Object systemService = context3.getSystemService(ActivityManager.class);
                            systemService.getClass();
                            ActivityManager manager = (ActivityManager) systemService;
                            // 0x100000: the application requests a large heap
                            memoryClass = (context3.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                                    : manager.getMemoryClass();
                        } catch (Exception ignored) {}
                        // For example, a 256 MB memory class at 0.2 gives 0.2 × 268,435,456 =
                        // 53,687,091 bytes after truncation, and at 0.15 it gives 40,265,318.
                        long maxSize = (long) (percent * (memoryClass * 1048576L));
                        CacheConfig cacheConfig = new CacheConfig();
                        cacheConfig.maxSize = maxSize;
                        cacheConfig.keyBuffer = typedBuffer;
                        LruStore lruStore = new LruStore();
                        lruStore.config = cacheConfig;
                        // Access order true means each read moves an entry to the end, so
                        // iteration starts at the least recently used entry.
                        lruStore.entries = new LinkedHashMap<>(0, 0.75f, true);
                        lruStore.maxSize = maxSize;
                        // A non-positive size, for example from a percent of zero, throws before
                        // the store is attached to the config.
                        if (maxSize <= 0) {
                            throw new IllegalArgumentException("maxSize <= 0");
                        }
                        // The store is linked back into the config only once the size check has
                        // passed.
                        cacheConfig.store = lruStore;
                        cache = new BoundedMemoryCache(cacheConfig, typedBuffer);
                    } else {
                        throw new IllegalArgumentException("percent must be in the range [0.0, 1.0].");
                    }
                    return cache;
                }
                case 21:
                    return PackedBits.jobOf(((CoroutineScope) this.payload).getCoroutineContext());
                case 22: {
                    Object systemService2 = ((View) ((FiltersUiStateHolder) this.payload).viewRef).getContext().getSystemService("input_method");
                    // getClass null-checks the service before the cast.
                    systemService2.getClass();
                    return (InputMethodManager) systemService2;
                }
                case 23: {
                    AvailabilityState state = ((ChannelRegistry) this.payload).state;
                    // True when the registry is disabled or forced; false only when it is enabled
                    // and not forced.
                    return !state.isEnabled() || state.isForced();
                }
                case 24: {
                    Object element = ((TypeProjection) this.payload).element;
                    // An element of any other type, or a null element, yields null.
                    JavaDeclarationHolder holder = element instanceof JavaDeclarationHolder ? (JavaDeclarationHolder) element : null;
                    if (holder == null) {
                        return null;
                    }
                    return holder.findJavaDeclaration();
                }
                case 25: {
                    MeasurePassDelegate k1 = ((DepthNode) this.payload).measurePassDelegate;
                    // Marks the measure pass stale and, if a layout node is attached, flags that
                    // node for relayout; nothing is measured here.
                    k1.measurePass.invalidated = true;
                    LayoutNode layoutNode = k1.layoutNode;
                    if (layoutNode != null) {
                        layoutNode.needsRelayout = true;
                    }
                    return Unit.INSTANCE;
                }
                case 26:
                    // Cancels the subscription only while the monitor is not completed and a
                    // subscription exists.
                    if (!((Boolean) ((SubscriptionMonitor) this.payload).completed.getValue()).booleanValue()) {
                        SubscriptionEvent subscriptionEvent = ((SubscriptionMonitor) this.payload).subscription;
                        if (subscriptionEvent != null) {
                            subscriptionEvent.cancel();
                        }
                    }
                    return Unit.INSTANCE;
                case 27: {
                    int i = LicenseActivity.REQUEST_CODE;
                    Intent intent = ((LicenseActivity) this.payload).getIntent();
                    // A missing intent or LICENSE_TYPE extra leads to throwIllegalState with
                    // "Required value was null.". The campaign id may be null and becomes the
                    // list's second element.
                    LegalTextType legalTextType = intent != null ? (LegalTextType) IntentCompat.getSerializableExtra(intent, "LICENSE_TYPE", LegalTextType.class) : null;
                    if (legalTextType != null) {
                        Intent intent2 = ((LicenseActivity) this.payload).getIntent();
                        String str2 = null;
                        if (intent2 != null) {
                            BaseBundle extras = intent2.getExtras();
                            if (extras != null) {
                                str2 = extras.getString("CAMPAIGN_ID");
                            }
                        }
                        return CollectionsKt.listOf(legalTextType, str2);
                    }
                    DispatchAdapter.throwIllegalState("Required value was null.");
                    return null;
                }
                case 28: {
                    ValuesStore store = (ValuesStore) ((StoreInstaller) this.payload).holder.store;
                    // A released store is skipped, and installing a store already marked installed
                    // reports an illegal state. The flag is set only after install returns, so a
                    // failing install leaves it unset.
                    if (!store.released) {
                        if (store.installed) {
                            ApkSizeLookup.illegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                        }
                        store.install();
                        store.installed = true;
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    int i = MainActivity.REQUEST_CODE;
                    // Every id not matched above reads the state of the fragment in the main
                    // activity's drawer container, which must be a ContentFragment.
                    return ((ContentFragment) ((MainActivity) this.payload).getDrawerBinding().fragmentContainer.getFragment()).getState();
                }
            }
        } catch (Throwable t) {
            // Errors and unchecked exceptions pass through unchanged as well.
            throw rethrow(t);
        }
    }
}
