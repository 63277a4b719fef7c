/*
 * Declares the Koin definitions of the start sequence as one module that Java callers reach
 * through StartupModule.INSTANCE, and pulls in DrmModule.drm. Singles are built once, when first
 * resolved, and shared after that. The ConnectivityChecker definition also registers a
 * network-change receiver at that first resolution. The catalogue ServiceProvider is kept under
 * the CatalogApi type qualifier, and ConfigRepository looks it up by that same qualifier.
 * StartSequenceViewModel is a factory, so each lookup builds a new one.
 */
package valvovia

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import retrofit2.Retrofit
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.zenrorio.phoenix.App

/** The start sequence: what LauncherActivity injects, the splash and DrmStartupInteractor. */
class StartupModule private constructor() {
    companion object {
        /**
         * Exposes INSTANCE as a static field to Java callers, without a getter.
         */
        @JvmField
        val INSTANCE: Module = module {
            includes(DrmModule.drm)
            single { AppAnalytics() }
            single { AppStartupTracker(CoroutineScope(SupervisorJob() + Dispatchers.Default), get()) }
            single { AppInitializer(get<App>()) }
            single { NetworkStatusProvider(androidContext()) }
            // DefinitionDispatcher case 6: the connection checker of the start sequence and of Mds errors
            // (MdsInteractor); with it comes its NetworkChangeReceiver, which checks again on each change
            // of the device's network.
            single {
                // Because this is a single, the receiver is registered once, with the application
                // context. It gets the same checker instance that every other
                // get<ConnectivityChecker>() resolves to.
                ConnectivityChecker(get(), get(named("MDS_HTTP_CLIENT")), get()).also {
                    @Suppress("DEPRECATION")
                    androidContext().registerReceiver(NetworkChangeReceiver(it), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                }
            }
            single { ConfigManagerImpl(androidContext(), get()) }
            single { UserStore(androidContext(), get()) }
            // ModuleFactory4 cases 11 and 12: the onboarding configuration of the Mds catalogue.
            single(TypeQualifier(CatalogApi::class)) {
                // ConfigRepository on the next definition asks for this same TypeQualifier. Both
                // qualifiers have to stay the same for the lookup to resolve.
                ServiceProvider(get(), ApiEnvironment.Mds, CatalogApi::class, get<Retrofit.Builder>(named("BASE_API_BUILDER")))
            }
            single { ConfigRepository(get(TypeQualifier(CatalogApi::class)), get(), get()) } bind SessionRepository::class
            single {
                DrmStartupInteractor(
                    scope = get(),
                    prefs = get(),
                    drmInteractor = get(),
                    configSource = get<ConnectivityChecker>(),
                    licenseChecker = get<ConfigParamsLoader>(),
                    networkState = androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                    logger = Logger,
                    deviceInfo = DeviceInfoProvider(),
                    configManager = get<ConfigManagerImpl>(),
                    timeProvider = TimeProvider(),
                    sessionRepository = get(),
                    context = androidContext(),
                    channelCatalog = get(),
                    appScope = get<App>().appScope,
                )
            }
            // As a factory, this builds a new view model on each lookup, so any state it holds is
            // not shared between screens.
            factory { StartSequenceViewModel(get(), get(), get()) }
        }
    }
}
