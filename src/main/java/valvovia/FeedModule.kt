package valvovia

import bd.VodCollectionInteractor
import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems.CollectionItemFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film.FilmFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.genre.GenreFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.series.SeriesFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations.UserRecommendationFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel.HomePageChannelFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent.SimilarContentFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person.PersonWorksFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search.SearchFeedViewModel
import com.zenrorio.phoenix.viewmodel.GenreHostViewModel
import com.zenrorio.phoenix.viewmodel.MainScreenViewModel
import content.SearchInteractor
import counters.CounterUpdateManager
import details.PersonDetailsInteractor
import genre.GenreListInteractor
import mds.MdsInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import td.VodTypeInteractor
import xc.HomePageInteractor
import wf.CategoriesProvider
import kotlin.reflect.KClass

/**
 * The content catalogue (Mds): its APIs, the interactors of the home page, feeds, collections,
 * genres, search and persons, and the view models of the paged feed screens (each given its
 * FeedData, the genre host its genre id).
 */
class FeedModule private constructor() {
    companion object {
        private fun Module.mdsApi(api: KClass<*>) = single(TypeQualifier(api)) {
            ServiceProvider(get(), ApiEnvironment.Mds, api, get<Retrofit.Builder>(named("BASE_API_BUILDER")))
        }

        @JvmField
        val INSTANCE: Module = module {
            mdsApi(VodApi::class)
            mdsApi(AdApi::class)
            mdsApi(ServicePackageApi::class)
            mdsApi(SearchApi::class)
            mdsApi(FilterConfigApi::class)
            // The platform-id the content server is asked with.
            single { ClientConfig(androidContext().packageName) }
            // Mds errors: the connection checker's last state (StartupModule; the start sequence and each
            // network change set it): no network, no Mds, else the request's own.
            single { MdsInteractor { get<ConnectivityChecker>()._connectionState } }
            single { CounterUpdateManager() }
            single { VodTypeInteractor() }
            // The filters chosen on the filter screens, read by the filtered feeds.
            single { FiltersParameterHolder() }
            single { ConfigurationSource(get(TypeQualifier(FilterConfigApi::class)), get()) }
            factory { HomePageInteractor(get(TypeQualifier(VodApi::class)), get(TypeQualifier(AdApi::class)), get(), get()) }
            factory { VodFeedInteractor(get(TypeQualifier(AdApi::class)), get(), get(TypeQualifier(VodApi::class))) }
            factory { VodCollectionInteractor(get(TypeQualifier(AdApi::class)), get()) }
            factory { bd.SubscriptionFeedInteractor(get(TypeQualifier(ServicePackageApi::class)), get()) }
            factory { PersonDetailsInteractor(get(TypeQualifier(AdApi::class)), get()) }
            factory { SearchRepository(get(TypeQualifier(SearchApi::class)), get(TypeQualifier(ChannelApi::class)), get(), get(), TextNormalizer(), get()) }
            factory { SearchInteractor(get(), get(), get(TypeQualifier(SearchApi::class)), get(), get(TypeQualifier(ChannelApi::class)), get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.EpgDescriptionLoadingViewModel(get(), get(), get()) }
            factory { VitrineRepository(get(TypeQualifier(VodApi::class)), get(), get()) }
            // The main screen's feeds: the main section, recommendations from the server's first list.
            single { CategoriesProvider(HomePageInteractor.MAIN_SECTION, "") }
            // A section screen gives its own CategoriesProvider.
            viewModel { p -> MainScreenViewModel(p.getOrNull() ?: get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { ItemsRepository(get(), get()) }
            viewModel { CategoriesViewModel(get(), get()) }
            single { promotionstatistics.PromotionStatisticsManager(get()) }
            viewModel { com.zenrorio.phoenix.viewmodel.PromotionCategoriesViewModel(get()) }
            viewModel { FilterAnalyticsDelegate(get()) }
            viewModel { SearchHandler(get()) }
            viewModel { HomeAnalyticsViewModel(get()) }
            viewModel { com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.recommendedChannel.RecommendedChannelFeedViewModel(get(), get()) }
            viewModel { (feed: FeedData) -> com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedViewModel(feed, get(), get(), get(), get()) }
            // A subscription's contents: its feeds, and one feed's cards.
            viewModel { (code: String) -> valvovia.SubscriptionContentViewModel(code, get(), get()) }
            viewModel { valvovia.ServicesCommonAnalytics(valvovia.PaymentAnalytics(get(), get())) }
            viewModel { (feed: FeedData) -> com.zenrorio.phoenix.ui.screen.feed.offsetpagination.subscriptioin.SubscriptionContentFeedViewModel(feed, get(), get()) }
            viewModel { SearchViewModel(get(), get(), androidContext()) }
            factory { GenreListInteractor(get(TypeQualifier(VodApi::class))) }
            viewModel { (feed: FeedData) -> HomePageFeedViewModel(feed, get(), get(), get()) }
            viewModel { (feed: FeedData) -> HomePageChannelFeedViewModel(feed, get(), get(), get()) }
            viewModel { UserRecommendationFeedViewModel(get(), get()) }
            // The films like one film, given its metadata id.
            viewModel { (metadataId: String) -> SimilarContentFeedViewModel(metadataId, get(), get()) }
            viewModel { (config: com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig) -> com.zenrorio.phoenix.ui.screen.player.vod.PlayerSimilarContentFeedViewModel(config, get(), get()) }
            viewModel { (feed: FeedData) -> FilmFeedViewModel(feed, get(), get(), get(), get()) }
            viewModel { (feed: FeedData) -> SeriesFeedViewModel(feed, get(), get(), get(), get()) }
            viewModel { (feed: FeedData) -> CollectionItemFeedViewModel(feed, get(), get()) }
            viewModel { (feed: FeedData) -> com.zenrorio.phoenix.ui.screen.feed.offsetpagination.default_.DefaultFeedViewModel(feed, get(), get(), get()) }
            viewModel { CollectionsLadderPresenter(get()) }
            viewModel { (feed: FeedData) -> PersonWorksFeedViewModel(feed, get(), get()) }
            viewModel { (feed: FeedData) -> SearchFeedViewModel(feed, get(), get(), get()) }
            viewModel { (feed: FeedData) -> GenreFeedViewModel(feed, get(), get(), get()) }
            viewModel { (genreId: String) -> GenreHostViewModel(genreId, get()) }
            viewModel { (feed: FeedData) -> FilterFeedResultViewModel(feed, get(), get(), get(), get()) }
            // The person page is given the person id of its intent, null when the extra is missing.
            viewModel { (filter: com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter) -> MultiselectViewModel(filter, get()) }
            viewModel { YearPickerViewModel(get()) }
            // The filters' start, over its navigation arguments.
            viewModel { (args: FiltersStartFragmentArgs) -> FiltersViewModel(args.filtersArguments, get(), get()) }
            // The ordering sheet hands on its arguments, which hold the current ordering.
            viewModel { params -> com.zenrorio.phoenix.ui.screen.filters.sort.OrderingViewModel((params.values.firstOrNull() as android.os.Bundle?)?.let { androidx.core.os.BundleCompat.getParcelable(it, "CURRENT_ORDERING_KEY", OrderingConfiguration::class.java) }, get()) }
            viewModel { FilterAnalytics(get()) }
            // The feed screens' statistics (BaseChannelFragment, the genre screen).
            viewModel { PlaybackTracker(get()) }
            // A programme picked in a list, looked up before its card opens (BaseEntityFragment).
            viewModel { EpgViewModel(get<DeepLinkResolver>() as MdsDeepLinkResolver, object : NetworkErrorMapper {}) }
            viewModel { params -> PersonDetailsViewModel(params.values.firstOrNull() as String?, get(), get()) }
            viewModel { PersonDetailsInteractor() }
            // The category rows' card look by feed type (none set: every row draws its own card).
            single { FeedItemViewTypes() }
            mdsApi(ChannelApi::class)
            // The items deep links name (DeepLinkHandler): programmes, films, collections, feeds, channels, subscriptions.
            single<DeepLinkResolver> {
                MdsDeepLinkResolver(get(TypeQualifier(ChannelApi::class)), get(TypeQualifier(VodApi::class)), get(TypeQualifier(AdApi::class)), get(), get(), get(), get(), get(), get())
            }
        }
    }
}
