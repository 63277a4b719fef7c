/*
 * Registers, in one Koin module, the network services, repositories, interactors and view models
 * behind the film, purchase, watch-history and watch-progress screens. Each API gets its own
 * ServiceProvider singleton, told apart by a TypeQualifier built from the API interface, and
 * consumers ask for it with the same qualifier. A single is built once per container, while a
 * viewModel definition gives each owner its own instance, and those taking params read them from
 * the parameters passed where they are injected. Koin resolves each get() only when an instance is
 * first built, so these definitions need no particular order.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory.WatchingHistoryViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedViewModel
import androidx.room.Room
import catalog.PurchasesInteractor
import com.zenrorio.helpers.room.AppDatabase
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.viewmodel.vod.WatchProgressViewModel
import mds.MdsSettingsInteractor
import org.koin.android.ext.koin.androidContext
import progress.WatchProgressInteractor
import common.AppDispatchers
import cursorfeed.CursorFeedInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import watchhistory.WatchingHistoryInteractor
import com.zenrorio.phoenix.viewmodel.favorites.FavoriteVodViewModel
import vod.FavoriteVodInteractor
import filmdetails.FilmDetailsInteractor
import com.zenrorio.phoenix.viewmodel.VodDetailsViewModel
import com.zenrorio.tricoloronline.mobile.R
import cf.ContinueWatchingPlayerDataProvider
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching.ContinueWatchingFeedViewModel

/**
 * Films and the user's watching: the Mds APIs of watch later, watch points and history, target
 * actions and purchases, the interactors over them and the view models of those screens.
 */
class FilmsModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            // VodApi, ClientConfig and MdsInteractor: FeedModule.
            for (api in listOf(WatchHistoryApi::class, VodActionApi::class, TvActionsApi::class)) {
                // All three providers have the same type, ServiceProvider, so without the
                // TypeQualifier their definitions would clash; the qualifier made from the API
                // class is exactly what get(TypeQualifier(WatchHistoryApi::class)) and the others
                // below look up.
                single(TypeQualifier(api)) {
                    ServiceProvider(get(), ApiEnvironment.Mds, api, get<Retrofit.Builder>(named("BASE_API_BUILDER")))
                }
            }
            // PurchaseApi is kept out of the loop because its builder is given the HTTP client
            // registered as PURCHASES_CLIENT instead of the client the base builder carries.
            single(TypeQualifier(PurchaseApi::class)) {
                ServiceProvider(get(), ApiEnvironment.Mds, PurchaseApi::class,
                    get<Retrofit.Builder>(named("BASE_API_BUILDER")).client(get(named("PURCHASES_CLIENT"))))
            }
            single { AppDispatchers() }
            single { ResponseConverter(get()) }
            single { WatchingHistoryInteractor(get(TypeQualifier(WatchHistoryApi::class)), get()) }
            single { CursorFeedInteractor(get(TypeQualifier(VodApi::class)), get()) }
            single { MetadataRepository(get(TypeQualifier(VodApi::class)), get()) }
            single { TimeshiftRepository(get(TypeQualifier(VodApi::class)), get(), get()) }
            // ModuleFactory cases 14, 15: the episode player's next episode and stream refresh.
            single { PresenterHolder() }
            single { ImageUrlResolver() }
            single { ContentAccessInteractor(get(TypeQualifier(VodApi::class)), get(), get(), get(), get(), get(), get()) }
            viewModel { WatchingHistoryViewModel(get(), get(), get()) }
            viewModel { WatchLaterVodFeedViewModel(get(), get(), get()) }
            single { PurchasesFetcher(get(TypeQualifier(PurchaseApi::class)), get(), get()) }
            single { PurchasesInteractor(get()) }
            viewModel { PurchasesFeedViewModel(get(), get()) }
            // ModuleFactory2 case 19: the device database with its migrations.
            single {
                // One database per container. Room chains the added migrations to reach the
                // current schema version, and where no migration covers a step it rebuilds the
                // tables instead of throwing, so the stored data is lost.
                Room.databaseBuilder(androidContext(), AppDatabase::class.java, "Phoenix.db")
                    .addMigrations(*AppDatabase.migrations)
                    .fallbackToDestructiveMigration(false)
                    .build()
            }
            single { MdsSettingsInteractor() }
            single { WatchProgressInteractor(get(), get(), get()) }
            // The scope handed in is the one held by the App singleton, not the view model's own.
            viewModel { WatchProgressViewModel(get(), get(), get(), get<App>().appScope) }
            single { FavoriteVodInteractor(get()) }
            single { FilmDetailsInteractor(get(TypeQualifier(VodApi::class)), get(), get(TypeQualifier(ChannelApi::class))) }
            single { ApiCallUseCase(get(), get(TypeQualifier(VodActionApi::class)), get(), get(), get()) }
            // ModuleFactory cases 10 and 13: a content's target actions (TvActionsApi) and the watch points' sync.
            single { ContentRepository(get<ConnectivityChecker>(), get(TypeQualifier(TvActionsApi::class)), get(), get(), get(), get(), get()) }
            single { WatchProgressMigration(get(TypeQualifier(WatchHistoryApi::class)), get(), get(), get(), get()) }
            single { EpisodeRepository(get(TypeQualifier(VodApi::class)), get()) }
            // ModuleFactory case 18: the older series screen's source (PurchaseViewModel's).
            single { ShowRepository(get(), get(TypeQualifier(VodApi::class)), get(), get(), androidContext()) }
            single { ContinueWatchingPlayerDataProvider(get(), get()) }
            viewModel { ContinueWatchingFeedViewModel(get(), get(), get(), get()) }
            viewModel { FavoriteVodViewModel(get(), get(), get()) }
            // params.get() takes the first parameter given where this view model is injected, so
            // every caller must pass one; the error text is read from resources once, when the
            // view model is built.
            viewModel { params ->
                VodDetailsViewModel(params.get(), get(), get(), androidContext().getString(R.string.unexpected_error), get(), get())
            }
            viewModel { WatchController(get()) }
            // The catch-up details: a programme's channel, airing and show (ChannelApi), films' metadata (VodApi).
            single { ContentDetailsRepository(get(TypeQualifier(ChannelApi::class)), get(TypeQualifier(VodApi::class)), get(), get()) }
            // Registered as a view model, so each owner gets its own instance, built from the
            // parameter passed at injection.
            viewModel { params -> ContentUseCase(params.get(), get()) }
            viewModel { SeriesDetailViewModel(get(), get(), get(), get()) }
            // ServiceFactory2 case 25: the older series screen's view model (over ShowRepository).
            viewModel { PurchaseViewModel(get(), get(), get(), get(), get(), get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.serials.SeriesNavigationViewModel() }
            viewModel { ParentSeasonViewModel() }
            viewModel { params -> SeasonEpisodesViewModel(params.get()) }
            viewModel { IAppPinFlowScreenHelper() }
            viewModel { AuthAnalyticsViewModel(get()) }
            single { IDisplayFormatter(get()) }
        }
    }
}
