package valvovia

/** Gives the onboarding to show at start (ConfigRepository), or null. */
interface SessionRepository {
    suspend fun fetchConfig(): OnboardingConfig?
}
