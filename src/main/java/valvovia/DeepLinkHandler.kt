package valvovia

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFragment
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory.WatchingHistoryFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedFragment
import feedtype.EntityFeedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.toIntOrNull

/**
 * Обрабатывает диплинки AppsFlyer: получает их из интента (через канал [pendingChannel])
 * или из URI, определяет экран назначения по [ScreenRouteMap], разрешает данные через
 * [deepLinkResolver] и сохраняет результат навигации в [mapResult].
 *
 * Экраны MyFilms, PurchasesFeed, WatchLater, WatchingHistory и FavoriteTv
 * открываются только для авторизованного пользователя, иначе используется [defaultNavResult].
 */
class DeepLinkHandler(
    val deepLinkResolver: DeepLinkResolver,
    val userState: UserStateRepository,
    val context: Context,
    val app: App,
    val appsFlyer: AppsFlyerLib,
    analytics: AnalyticsTracker,
) {
    /**
     * Marked volatile because it is replaced from onIntent and onUri and read again in flushJobs.
     */
    @Volatile
    var job: Job? = null

    @Volatile
    var preJob: Job? = null

    var handled = false

    /** True while a deep link is being resolved (DeepLinkActivity then returns at once). */
    val isHandling: Boolean
        get() = job?.isActive == true

    /**
     * SupervisorJob keeps one failed handling job from cancelling the scope and later launches.
     * Work runs on the main thread.
     */
    val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Main,
        )

    val mapResult = AtomicReference<NavigationTarget?>()

    val pendingChannel = AtomicReference<Channel<DeepLink>?>()

    /** Whether links are followed (the older start's DeepLinkViewModel turns it on); off, the launcher opens. */
    val enabled = MutableStateFlow(true)

    fun setActive(active: Boolean) {
        enabled.value = active
    }

    /** Set once the main screen is open: links wait for it ([App.isReady]). */
    fun mainScreenOpened() = app.isReady

    /** Whether a link is being handled or its destination waits to be opened. */
    fun hasDeepLink(): Boolean = isHandling || mapResult.get() != null

    /** Waits until the pending link has its destination. */
    suspend fun processDeepLink() = flushJobs()

    /** Forgets the destination of the last link. */
    fun clear() {
        mapResult.set(null)
    }

    /**
     * Waits for the link that AppsFlyer is handed next (the caller passes the intent to it after
     * this starts) and gives its destination; null when none came within [DEEP_LINK_TIMEOUT].
     */
    suspend fun nextDestination(): NavigationTarget? {
        onIntent(null)
        flushJobs()
        return mapResult.get()
    }

    init {
        // AppsFlyer hands the link of each intent given to performOnDeepLinking to its listener;
        // the handling job waiting on pendingChannel takes it.
        appsFlyer.subscribeForDeepLink { result -> result.deepLink?.let { pendingChannel.get()?.trySend(it) } }
    }

    fun onIntent(intent: Intent?) {
        // Cancelling the previous job and clearing mapResult stops an older, slower deep link from
        // writing its result after this one.
        job?.cancel()
        mapResult.set(null)
        // CONFLATED keeps only the latest link. The channel is published before the AppsFlyer
        // call, so a link sent before handleChannel starts receiving is still kept.
        val ch = Channel<DeepLink>(Channel.CONFLATED)
        pendingChannel.set(ch)
        if (intent != null) {
            // Передаёт интент в AppsFlyer для разбора диплинка
            appsFlyer.performOnDeepLinking(intent, context)
        }
        job = scope.launch {
            handleChannel(ch)
        }
    }

    suspend fun handleChannel(ch: Channel<DeepLink>) {
        // Null means no link arrived within DEEP_LINK_TIMEOUT. Then nothing is written, and
        // mapResult stays null as cleared in onIntent.
        val deepLink = awaitDeepLink(ch) ?: return
        waitForAppReady()
        val value = deepLink.deepLinkValue
        // A missing or unknown deep_link_value falls back to Main.
        val destination = ScreenRouteMap.routes[value] ?: DeepLinkDestination.Main
        data class D(val d: DeepLinkDestination, val m: MainNavigationEvent, val s1: String?, val s2: Int?)
        val d = D(
            destination,
            ScreenRouteMap.sectionOf(destination),
            deepLink.getStringValue("deep_link_sub1") ?: deepLink.afSub1,
            (deepLink.getStringValue("deep_link_sub2") ?: deepLink.afSub2)?.toIntOrNull(),
        )
        navigateDeepLink(d.d, d.m, d.s1, d.s2)
    }

    fun onUri(uri: Uri?) {
        job?.cancel()
        mapResult.set(null)
        job = scope.launch { handleUri(uri) }
    }

    /**
     * Единица разбора пути: destination + секция меню + sub1 + sub2.
     */
    private data class IntentArgs(
        val destination: DeepLinkDestination,
        val menuCategoryType: MainNavigationEvent,
        val destinationId: String?,
        val seasonId: Int?,
    )

    /**
     * Парсит URI диплинка в типизированную структуру [IntentArgs].
     * Применением [ScreenRouteMap] для определения destination,
     * остальное — чтение параметров.
     */
    private fun parseIntent(uri: Uri?): IntentArgs {
        val value = uri?.getQueryParameter("deep_link_value")
        val destination = ScreenRouteMap.routes[value] ?: DeepLinkDestination.Main
        val menuCategoryType = ScreenRouteMap.sectionOf(destination)
        /**
         * The deep_link_sub* parameters take precedence over af_sub*.
         */
        val sub1 = uri?.getQueryParameter("deep_link_sub1")
            ?: uri?.getQueryParameter("af_sub1")
        /**
         * A non-numeric sub2 becomes null: "2" gives 2, "s2" gives null.
         */
        val sub2 = (uri?.getQueryParameter("deep_link_sub2")
            ?: uri?.getQueryParameter("af_sub2"))?.toIntOrNull()
        return IntentArgs(destination, menuCategoryType, sub1, sub2)
    }

    /**
     * Полный конвейер: проверка диплинка, проверка авторизации,
     * резолвинг destination и запись результата в [mapResult].
     *
     * @param destination куда направить
     * @param menuCategoryType секция меню для навигации
     * @param destinationId строковый ID сущности (контент, канал, VOD и т.п.)
     * @param seasonId номер сезона
     */
    suspend fun navigateDeepLink(
        destination: DeepLinkDestination,
        menuCategoryType: MainNavigationEvent,
        destinationId: String?,
        seasonId: Int?,
    ) {
        Logger.debug(
            "\n                navigateDeepLink:\n                  destination = $destination,\n                  menuCategoryType = $menuCategoryType,\n                  destinationId = $destinationId,\n                  seasonNumber = $seasonId\n            "
        )
        // Invalid links and unauthorized access to the listed destinations both fall back to
        // defaultNavResult without calling the resolver.
        val result = if (!isValidDeepLink(destinationId, destination)) {
            defaultNavResult
        } else if (destination in listOf(
                DeepLinkDestination.MyFilms,
                DeepLinkDestination.PurchasesFeed,
                DeepLinkDestination.WatchLater,
                DeepLinkDestination.WatchingHistory,
                DeepLinkDestination.FavoriteTv,
            )
            && !userState.isAuthorized()
        ) {
            // Destination requires auth, but user is not authorized
            defaultNavResult
        } else {
            resolveDestination(destination, menuCategoryType, destinationId, seasonId)
        }
        // This overwrites any earlier result. mapResult always holds the last navigation written.
        mapResult.set(result)
    }

    /** Пайплайн из Uri: дожидается готовности приложения, читает параметры и навигирует. */
    suspend fun handleUri(uri: Uri?) {
        waitForAppReady()
        val (d, m, s1, s2) = parseIntent(uri)
        navigateDeepLink(d, m, s1, s2)
    }

    /** Открывает канал по его ID; если канал не найден — главный экран. */
    suspend fun navigateToChannel(channelId: String) {
        // This does not cancel job, so a running deep link handler can still overwrite this result
        // afterwards.
        waitForAppReady()
        val channel = deepLinkResolver.resolveChannel(channelId)
        val result = if (channel != null) {
            NavigationTarget(DeepLinkDestination.Channel, MainNavigationEvent.Channels, ChannelExtra(channel))
        } else {
            NavigationTarget(DeepLinkDestination.Main, MainNavigationEvent.Main, null)
        }
        mapResult.set(result)
    }

    /**
     * Returns null on timeout. Cancellation of the caller still propagates through the finally
     * block.
     */
    private suspend fun awaitDeepLink(ch: Channel<DeepLink>): DeepLink? = try {
        withTimeoutOrNull(DEEP_LINK_TIMEOUT) {
            ch.receive()
        }
    } finally {
        // This runs on receive, timeout or cancellation. It closes the channel so that nothing
        // more is delivered into it.
        ch.cancel()
        // Clear pendingChannel only while it still holds this channel. If a newer onIntent has
        // replaced it, leave the newer one in place.
        while (!pendingChannel.compareAndSet(ch, null)) {
            if (pendingChannel.get() != ch) break
        }
    }

    /**
     * A link to a screen that needs an id is valid only with one; screens without data need none.
     */
    private fun isValidDeepLink(destinationId: String?, destination: DeepLinkDestination): Boolean =
        destination !in DESTINATIONS_WITH_ID || !destinationId.isNullOrBlank()

    /**
     * Waits for preJob, then job, without cancelling either.
     */
    suspend fun flushJobs() {
        preJob?.join()
        job?.join()
    }

    /**
     * Ожидает готовности приложения.
     */
    suspend fun waitForAppReady() {
        // Skips suspending when the app is already ready. Otherwise it suspends until isReady
        // first emits true.
        if (!app.isReady.value) app.isReady.first { it }
    }

    /**
     * Разрешает данные для [destination] через [deepLinkResolver].
     * Ветки выбираются по порядковому номеру [destination].
     */
    suspend fun resolveDestination(
        destination: DeepLinkDestination,
        menuCategoryType: MainNavigationEvent,
        destinationId: String?,
        seasonId: Int?,
    ): NavigationTarget = when (destination.ordinal) {
        // Branches depend on the declaration order of DeepLinkDestination. Inserting or reordering
        // entries silently routes destinations to different branches.
        0, 3, 4, 6, 9, 11, 12, 14, 16, 17, 18, 20, 21 ->
            NavigationTarget(destination, menuCategoryType, null)

        1 -> {
            // A missing ID and a resolver returning null both lead to defaultNavResult.
            if (destinationId == null) {
                defaultNavResult
            } else {
                deepLinkResolver.resolveFeed(destinationId)
                    ?.let { NavigationTarget(destination, menuCategoryType, FeedExtraData(it)) }
                    ?: defaultNavResult
            }
        }

        2 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                deepLinkResolver.resolveContent(destinationId)
                    ?.let { NavigationTarget(destination, menuCategoryType, EntityExtra(it)) }
                    ?: defaultNavResult
            }
        }

        5 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                deepLinkResolver.resolveChannel(destinationId)
                    ?.let { NavigationTarget(destination, menuCategoryType, ChannelExtra(it)) }
                    ?: defaultNavResult
            }
        }

        7, 15 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                deepLinkResolver.resolveEntity(destinationId)
                    ?.let { NavigationTarget(destination, menuCategoryType, EntityExtra(it)) }
                    ?: defaultNavResult
            }
        }

        8 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                // The season is always null here, unlike branch 10, which passes seasonId through.
                deepLinkResolver.resolveVod(destinationId, null)
                    ?.let { NavigationTarget(destination, menuCategoryType, EntityExtra(it)) }
                    ?: defaultNavResult
            }
        }

        10 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                deepLinkResolver.resolveVod(destinationId, seasonId)
                    ?.let { NavigationTarget(destination, menuCategoryType, EntityExtra(it)) }
                    ?: defaultNavResult
            }
        }

        13 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                // The resolved collection is opened as a feed built from its id and title.
                deepLinkResolver.resolveCollection(destinationId)
                    ?.let {
                        NavigationTarget(
                            destination,
                            menuCategoryType,
                            FeedExtraData(FeedData(it.id, it.title, EntityFeedType.VOD_COLLECTION_FEED_ITEMS)),
                        )
                    }
                    ?: defaultNavResult
            }
        }

        19 -> {
            if (destinationId == null) {
                defaultNavResult
            } else {
                deepLinkResolver.resolveSubscription(destinationId)
                    ?.let { NavigationTarget(destination, menuCategoryType, SubscriptionDetailsExtra(it)) }
                    ?: defaultNavResult
            }
        }

        // No ID is needed for this branch. The authorization check for this screen happens earlier
        // in navigateDeepLink.
        22 -> NavigationTarget(
            destination,
            menuCategoryType,
            FeedExtraData(PurchasesFeedFragment.createFeedArgs(context)),
        )

        23 -> NavigationTarget(
            destination,
            menuCategoryType,
            FeedExtraData(WatchLaterVodFragment.createFeedArgs(context)),
        )

        24 -> NavigationTarget(
            destination,
            menuCategoryType,
            FeedExtraData(WatchingHistoryFragment.createFeedArgs(context)),
        )

        else -> throw NoWhenBranchMatchedException()
    }

    companion object {
        /**
         * Результат по умолчанию: главный экран без пейлоада.
         * Используется, когда нет ID, пользователь не авторизован или данные не найдены.
         */
        val defaultNavResult = NavigationTarget(DeepLinkDestination.Main, MainNavigationEvent.Main, null)

        /** How long onIntent waits for AppsFlyer to deliver the deep link of an intent, in ms. */
        const val DEEP_LINK_TIMEOUT = 5_000L

        /** Screens that open a given item, so their link must carry its id (deep_link_sub1). */
        private val DESTINATIONS_WITH_ID = setOf(
            DeepLinkDestination.Feed,
            DeepLinkDestination.Program,
            DeepLinkDestination.Channel,
            DeepLinkDestination.FilmDetails,
            DeepLinkDestination.SeriesWithoutSeasonsDetails,
            DeepLinkDestination.SeriesDetails,
            DeepLinkDestination.CollectionDetails,
            DeepLinkDestination.PromotionDetails,
            DeepLinkDestination.SubscriptionDetails,
        )

        /**
         * A push "content" URL is a deep link when it parses as an absolute URI with a host, or
         * as an app-scheme URI (e.g. from AppMetrica), such as https://example.link/x?deep_link_value=channel.
         */
        @JvmStatic
        fun isValidDeepLink(url: String): Boolean {
            val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
            val scheme = uri.scheme ?: return false
            return if (scheme == "http" || scheme == "https") !uri.host.isNullOrEmpty() else url.length > scheme.length + 1
        }
    }
}
