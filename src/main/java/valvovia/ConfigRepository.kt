package valvovia

import android.os.Build
import java.util.concurrent.CancellationException

class ConfigRepository(
    @JvmField val api: ServiceProvider,
    @JvmField val storage: ApiService,
    @JvmField val deviceInfo: ClientConfig,
) {

    /**
     * Returns the first applicable config with its pages adjusted, or null on any failure.
     */
    suspend fun fetchConfig(): OnboardingConfig? {
        return try {
            val allConfigs = UiHelpers.toOnboardingConfigs(
                (api.get() as CatalogApi).fetchOnboardings(
                    deviceInfo.clientId,
                    "ANDROID",
                    "2.14.0.3076",
                    Build.VERSION.SDK_INT.toString(),
                    (storage as ApiServiceImpl).featureEnabled,
                    ClientConfig.deviceId(),
                )
            ).also { list ->
                list.joinToString(separator = "\n", prefix = "\n")
            }.firstOrNull { isApplicable(it) }
            allConfigs?.let { markLastAsFinal(it) }
        } catch (ignored: Throwable) {
            // Cancellation is rethrown so the calling coroutine is cancelled rather than receiving
            // null.
            if (ignored is CancellationException) {
                throw ignored
            }
            null
        }
    }

    // Already shown configs are only offered again when blocking or repetitive.
    fun isApplicable(co: OnboardingConfig): Boolean {
        val shownIds = (storage as ApiServiceImpl).getOnboardingShownIds()
        // With no shown ids recorded, every config is applicable.
        return if (shownIds.isEmpty()) {
            true
        } else if (shownIds.contains(co.id)) {
            co.isBlocking || co.isRepetitive
        } else {
            true
        }
    }

    companion object {

        init {
            ConfigRepository::class.simpleName
        }

        @JvmStatic
        fun markLastAsFinal(co: OnboardingConfig): OnboardingConfig {
            // Autoscroll configs are returned unchanged, keeping their controls on every page.
            if (co.isAutoscroll) {
                return co
            }
            // showControls is false for the last page and for any page equal to it. An empty page
            // list maps to empty without calling last().
            val updatedPages = co.pages.map { page ->
                OnBoardingPage(
                    id = page.id,
                    name = page.name,
                    position = page.position,
                    title = page.title,
                    description = page.description,
                    imageUrl = page.imageUrl,
                    showControls = page != co.pages.last(),
                    items = page.items,
                )
            }
            return OnboardingConfig(
                id = co.id,
                onboardingType = co.onboardingType,
                delay = co.delay,
                isAutoscroll = co.isAutoscroll,
                isBlocking = co.isBlocking,
                isRepetitive = co.isRepetitive,
                pages = updatedPages,
            )
        }
    }
}
