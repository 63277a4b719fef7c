/*
 * Decides availability in stages: some subscriber store must be enabled, then the source's flag
 * must not be false, then its fraction must reach a random threshold fixed per process.
 */
package valvovia

import kotlin.coroutines.CoroutineContext

class AvailabilityChecker(
    private val configRepo: ConfigRepository,
    private val userRepo: UserRepository,
    private val sessionRepo: FractionSource,
    private val profileRepo: ProfileRepository,
    val coroutineContext: CoroutineContext
) {
    companion object {
        // Drawn once per process and compared against the source's fraction.
        private val threshold = Math.random()
    }

    suspend fun isAvailable(): Boolean {
        val cfg = SubscriberRegistry.getSubscribers()
        if (cfg.values.none { it.store.isEnabled() }) return false

        sessionRepo.awaitFraction()

        val allow = sessionRepo.primary.readEnabled()
            ?: sessionRepo.fallback.readEnabled()
            ?: true

        if (allow.not()) return false

        // With a threshold of 0.3, a fraction of 0.5 passes and 0.2 fails; a fraction of 1.0
        // passes any draw.
        return sessionRepo.fraction >= threshold
    }
}
