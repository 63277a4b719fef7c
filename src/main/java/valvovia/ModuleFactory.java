/*
 * Builds application objects on demand through one Function2 class, whose factoryId picks one of
 * 30 branches in invoke (cases 0 to 28 plus default). Except for case 12, every branch casts its
 * two arguments to vra and dx8 and rejects nulls. It then constructs its result from values
 * returned by scope.d. Each of those values is keyed by f8a.a.b of a class, plus an optional urb
 * name or a wqc wrapping an API class. Several branches construct types that other branches ask
 * scope.d for, such as FavoriteChannelsStore, PresenterHolder, CatalogService, Retrofit.Builder
 * and ApiCallUseCase.
 */
package valvovia;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrorio.helpers.room.AppDatabase;
import com.zenrorio.phoenix.core.drm.DrmManager;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ModuleFactory implements Function2 {
    /**
     * Set once at construction and used only to select the invoke branch. Values 0 to 28 reach
     * their own case, and any other value, negatives included, falls to default. So new
     * ModuleFactory(29) and new ModuleFactory(-1) both build the VOD-qualified
     * PreferredTracksViewModel.
     */
    public final int factoryId;

    public ModuleFactory(int i) {
        this.factoryId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.factoryId) {
            case 0:
                vra scope = (vra) first;
                dx8 resolutionContext = (dx8) second;
                // getClass is called only for its null check: a null argument throws
                // NullPointerException before any dependency is requested. Every branch except
                // case 12 repeats this at its top.
                scope.getClass();
                resolutionContext.getClass();
                // Java evaluates constructor arguments left to right, so scope.d is called for
                // Context, ChannelLineup, the File qualified by urb("REMINDER_EVENTS_FILE") and
                // pl6, in that order. If one of those calls throws, the later ones are never made.
                return new ReminderScheduler((Context) scope.d(f8a.a.b(Context.class), null, null), (ChannelLineup) scope.d(f8a.a.b(ChannelLineup.class), null, null), (File) scope.d(f8a.a.b(File.class), null, new urb("REMINDER_EVENTS_FILE")), (pl6) scope.d(f8a.a.b(pl6.class), null, null));
            case 1:
                vra scope2 = (vra) first;
                dx8 resolutionContext2 = (dx8) second;
                scope2.getClass();
                resolutionContext2.getClass();
                // Opens preferences named FAVORITE_CHANNELS_PREFS with mode 0, which is
                // Context.MODE_PRIVATE. The same string is the urb qualifier case 2 passes when it
                // asks for SharedPreferences.
                return cb6.b(scope2).getSharedPreferences("FAVORITE_CHANNELS_PREFS", 0);
            case 2:
                vra scope3 = (vra) first;
                dx8 resolutionContext3 = (dx8) second;
                scope3.getClass();
                resolutionContext3.getClass();
                // Takes Context, pl6, the FAVORITE_CHANNELS_PREFS SharedPreferences and
                // ChannelLineup. Case 3 asks scope.d for the resulting FavoriteChannelsStore type.
                return new FavoriteChannelsStore((Context) scope3.d(f8a.a.b(Context.class), null, null), (pl6) scope3.d(f8a.a.b(pl6.class), null, null), (SharedPreferences) scope3.d(f8a.a.b(SharedPreferences.class), null, new urb("FAVORITE_CHANNELS_PREFS")), (ChannelLineup) scope3.d(f8a.a.b(ChannelLineup.class), null, null));
            case 3:
                vra scope4 = (vra) first;
                dx8 resolutionContext4 = (dx8) second;
                scope4.getClass();
                resolutionContext4.getClass();
                ConfigProvider configProvider = (ConfigProvider) scope4.d(f8a.a.b(ConfigProvider.class), null, null);
                // A wqc built from the FavoriteChannelsApi class qualifies the ServiceProvider
                // request below. The same pattern recurs in later branches with TvActionsApi,
                // VodApi, VodApi2, ChannelApi, WatchHistoryApi and VodActionApi.
                mr6 kClassOf = f8a.a.b(FavoriteChannelsApi.class);
                return new FavoriteChannelRepository(configProvider, (ServiceProvider) scope4.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf)), (DrmManager) scope4.d(f8a.a.b(DrmManager.class), null, null), (pl6) scope4.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope4.d(f8a.a.b(ClientConfig.class), null, null), (FavoriteChannelsStore) scope4.d(f8a.a.b(FavoriteChannelsStore.class), null, null), (ContentStatusMapper) scope4.d(f8a.a.b(ContentStatusMapper.class), null, null));
            case 4:
                vra scope5 = (vra) first;
                dx8 resolutionContext5 = (dx8) second;
                scope5.getClass();
                resolutionContext5.getClass();
                // Builds a new TvProviderSet with argument 6 and reads nothing from scope. Case 27
                // does the same, and cases 5 and 28 do likewise for VodProviderSet.
                return new TvProviderSet(6);
            case 5:
                vra scope6 = (vra) first;
                dx8 resolutionContext6 = (dx8) second;
                scope6.getClass();
                resolutionContext6.getClass();
                return new VodProviderSet(6);
            case 6:
                vra scope7 = (vra) first;
                dx8 resolutionContext7 = (dx8) second;
                scope7.getClass();
                resolutionContext7.getClass();
                // Both provider sets are requested with the qualifier string
                // PREFERRED_TRACK_PROVIDERS_TV. The default branch builds the same view model with
                // PREFERRED_TRACK_PROVIDERS_VOD.
                return new PreferredTracksViewModel((ProviderPreferences) scope7.d(f8a.a.b(ProviderPreferences.class), null, null), (TvProviderSet) scope7.d(f8a.a.b(TvProviderSet.class), null, new urb("PREFERRED_TRACK_PROVIDERS_TV")), (VodProviderSet) scope7.d(f8a.a.b(VodProviderSet.class), null, new urb("PREFERRED_TRACK_PROVIDERS_TV")));
            case 7:
                vra scope8 = (vra) first;
                dx8 resolutionContext8 = (dx8) second;
                scope8.getClass();
                resolutionContext8.getClass();
                // settings may be null, and the timeout then falls back to TimeConstants.DEFAULT.
                // For example, settings with tvTargetActionsTimeout 5000 give 5000, while null
                // settings give the default.
                Settings3 settings = ((ConfigProvider) scope8.d(f8a.a.b(ConfigProvider.class), null, null)).settings;
                long tvTargetActionsTimeout = settings != null ? settings.tvTargetActionsTimeout : TimeConstants.DEFAULT;
                // The timeout and scope8 go into a TimeoutScopeFactory with third argument 0, and
                // whatever ScopeFactories.create returns is the branch result.
                return ScopeFactories.create(ScopeContext.of(scope8), new TimeoutScopeFactory(tvTargetActionsTimeout, scope8, 0));
            case 8:
                vra scope9 = (vra) first;
                dx8 resolutionContext9 = (dx8) second;
                scope9.getClass();
                resolutionContext9.getClass();
                // The converter factory comes from mo6.a, given the pl6 instance and the media
                // type application/vnd.api+json.
                Retrofit.Builder addConverterFactory = new Retrofit.Builder().addConverterFactory(mo6.a((pl6) scope9.d(f8a.a.b(pl6.class), null, null), MediaType.Companion.get("application/vnd.api+json")));
                // Returns the Retrofit.Builder itself, not a built Retrofit, carrying the
                // OkHttpClient qualified TV_TARGET_ACTIONS_CLIENT. Case 9 asks for a
                // Retrofit.Builder under TV_TARGET_ACTIONS_API_BUILDER.
                return addConverterFactory.client((OkHttpClient) scope9.d(f8a.a.b(OkHttpClient.class), null, new urb("TV_TARGET_ACTIONS_CLIENT")));
            case 9:
                vra scope10 = (vra) first;
                dx8 resolutionContext10 = (dx8) second;
                scope10.getClass();
                resolutionContext10.getClass();
                // Combines ApiConfig, ApiEnvironment.Mds, the TvActionsApi class and the builder
                // qualified TV_TARGET_ACTIONS_API_BUILDER. Case 10 requests a ServiceProvider
                // qualified by wqc of TvActionsApi.
                return new ServiceProvider((ApiConfig) scope10.d(f8a.a.b(ApiConfig.class), null, null), ApiEnvironment.Mds, f8a.a.b(TvActionsApi.class), (Retrofit.Builder) scope10.d(f8a.a.b(Retrofit.Builder.class), null, new urb("TV_TARGET_ACTIONS_API_BUILDER")));
            case 10:
                vra scope11 = (vra) first;
                dx8 resolutionContext11 = (dx8) second;
                scope11.getClass();
                resolutionContext11.getClass();
                Object purchaseTypes = ContentRepository.purchaseTypes;
                NetworkErrorMapper extraMarker = (NetworkErrorMapper) scope11.d(f8a.a.b(NetworkErrorMapper.class), null, null);
                mr6 kClassOf2 = f8a.a.b(TvActionsApi.class);
                return new ContentRepository(extraMarker, (ServiceProvider) scope11.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf2)), (ClientConfig) scope11.d(f8a.a.b(ClientConfig.class), null, null), (pl6) scope11.d(f8a.a.b(pl6.class), null, null), (DrmManager) scope11.d(f8a.a.b(DrmManager.class), null, null), (AppSettings) scope11.d(f8a.a.b(AppSettings.class), null, null), (EpgRepository) scope11.d(f8a.a.b(EpgRepository.class), null, null));
            case 11:
                vra scope12 = (vra) first;
                dx8 resolutionContext12 = (dx8) second;
                scope12.getClass();
                resolutionContext12.getClass();
                // Resolves to a file named timers under the absolute files directory. Only the
                // File object is made here, and nothing is created on disk.
                return new File(cb6.b(scope12).getFilesDir().getAbsoluteFile(), "timers");
            case 12:
                // Uses no scope. The first argument is handed to Listeners.consumer, and the
                // second is ignored and never null-checked. Whatever the arguments, the result is
                // Unit.INSTANCE.
                Consumer3 consumer3 = Listeners.consumer;
                consumer3.invoke(first);
                return Unit.INSTANCE;
            case 13:
                vra scope13 = (vra) first;
                dx8 resolutionContext13 = (dx8) second;
                scope13.getClass();
                resolutionContext13.getClass();
                // Needs the WatchHistoryApi-qualified ServiceProvider, plus AppDatabase,
                // DrmManager, ConfigProvider and pl6. Case 22 uses the same WatchHistoryApi
                // qualifier.
                return new WatchProgressMigration((ServiceProvider) scope13.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(WatchHistoryApi.class))), (AppDatabase) scope13.d(f8a.a.b(AppDatabase.class), null, null), (DrmManager) scope13.d(f8a.a.b(DrmManager.class), null, null), (ConfigProvider) scope13.d(f8a.a.b(ConfigProvider.class), null, null), (pl6) scope13.d(f8a.a.b(pl6.class), null, null));
            case 14:
                vra scope14 = (vra) first;
                dx8 resolutionContext14 = (dx8) second;
                scope14.getClass();
                resolutionContext14.getClass();
                // A plain new PresenterHolder with no dependencies. Case 15 asks scope.d for a
                // PresenterHolder.
                return new PresenterHolder();
            case 15:
                vra scope15 = (vra) first;
                dx8 resolutionContext15 = (dx8) second;
                scope15.getClass();
                resolutionContext15.getClass();
                mr6 kClassOf3 = f8a.a.b(VodApi.class);
                // Depends on ApiCallUseCase, a type case 17 constructs, and on PresenterHolder,
                // the type case 14 constructs.
                return new ContentAccessInteractor((ServiceProvider) scope15.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf3)), (ApiCallUseCase) scope15.d(f8a.a.b(ApiCallUseCase.class), null, null), (DrmManager) scope15.d(f8a.a.b(DrmManager.class), null, null), (ImageUrlResolver) scope15.d(f8a.a.b(ImageUrlResolver.class), null, null), (pl6) scope15.d(f8a.a.b(pl6.class), null, null), (PresenterHolder) scope15.d(f8a.a.b(PresenterHolder.class), null, null), (ClientConfig) scope15.d(f8a.a.b(ClientConfig.class), null, null));
            case 16:
                vra scope16 = (vra) first;
                dx8 resolutionContext16 = (dx8) second;
                scope16.getClass();
                resolutionContext16.getClass();
                ConfigProvider configProvider3 = (ConfigProvider) scope16.d(f8a.a.b(ConfigProvider.class), null, null);
                NetworkErrorMapper extraMarker2 = (NetworkErrorMapper) scope16.d(f8a.a.b(NetworkErrorMapper.class), null, null);
                mr6 kClassOf4 = f8a.a.b(ChannelApi.class);
                // Two ServiceProviders are requested, first qualified by ChannelApi and then by
                // VodApi2, before pl6 and ClientConfig.
                ServiceProvider serviceProvider = (ServiceProvider) scope16.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf4));
                mr6 kClassOf5 = f8a.a.b(VodApi2.class);
                return new CatalogService(configProvider3, extraMarker2, serviceProvider, (ServiceProvider) scope16.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf5)), (pl6) scope16.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope16.d(f8a.a.b(ClientConfig.class), null, null));
            case 17:
                vra scope17 = (vra) first;
                dx8 resolutionContext17 = (dx8) second;
                scope17.getClass();
                resolutionContext17.getClass();
                Object supportedTypes = ApiCallUseCase.SUPPORTED_TYPES;
                NetworkErrorMapper extraMarker3 = (NetworkErrorMapper) scope17.d(f8a.a.b(NetworkErrorMapper.class), null, null);
                mr6 kClassOf6 = f8a.a.b(VodActionApi.class);
                ServiceProvider serviceProvider2 = (ServiceProvider) scope17.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf6));
                pl6 responseConverter = (pl6) scope17.d(f8a.a.b(pl6.class), null, null);
                EpgRepository epgRepository = (EpgRepository) scope17.d(f8a.a.b(EpgRepository.class), null, null);
                // Requests happen in local order: NetworkErrorMapper, the VodActionApi-qualified
                // ServiceProvider, pl6 and EpgRepository, then ClientConfig and ConfigProvider as
                // the last arguments.
                return new ApiCallUseCase(extraMarker3, serviceProvider2, responseConverter, epgRepository, (ClientConfig) scope17.d(f8a.a.b(ClientConfig.class), null, null), (ConfigProvider) scope17.d(f8a.a.b(ConfigProvider.class), null, null));
            case 18:
                vra scope18 = (vra) first;
                dx8 resolutionContext18 = (dx8) second;
                scope18.getClass();
                resolutionContext18.getClass();
                // ShowRepository gets ApiCallUseCase plus a VodApi-qualified ServiceProvider.
                // Cases 19, 21, 23, 24 and 25 use that same VodApi qualifier.
                return new ShowRepository((ApiCallUseCase) scope18.d(f8a.a.b(ApiCallUseCase.class), null, null), (ServiceProvider) scope18.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi.class))), (pl6) scope18.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope18.d(f8a.a.b(ClientConfig.class), null, null), (Context) scope18.d(f8a.a.b(Context.class), null, null));
            case 19:
                vra scope19 = (vra) first;
                dx8 resolutionContext19 = (dx8) second;
                scope19.getClass();
                resolutionContext19.getClass();
                mr6 kClassOf7 = f8a.a.b(ChannelApi.class);
                // Three ServiceProviders are requested in argument order, qualified by ChannelApi,
                // VodApi and VodApi2.
                return new AdRepository((ServiceProvider) scope19.d(f8a.a.b(ServiceProvider.class), null, new wqc(kClassOf7)), (ServiceProvider) scope19.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi.class))), (ServiceProvider) scope19.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi2.class))), (pl6) scope19.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope19.d(f8a.a.b(ClientConfig.class), null, null));
            case 20:
                vra scope20 = (vra) first;
                dx8 resolutionContext20 = (dx8) second;
                scope20.getClass();
                resolutionContext20.getClass();
                return new ChannelRepository((ServiceProvider) scope20.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi2.class))), (pl6) scope20.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope20.d(f8a.a.b(ClientConfig.class), null, null));
            case 21:
                vra scope21 = (vra) first;
                dx8 resolutionContext21 = (dx8) second;
                scope21.getClass();
                resolutionContext21.getClass();
                return new TimeshiftRepository((ServiceProvider) scope21.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi.class))), (pl6) scope21.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope21.d(f8a.a.b(ClientConfig.class), null, null));
            case 22:
                vra scope22 = (vra) first;
                dx8 resolutionContext22 = (dx8) second;
                scope22.getClass();
                resolutionContext22.getClass();
                // EpgRemoteSource uses the WatchHistoryApi qualifier, like case 13.
                return new EpgRemoteSource((ConfigProvider) scope22.d(f8a.a.b(ConfigProvider.class), null, null), (ServiceProvider) scope22.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(WatchHistoryApi.class))), (pl6) scope22.d(f8a.a.b(pl6.class), null, null), (ClientConfig) scope22.d(f8a.a.b(ClientConfig.class), null, null));
            case 23:
                vra scope23 = (vra) first;
                dx8 resolutionContext23 = (dx8) second;
                scope23.getClass();
                resolutionContext23.getClass();
                return new MetadataRepository((ServiceProvider) scope23.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi.class))), (pl6) scope23.d(f8a.a.b(pl6.class), null, null));
            case 24:
                vra scope24 = (vra) first;
                dx8 resolutionContext24 = (dx8) second;
                scope24.getClass();
                resolutionContext24.getClass();
                ServiceProvider serviceProvider3 = (ServiceProvider) scope24.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi.class)));
                ClientConfig clientConfig = (ClientConfig) scope24.d(f8a.a.b(ClientConfig.class), null, null);
                // ClientConfig is requested before pl6 yet passed as the third argument.
                return new VitrineRepository(serviceProvider3, (pl6) scope24.d(f8a.a.b(pl6.class), null, null), clientConfig);
            case 25:
                vra scope25 = (vra) first;
                dx8 resolutionContext25 = (dx8) second;
                scope25.getClass();
                resolutionContext25.getClass();
                return new PagedFetcher((ServiceProvider) scope25.d(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(VodApi.class))), (ClientConfig) scope25.d(f8a.a.b(ClientConfig.class), null, null));
            case 26:
                vra scope26 = (vra) first;
                dx8 resolutionContext26 = (dx8) second;
                scope26.getClass();
                resolutionContext26.getClass();
                // The only branch that reads the second argument's content. The value it returns
                // for a(0, String class) is cast to String and passed first, so anything else
                // there throws ClassCastException. CatalogService, the type case 16 builds, comes
                // from scope.
                return new SearchQuery((String) resolutionContext26.a(0, f8a.a.b(String.class)), (CatalogService) scope26.d(f8a.a.b(CatalogService.class), null, null));
            case 27:
                vra scope27 = (vra) first;
                dx8 resolutionContext27 = (dx8) second;
                scope27.getClass();
                resolutionContext27.getClass();
                // Same result as case 4: a fresh TvProviderSet(6). Case 28 below likewise mirrors
                // case 5.
                return new TvProviderSet(6);
            case 28:
                vra scope28 = (vra) first;
                dx8 resolutionContext28 = (dx8) second;
                scope28.getClass();
                resolutionContext28.getClass();
                return new VodProviderSet(6);
            default:
                vra scope29 = (vra) first;
                dx8 resolutionContext29 = (dx8) second;
                scope29.getClass();
                resolutionContext29.getClass();
                // Reached for factoryId 29 and for any value outside 0 to 28. Both provider sets
                // are requested under PREFERRED_TRACK_PROVIDERS_VOD.
                return new PreferredTracksViewModel((ProviderPreferences) scope29.d(f8a.a.b(ProviderPreferences.class), null, null), (TvProviderSet) scope29.d(f8a.a.b(TvProviderSet.class), null, new urb("PREFERRED_TRACK_PROVIDERS_VOD")), (VodProviderSet) scope29.d(f8a.a.b(VodProviderSet.class), null, new urb("PREFERRED_TRACK_PROVIDERS_VOD")));
        }
    }
}
