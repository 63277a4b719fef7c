/*
 * Implements one two-argument function whose behaviour is chosen by the integer kind fixed at
 * construction, so a single class serves many unrelated callbacks. Several kinds are dependency
 * definitions: they read collaborators from a Scope and build Retrofit service providers,
 * repositories, an OkHttp client or the application object. Other kinds update an autofill host
 * from composition locals, fold coroutine contexts, compute a retry deadline or load an ad into a
 * player. Each branch casts obj and obj2 to the types it expects, so callers must pair a kind with
 * matching arguments or a ClassCastException follows.
 */
package valvovia

import android.app.Application
import android.content.Context
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.zenrorio.google_billing.database.BillingDatabase
import com.zenrorio.phoenix.App
import java.time.Clock
import java.time.ZoneId
import java.util.Collections
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import nsk.ads.sdk.library.sctedecoder.SpliceTime
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.error.NoDefinitionFoundException
import retrofit2.Retrofit

/**
 * Kind selects the branch in invoke; any value outside 0..28 falls through to returning the system
 * default clock.
 */
class DefinitionDispatcher(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the kind-18 instance, the retry backoff branch; the controller argument does not take
     * part in the result.
     */
    constructor(owner: RetryController) : this(18)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Dispatches on kind at every call, so an instance always runs the same branch.
        return when (kind) {
            0 -> {
                val composer = obj as Composer
                val intValue = obj2 as Int
                // The group is skipped only when shouldRun returns false; its second argument is
                // false only when the low two bits of the flags equal 2, e.g. flags 6 gives 6 and
                // 3 = 2.
                if (!composer.shouldRun(intValue and 1, (intValue and 3) != 2)) {
                    composer.skipGroup()
                }
                Unit
            }
            // Same skip logic as kind 0, kept under a separate kind number.
            1 -> {
                val composer = obj as Composer
                val intValue = obj2 as Int
                if (!composer.shouldRun(intValue and 1, (intValue and 3) != 2)) {
                    composer.skipGroup()
                }
                Unit
            }
            2 -> {
                (obj as AutofillHost).setHostContext(obj2 as HostContext)
                Unit
            }
            3 -> {
                val host = obj as AutofillHost
                val values = obj2 as LocalValueMap
                // Stores the new locals first so the reads below and any later node callbacks see
                // the same map.
                host.localValues = values
                val chain = host.chain
                host.setDensity(ResponseUtils.readLocal(values as PersistentMap, LocalKeys.density) as ScreenDensity)
                val densityScope = ResponseUtils.readLocal(values as PersistentMap, LocalKeys.densityScope) as DensityScope
                // Redraw, relayout and per-node layout callbacks run only when the density scope
                // actually changes, avoiding needless work on unrelated local updates.
                if (host.densityScope != densityScope) {
                    host.densityScope = densityScope
                    host.onDensityScopeChanged()
                    // A parent host is asked to redraw; a root host without a parent invalidates
                    // its owning view instead.
                    val parent = host.parentHost()
                    if (parent != null) {
                        parent.requestRedraw()
                    } else {
                        val owner = host.owner
                        if (owner != null) {
                            (owner as AutofillTargetView).invalidate()
                        }
                    }
                    host.requestRelayout()
                    // Walks the chain from head through child links so every node gets
                    // onLayoutChanged.
                    var chainNode = chain.head as ChainNode?
                    while (chainNode != null) {
                        chainNode.onLayoutChanged()
                        chainNode = chainNode.child
                    }
                }
                host.setViewSettings(ResponseUtils.readLocal(values as PersistentMap, LocalKeys.viewSettings) as ViewSettings)
                // Notify every node that consumes local values, walking delegates through a stack
                var node: ChainNode? = chain.head as ChainNode
                // Bit 0x8000 in childKinds summarises the node and everything after it, so when it
                // is clear the whole notification walk is skipped.
                if ((node!!.childKinds and 0x8000) != 0) {
                    while (node != null) {
                        // Only nodes that carry bit 0x8000 themselves are searched for local-value
                        // consumers.
                        if ((node.kinds and 0x8000) != 0) {
                            var current: ChainNode? = node
                            var stack: NodeStack? = null
                            while (current != null) {
                                if (current is LocalsConsumer) {
                                    val target = current.node
                                    // Attached consumers are notified now; detached ones are
                                    // flagged with pendingUpdate and handled later.
                                    if (target.attached) {
                                        NodeNotifier.notifyChanged(target)
                                    } else {
                                        target.pendingUpdate = true
                                    }
                                } else if ((current.kinds and 0x8000) != 0 && current is DelegatingNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kinds and 0x8000) != 0) {
                                            // The first matching delegate is descended into
                                            // directly; a second one moves the current candidate
                                            // and every later match onto the stack, so siblings
                                            // are visited depth-first without recursion.
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is created lazily with 16 slots, only
                                                    // once a node has two or more matching delegates.
                                                    stack = NodeStack(0, arrayOfNulls<ChainNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one matching delegate the loop continues with
                                    // it; with zero or several, the next node comes from the
                                    // stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Pops the next pending node; the inner walk ends when the stack
                                // is empty or was never created.
                                current = StackUtils.pop(stack)
                            }
                        }
                        // Stops once no later node carries bit 0x8000, without walking the rest of
                        // the chain.
                        if ((node.childKinds and 0x8000) == 0) {
                            break
                        }
                        node = node.child
                    }
                }
                Unit
            }
            4 -> {
                (obj as AutofillHost).setRequest(obj2 as AutofillRequest)
                Unit
            }
            5 -> Unit
            6 -> {
                val scope = obj as Scope
                val tracker = scope.resolve(AnalyticsTracker::class, null, null) as AnalyticsTracker
                // The HTTP client is the one registered under the MDS_HTTP_CLIENT name, not the
                // default client.
                val client = scope.resolve(OkHttpClient::class, null, NamedKey("MDS_HTTP_CLIENT")) as OkHttpClient
                val config = scope.resolve(ApiConfig::class, null, null) as ApiConfig
                ConnectivityChecker(tracker, client, config)
            }
            7 -> {
                val scope = obj as Scope
                // Extends the scope's base client with an interceptor configurator for this scope
                // before it is given to Retrofit.
                val client = HttpClients.extend(ScopeContext.baseClient(scope), InterceptorConfigurator(scope, 4))
                val builder = Retrofit.Builder()
                    .addConverterFactory(
                        ConverterFactories.create(
                            scope.resolve(ResponseConverter::class, null, null) as ResponseConverter,
                            ConverterFactories.jsonMediaType
                        )
                    )
                    .client(client)
                val config = scope.resolve(ApiConfig::class, null, null) as ApiConfig
                // Registers the builder as the MdsApi provider; kind 8 later resolves it by that
                // type qualifier.
                ServiceProvider(config, ApiEnvironment.Mds, MdsApi::class, builder)
            }
            8 -> {
                val scope = obj as Scope
                // Depends on the provider built by kind 7 being registered under the MdsApi
                // qualifier.
                val provider = scope.resolve(ServiceProvider::class, null, TypeQualifier(MdsApi::class)) as ServiceProvider
                val clientConfig = scope.resolve(ClientConfig::class, null, null) as ClientConfig
                ConfigProvider(provider, clientConfig)
            }
            9 -> {
                // Folds one element into the context, keeping the interceptor last
                val context = obj as CoroutineContext
                val element = obj2 as CoroutineContext.Element
                var result: CoroutineContext = element
                val removed = context.minusKey(element.key)
                // When the element is the only entry, the result is just the element; otherwise an
                // existing continuation interceptor is moved to the end.
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    // Example: context [Job, Dispatcher] plus element Name gives left = [Job] and
                    // result Job + Name + Dispatcher, so the interceptor stays last and is quick
                    // to look up.
                    result = if (interceptor == null) {
                        removed + element
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // If the interceptor was the only other entry, the result is the element
                        // followed by the interceptor.
                        if (left === EmptyCoroutineContext) {
                            result + interceptor
                        } else {
                            left + element + interceptor
                        }
                    }
                }
                result
            }
            // Returns the first argument unchanged, cast to Boolean; obj2 is ignored.
            10 -> obj as Boolean
            11 -> (obj as CoroutineContext).plus(obj2 as CoroutineContext.Element)
            12 -> (obj as CoroutineContext).plus(obj2 as CoroutineContext.Element)
            13 -> {
                val scope = obj as Scope
                // Three providers of the same class are told apart only by their API type
                // qualifiers.
                val channelProvider = scope.resolve(ServiceProvider::class, null, TypeQualifier(ChannelApi::class)) as ServiceProvider
                val vodProvider = scope.resolve(ServiceProvider::class, null, TypeQualifier(VodApi::class)) as ServiceProvider
                val vodProvider2 = scope.resolve(ServiceProvider::class, null, TypeQualifier(VodApi2::class)) as ServiceProvider
                val settings = scope.resolve(ChannelLineup::class, null, null) as ChannelLineup
                val converter = scope.resolve(ResponseConverter::class, null, null) as ResponseConverter
                val clientConfig = scope.resolve(ClientConfig::class, null, null) as ClientConfig
                val contentRepository = scope.resolve(ContentRepository3::class, null, null) as ContentRepository3
                val contentSource = scope.resolve(ContentSource2::class, null, null) as ContentSource2
                val app = scope.resolve(App::class, null, null) as App
                DetailsRepository(
                    channelProvider,
                    vodProvider,
                    vodProvider2,
                    settings,
                    converter,
                    clientConfig,
                    contentRepository,
                    contentSource,
                    app
                )
            }
            14 -> {
                val colors = obj2 as ThemeColors
                // The middle value is clamped to [-0.5, 0.5], e.g. a shift of 0.8 becomes 0.5 and
                // -0.7 becomes -0.5.
                listOf(
                    colors.primaryValue(),
                    MathUtils.clamp(colors.shift(), -0.5f, 0.5f),
                    colors.secondaryValue()
                )
            }
            // Structural equality via equals, so two distinct but equal objects give true.
            15 -> obj == obj2
            16 -> {
                val scope = obj as Scope
                val flags = (scope.resolve(ConfigProvider::class, null, null) as ConfigProvider).flags
                // Billing is treated as enabled when the config provider has no flags loaded.
                val enabled = flags?.enabled ?: true
                val context = scope.resolve(Context::class, null, null) as Context
                val database = scope.resolve(BillingDatabase::class, null, null) as BillingDatabase
                val eventHandler = scope.resolve(BillingEventHandler::class, null, null) as BillingEventHandler
                val appContext = scope.resolve(Context::class, null, null) as Context
                val appsFlyer = scope.resolve(AppsFlyerLib::class, null, null) as AppsFlyerLib
                // Reads the AppsFlyer UID with the resolved Context before building the
                // repository, so it is passed as a plain value.
                val appsFlyerUid = appsFlyer.getAppsFlyerUID(appContext)
                val tracker = scope.resolve(AnalyticsTracker::class, null, null) as AnalyticsTracker
                BillingRepository(context, database, eventHandler, enabled, appsFlyerUid, tracker)
            }
            17 -> Unit
            18 -> {
                // Exponential backoff, capped at one minute
                val attempt = obj2 as Int
                // Delay is 2^(attempt-1) seconds in milliseconds, capped at 60000: attempt 1 gives
                // 1000, attempt 3 gives 4000, and attempt 7 would be 64000, so it becomes 60000.
                val delay = Math.min((Math.pow(2.0, (attempt - 1).toDouble()) * 1000.0).toLong(), 60000L)
                // Returns an absolute deadline on the system time source, not the delay itself.
                TimeSource.system.nowMillis() + delay
            }
            19 -> {
                val controller = obj as AdStreamController
                val ad = obj2 as AdMediaItem
                val uri = Uri.parse(ad.media.url)
                val podInfo = ad.podInfo
                // Builds a label from the pod index and ad position, stored below as the current
                // ad.
                val label = StringConcat.concat(podInfo.podIndex, podInfo.adPosition, "podIndex=", ", adIndex=")
                val uriText = uri.toString()
                // The MIME type comes from a case-sensitive substring check on the URL: .m3u8
                // means HLS, .mpd means DASH, anything else is left null.
                val mimeType: String? = if (uriText.contains(".m3u8", false)) {
                    "application/x-mpegURL"
                } else if (uriText.contains(".mpd", false)) {
                    "application/dash+xml"
                } else {
                    null
                }
                // The current ad is updated before the player is given the new item.
                controller.currentAd = label
                val spliceTime = SpliceTime()
                MediaConfigBuilder()
                val liveBuilder = LiveConfigBuilder()
                val localConfig = LocalConfig(
                    uri,
                    mimeType,
                    null,
                    Collections.emptyList<Any>(),
                    ItemList.EMPTY,
                    -9223372036854775807L
                )
                val entry = MediaEntry(
                    "",
                    ClipConfig(spliceTime),
                    localConfig,
                    LiveConfig(liveBuilder),
                    MediaInfo.EMPTY,
                    RequestInfo.EMPTY
                )
                val player = controller.player
                // Replaces the player's item and prepares it, so the ad starts loading right away.
                player.setMediaItem(entry)
                player.prepare()
                Unit
            }
            20 -> {
                val session = obj2 as PlaybackSession
                // Returns the session's index and offset as a two-element list of their current
                // values.
                listOf(
                    (session.positions.index as IntHolder).value(),
                    (session.positions.offset as IntHolder).value()
                )
            }
            21 -> {
                val values = (obj2 as StateRegistry).snapshot()
                // An empty snapshot becomes null, so callers can treat nothing to save as absent.
                if (!values.isEmpty()) values else null
            }
            22 -> {
                val scope = obj as Scope
                val config = scope.resolve(ApiConfig::class, null, null) as ApiConfig
                val environment = ApiEnvironment.MobileApi
                val builder = Retrofit.Builder()
                    .addConverterFactory(
                        ConverterFactories.create(
                            scope.resolve(ResponseConverter::class, null, null) as ResponseConverter,
                            ConverterFactories.jsonMediaType
                        )
                    )
                    .client(HttpClients.extend(ScopeContext.baseClient(scope), InterceptorConfigurator(scope, 5)))
                ServiceProvider(config, environment, OfferApi::class, builder)
            }
            23 -> {
                val scope = obj as Scope
                // The offer provider here is the one kind 22 registers under the OfferApi
                // qualifier.
                val offerProvider = scope.resolve(ServiceProvider::class, null, TypeQualifier(OfferApi::class)) as ServiceProvider
                val legalProvider = scope.resolve(ServiceProvider::class, null, TypeQualifier(LegalApi::class)) as ServiceProvider
                val converter = scope.resolve(ResponseConverter::class, null, null) as ResponseConverter
                LegalTextRepository(offerProvider, legalProvider, converter)
            }
            24 -> {
                val scope = obj as Scope
                val params = obj2 as ResolutionContext
                // Takes its parameters by position: index 0 must be a LegalTextType and index 1 a
                // String key; other types fail the lookup.
                val type = params.elementAt(0, LegalTextType::class) as LegalTextType
                val key = params.elementAt(1, String::class) as String
                val repository = scope.resolve(LegalTextRepository::class, null, null) as LegalTextRepository
                LegalTextSource(type, key, repository)
            }
            25 -> {
                val scope = obj as Scope
                val cache = scope.resolve(Cache::class, null, null) as Cache
                // Attaches the resolved HTTP cache before applying shared defaults and adding the
                // header interceptor.
                val builder = OkHttpClient.Builder().cache(cache)
                HttpClients.configure(builder, HttpDefaults.config)
                builder.addInterceptor(HeaderInterceptor()).build()
            }
            26 -> {
                val scope = obj as Scope
                val dependencies = Dependencies(scope, 18)
                val record = scope.resolve(PlayerViewStatistics::class, null, null) as PlayerViewStatistics
                ServiceContainer(dependencies, WorkSpecWrapper(record), FeatureDispatcher(17))
            }
            27 -> {
                val scope = obj as Scope
                // A missing Application definition is turned into an exception telling the
                // developer to call androidContext() in the Koin setup.
                val application = try {
                    scope.resolve(Application::class, null, null) as Application
                } catch (e: NoDefinitionFoundException) {
                    throw LightweightException(
                        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.",
                        3
                    )
                }
                // Casts the resolved Application to App, so a different Application subclass fails
                // here with ClassCastException.
                application as App
            }
            // Kinds 28 and above read the device's current zone and clock on each call rather than
            // caching them.
            28 -> ZoneId.systemDefault()
            else -> Clock.systemDefaultZone()
        }
    }
}
