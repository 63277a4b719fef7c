/*
 * Koin modules of the app's default list. Cache, logging, analytics and image modules are empty
 * and only give the list a named Module. Storage, player, auth and profile declare their stores,
 * clients, interactors and view models, while playback only includes live TV and TimeConstants
 * supplies the system zone and clock. The aliases (storage, module, logging) refer to the same
 * INSTANCE object. Each get() is resolved when the definition is first requested, so every module
 * these definitions draw on must be loaded by then.
 */
package valvovia

import java.time.Clock
import android.os.Build
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.room.Room
import com.zenrorio.google_billing.database.BillingDatabase
import com.zenrorio.walle.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.ZoneId
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DeactivateDeviceDialogViewModel
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DomainDevicesViewModel
import org.koin.android.ext.koin.androidContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import org.koin.dsl.bind
import org.koin.dsl.module

// Modules of the default list (DefaultItems) that the tree lacked. Their definitions stand in the
// decompiled module bodies (KoinModuleBlock, ModuleFactory*, ServiceFactory*, DefinitionDispatcher),
// which are joined here as their classes come into the build.

/** Caches kept for the session. */
class CacheModule private constructor() {
    companion object {
        /**
         * An empty module: loading it adds no definitions.
         */
        @JvmField val INSTANCE: Module = module { }
    }
}

/** Logging. */
class LoggingModule private constructor() {
    companion object {
        @JvmField val INSTANCE: Module = module { }
        /**
         * Both names refer to one object, so loading either gives the same (empty) module.
         */
        @JvmField val logging: Module = INSTANCE
    }
}

/** Local storage (preferences, databases). */
class StorageModule private constructor() {
    companion object {
        @JvmField val INSTANCE: Module = module {
            // ModuleFactory2 cases 18, 15 and 16.
            single { PrefsHolder(androidContext(), get()) }
            // bind makes this one UserDataStore singleton also answer requests for ApiService, so
            // both types resolve to the same instance.
            single { UserDataStore(get(), get()) } bind ApiService::class
            // The same StatisticsStore singleton is also returned for PlayerViewStatistics.
            single { StatisticsStore(androidContext(), get()) } bind PlayerViewStatistics::class
            // ModuleFactory2 case 8: the billing database, in its own file apart from Phoenix.db.
            single {
                // A file of its own, separate from the app database. The migrations run in order,
                // and where no path exists Room rebuilds the database; with false it keeps tables
                // that Room does not manage.
                Room.databaseBuilder(androidContext(), BillingDatabase::class.java, "PhoenixBilling.db")
                    .addMigrations(*BillingDatabase.migrations)
                    .fallbackToDestructiveMigration(false)
                    .build()
            }
        }
        /**
         * Aliases of INSTANCE: whichever name a caller loads, it gets the same module.
         */
        @JvmField val storage: Module = INSTANCE
        @JvmField val module: Module = INSTANCE
    }
}

/** Analytics: the app's event tracker. */
class AnalyticsModule private constructor() {
    companion object {
        /**
         * Empty: it declares no tracker here.
         */
        @JvmField val INSTANCE: Module = module { }
        @JvmField val module: Module = INSTANCE
    }
}

/** The video player. */
class PlayerModule private constructor() {
    companion object {
        @JvmField val INSTANCE: Module = module {
            // The players' ad manager (BaseDetailsActivity): VAST prerolls from the Mds address.
            factory {
                // A factory, so each request builds a new manager. Both state flows start at null,
                // and all six providers return null. The last argument is the Mds base URL, or an
                // empty string when ApiConfig has none.
                AdsSdkManager(
                    androidContext(), DefaultHttpDataSource.Factory(), MutableStateFlow(null), MutableStateFlow(null),
                    InstanceProvider { null }, InstanceProvider { null }, InstanceProvider { null }, InstanceProvider { null },
                    InstanceProvider { null }, InstanceProvider { null }, get(),
                    get<ApiConfig>().baseUrl(ApiEnvironment.Mds).orEmpty(),
                )
            }
            // Built once from the device's model name and shared by every consumer.
            single { DeviceInfo(Build.MODEL) }
            // Loading PlayerModule also loads every definition of VodPlayerModule.
            includes(VodPlayerModule.INSTANCE)
        }
    }
}

/** Image loading. */
class ImageModule private constructor() {
    companion object {
        @JvmField val INSTANCE: Module = module { }
    }
}

/** Sign-in and the session. */
class AuthModule private constructor() {
    companion object {
        @JvmField val INSTANCE: Module = module {
            // DeepLinkModule binds this same singleton as UserStateRepository, so both types share
            // one instance.
            single { auth.AuthInteractor(get()) }
            factory { LogoutInteractor(get(), get()) }
            viewModel { SmartCardIdsViewModel(get()) }
            viewModel { DrmViewModel(get()) }
            // Each PlayerViewModel gets its own PlaybackApi, AppRegistrationLogger and
            // TimeProvider instead of shared singletons.
            viewModel { PlayerViewModel(PlaybackApi(get(), get(), get()), get(), get(), AppRegistrationLogger(get(), get()), TimeProvider()) }
            viewModel { AuthViewModel(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.login.LoginViewModel(get(), get(), get(), get()) }
            viewModel { com.zenrorio.phoenix.ui.screen.authentication.AuthParentPinViewModel(get(), get()) }
            viewModel { viewmodels.PrimaryViewModel(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.AuthStateViewModel(get(), get()) }
            factory { push.PushInteractor(get(), get()) }
            viewModel { LogoutViewModel(get(), get()) }
            viewModel { DrmAuthGenerator(get()) }
            viewModel { AuthCodeViewModel(get(), get()) }
            single { regauth.RegAuthStatisticsManager(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.OnBoardingViewModel(get()) }
        }
    }
}

/** The profile, payments and subscriptions. */
class ProfileModule private constructor() {
    companion object {
        @JvmField val INSTANCE: Module = module {
            // The analytics run in the App's appScope, which outlives any screen. The
            // RatingAppFeature is created here for this instance alone.
            single { RateAppAnalytics(androidContext(), get<App>().appScope, RatingAppFeature(get(), get())) }
            // The Esb client is keyed by a TypeQualifier of TricolorApi, so the consumers below
            // must ask with that same qualifier. Its Retrofit builder uses the shared Json
            // converter and the OkHttp client named "ESB_CLIENT".
            single(TypeQualifier(TricolorApi::class)) {
                ServiceProvider(
                    get(), ApiEnvironment.Esb, TricolorApi::class,
                    Retrofit.Builder()
                        .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
                        .client(get(named("ESB_CLIENT"))),
                )
            }
            viewModel { FaqCategoryViewModel(get(TypeQualifier(TricolorApi::class))) }
            // The anonymous NetworkErrorMapper overrides nothing and so keeps the interface's own
            // behaviour.
            single { AuthRepository(get(TypeQualifier(TricolorApi::class)), get(), object : NetworkErrorMapper {}, get(), get()) }
            factory { com.zenrorio.phoenix.ui.screen.profile.account.AccountInteractor(get(), get()) }
            viewModel { AccountViewModel(get()) }
            viewModel { GooglePlayViewModel(get(), get(), get()) }
            viewModel { com.zenrorio.phoenix.ui.screen.profile.settings.SettingsViewModel(get(), get()) }
            viewModel { NavigationViewModel() }
            viewModel { com.zenrorio.phoenix.ui.screen.profile.main.ProfileMainViewModel(get(), get()) }
            viewModel { com.zenrorio.phoenix.ui.screen.profile.account.TariffAccountsViewModel() }
            viewModel { com.zenrorio.phoenix.ui.screen.profile.support.ProfileSupportViewModel(get(), get()) }
            factory { com.zenrorio.phoenix.ui.screen.profile.about.AboutViewModel(androidContext()) }
            // A single, so the deactivate dialog and the devices screen hold the same flow: a
            // request emitted by one reaches the other's collector.
            single { DeviceDeactivationRequests() }
            viewModel { ProfileScreenTracker(get()) }
            viewModel { DomainDevicesViewModel(get(), get()) }
            viewModel { DeactivateDeviceDialogViewModel(get(), get()) }
            // The parent-PIN client targets the Mds environment through the shared
            // "BASE_API_BUILDER" builder; ApiCaller below resolves it by this same qualifier.
            single(named<ParentPinApi>()) {
                ServiceProvider(get(), ApiEnvironment.Mds, ParentPinApi::class, get<Retrofit.Builder>(named("BASE_API_BUILDER")))
            }
            single { ApiCaller(get(named<ParentPinApi>()), object : NetworkErrorMapper {}, get()) }
            viewModel { ParentPinFlowViewModel(get()) }
            single { ParentPinStore(get()) }
            single { ContentApi(get()) }
            factory { ParentPinChecker(get(), get()) }
            factory { ParentPinVerifier(get(), get()) }
            factory { PinInstallationChecker(get(), get()) }
            viewModel { ParentalControlResetViewModel(get()) }
            single { EnvironmentConfig(get()) }
            viewModel { PincodeErrorReporter(get(), get(), get()) }
            viewModel { ResultDeliverer() }
            viewModel { ParentControlAnalytics(get()) }
            // params.get() takes the first parameter the caller passes when requesting this view
            // model, so a request without one cannot be resolved.
            viewModel { params -> ParentInstallRepeatPinViewModel(params.get(), get(), get()) }
            viewModel { ParentInputPinViewModel(get(), get(), get()) }
        }
        @JvmField val module: Module = INSTANCE
    }
}

/** Playback (streams, DRM licences) and live TV. */
class PlaybackModule private constructor() {
    companion object {
        /**
         * Adds nothing of its own: loading it loads LiveTvModule's definitions.
         */
        @JvmField val INSTANCE: Module = module { includes(LiveTvModule.INSTANCE) }
        @JvmField val module: Module = INSTANCE
    }
}

/** Time: the device's zone and clock (DefinitionDispatcher kinds 28 and the default branch). */
class TimeConstants private constructor() {
    companion object {
        @JvmField val DEFAULT: Module = module {
            // Read once at first request: a single keeps the zone and the clock it first got, so a
            // later change of the device's zone does not reach them.
            single<ZoneId> { ZoneId.systemDefault() }
            single<Clock> { Clock.systemDefaultZone() }
        }
        @JvmField val module: Module = DEFAULT
    }
}
