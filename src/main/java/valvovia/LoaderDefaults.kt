/*
 * Bundles the default loading settings: a file system, coroutine contexts for the interceptor,
 * fetcher and decoder stages, policies for the memory, disk and network caches, factories for
 * placeholder, error and fallback values, size resolution, scale, precision and extras, plus one
 * shared DEFAULT instance.
 */
package valvovia

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import okio.FileSystem

data class LoaderDefaults(
    val fileSystem: FileSystem,
    val interceptorContext: CoroutineContext,
    val fetcherContext: CoroutineContext,
    val decoderContext: CoroutineContext,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val placeholderFactory: (Any?) -> Any?,
    val errorFactory: (Any?) -> Any?,
    val fallbackFactory: (Any?) -> Any?,
    val sizeResolver: ViewSizeResolver,
    val scale: ImageScale,
    val precision: PrecisionMode,
    val extras: Extras
) {
    /**
     * The output names the type Defaults and labels the three contexts
     * interceptorCoroutineContext, fetcherCoroutineContext and decoderCoroutineContext, so logged
     * names differ from the property names.
     */
    override fun toString(): String =
        "Defaults(fileSystem=$fileSystem, interceptorCoroutineContext=$interceptorContext" +
            ", fetcherCoroutineContext=$fetcherContext, decoderCoroutineContext=$decoderContext" +
            ", memoryCachePolicy=$memoryCachePolicy, diskCachePolicy=$diskCachePolicy" +
            ", networkCachePolicy=$networkCachePolicy, placeholderFactory=$placeholderFactory" +
            ", errorFactory=$errorFactory, fallbackFactory=$fallbackFactory, sizeResolver=$sizeResolver" +
            ", scale=$scale, precision=$precision, extras=$extras)"

    companion object {
        /**
         * Interceptors get EmptyCoroutineContext, which adds no context elements; fetching and
         * decoding share BackgroundDispatcher.instance; all three cache policies are ENABLED; and
         * every factory is NullFactory.instance.
         */
        val DEFAULT = LoaderDefaults(
            fileSystem = FileSystem.Companion.SYSTEM,
            interceptorContext = EmptyCoroutineContext,
            fetcherContext = BackgroundDispatcher.instance,
            decoderContext = BackgroundDispatcher.instance,
            memoryCachePolicy = CachePolicy.ENABLED,
            diskCachePolicy = CachePolicy.ENABLED,
            networkCachePolicy = CachePolicy.ENABLED,
            placeholderFactory = NullFactory.instance,
            errorFactory = NullFactory.instance,
            fallbackFactory = NullFactory.instance,
            sizeResolver = ViewSizeResolver.DEFAULT,
            scale = ImageScale.FIT,
            precision = PrecisionMode.EXACT,
            extras = Extras.EMPTY
        )
    }
}
