/*
 * Loads onboarding configs from the catalog API and maps the answer into configs with sorted pages
 * and button actions. It returns the first config that the stored shown ids allow. If that config
 * does not autoscroll, every page but the last is then marked scrollable. Any failure except
 * cancellation yields null.
 */
package valvovia

import android.os.Build
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.onboarding.OnBoardingButtonAction
import com.zenrorio.phoenix.core.model.onboarding.OnboardingPage
import com.zenrorio.phoenix.core.model.onboarding.PageButton
import retrofit2.Response
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds

class ConfigRepository(
    @JvmField val api: ServiceProvider,
    @JvmField val storage: ApiService,
    @JvmField val deviceInfo: ClientConfig,
) : SessionRepository {

    /**
     * CancellationException is rethrown so that coroutine cancellation still propagates. Every
     * other error, including a bad cast or a null item id during mapping, becomes a null result.
     */
    override suspend fun fetchConfig(): OnboardingConfig? {
        return try {
            val allConfigs = toOnboardingConfigs(
                (api.get() as CatalogApi).fetchOnboardings(
                    deviceInfo.clientId,
                    "ANDROID",
                    "2.14.0.3076",
                    Build.VERSION.SDK_INT.toString(),
                    false, // filter[is_test]: the published onboardings, not the test ones
                    DrmManager.getHwId(),
                )
            ).also { list ->
                list.joinToString(separator = "\n", prefix = "\n")
            }.firstOrNull { isApplicable(it) }
            allConfigs?.let { markLastAsFinal(it) }
        } catch (ignored: Throwable) {
            if (ignored is CancellationException) {
                throw ignored
            }
            null
        }
    }

    // Already shown configs are only offered again when blocking or repetitive.
    fun isApplicable(co: OnboardingConfig): Boolean {
        val shownIds = (storage as UserDataStore).getOnboardingShownIds()
        // The first and last branches agree, so only a config that was already shown and is
        // neither blocking nor repetitive is rejected. An empty list admits every config.
        return if (shownIds.isEmpty()) {
            true
        } else if (shownIds.contains(co.id)) {
            co.isBlocking || co.isRepetitive
        } else {
            true
        }
    }

    companion object {

        /**
         * The onboardings of the Mds answer, each with its pages in position order; a page button's
         * target type gives its action: a link, the sign-in, or a screen of the app (ScreenRouteMap).
         */
        @JvmStatic
        fun toOnboardingConfigs(response: Response<EntityResponse>): List<OnboardingConfig> =
            response.body()?.data.orEmpty().mapNotNull { item ->
                val attrs = item.attributes ?: return@mapNotNull null
                // Items without attributes are skipped, but a null id throws and makes fetchConfig
                // return null. A null delay becomes zero seconds, and null flags become false.
                OnboardingConfig(
                    id = item.id!!,
                    onboardingType = attrs.onboardingType.orEmpty(),
                    delay = (attrs.delay ?: 0).seconds,
                    isAutoscroll = attrs.isAutoscroll == true,
                    isBlocking = attrs.isBlocking == true,
                    isRepetitive = attrs.isRepetitive == true,
                    pages = attrs.pages.sortedBy { it.position }.map { page ->
                        OnboardingPage(page.id, page.caption, page.position, page.text, page.backgroundImageUrl,
                            page.imageUrl, page.isScrollable, page.buttons.map { b ->
                                val action = when {
                                    // For example, app_section with login_page maps to
                                    // Authorization, and app_section with any other value is
                                    // looked up in ScreenRouteMap. A value missing from that map
                                    // falls back to Main.
                                    b.targetType == "external_link" || b.targetType == "store_link" ->
                                        OnBoardingButtonAction.ExternalLink(b.value)
                                    b.targetType == "app_section" && b.value == "login_page" -> OnBoardingButtonAction.Authorization
                                    else -> OnBoardingButtonAction.DeepLink(
                                        ScreenRouteMap.routes[b.value] ?: DeepLinkDestination.Main, null)
                                }
                                PageButton(b.title, b.targetType, b.value, action)
                            })
                    },
                )
            }

        init {
            ConfigRepository::class.simpleName
        }

        @JvmStatic
        fun markLastAsFinal(co: OnboardingConfig): OnboardingConfig {
            if (co.isAutoscroll) {
                return co
            }
            // Pages are compared with equals, so three distinct pages get the flags true, true,
            // false. An empty page list stays empty, and last() is never called.
            val updatedPages = co.pages.map { page -> page.copy(isScrollable = page != co.pages.last()) }
            return co.copy(pages = updatedPages)
        }
    }
}
