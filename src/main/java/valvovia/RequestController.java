/*
 * Holds what banner and advertisement requests need: the content config, banner source, banner
 * kind, a provider and four UI callback dispatchers. It also keeps a mutable TimeSpan state and
 * the last update time in a long. A helper object is built through SwitchFunction0 only when
 * lazyHelper is first read.
 */
package valvovia;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Reflection;

public final class RequestController {

    public TimeSpan state;
    public final AdvertisementContent config;
    public final BannerSource repository;
    public final BannerKind mapper;
    public final Provider cache;
    public final UiCallbackDispatcher primaryFetcher;
    public final UiCallbackDispatcher secondaryFetcher;
    public final UiCallbackDispatcher tertiaryFetcher;
    public final UiCallbackDispatcher fallbackFetcher;

    public final Lazy lazyHelper;
    public long lastUpdateTime = 0L;

    static {
        Reflection.getOrCreateKotlinClass(RequestController.class).getSimpleName();
    }

    public RequestController(
            final AdvertisementContent config,
            final BannerSource repository,
            final BannerKind mapper,
            final Provider cache,
            final UiCallbackDispatcher primaryFetcher,
            final UiCallbackDispatcher secondaryFetcher,
            final UiCallbackDispatcher tertiaryFetcher,
            final UiCallbackDispatcher quaternaryFetcher
    ) {
        this.config = config;
        this.repository = repository;
        this.mapper = mapper;
        this.cache = cache;
        this.primaryFetcher = primaryFetcher;
        this.secondaryFetcher = secondaryFetcher;
        this.tertiaryFetcher = tertiaryFetcher;
        // The last constructor argument is stored as fallbackFetcher.
        this.fallbackFetcher = quaternaryFetcher;
        // Lazy defers building the helper until its first read. The helper gets this controller,
        // and by that time every field above has been assigned.
        this.lazyHelper = LazyKt.lazy(new SwitchFunction0(this, 1));
    }
}
