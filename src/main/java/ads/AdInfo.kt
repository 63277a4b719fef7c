package ads

import kotlin.time.Duration

/**
 * The ad being played: its place in the ad block (index from 0, count), length, when it may be
 * skipped, where a click leads, its marking, and which provider serves it.
 */
data class AdInfo(
    val index: Int? = null,
    val count: Int? = null,
    val duration: Duration? = null,
    val skipOffset: Duration? = null,
    val clickUrl: String? = null,
    val adsMark: AdSource? = null,
    val provider: Provider = Provider.Ads,
) {
    enum class Provider { Yandex, Vitrine, Ads }
}
