package valvovia

import adplayback.PlayingAdsState
import ads.AdInfo
import android.content.Context
import android.util.Xml
import androidx.media3.datasource.HttpDataSource
import com.zenrorio.walle.DeviceInfo
import java.io.StringReader
import java.net.URL
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

/** The HTTP data sources the ad players read media through (media3). */
typealias HttpDataSourceFactory = HttpDataSource.Factory

/** Hands out an instance when it is needed (a Koin look-up). */
fun interface InstanceProvider<T> {
    fun get(): T
}

/** The content player, as the ad manager sees it. */
interface ContentInterface {
    /** Drops the text tracks the ads added to the content. */
    fun clearAdditionalTextTracks()
}

/** One ad SDK session (IMA or VAST) of [AdsSdkManager]: started, aborted in a break, released. */
interface AdsSdk {
    val adsState: StateFlow<PlayingAdsState?>
    fun start()
    fun abort()
    fun release()
}

/** The last preroll load failure (null when the last load went well). */
class AdsErrorState {
    var error: Throwable? = null
}

/** A VAST ad to play: its media, length, skip offset and click-through. */
data class VastSource(val mediaUrl: String, val duration: Duration?, val skipOffset: Duration?, val clickUrl: String?)

/** The prerolls a screen asks for: VAST addresses, relative ones taken against the ads base URL. */
data class LoadPrerollsInfo(val vastUrls: List<String>)

/** What the ad player tells the screen about the VAST ads of a block. */
class AdsInfoManager(
    val currentVastSource: MutableStateFlow<Any?>,
    val dataSourceFactory: HttpDataSourceFactory,
    val drmLicenseUri: MutableStateFlow<*>,
    val lowResAdsPipId: InstanceProvider<*>,
    val followingVastSources: MutableSharedFlow<Any?>,
    val adsEvents: MutableSharedFlow<Any?>,
    val adsConfig: MutableStateFlow<*>,
    val currentAdsSdk: MutableStateFlow<AdsSdk?>,
    val platformUuid: InstanceProvider<*>,
    val context: Context,
) {
    /** Ads in the current block and the index (from 0) of the one playing. */
    var blockSize = 0
    var index = 0

    fun adInfo(source: VastSource) =
        AdInfo(index, blockSize, source.duration, source.skipOffset, source.clickUrl)
}

/**
 * Plays the VAST ads of a block one after another: each one for its duration (the time it has played
 * in [progress] each second), then the head of the following sources becomes the current one.
 */
class AdsTimer(
    private val currentVastSource: MutableStateFlow<Any?>,
    private val followingVastSources: MutableSharedFlow<Any?>,
    private val adsInfoManager: AdsInfoManager,
) {
    val timerState = MutableStateFlow<PlayingAdsState?>(null)
    val progress = MutableStateFlow<Duration?>(null)
    var isStopped = true
        private set
    private var job: Job? = null

    fun start(scope: CoroutineScope) {
        isStopped = false
        job = scope.launch {
            while (true) {
                val source = currentVastSource.value as VastSource? ?: break
                timerState.value = PlayingAdsState.Playing(adsInfoManager.adInfo(source))
                var left = source.duration ?: Duration.ZERO
                while (left > Duration.ZERO) {
                    progress.value = (source.duration ?: Duration.ZERO) - left
                    delay(1.seconds)
                    left -= 1.seconds
                }
                @Suppress("UNCHECKED_CAST")
                val following = followingVastSources.replayCache.lastOrNull() as List<VastSource>? ?: emptyList()
                adsInfoManager.index++
                followingVastSources.emit(following.drop(1))
                currentVastSource.value = following.firstOrNull()
            }
            stop()
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        isStopped = true
        timerState.value = null
        progress.value = null
    }
}

/** Loads the preroll VAST documents of a content; [loaderState] is true while it loads. */
class PrerollsLoader(
    private val currentVastSource: MutableStateFlow<Any?>,
    private val adsConfig: MutableStateFlow<*>,
    private val errorState: AdsErrorState,
    private val adsInfoManager: AdsInfoManager,
    private val deviceInfo: DeviceInfo,
    private val baseUrl: String,
    private val errors: MutableSharedFlow<Any?>,
) {
    val loaderState = MutableStateFlow(false)

    /** The playable ads of [info], in order; a VAST that fails to load or holds no media is left out. */
    suspend fun load(info: LoadPrerollsInfo): List<VastSource> {
        loaderState.value = true
        errorState.error = null
        try {
            return info.vastUrls.mapNotNull { url ->
                runCatching { withContext(Dispatchers.IO) { parse(URL(URL(baseUrl), url).readText()) } }
                    .onFailure { if (it is CancellationException) throw it; errorState.error = it; errors.emit(it) }
                    .getOrNull()
            }
        } finally {
            loaderState.value = false
        }
    }

    fun cancel() {
        loaderState.value = false
    }

    private fun parse(vast: String): VastSource? {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(vast))
        var media: String? = null
        var duration: Duration? = null
        var skipOffset: Duration? = null
        var click: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "Linear" -> skipOffset = parser.getAttributeValue(null, "skipoffset")?.let(::vastTime)
                "Duration" -> duration = vastTime(parser.nextText())
                "MediaFile" -> media = media ?: parser.nextText().trim()
                "ClickThrough" -> click = parser.nextText().trim()
            }
        }
        return media?.let { VastSource(it, duration, skipOffset, click) }
    }

    /** VAST time "HH:MM:SS" or "HH:MM:SS.mmm". */
    private fun vastTime(text: String): Duration? {
        val parts = text.trim().split(":")
        if (parts.size != 3) return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        return (((parts[0].toLong() * 60 + parts[1].toLong()) * 60) * 1000 + (seconds * 1000).toLong()).milliseconds
    }
}
