/*
 * Declares one Koin module that wires the live TV layer. It holds the Mds service providers built
 * from the shared BASE_API_BUILDER, the channel, guide, favourite, reminder and audience-counter
 * repositories and interactors, and the player and screen view models. A single is created on
 * first request and then shared, a viewModel belongs to the owner that asks for it, and a factory
 * gives a new instance on every request. Several providers share the ServiceProvider type and are
 * told apart only by a TypeQualifier of their API class; an unqualified get() resolves by type
 * alone.
 */
package valvovia

import android.content.Context
import android.os.Bundle
import androidx.core.os.BundleCompat
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import com.zenrorio.phoenix.viewmodel.blackout.BlackoutViewModel
import com.zenrorio.phoenix.viewmodel.favorites.FavoriteChannelViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.ContentStatus
import java.io.File
import com.zenrorio.phoenix.viewmodel.channels.ChannelsViewModel
import com.zenrorio.phoenix.viewmodel.cursor.FavoriteChannelsFeedViewModel
import com.zenrorio.phoenix.interactors.TvStreamingInteractor
import com.zenrorio.phoenix.viewmodel.RemindersViewModel
import interactors.ChannelsInteractor
import interactors.FavoriteChannelInteractor
import androidx.room.Room
import com.zenrorio.android.bigtv.BigTvViewModel
import com.zenrorio.android.bigtv.data.BigTvDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import reminders.RemindersInteractor
import ui.EpgDataUpdateManager

/**
 * Live TV (ModuleFactory 0-3, ModuleFactory4 RemoteRepository): the Mds APIs of channels,
 * programmes and favourite channels, the channel line-up, its DRM statuses, the programme guide,
 * the favourite channels and the reminders, the programme card's view models (its own, built from
 * the card's arguments, and the activity's restriction check and overlay mode).
 * (ResponseConverter and ClientConfig: FilmsModule.)
 */
class LiveTvModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            // A consumer must ask with this same API-class qualifier; an unqualified request for
            // ServiceProvider would not select this one.
            single(TypeQualifier(FavoriteChannelsApi::class)) {
                ServiceProvider(get(), ApiEnvironment.Mds, FavoriteChannelsApi::class, get(named("BASE_API_BUILDER")))
            }
            single(TypeQualifier(ProgramApi::class)) {
                ServiceProvider(get(), ApiEnvironment.Mds, ProgramApi::class, get(named("BASE_API_BUILDER")))
            }
            single(TypeQualifier(AdvertisementApi::class)) {
                ServiceProvider(get(), ApiEnvironment.Mds, AdvertisementApi::class, get(named("BASE_API_BUILDER")))
            }
            // Built by invoking BaseApiModule's definition with this scope and its parameters; the
            // cast throws if that definition returns something other than a ServiceProvider.
            single(TypeQualifier(MdsApi::class)) { BaseApiModule.INSTANCE.invoke(this, it) as ServiceProvider }
            single { ConfigProvider(get(TypeQualifier(MdsApi::class)), get()) }
            // The bind makes this one ChannelCatalog instance also answer requests for
            // ChannelLineup.
            single { ChannelCatalog(get(TypeQualifier(FavoriteChannelsApi::class)), get(), get()) } bind ChannelLineup::class
            single { ChannelStore(get()) }
            // Only the third argument is taken by qualifier; the other five resolve by type.
            single { ChannelSyncRepository(get(), get(), get(TypeQualifier(FavoriteChannelsApi::class)), get(), get(), get()) }
            single { ChannelsInteractor(get(), get()) }
            single { FavoriteChannelInteractor(get(), get()) }
            viewModel { FavoriteChannelsFeedViewModel(get(), get(), get(), get(), get()) }
            single { EpgDataUpdateManager(get()) }
            viewModel { ChannelsViewModel(get(), get(), get()) }
            viewModel { LayoutModeState() }
            // The channel list's categories, shown again each minute (ChannelCategoriesFragment).
            factory { SessionController(get()) }
            viewModel { TimerViewModel(get()) }
            // Registered only under the Repository type, so a request for RemoteRepository itself
            // does not resolve here.
            single<Repository> { RemoteRepository(get(TypeQualifier(ProgramApi::class)), get()) }
            single { valvovia.epg.EpgProvider(get()) }
            // One TimedCacheRepository instance also serves requests for ChannelProgrammes and for
            // epg.ChannelsEpgProvider.
            single { TimedCacheRepository(get(), get(), get(), get()) } binds arrayOf(ChannelProgrammes::class, epg.ChannelsEpgProvider::class)
            single { TvStreamingInteractor(get()) }
            // The TV audience counter (CaseFunction1's TV module): the live player's heartbeat feeds BigTvViewModel.
            single(TypeQualifier(ClientConfigApi::class)) {
                ServiceProvider(get(), ApiEnvironment.Mds, ClientConfigApi::class, get(named("BASE_API_BUILDER")))
            }
            // An in-memory Room database: its rows are lost when the process ends. It is built
            // once, because it is a single.
            single { Room.inMemoryDatabaseBuilder(androidContext(), BigTvDatabase::class.java).build() }
            single<BigTvRepository> {
                // The counter URL and the package name are read once, when the singleton is
                // created.
                BigTvCounterTracker(androidContext(), get(TypeQualifier(ClientConfigApi::class)), get(), get(),
                    androidContext().getString(R.string.bigtv_counter_url), androidContext().packageName)
            }
            single { x9.BigTvInteractor(get()) }
            viewModel { BigTvViewModel(get()) }
            // The favourites are kept in the private preferences file "FAVORITE_CHANNELS_PREFS";
            // renaming it leaves earlier saved data behind.
            single {
                FavoriteChannelsStore(
                    androidContext(), get(),
                    androidContext().getSharedPreferences("FAVORITE_CHANNELS_PREFS", Context.MODE_PRIVATE), get(),
                )
            }
            single {
                FavoriteChannelRepository(get(), get(TypeQualifier(FavoriteChannelsApi::class)), get(), get(), get(), get(), get())
            }
            // Named so that ReminderScheduler gets this file explicitly: "timers" under the app's
            // absolute files directory.
            single(named("REMINDER_EVENTS_FILE")) { File(androidContext().filesDir.absoluteFile, "timers") }
            single { ReminderScheduler(androidContext(), get(), get(named("REMINDER_EVENTS_FILE")), get()) }
            single { RemindersInteractor(get(), get()) }
            viewModel { RemindersViewModel(get(), get()) }
            // The caller must pass a Bundle through parametersOf. If any of the three keys is
            // missing or holds another type, the !! throws a NullPointerException while the view
            // model is being created.
            viewModel { (args: Bundle) ->
                ReminderRequestHandler(
                    BundleCompat.getParcelable(args, "selected-event", EpgItem::class.java)!!,
                    BundleCompat.getParcelable(args, "selected-channel", TvChannel::class.java)!!,
                    BundleCompat.getParcelable(args, "statistics-reminder-source", TvProgramCardSource::class.java)!!,
                    get(), get(), get(),
                )
            }
            viewModel { ContentRestrictionChecker(get()) }
            viewModel { AdsViewModel() }
            // The live player (TvStreamingActivity): its view models and stream addresses.
            viewModel { (channelId: () -> String, status: () -> ContentStatus, number: () -> Int, ageLimit: () -> Int?) ->
                TvPlayerViewModel(channelId, status, number, ageLimit)
            }
            // BaseDetailsActivity's and its live overlay's (LiveTvFragment): the overlay hands each player
            // state to the player statistics (PlayerViewStatistics).
            viewModel { PlaybackViewModel(get(), get(), get(), get(), androidContext()) }
            viewModel { FocusViewModel() }
            viewModel { PlaybackInfoViewModel() }
            viewModel { LockViewModel() }
            viewModel { HeartbeatViewModel() }
            viewModel { OfferAnalytics(get()) }
            viewModel { WatchAnalyticsTracker(get(), get()) }
            viewModel { NotificationHelper(androidContext()) }
            viewModel { FavoriteChannelViewModel(get(), get(), get(), get()) }
            // The blackout fallback text comes from string resources when the view model is
            // created.
            viewModel { BlackoutViewModel(get(), get(), androidContext().getString(R.string.blackout_fallback)) }
            // The channel's guide under the live player (ChannelDetailsFragment).
            viewModel { ChannelGuideViewModel(get(), get(), get(), get(), androidContext()) }
            viewModel { EpgListViewModel() }
            viewModel { PlayerLayoutViewModel() }
            // Only requests that name PREFERRED_TRACK_PROVIDERS_TV get this definition; an unnamed
            // request for PreferredTracksViewModel does not resolve here.
            viewModel(named("PREFERRED_TRACK_PROVIDERS_TV")) { PreferredTracksViewModel(ProviderPreferences(), TvProviderSet(6), VodProviderSet(6)) }
            viewModel { PlaybackNotificationViewModel() }
            // The live player's quick audio sheet (AudioTrackDialog), next to the episode overlay's SubtitleViewModel as the first commit's live module has it.
            viewModel { AudioTrackViewModel() }
            // A factory, so each request gets a fresh PlaybackSession that is not shared.
            factory { PlaybackSession() }
            single { StreamRepository() }
            single { CatchUpRepository() }
            // Given the application context from androidContext, so the settings do not hold a
            // reference to any activity.
            single { PlayerSettings(androidContext()) }
        }
    }
}
