package el

/**
 * The user's preferred stream quality, audio and subtitle tracks, which the live overlay's
 * PlayerViewModel (viewmodel/player) is made with; it only keeps them.
 */
interface PreferredQualityProvider

interface PreferredAudioTrackProvider

interface PreferredSubtitleTrackProvider
