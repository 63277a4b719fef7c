package com.zenrorio.videoplayer.core

/** The player's own failures, as the error mapper tells them apart. */
sealed class PlayerException(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** The DRM decryptor refused the stream ([errorCode], with its [errorDetail]). */
    class DrmException(@JvmField val errorCode: Int, @JvmField val errorDetail: String?, message: String?, cause: Throwable?) : PlayerException(message, cause)

    /** An ExoPlayer failure by its code name ([errorType]) and its cause's text ([errorInfo]). */
    class ExoPlayerException(@JvmField val errorType: String, @JvmField val errorInfo: String?, message: String?, cause: Throwable?) : PlayerException(message, cause)

    /** The stream stalled; [slowInternet] is null while a lower quality is left to try. */
    class LoadTimeoutException(@JvmField val slowInternet: SlowInternetState?) : PlayerException(null, null)
}

/** A connection too slow to play; [slow] when even the lowest quality stalls. */
class SlowInternetState(@JvmField val slow: Boolean)

/** The quality fallback of a load timeout (the name AdsPresenter uses). */
typealias QualityFallback = SlowInternetState
