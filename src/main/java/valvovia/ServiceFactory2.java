/*
 * Builds dependency-injection components. invoke casts its first argument to a ServiceResolver,
 * picks a builder by the kind fixed at construction, and returns a new object on every call. Each
 * builder asks the resolver for its constructor arguments by class, passing null for the two other
 * resolve arguments, then casts the results to the parameter types. The second invoke argument is
 * never read, so no per-call parameters reach the built objects. Some builders request types that
 * other kinds build: kind 14 requests a DrmStartupInteractor, which kind 13 builds. The resolver
 * must have a registration for each requested type.
 */
package valvovia;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.zenrorio.phoenix.App;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

/**
 * Creates the components registered with the service resolver; {@link #kind} selects which one.
 */
public final class ServiceFactory2 implements Function2 {
    /**
     * The selector stays fixed for the instance's lifetime. Values 0 to 28 pick a case; any other
     * value, including a negative one, falls to the default.
     */
    public final int kind;

    public ServiceFactory2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object resolver, final Object parameters) {
        // A first argument that is not a ServiceResolver throws ClassCastException before any
        // component is built.
        final ServiceResolver serviceResolver = (ServiceResolver) resolver;
        switch (this.kind) {
            case 0:
                return this.createEventSink(serviceResolver);
            case 1:
                return this.createBlackoutTextProvider(serviceResolver);
            case 2:
                return this.createEpgViewModel(serviceResolver);
            case 3:
                return this.createEpgViewModel2(serviceResolver);
            case 4:
                return this.createReminderRequestHandler(serviceResolver);
            case 5:
                return this.createSubscriptionHolder(serviceResolver);
            case 6:
                return this.createConfigViewModel(serviceResolver);
            case 7:
                return this.createPlaybackViewModel(serviceResolver);
            case 8:
                // Kinds 8, 9, 10 and 28 and the default take no dependencies and never call the
                // resolver.
                return new PlaceholderViewModel();
            case 9:
                return new TypeStub();
            case 10:
                return new DefaultComponent();
            case 11:
                return this.createTrackSource(serviceResolver);
            case 12:
                return this.createConfigLoader(serviceResolver);
            case 13:
                return this.createDrmStartupInteractor(serviceResolver);
            case 14:
                return this.createContinuationOwner(serviceResolver);
            case 15:
                return this.createOnBoardingViewModel(serviceResolver);
            case 16:
                return this.createCatalogViewModel(serviceResolver);
            case 17:
                return this.createItemLoader(serviceResolver);
            case 18:
                return this.createContentUseCase(serviceResolver);
            case 19:
                return this.createParentalPinPresenter(serviceResolver);
            case 20:
                return this.createSeriesLoader(serviceResolver);
            case 21:
                // Kind 21 resolves its single Context inline instead of through a helper; a null
                // Context is passed straight to the constructor.
                return new VodPlayerViewModel((Context) serviceResolver.resolve(ClassRefs.instance.forClass(Context.class), null, null));
            case 22:
                return this.createContentAccessViewModel(serviceResolver);
            case 23:
                return this.createRutubePlayerViewModel(serviceResolver);
            case 24:
                return this.createPlaybackStatsSender(serviceResolver);
            case 25:
                return this.createPurchaseViewModel(serviceResolver);
            case 26:
                return this.createPinViewModel(serviceResolver);
            case 27:
                return this.createMetadataViewModel(serviceResolver);
            case 28:
                return new StubViewModel();
            default:
                // Every kind outside 0..28 ends here, so an unknown kind gives an
                // AudioTrackViewModel instead of an error.
                return new AudioTrackViewModel();
        }
    }

    /**
     * This is one of two builders that wrap their dependencies in Objects.requireNonNull. If the
     * resolver returns null, this fails here with NullPointerException and never calls the
     * EventSink constructor.
     */
    private EventSink createEventSink(final ServiceResolver serviceResolver) {
        // ClassRefs.instance supplies the class references handed to resolve; it is read once per
        // build.
        final ClassRefFactory factory = ClassRefs.instance;
        final Object eventsRepository = serviceResolver.resolve(factory.forClass(EventsRepository.class), null, null);
        final Object eventConfig = serviceResolver.resolve(factory.forClass(EventConfig.class), null, null);
        // Each cast runs before its null check, so an object of the wrong type throws
        // ClassCastException first.
        return new EventSink(Objects.requireNonNull((EventsRepository) eventsRepository), Objects.requireNonNull((EventConfig) eventConfig));
    }

    /**
     * Resolves ConfigProvider, ChannelLineup and Context in constructor order. A cast lets null
     * through, so a missing value reaches the constructor as null.
     */
    private BlackoutTextProvider createBlackoutTextProvider(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object configProvider = serviceResolver.resolve(factory.forClass(ConfigProvider.class), null, null);
        final Object appSettings2 = serviceResolver.resolve(factory.forClass(ChannelLineup.class), null, null);
        final Object context = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        return new BlackoutTextProvider((ConfigProvider) configProvider, (ChannelLineup) appSettings2, (Context) context);
    }

    /**
     * Kind 2 builds an EpgViewModel from a SearchRepository, a NetworkErrorMapper and an
     * AnalyticsTracker, resolved in constructor order.
     */
    private EpgViewModel createEpgViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object searchRepository = serviceResolver.resolve(factory.forClass(SearchRepository.class), null, null);
        final Object extraMarker = serviceResolver.resolve(factory.forClass(NetworkErrorMapper.class), null, null);
        final Object analyticsTracker = serviceResolver.resolve(factory.forClass(AnalyticsTracker.class), null, null);
        return new EpgViewModel((SearchRepository) searchRepository, (NetworkErrorMapper) extraMarker, (AnalyticsTracker) analyticsTracker);
    }

    /**
     * Kind 3 returns a ChannelGuideViewModel, not an EpgViewModel, built from five dependencies
     * that end with the Context.
     */
    private ChannelGuideViewModel createEpgViewModel2(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object settingsStore2 = serviceResolver.resolve(factory.forClass(ChannelProgrammes.class), null, null);
        final Object apiService = serviceResolver.resolve(factory.forClass(ApiService.class), null, null);
        final Object analyticsTracker = serviceResolver.resolve(factory.forClass(AnalyticsTracker.class), null, null);
        final Object workSpecRecord = serviceResolver.resolve(factory.forClass(PlayerViewStatistics.class), null, null);
        final Object context = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        return new ChannelGuideViewModel((ChannelProgrammes) settingsStore2, (ApiService) apiService, (AnalyticsTracker) analyticsTracker, (PlayerViewStatistics) workSpecRecord, (Context) context);
    }

    /**
     * EpgItem and TvChannel are resolved like any other dependency. The resolver has to supply them
     * for the handler being built.
     */
    private ReminderRequestHandler createReminderRequestHandler(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object epgItem = serviceResolver.resolve(factory.forClass(EpgItem.class), null, null);
        final Object channel = serviceResolver.resolve(factory.forClass(TvChannel.class), null, null);
        final Object reminderStore = serviceResolver.resolve(factory.forClass(ReminderStore.class), null, null);
        final Object reminderScheduler = serviceResolver.resolve(factory.forClass(ReminderScheduler.class), null, null);
        final Object iptvEventTracker = serviceResolver.resolve(factory.forClass(IptvEventTracker.class), null, null);
        final Object reminderConfig = serviceResolver.resolve(factory.forClass(ReminderConfig.class), null, null);
        // The six arguments follow constructor order. None is null-checked, so a null returned for
        // any of them, EpgItem and TvChannel included, reaches the constructor as is.
        return new ReminderRequestHandler((EpgItem) epgItem, (TvChannel) channel, (ReminderStore) reminderStore, (ReminderScheduler) reminderScheduler, (IptvEventTracker) iptvEventTracker, (ReminderConfig) reminderConfig);
    }

    /**
     * Kind 5 builds a SubscriptionHolder from FavoriteChannelRepository, AnalyticsTracker,
     * DrmManager and NetworkErrorMapper; the unchecked casts let null through.
     */
    private SubscriptionHolder createSubscriptionHolder(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object favoriteChannelRepository = serviceResolver.resolve(factory.forClass(FavoriteChannelRepository.class), null, null);
        final Object analyticsTracker = serviceResolver.resolve(factory.forClass(AnalyticsTracker.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object extraMarker = serviceResolver.resolve(factory.forClass(NetworkErrorMapper.class), null, null);
        return new SubscriptionHolder((FavoriteChannelRepository) favoriteChannelRepository, (AnalyticsTracker) analyticsTracker, (DrmManager) drmManager, (NetworkErrorMapper) extraMarker);
    }

    /**
     * Kind 6 takes ConfigProvider2, a different key from the ConfigProvider that other builders
     * resolve, together with ChannelLineup.
     */
    private ConfigViewModel createConfigViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object configProvider2 = serviceResolver.resolve(factory.forClass(ConfigProvider2.class), null, null);
        final Object appSettings2 = serviceResolver.resolve(factory.forClass(ChannelLineup.class), null, null);
        return new ConfigViewModel((ConfigProvider2) configProvider2, (ChannelLineup) appSettings2);
    }

    /**
     * Kind 7 shares ApiService, ChannelProgrammes, PlayerViewStatistics and Context with kind 3,
     * but takes ChannelLineup where kind 3 takes AnalyticsTracker.
     */
    private PlaybackViewModel createPlaybackViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object apiService = serviceResolver.resolve(factory.forClass(ApiService.class), null, null);
        final Object appSettings2 = serviceResolver.resolve(factory.forClass(ChannelLineup.class), null, null);
        final Object settingsStore2 = serviceResolver.resolve(factory.forClass(ChannelProgrammes.class), null, null);
        final Object workSpecRecord = serviceResolver.resolve(factory.forClass(PlayerViewStatistics.class), null, null);
        final Object context = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        return new PlaybackViewModel((ApiService) apiService, (ChannelLineup) appSettings2, (ChannelProgrammes) settingsStore2, (PlayerViewStatistics) workSpecRecord, (Context) context);
    }

    /**
     * Kind 11 builds a TrackSource from ChannelLineup and the same ReminderScheduler type that
     * kind 4 resolves.
     */
    private TrackSource createTrackSource(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object appSettings2 = serviceResolver.resolve(factory.forClass(ChannelLineup.class), null, null);
        final Object reminderScheduler = serviceResolver.resolve(factory.forClass(ReminderScheduler.class), null, null);
        return new TrackSource((ChannelLineup) appSettings2, (ReminderScheduler) reminderScheduler);
    }

    /**
     * This returns ConfigParamsLoader, the same type that createDrmStartupInteractor later requests
     * from the resolver.
     */
    private ConfigParamsLoader createConfigLoader(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object context = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        final Object apiConfig = serviceResolver.resolve(factory.forClass(ApiConfig.class), null, null);
        final Object configCache = serviceResolver.resolve(factory.forClass(ConfigCache.class), null, null);
        // Context, ApiConfig and ConfigCache are resolved in constructor order and passed on
        // without null checks.
        return new ConfigParamsLoader((Context) context, (ApiConfig) apiConfig, (ConfigCache) configCache);
    }

    /**
     * Kind 13 has the largest set of dependencies in this factory: twelve resolve calls. Every
     * invoke with this kind repeats all twelve lookups.
     */
    private DrmStartupInteractor createDrmStartupInteractor(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object adLoader2 = serviceResolver.resolve(factory.forClass(AdLoader2.class), null, null);
        final Object workSpecRecord = serviceResolver.resolve(factory.forClass(PlayerViewStatistics.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object extraMarker = serviceResolver.resolve(factory.forClass(NetworkErrorMapper.class), null, null);
        final Object configLoader2 = serviceResolver.resolve(factory.forClass(ConfigParamsLoader.class), null, null);
        final Object configProvider = serviceResolver.resolve(factory.forClass(ConfigProvider.class), null, null);
        final Object logger2 = serviceResolver.resolve(factory.forClass(Logger2.class), null, null);
        final Object apiClient = serviceResolver.resolve(factory.forClass(MessageTemplates.class), null, null);
        final Object apiService = serviceResolver.resolve(factory.forClass(ApiService.class), null, null);
        final Object epgRepository = serviceResolver.resolve(factory.forClass(EpgRepository.class), null, null);
        final Object configRepository = serviceResolver.resolve(factory.forClass(ConfigRepository.class), null, null);
        final Object appContext = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        // The casts are checked only at run time, so a resolver that maps one of these keys to an
        // object of another class fails here with ClassCastException.
        return new DrmStartupInteractor((AdLoader2) adLoader2, (PlayerViewStatistics) workSpecRecord, (DrmManager) drmManager, (NetworkErrorMapper) extraMarker, (ConfigParamsLoader) configLoader2, (ConfigProvider) configProvider, (Logger2) logger2, (MessageTemplates) apiClient, (ApiService) apiService, (EpgRepository) epgRepository, (ConfigRepository) configRepository, (Context) appContext);
    }

    /**
     * Kind 14 resolves a DrmStartupInteractor, which kind 13 builds, plus AppStateHolder, App,
     * DrmManager and the AppsFlyerLib instance.
     */
    private StartSequenceViewModel createContinuationOwner(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object drmStartupInteractor = serviceResolver.resolve(factory.forClass(DrmStartupInteractor.class), null, null);
        final Object appStateHolder = serviceResolver.resolve(factory.forClass(AppStateHolder.class), null, null);
        final Object app = serviceResolver.resolve(factory.forClass(App.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object appsFlyerLib = serviceResolver.resolve(factory.forClass(AppsFlyerLib.class), null, null);
        return new StartSequenceViewModel((DrmStartupInteractor) drmStartupInteractor, (AppStateHolder) appStateHolder, (App) app, (DrmManager) drmManager, (AppsFlyerLib) appsFlyerLib);
    }

    /**
     * Kind 15 adds OnboardingConfig and LicenseStore to the ApiService, AppStateHolder and
     * DrmManager that other builders also use.
     */
    private OnBoardingViewModel createOnBoardingViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object onboardingConfig = serviceResolver.resolve(factory.forClass(OnboardingConfig.class), null, null);
        final Object apiService = serviceResolver.resolve(factory.forClass(ApiService.class), null, null);
        final Object appStateHolder = serviceResolver.resolve(factory.forClass(AppStateHolder.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object licenseStore = serviceResolver.resolve(factory.forClass(LicenseStore.class), null, null);
        return new OnBoardingViewModel((OnboardingConfig) onboardingConfig, (ApiService) apiService, (AppStateHolder) appStateHolder, (DrmManager) drmManager, (LicenseStore) licenseStore);
    }

    /**
     * Kind 16 needs only a CatalogRepository and a CatalogSource.
     */
    private CatalogViewModel createCatalogViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object catalogRepository = serviceResolver.resolve(factory.forClass(CatalogRepository.class), null, null);
        final Object catalogSource = serviceResolver.resolve(factory.forClass(CatalogSource.class), null, null);
        return new CatalogViewModel((CatalogRepository) catalogRepository, (CatalogSource) catalogSource);
    }

    /**
     * AppSettings and ChannelLineup are distinct types. This helper and createPurchaseViewModel use
     * AppSettings, while the others use ChannelLineup.
     */
    private ItemLoader createItemLoader(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        // Entity is requested from the resolver like any service, so whatever the resolver
        // currently binds to Entity decides what the loader works on.
        final Object entity = serviceResolver.resolve(factory.forClass(Entity.class), null, null);
        final Object contentRepository2 = serviceResolver.resolve(factory.forClass(ContentDetailsRepository.class), null, null);
        final Object apiCallUseCase = serviceResolver.resolve(factory.forClass(ApiCallUseCase.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object appSettings = serviceResolver.resolve(factory.forClass(AppSettings.class), null, null);
        final Object imageUrlResolver = serviceResolver.resolve(factory.forClass(ImageUrlResolver.class), null, null);
        final Object configProvider = serviceResolver.resolve(factory.forClass(ConfigProvider.class), null, null);
        final Object appContext = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        // Eight arguments in constructor order, none null-checked. By contrast, kind 18 resolves
        // the same Entity and ContentDetailsRepository and rejects null for them.
        return new ItemLoader((Entity) entity, (ContentDetailsRepository) contentRepository2, (ApiCallUseCase) apiCallUseCase, (DrmManager) drmManager, (AppSettings) appSettings, (ImageUrlResolver) imageUrlResolver, (ConfigProvider) configProvider, (Context) appContext);
    }

    /**
     * Kind 18 is the second builder that uses Objects.requireNonNull: a null Entity or
     * ContentDetailsRepository throws NullPointerException here.
     */
    private ContentUseCase createContentUseCase(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object entity = serviceResolver.resolve(factory.forClass(Entity.class), null, null);
        final Object contentRepository2 = serviceResolver.resolve(factory.forClass(ContentDetailsRepository.class), null, null);
        return new ContentUseCase(Objects.requireNonNull((Entity) entity), Objects.requireNonNull((ContentDetailsRepository) contentRepository2));
    }

    /**
     * Kind 19 builds a ParentalPinPresenter from just a Context and a Logger2.
     */
    private ParentalPinPresenter createParentalPinPresenter(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object context = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        final Object logger2 = serviceResolver.resolve(factory.forClass(Logger2.class), null, null);
        return new ParentalPinPresenter((Context) context, (Logger2) logger2);
    }

    /**
     * Kind 20 returns a SeriesNavigationOverlayViewModel built from five dependencies. It includes
     * the WatchProgressMigration that kinds 24 and 25 also resolve.
     */
    private SeriesNavigationOverlayViewModel createSeriesLoader(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object seriesVideoEvent = serviceResolver.resolve(factory.forClass(SeriesVideoEvent.class), null, null);
        final Object seriesPreloadedContract = serviceResolver.resolve(factory.forClass(SeriesPreloadedContract.class), null, null);
        final Object showRepository = serviceResolver.resolve(factory.forClass(ShowRepository.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object watchProgressMigration = serviceResolver.resolve(factory.forClass(WatchProgressMigration.class), null, null);
        return new SeriesNavigationOverlayViewModel((SeriesVideoEvent) seriesVideoEvent, (SeriesPreloadedContract) seriesPreloadedContract, (ShowRepository) showRepository, (DrmManager) drmManager, (WatchProgressMigration) watchProgressMigration);
    }

    /**
     * Kind 22 builds a ContentAccessViewModel from Context, ContentAccessInteractor,
     * NetworkErrorMapper and DrmManager.
     */
    private ContentAccessViewModel createContentAccessViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object context = serviceResolver.resolve(factory.forClass(Context.class), null, null);
        final Object contentAccessInteractor = serviceResolver.resolve(factory.forClass(ContentAccessInteractor.class), null, null);
        final Object extraMarker = serviceResolver.resolve(factory.forClass(NetworkErrorMapper.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        return new ContentAccessViewModel((Context) context, (ContentAccessInteractor) contentAccessInteractor, (NetworkErrorMapper) extraMarker, (DrmManager) drmManager);
    }

    /**
     * Kind 23 resolves its player data object like a service, along with VodAnalyticsTracker and
     * Logger2; a null value passes the casts unchecked.
     */
    private RutubePlayerViewModel createRutubePlayerViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object vodAnalyticsTracker = serviceResolver.resolve(factory.forClass(VodAnalyticsTracker.class), null, null);
        final Object rutubePlayerData = serviceResolver.resolve(factory.forClass(RutubePlayerData.class), null, null);
        final Object logger2 = serviceResolver.resolve(factory.forClass(Logger2.class), null, null);
        return new RutubePlayerViewModel((VodAnalyticsTracker) vodAnalyticsTracker, (RutubePlayerData) rutubePlayerData, (Logger2) logger2);
    }

    /**
     * Kind 24 builds a PlaybackStatsSender from WatchProgressMigration, ConfigProvider and
     * AnalyticsTracker.
     */
    private PlaybackStatsSender createPlaybackStatsSender(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object watchProgressMigration = serviceResolver.resolve(factory.forClass(WatchProgressMigration.class), null, null);
        final Object configProvider = serviceResolver.resolve(factory.forClass(ConfigProvider.class), null, null);
        final Object analyticsTracker = serviceResolver.resolve(factory.forClass(AnalyticsTracker.class), null, null);
        return new PlaybackStatsSender((WatchProgressMigration) watchProgressMigration, (ConfigProvider) configProvider, (AnalyticsTracker) analyticsTracker);
    }

    /**
     * Kind 25 takes six dependencies, including the ImageUrlResolver and ConfigProvider that kind
     * 17 also uses.
     */
    private PurchaseViewModel createPurchaseViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object showRepository = serviceResolver.resolve(factory.forClass(ShowRepository.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object appSettings = serviceResolver.resolve(factory.forClass(AppSettings.class), null, null);
        final Object watchProgressMigration = serviceResolver.resolve(factory.forClass(WatchProgressMigration.class), null, null);
        final Object configProvider = serviceResolver.resolve(factory.forClass(ConfigProvider.class), null, null);
        final Object imageUrlResolver = serviceResolver.resolve(factory.forClass(ImageUrlResolver.class), null, null);
        return new PurchaseViewModel((ShowRepository) showRepository, (DrmManager) drmManager, (AppSettings) appSettings, (WatchProgressMigration) watchProgressMigration, (ConfigProvider) configProvider, (ImageUrlResolver) imageUrlResolver);
    }

    /**
     * Kind 26 builds a PinViewModel from PinInstallationChecker and DrmManager.
     */
    private PinViewModel createPinViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object pinInstallationChecker = serviceResolver.resolve(factory.forClass(PinInstallationChecker.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        return new PinViewModel((PinInstallationChecker) pinInstallationChecker, (DrmManager) drmManager);
    }

    /**
     * Kind 27 builds a MetadataViewModel from MetadataRepository, DrmManager and
     * NetworkErrorMapper, in constructor order.
     */
    private MetadataViewModel createMetadataViewModel(final ServiceResolver serviceResolver) {
        final ClassRefFactory factory = ClassRefs.instance;
        final Object metadataRepository = serviceResolver.resolve(factory.forClass(MetadataRepository.class), null, null);
        final Object drmManager = serviceResolver.resolve(factory.forClass(DrmManager.class), null, null);
        final Object extraMarker = serviceResolver.resolve(factory.forClass(NetworkErrorMapper.class), null, null);
        return new MetadataViewModel((MetadataRepository) metadataRepository, (DrmManager) drmManager, (NetworkErrorMapper) extraMarker);
    }
}
