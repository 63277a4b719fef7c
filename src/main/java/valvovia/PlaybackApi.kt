package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager

/**
 * Playback session access for the player and purchase screens: the account (authRepository),
 * the DRM holder and analytics, as the modules build it. Callers read drmManager from it.
 */
class PlaybackApi(
    val authRepository: AuthRepository,
    val drmManager: DrmManager,
    val analyticsTracker: AnalyticsTracker,
)
