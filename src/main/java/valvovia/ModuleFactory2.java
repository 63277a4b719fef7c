/*
 * Builds one Koin dependency definition per call, with the kind given at creation choosing the
 * constructor. Most branches pull each constructor argument from the scope by class, usually in
 * argument order, and return a new object. A few ignore the scope, and two configure and build
 * databases through DatabaseBuilder. Several definitions here feed others: DrmManager (kind 20)
 * goes into kinds 15, 24 and 28, PrefsHolder (18) into 15 and 16, and RepositoryTracker (default)
 * into 27. Each of those registrations must be present whenever a dependent is resolved.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.zenrorio.google_billing.database.BillingDatabase;
import com.zenrorio.helpers.room.AppDatabase;
import com.zenrorio.phoenix.core.drm.DrmManager;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;

// Dependency factories; each kind builds one definition from the scope
public final class ModuleFactory2 implements Function2 {
    /**
     * Fixed at construction, so one instance serves exactly one definition and each registered
     * factory carries its own kind.
     */
    public final int kind;

    public ModuleFactory2(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj is the resolving Scope, and obj2 is never read. Each lookup is by class only, with
        // no qualifier and no parameters, so every requested type must be resolvable from the
        // scope.
        switch (this.kind) {
            case 0:
                // Each branch that needs dependencies casts obj to Scope on entry, so a non-Scope
                // first argument fails with ClassCastException at that point.
                Scope single = (Scope) obj;
                FeedData feedData = (FeedData) single.get(Reflection.getOrCreateKotlinClass(FeedData.class), null, null);
                ContentRepository3 contentRepository3 = (ContentRepository3) single.get(Reflection.getOrCreateKotlinClass(ContentRepository3.class), null, null);
                NetworkErrorMapper extraMarker = (NetworkErrorMapper) single.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null);
                // StreamingSourceLoader, FeedSourceLoader and FeedContentLoader share FeedData,
                // ContentRepository3 and NetworkErrorMapper. Only FeedSourceLoader also takes a
                // ContentSource2.
                return new StreamingSourceLoader(feedData, contentRepository3, extraMarker);
            // Same three lookups as kind 0, plus ContentSource2, resolved inline in argument
            // order.
            case 1:
                Scope single2 = (Scope) obj;
                return new FeedSourceLoader((FeedData) single2.get(Reflection.getOrCreateKotlinClass(FeedData.class), null, null), (ContentRepository3) single2.get(Reflection.getOrCreateKotlinClass(ContentRepository3.class), null, null), (NetworkErrorMapper) single2.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null), (ContentSource2) single2.get(Reflection.getOrCreateKotlinClass(ContentSource2.class), null, null));
            case 2:
                Scope single3 = (Scope) obj;
                return new FeedContentLoader((FeedData) single3.get(Reflection.getOrCreateKotlinClass(FeedData.class), null, null), (ContentRepository3) single3.get(Reflection.getOrCreateKotlinClass(ContentRepository3.class), null, null), (NetworkErrorMapper) single3.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null));
            // Kinds 3 and 4 are the two loaders here that take no FeedData, though both still take
            // NetworkErrorMapper.
            case 3:
                Scope single4 = (Scope) obj;
                return new ContentLoader((ContentRepository3) single4.get(Reflection.getOrCreateKotlinClass(ContentRepository3.class), null, null), (NetworkErrorMapper) single4.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null));
            case 4:
                Scope single5 = (Scope) obj;
                return new PurchasesLoader((PurchasesFetcher) single5.get(Reflection.getOrCreateKotlinClass(PurchasesFetcher.class), null, null), (NetworkErrorMapper) single5.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null));
            case 5:
                Scope single6 = (Scope) obj;
                return new SearchLoader((FeedData) single6.get(Reflection.getOrCreateKotlinClass(FeedData.class), null, null), (SearchRepository) single6.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), null, null), (NetworkErrorMapper) single6.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null));
            // ChannelLoader follows the SearchLoader shape of kind 5, with ChannelRepository in
            // place of SearchRepository.
            case 6:
                Scope single7 = (Scope) obj;
                return new ChannelLoader((FeedData) single7.get(Reflection.getOrCreateKotlinClass(FeedData.class), null, null), (ChannelRepository) single7.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null), (NetworkErrorMapper) single7.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null));
            // Five lookups, the most of any loader here, made one per local in the constructor's
            // argument order.
            case 7:
                Scope single8 = (Scope) obj;
                FeedData feedData2 = (FeedData) single8.get(Reflection.getOrCreateKotlinClass(FeedData.class), null, null);
                AdRepository adRepository = (AdRepository) single8.get(Reflection.getOrCreateKotlinClass(AdRepository.class), null, null);
                ListFilterState listFilterState = (ListFilterState) single8.get(Reflection.getOrCreateKotlinClass(ListFilterState.class), null, null);
                SortingFilterStore sortingFilterStore = (SortingFilterStore) single8.get(Reflection.getOrCreateKotlinClass(SortingFilterStore.class), null, null);
                NetworkErrorMapper extraMarker2 = (NetworkErrorMapper) single8.get(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null);
                return new VodListLoader(feedData2, adRepository, listFilterState, sortingFilterStore, extraMarker2);
            // The billing database gets its own file name and BillingDatabase.migrations.
            // Arrays.copyOf hands the builder a new array rather than the shared static one.
            case 8:
                Scope single9 = (Scope) obj;
                DatabaseBuilder billingBuilder = PlatformUtils.databaseBuilder((Context) single9.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), BillingDatabase.class, "PhoenixBilling.db");
                // Here these three flags are set before addMigrations, and in kind 19 after it. In
                // both kinds every flag is set to the same value before build() runs.
                billingBuilder.requireMigration = false;
                billingBuilder.allowDestructiveOnDowngrade = true;
                billingBuilder.dropAllTables = false;
                DatabaseMigration[] billingMigrations = BillingDatabase.migrations;
                billingBuilder.addMigrations(Arrays.copyOf(billingMigrations, billingMigrations.length));
                // The result of build() is cast to the requested database class, as kind 19 also
                // does.
                return (BillingDatabase) billingBuilder.build();
            // Kinds 9, 10 and 21 build with no dependencies and never cast or read the scope
            // argument.
            case 9:
                return new BillingEventStore();
            case 10:
                return new FrameCodec();
            // ClientContext needs only ResponseConverter. Kinds 18 and 22 make the same lookup,
            // and kind 13 resolves ClientContext next to it.
            case 11:
                Scope single12 = (Scope) obj;
                return new ClientContext((ResponseConverter) single12.get(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            // MessageTemplates needs ApiConfig, which kind 21 defines with no dependencies, plus a
            // ClientConfig.
            case 12:
                Scope single13 = (Scope) obj;
                return new MessageTemplates((ApiConfig) single13.get(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), (ClientConfig) single13.get(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null));
            case 13:
                Scope single14 = (Scope) obj;
                // Four of this handler's six dependencies are defined here: MessageTemplates (case 12),
                // BillingEventStore (9), FrameCodec (10) and ClientContext (11).
                return new BillingEventHandler((MessageTemplates) single14.get(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null), (AnalyticsTracker) single14.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (BillingEventStore) single14.get(Reflection.getOrCreateKotlinClass(BillingEventStore.class), null, null), (FrameCodec) single14.get(Reflection.getOrCreateKotlinClass(FrameCodec.class), null, null), (ClientContext) single14.get(Reflection.getOrCreateKotlinClass(ClientContext.class), null, null), (ResponseConverter) single14.get(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            // Returns the AppsFlyer library's shared instance instead of constructing one, and
            // ignores the scope.
            case 14:
                return AppsFlyerLib.getInstance();
            // UserDataStore needs DrmManager (kind 20) and PrefsHolder (kind 18). DrmManager in
            // turn needs AnalyticsTracker and Context.
            case 15:
                Scope single16 = (Scope) obj;
                return new UserDataStore((DrmManager) single16.get(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (PrefsHolder) single16.get(Reflection.getOrCreateKotlinClass(PrefsHolder.class), null, null));
            case 16:
                Scope single17 = (Scope) obj;
                return new StatisticsStore((Context) single17.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (PrefsHolder) single17.get(Reflection.getOrCreateKotlinClass(PrefsHolder.class), null, null));
            // Ignores the scope and builds from the static ResponseConverter.DEFAULT and a new
            // ModuleBlock.
            case 17:
                return StateFactory2.create(ResponseConverter.DEFAULT, new ModuleBlock(15));
            // PrefsHolder feeds kinds 15 and 16 and itself needs Context and ResponseConverter
            // from the scope.
            case 18:
                Scope single19 = (Scope) obj;
                return new PrefsHolder((Context) single19.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (ResponseConverter) single19.get(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            // Builds the app database the same way as kind 8, but from AppDatabase with its own
            // file name and migrations.
            case 19:
                Scope single20 = (Scope) obj;
                Context context = (Context) single20.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                DatabaseBuilder appBuilder = PlatformUtils.databaseBuilder(context, AppDatabase.class, "Phoenix.db");
                DatabaseMigration[] appMigrations = AppDatabase.migrations;
                appBuilder.addMigrations(Arrays.copyOf(appMigrations, appMigrations.length));
                appBuilder.requireMigration = false;
                appBuilder.allowDestructiveOnDowngrade = true;
                appBuilder.dropAllTables = false;
                return (AppDatabase) appBuilder.build();
            // AnalyticsTracker is resolved before Context, the reverse of the constructor's
            // argument order. Only the lookup order differs, not the arguments passed.
            case 20:
                Scope single21 = (Scope) obj;
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) single21.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);
                Context drmContext = (Context) single21.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                return new DrmManager(drmContext, analyticsTracker);
            case 21:
                return new ApiConfig();
            case 22:
                Scope single23 = (Scope) obj;
                return new ConfigCache((ResponseConverter) single23.get(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            // HeaderInterceptor here and RequestInterceptor in kind 25 each resolve a
            // ModuleBuilder from the scope.
            case 23:
                Scope single24 = (Scope) obj;
                return new HeaderInterceptor((ModuleBuilder) single24.get(Reflection.getOrCreateKotlinClass(ModuleBuilder.class), null, null));
            // DrmStatusProvider here and ContentStatusMapper in kind 28 each wrap only the
            // DrmManager that kind 20 builds.
            case 24:
                Scope single25 = (Scope) obj;
                return new DrmStatusProvider((DrmManager) single25.get(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null));
            case 25:
                Scope single26 = (Scope) obj;
                return new RequestInterceptor((ModuleBuilder) single26.get(Reflection.getOrCreateKotlinClass(ModuleBuilder.class), null, null));
            case 26:
                Scope single27 = (Scope) obj;
                return new ChannelStore((ChannelSource) single27.get(Reflection.getOrCreateKotlinClass(ChannelSource.class), null, null));
            // TimedCacheRepository also needs RepositoryTracker, which the default branch builds
            // from Repository and AnalyticsTracker. Both therefore reach it directly and through
            // the tracker.
            case 27:
                Scope single28 = (Scope) obj;
                return new TimedCacheRepository((AnalyticsTracker) single28.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (Repository) single28.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null), (ChannelLineup) single28.get(Reflection.getOrCreateKotlinClass(ChannelLineup.class), null, null), (PlayerViewStatistics) single28.get(Reflection.getOrCreateKotlinClass(PlayerViewStatistics.class), null, null), (RepositoryTracker) single28.get(Reflection.getOrCreateKotlinClass(RepositoryTracker.class), null, null));
            case 28:
                Scope single29 = (Scope) obj;
                return new ContentStatusMapper((DrmManager) single29.get(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null));
            // Every kind outside 0 to 28, negatives included, lands here, so any such value yields
            // a RepositoryTracker rather than an error.
            default:
                Scope single30 = (Scope) obj;
                return new RepositoryTracker((Repository) single30.get(Reflection.getOrCreateKotlinClass(Repository.class), null, null), (AnalyticsTracker) single30.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
        }
    }
}
