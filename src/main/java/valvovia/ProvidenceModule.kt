/*
 * Registers what sending events to the Providence event server needs, as one Koin module: a single
 * gRPC channel built from the configured server address, stubs over it, a client factory that
 * reads the client description through a function, a shared event buffer, repository and trackers,
 * and the statistics managers and monitoring view models that report through them. The client
 * description is a factory, so each lookup rebuilds it and reads the stored monitoring user id
 * again.
 */
package valvovia

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import io.grpc.ManagedChannel
import io.grpc.android.AndroidChannelBuilder
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.garritra.providence.events_proto.EventServerGrpc
import tv.garritra.providence.events_proto.EventServerOuterClass

/**
 * The Providence statistics events (Koin case 23 of KoinModuleBlock with ModuleFactory4 21-25 and
 * ServiceFactory 25-26): the client description (app, device), the gRPC channel and stub of the
 * event server, the event queue and the trackers that fill it.
 */
class ProvidenceModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            single { AppsFlyerLib.getInstance() }
            single { EventBuffer() }
            // Being a factory, not a single, every get of MonitoringInfo calls monitoringInfo
            // again, reading the preferences and the AppsFlyer id anew.
            factory { monitoringInfo(androidContext(), get(), get()) }
            single { EventDeviceInfo(EventServerOuterClass.DeviceTypeCode.DT_ANDROID) }
            single<ManagedChannel> {
                val url = java.net.URI(EventServerSettings.url())
                val port = if (url.port > 0) url.port else if (url.scheme == "http") 80 else 443
                val builder = AndroidChannelBuilder.forAddress(url.host, port)
                    .context(androidContext())
                    .executor(Executors.newCachedThreadPool())
                // Only an http address turns off TLS; any other scheme keeps the builder's default
                // secured transport.
                if (url.scheme == "http") builder.usePlaintext()
                builder.build()
            }
            // Each lookup makes a new stub, but every stub shares the one channel above.
            factory { EventServerGrpc.newStub(get<ManagedChannel>()) }
            // The lambda defers the lookup, so the client factory gets a freshly built
            // MonitoringInfo whenever it calls it.
            factory { EventClientFactory(get()) { get<MonitoringInfo>() } }
            single { EventsRepository(get(), get()) }
            single { AnalyticsContext() }
            single { AnalyticsTracker(get(), get()) }
            single { IptvEventTracker(get(), get()) }
            viewModel { ChannelAnalytics(get(), get(), TimeProvider(), get()) }
            single { statistics.StatisticsManager(get()) }
            single { kj.OttStatisticsManager(get()) }
            // PaymentAnalytics is created inline rather than registered, so no other component can
            // get it from Koin.
            single { com.zenrorio.phoenix.util.statistics.purchases.PurchaseStatisticsManager(PaymentAnalytics(get(), get())) }
            viewModel { com.zenrorio.phoenix.viewmodel.HomeScreenMonitoringViewModel(get()) }
            single { searchstatistics.SearchStatisticsManager(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.SearchMonitoringViewModel(get(), get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.RegAuthMonitoringViewModel(get()) }
            // The filters' buttons (FiltersStartFragment, FiltersMultiselectFragment), group "filtration".
            single { FiltrationAnalytics(get(), get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.FiltersMonitoringViewModel(get()) }
            single { person.PersonStatisticsManager(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.PersonMonitoringViewModel(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.ProfileMonitoringViewModel(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.monitoring.ParentPinMonitoringViewModel(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.monitoring.CollectionMonitoringViewModel(get()) }
        }

        /**
         * The app part of the client description. The monitoring user id is made once (a random
         * UUID) and kept JSON-encoded in the "user-data" preferences; a value that does not decode
         * counts as absent.
         */
        private fun monitoringInfo(context: Context, appsFlyer: AppsFlyerLib, buffer: EventBuffer): MonitoringInfo {
            val prefs = context.getSharedPreferences("user-data", Context.MODE_PRIVATE)
            // The id is stored as a JSON string literal; a raw value without quotes fails to
            // decode and counts as absent.
            val stored = prefs.getString("monitoring-user-id", null)
                ?.let { runCatching { Json.decodeFromString(String.serializer(), it) }.getOrNull() }
            // A missing or empty id gets a new random UUID, written with commit() so the
            // preferences file holds it before the description is returned.
            val userId = stored?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("monitoring-user-id", Json.encodeToString(String.serializer(), it)).commit()
            }
            return MonitoringInfo(
                context.getString(R.string.app_name),
                DrmManager.getDomainCode(),
                DrmManager.getHwId(),
                userId,
                appsFlyer.getAppsFlyerUID(context),
                buffer.value,
            )
        }
    }
}
