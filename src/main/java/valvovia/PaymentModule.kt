/*
 * Registers the payment features in Koin. The MobileApi services are each a ServiceProvider over
 * Retrofit, with JSON conversion and the PURCHASES_CLIENT HTTP client; on them sit repositories,
 * interactors and billing objects, and the view models of the purchase, payment method, balance,
 * subscription and promo code screens. A single is made once, on its first lookup; a factory is
 * made anew on each lookup; a view model is made per owner, and several take screen arguments
 * through their parameters. All the APIs share one type, so each is named after its interface and
 * its consumers ask for it by that name.
 */
package valvovia

import com.zenrorio.phoenix.viewmodel.LicenseViewModel
import com.zenrorio.phoenix.viewmodel.PinCodeActivationViewModel
import licensing.LicenseCheckingInteractor
import com.zenrorio.phoenix.viewmodel.offers.OffersBottomSheetViewModel
import od.PurchaseInteractor
import com.android.billingclient.api.BillingClient
import com.appsflyer.AppsFlyerLib
import com.android.billingclient.api.PendingPurchasesParams
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListViewModel
import subscriptiondetails.SubscriptionDetailsInteractor
import kotlinx.serialization.json.Json
import pincode.PinCodeInteractor
import profilestatistics.ProfileStatisticsManager
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Payments on the MobileApi backend: the personal account (PaymentApi), promo codes, legal texts
 * (OfferApi, CampaignDescriptionApi)
 * (ScratchCardApi), text templates (MessagesApi), the payment methods service and the interactors
 * over them. The APIs are plain JSON over the PURCHASES_CLIENT.
 */
class PaymentModule private constructor() {
    companion object {
        /** The characters a promo code is made of. */
        private const val PIN_CODE_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        /**
         * The Json and the client named PURCHASES_CLIENT come from the scope, so Koin must hold
         * both when any API is first resolved.
         */
        private fun org.koin.core.scope.Scope.mobileApi(api: kotlin.reflect.KClass<*>) =
            ServiceProvider(get(), ApiEnvironment.MobileApi, api, Retrofit.Builder()
                .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
                .client(get(named("PURCHASES_CLIENT"))))

        @JvmField
        val INSTANCE: Module = module {
            // The qualifier is needed because every API binding has the same type,
            // ServiceProvider; an unnamed get() could not tell them apart.
            single(named<PaymentApi>()) { mobileApi(PaymentApi::class) }
            single(named<ScratchCardApi>()) { mobileApi(ScratchCardApi::class) }
            single(named<MessagesApi>()) { mobileApi(MessagesApi::class) }
            // Reads its templates through the MessagesApi provider; the new-card replenish screen
            // takes the bank code from it.
            single { MessageTemplates(get(named<MessagesApi>())) }
            // The Esb payments socket and Google Play billing's engine (billing counts as enabled: the
            // config has no billing flags), and the purchase of an offer through them.
            single { BillingEventHandler(BillingConnection(get()), get(), SocketConfig(), FrameCodec(), ClientContext(get()), get()) }
            single<BillingService> {
                // A null AppsFlyer id is passed as an empty string, because the repository takes a
                // non-null one.
                BillingRepository(androidContext(), get(), get(), true, get<AppsFlyerLib>().getAppsFlyerUID(androidContext()) ?: "", get())
            }
            single { PurchaseActivator(get(), get()) }
            // KoinModuleBlock's payment module: the store's offers (its AppSettings), the playback session and
            // the offers' activity view model (DependencyFactory2 cases 17 and 4). Nothing in the first commit
            // binds ErrorMapper, which it resolves: the module gives its network-error body (variant 2).
            single<AppSettings> { StoreOffers(get()) }
            single { PlaybackApi(get(), get(), get()) }
            single { ErrorMapper(NetworkErrorHandler(get()), null, 0, null, 2) }
            // The first argument comes from the caller's parameters; the other ten are resolved by
            // their constructor types.
            viewModel { params -> SubscriptionViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            single { PaymentCoordinator(get(), get(), get()) }
            single { ParentalControlRepository(androidContext()) }
            viewModel { params -> AddPaymentMethodWithPurchaseViewModel(params.get(), get(), get(), get()) }
            viewModel { params -> CardPurchaseViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
            // Shares the PURCHASES_CLIENT with the MobileApi services, and asks for it by name
            // because the client is bound under that qualifier.
            single { PaymentMethodService(get(), get(named("PURCHASES_CLIENT")), get()) }
            single { PaymentInteractor(get(), get()) }
            single { CardBindingInteractor(get(named<PaymentApi>()), get(), get(), get()) }
            // A new instance on each lookup; it holds only the application context.
            factory { StringProvider(androidContext()) }
            // ContentLoader starts loading at construction, so the screen's first lookup starts
            // the fetch of the balance and the methods.
            viewModel { ContentLoader(get(), get(), get(), get(), get()) }
            single { ScratchCardActivator(get(named<ScratchCardApi>()), get(), get(), get(), get()) }
            // The promo code screen's explanatory text.
            viewModel { ScratchCardExplanation(get(), TimeProvider(), androidContext()) }
            single { PinCodeInteractor(get()) }
            single { ProfileStatisticsManager(get()) }
            // The activation screen gets the characters a promo code may contain: uppercase Latin
            // letters and digits.
            viewModel { PinCodeActivationViewModel(get(), get(), PIN_CODE_CHARACTERS) }
            single {
                // The purchase-update listener does nothing, and pending purchases are enabled for
                // one-time products.
                PurchaseInteractor(BillingClient.newBuilder(androidContext()).setListener { _, _ -> }
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build())
            }
            // Reads subscriptions through the same PaymentApi provider as the card binding
            // interactor.
            single { SubscriptionDetailsInteractor(get(named<PaymentApi>()), get()) }
            viewModel { SubscriptionsListViewModel(get(), get(), get(), get()) }
            viewModel { params -> SubscriptionDetailsViewModel(params.get(), get()) }
            single { sa.GoogleBillingInteractor(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.SubscriptionsSettingsViewModel(get(), get(), get(), "https://play.google.com/store/account/subscriptions") }
            single { FeatureFlags(androidContext()) }
            single { AddCardUseCase(get(), get(), get(), get()) }
            // The payment method type is destructured from the caller's parameters, so a lookup
            // made without one fails.
            viewModel { (type: com.zenrorio.network.payment.PaymentMethodType) -> AddPaymentMethodViewModel(type, get()) }
            viewModel { payment.AddCardViewModel(get()) }
            single { toast.Toaster(androidContext()) }
            // The cast to Application holds only while Koin's Android context is the application
            // itself.
            single { snackbar.SnackbarManager(androidContext() as android.app.Application) }
            single { session.PurchaseSession() }
            // This CardPurchaseViewModel comes from another package, and its full name keeps it
            // apart from the one bound above.
            viewModel { params -> com.zenrorio.phoenix.ui.screen.offers.cardpurchase.CardPurchaseViewModel(params.get(), get(), get(), get(), get(), get(), androidContext()) }
            // Each lookup builds a new PaymentAnalytics over the events repository and the
            // context, so no tracker is shared between its users.
            factory { PaymentMethodsAnalytics(PaymentAnalytics(get(), get())) }
            viewModel { PaymentAnalyticsViewModel(PaymentAnalytics(get(), get())) }
            single(named<OfferApi>()) { mobileApi(OfferApi::class) }
            single(named<CampaignDescriptionApi>()) { mobileApi(CampaignDescriptionApi::class) }
            single { LegalTextRepository(get(named<OfferApi>()), get(named<CampaignDescriptionApi>()), get()) }
            single { LicenseCheckingInteractor(get(), get()) }
            // Both screen arguments are optional; getOrNull gives null when no parameter of that
            // type was passed.
            viewModel { params -> LicenseViewModel(params.getOrNull(), params.getOrNull(), get(), get()) }
            viewModel { params -> AutopaymentViewModel(get(), get(), PaymentAnalytics(get(), get()), params.get()) }
            viewModel { params -> com.zenrorio.phoenix.ui.screen.profile.payment.carddetails.UserCardDetailsViewModel(params.get(), com.zenrorio.phoenix.interactors.payment.cards.BindingCardInteractor(get())) }
            viewModel { analytics.CardDetailsEventsViewModel() }
            single { messages.MessageDisplayer(get()) }
            // A missing Boolean parameter defaults to false.
            viewModel { params -> OffersBottomSheetViewModel(get(), params.getOrNull() ?: false, params.getOrNull()) }
            viewModel { params -> OffersViewModel(params.get()) }
            viewModel { SharedOffersViewModel() }
            viewModel { UserBalanceViewModel(get(), get()) }
            single { AccountRefresher(get()) }
            single { ProfileStore() }
            // Builds its own PlaybackApi rather than taking the single bound above, so the two
            // instances are not shared.
            viewModel { PaymentViewModel(PlaybackApi(get(), get(), get()), get(), get(), get()) }
            // Of the fragment's arguments, only the payment data reaches the view model.
            viewModel { params -> ChoiceCardReplenishViewModel(params.get<ChoiceCardReplenishFragmentArgs>().paymentData, get(), get()) }
            viewModel { CardsViewModel(get(), get()) }
            // The fragment's arguments come from the caller; the view model asks for the bank page
            // once, when it is created.
            viewModel { params -> PaymentScreenViewModel(params.get(), get(), get(), get()) }
        }
    }
}
