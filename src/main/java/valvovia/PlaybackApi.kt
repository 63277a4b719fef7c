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
) {
    /** The account's contacts (its phone and e-mail, for a receipt): PaymentViewModel's load (PurchaseSyncTask 5). */
    suspend fun loadWallet(): UserData? = authRepository.fetchResult(drmManager.syncState().abonentId)
}
