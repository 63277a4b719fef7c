package com.zenrorio.phoenix.ui.screen.offers.purchase

import valvovia.subscriptionTitles
import valvovia.offerRows
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailFragment
import valvovia.SeasonsToBuyDialog
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import valvovia.Film
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddCardWithPurchaseWebViewFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.esb.EsbSocketStandIn
import valvovia.ApiConfig
import valvovia.PurchaseDetails
import valvovia.StartParam
import valvovia.SignedInBackend
import valvovia.composeTexts
import valvovia.awaitMain

/** An offer chosen on the offers screen (a subscription's or a film's) is paid by the bound card over the Esb socket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PurchaseScreenTest {
    @get:Rule
    val signedIn = SignedInBackend()
    @get:Rule(order = 1) val events = valvovia.EventServerRule()
    private lateinit var esb: EsbSocketStandIn

    @After
    fun tearDown() {
        System.clearProperty(ServerSettings.ESB_SOCKET_PROPERTY)
        esb.stop()
    }

    private fun idleUntil(done: () -> Boolean) = awaitMain(tries = 300, done = done)

    private fun startEsb() {
        esb = EsbSocketStandIn(backend = signedIn.backend).start()
        System.setProperty(ServerSettings.ESB_SOCKET_PROPERTY, esb.url)
        // The payer's contacts come from the Esb's registration data.
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MOBILE_API_URL to "${signedIn.backend.baseUrl}/mobile-api/",
            StartParam.ESB_URL to "${signedIn.backend.baseUrl}/esb/", StartParam.MDS_URL to "${signedIn.backend.baseUrl}/mds/"))
    }

    /** The subscriptions list (the main graph's, in its own activity) and the offers screen it opened last. */
    private lateinit var host: AppCompatActivity
    private lateinit var offersIntent: Intent

    private fun listTitles(): List<String> = subscriptionTitles(host.findViewById(R.id.rvSubscriptionsList))

    /** The purchase screen the offers screen opens for the subscription [title]'s offer [index]. */
    private fun purchaseOf(title: String, index: Int): PurchaseActivity {
        startEsb()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val nav = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, nav).setPrimaryNavigationFragment(nav).commitNow()
        nav.navController.graph = nav.navController.navInflater.inflate(R.navigation.main).apply { setStartDestination(R.id.subscriptionsListFragment) }
        idleUntil { title in listTitles() }
        host.findViewById<RecyclerView>(R.id.rvSubscriptionsList).getChildAt(listTitles().indexOf(title)).performClick()
        offersIntent = shadowOf(host).nextStartedActivityForResult.intent
        return purchaseFrom(Robolectric.buildActivity(OffersActivity::class.java, offersIntent).setup().get(), index)
    }

    /** The offers screen that opened the purchase screen last, and the intent it opened it with. */
    private lateinit var offers: OffersActivity
    private lateinit var purchaseIntent: Intent

    /** The purchase screen [offers] opens for its sheet's offer [index]. */
    private fun purchaseFrom(offers: OffersActivity, index: Int): PurchaseActivity {
        offerRows(offers)[index].performClick()
        idleUntil { shadowOf(offers).peekNextStartedActivityForResult() != null }
        this.offers = offers
        purchaseIntent = shadowOf(offers).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(PurchaseActivity::class.java, purchaseIntent).setup().get()
    }

    private fun navHost(activity: PurchaseActivity) = activity.supportFragmentManager.findFragmentById(R.id.purchase_nav_host) as NavHostFragment

    private fun payBy(activity: PurchaseActivity, method: String = "VISA •••• 4242") {
        val screen = { navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.composeView) }
        idleUntil { method in composeTexts(screen()) }
        composeTexts(screen()).getValue(method).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The backend's answer to the user's call of [url] (a POST of [json] when given). */
    private fun call(url: String, json: String? = null): String {
        val token = runBlocking { GlobalContext.get().get<DrmManager>().syncState().token }
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token")
        json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        return OkHttpClient().newCall(request.build()).execute().body.string()
    }

    private fun subscriptionCode(id: String): String {
        val body = call("${signedIn.backend.baseUrl}/mobile-api/lka/subscriptions")
        return Regex("\"id\":\"$id\".*?\"code\":\"(\\w+)\"").find(body)!!.groupValues[1]
    }

    private fun destination(purchase: PurchaseActivity) = navHost(purchase).navController.currentDestination?.id

    /** The purchase screen closed with the bought offer, whose subscription is now active. */
    private fun assertKidsBought(purchase: PurchaseActivity) {
        idleUntil { purchase.isFinishing }
        val details = IntentCompat.getParcelableExtra(shadowOf(purchase).resultIntent, OffersActivity.PURCHASE_RESULT, PurchaseDetails::class.java)
        assertEquals("o-kids-month", details!!.offerId)
        assertEquals("Active", subscriptionCode("s-kids"))
    }

    @Test
    fun anOfferPaidByTheBoundCardMakesItsSubscriptionActiveAndReturnsTheOffer() {
        val purchase = purchaseOf("Детский", 0)
        assertEquals("Inactive", subscriptionCode("s-kids"))
        payBy(purchase)
        assertKidsBought(purchase)
        // back on the offers screen: its success view at once, the offers sheet gone from over it; Готово leaves
        shadowOf(offers).receiveResult(purchaseIntent, shadowOf(purchase).resultCode, shadowOf(purchase).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, offers.supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog"))
        assertEquals(listOf("Покупка прошла успешно", "Готово"), texts(offers.findViewById(R.id.purchaseSuccess)))
        offers.findViewById<View>(R.id.btnSecondary).performClick()
        assertEquals(true, offers.isFinishing)
        // back on the list, reloaded on the offers' result: Детский is among the active ones and opens its details, with its period
        shadowOf(host).receiveResult(offersIntent, android.app.Activity.RESULT_OK, null)
        val refresh = host.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refresh)
        idleUntil { !refresh.isRefreshing }
        assertEquals(listOf("Завершённые", "Документальное", "Доступные", "Кино", "Сериалы", "Детский", "Музыка"), listTitles())
        host.findViewById<RecyclerView>(R.id.rvSubscriptionsList).getChildAt(listTitles().indexOf("Детский")).performClick()
        idleUntil { host.findViewById<TextView>(R.id.name)?.text == "Детский" }
        assertEquals(true, host.findViewById<TextView>(R.id.statusCode).text.startsWith("Активна до "))
    }

    private fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    private lateinit var film: org.robolectric.android.controller.ActivityController<VodDetailsActivity>
    private fun filmButtons() = texts(film.get().findViewById(R.id.buttonContainer))

    /** The film page of [id] (as the launcher's start sequence leaves the app), once its buttons have come. */
    private fun openFilm(id: String) {
        startEsb()
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true // the launcher's start sequence has run
        film = Robolectric.buildActivity(VodDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java)
            .putExtra("VOD_MODEL_KEY", Film(id, "", null, null, false, null, null, null))).setup()
        idleUntil { filmButtons().isNotEmpty() }
    }

    /** The offers screen the film page's buy button opens. */
    private fun filmOffers(): OffersActivity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        film.get().findViewById<ViewGroup>(R.id.priceFrame).getChildAt(0).performClick()
        return Robolectric.buildActivity(OffersActivity::class.java, shadowOf(film.get()).nextStartedActivityForResult.intent).setup().get()
    }

    /** [purchase] paid by the bound card while the film page waits behind it; back on the page, its buttons once it has reloaded. */
    private fun payAndReturn(purchase: PurchaseActivity): List<String> {
        film.pause().stop()
        payBy(purchase)
        idleUntil { purchase.isFinishing }
        film.start().resume()
        idleUntil { filmButtons() == listOf("Смотреть") }
        return filmButtons()
    }

    @Test
    fun aFilmBoughtWithTheBoundCardThenOffersWatching() {
        openFilm("1004")
        assertEquals(listOf("Купить за 199 ₽"), filmButtons())
        assertEquals(listOf("Смотреть"), payAndReturn(purchaseFrom(filmOffers(), 0)))
    }

    @Test
    fun anSvodFilmOfAnActiveSubscriptionOffersWatching() {
        openFilm("1001") // in Кино, which the subscriber holds
        assertEquals(listOf("Смотреть"), filmButtons())
    }

    @Test
    fun anSvodFilmNotHeldOffersItsSubscriptionAndOnceThatIsBoughtWatching() {
        openFilm("1006") // in Детский, not held
        assertEquals(listOf("Купить за 199 ₽"), filmButtons())
        val offers = filmOffers()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = offers.supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog") as DialogFragment
        assertEquals(listOf("Детский", "199 ₽"), texts(sheet.requireDialog().findViewById(R.id.offersList)).filter { it.isNotEmpty() }.take(2))
        assertEquals(listOf("Смотреть"), payAndReturn(purchaseFrom(offers, 0)))
    }

    private lateinit var series: org.robolectric.android.controller.ActivityController<SeriesDetailActivity>
    private fun seriesButtons() = texts(series.get().findViewById(R.id.actionButtonContainer)).map { it.substringBefore("\n") }

    /** Harbour Street's card (as the launcher's start sequence leaves the app): the list of the seasons dialog its buy button opens. */
    private fun seasonsToBuy(): RecyclerView {
        startEsb()
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        series = Robolectric.buildActivity(SeriesDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java)
            .putExtra("VOD_SERIAL_ID_KEY", Film("2001", "", null, null, false, null, null, null))).setup()
        idleUntil { seriesButtons().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        series.get().findViewById<ViewGroup>(R.id.priceFrame).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = series.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is SeriesDetailFragment }
        val seasons = screen.childFragmentManager.fragments.filterIsInstance<SeasonsToBuyDialog>().single().requireView().findViewById<RecyclerView>(R.id.seasonsRv)
        seasons.measure(0, 0); seasons.layout(0, 0, 1000, 1000)
        return seasons
    }

    /** The row [row] of [seasons] chosen, its offers screen's first offer paid by the bound card; the card once it has its buttons again. */
    private fun buyRow(seasons: RecyclerView, row: Int, sheet: (List<String>) -> Unit = {}): List<String> {
        seasons.getChildAt(row).performClick()
        val intent = shadowOf(series.get()).nextStartedActivityForResult.intent
        val offers = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        sheet(texts((offers.supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog") as DialogFragment).requireDialog().findViewById(R.id.offersList)))
        val purchase = purchaseFrom(offers, 0)
        payBy(purchase)
        idleUntil { purchase.isFinishing }
        shadowOf(series.get()).receiveResult(intent, android.app.Activity.RESULT_OK, null)
        idleUntil { seriesButtons().firstOrNull() == "Смотреть" }
        return seriesButtons()
    }

    @Test
    fun aSeasonChosenInTheSeasonsDialogAndBoughtMakesTheSeriesPlayable() {
        val seasons = seasonsToBuy()
        assertEquals(listOf("Все сезоны", "Сезон 1", "Сезон 2"), texts(seasons)) // MultiTypeAdapter's rows: the whole series (sold by Сериалы), the seasons
        assertEquals(listOf("Смотреть", "Купить за 299 ₽"), buyRow(seasons, 1)) // the second season is still to buy
    }

    @Test
    fun theSerialsSubscriptionBoughtForTheWholeSeriesMakesTheSeriesPlayable() {
        val seasons = seasonsToBuy()
        assertEquals("Все сезоны", texts(seasons.getChildAt(0)).single())
        assertEquals(listOf("Смотреть"), buyRow(seasons, 0) { sheet -> assertEquals(listOf("Сериалы", "349 ₽"), sheet.filter { it.isNotEmpty() }) })
        assertEquals("Active", subscriptionCode("s-serials"))
    }

    @Test
    fun aDeclinedPaymentShowsTheBanksMessageAndLeavesTheSubscriptionInactive() {
        // A year of it costs more than the card's limit.
        val purchase = purchaseOf("Детский", 1)
        payBy(purchase)
        idleUntil { navHost(purchase).navController.currentDestination?.id == R.id.purchaseErrorFragment }
        val error = navHost(purchase).childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Банк отклонил платёж", error.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("Inactive", subscriptionCode("s-kids"))
    }

    @Test
    fun aNewCardsPaymentReportsBackAfterTheBanksPage() {
        val purchase = purchaseOf("Детский", 0)
        payBy(purchase, "Оплатить новой картой")
        idleUntil { destination(purchase) == R.id.addCardWithPurchaseWebViewFragment }
        assertEquals("Inactive", subscriptionCode("s-kids"))
        idleUntil { events.server.events().any { it.name == "AddNewPaymentMethodScreenShown" } } // ScreenActionHandler
        // The user pays on the bank's page (the Esb confirms the order), then leaves it.
        call((navHost(purchase).childFragmentManager.primaryNavigationFragment as AddCardWithPurchaseWebViewFragment).url)
        purchase.onBackPressedDispatcher.onBackPressed()
        assertKidsBought(purchase)
    }

    @Test
    fun aBoundSbpMethodsPaymentAwaitsTheBanksConfirmation() {
        val methods = "${signedIn.backend.baseUrl}/mobile-api/payment-methods/v1/subscribers/79990001122/paymentMethods"
        call(Regex("\"url\":\"([^\"]+)").find(call(methods, "{\"@type\":\"SBPPM\"}"))!!.groupValues[1])
        val purchase = purchaseOf("Детский", 0)
        payBy(purchase, "Банк СБП")
        idleUntil { destination(purchase) == R.id.sbpPurchaseConfirmationAwaitFragment }
        assertEquals("Inactive", subscriptionCode("s-kids"))
        // The SBP page went to the bank's app, where the user confirms.
        call(shadowOf(purchase).nextStartedActivity.dataString!!)
        assertKidsBought(purchase)
    }
}
