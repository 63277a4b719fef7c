package valvovia

/** The ad requests of a player screen. */
interface AdsController

/** Tells the ad logic whether the screen's content may play now. */
interface PlayerLifecycle

/** How the player decodes and decrypts this screen's content. */
interface PlayerConfig {
    val drmScheme: String?
    val decoderType: Int
    val cryptoType: Int
}

/** What every player screen hands its base: no ad requests or lifecycle rule of its own, no DRM scheme, decoder and crypto type 0. */
object DefaultPlayerParts : AdsController, PlayerLifecycle, PlayerConfig {
    override val drmScheme: String? = null
    override val decoderType = 0
    override val cryptoType = 0
}

/** An ad break of the content, at [position] ms. */
data class AdvertisementMarker(val position: Long, val played: Boolean = false)

/** A click on an ad's link; [keepPaused] keeps the content paused while the link opens. */
data class PlayerAdUrlClick(val url: String, val keepPaused: Boolean)

/** The player's listeners: started, paused, completed, error and buffering. */
class PlayerCallbacks(
    val onStarted: () -> Unit,
    val onPaused: () -> Unit,
    val onCompleted: () -> Unit,
    val onError: () -> Unit,
    val onBuffering: () -> Unit,
) {
    /** The chosen audio and subtitle tracks (the IMA generation's presenter tells them). */
    var onAudioTrackSelected: (AudioTrackInfo?) -> Unit = {}
    var onSubtitleTrackSelected: (SubtitleTrack?) -> Unit = {}
}
