package adplayback

import ads.AdInfo

/** Where the ad player is: no ad, an ad being prepared, or an ad playing. */
sealed class PlayingAdsState {
    object Idle : PlayingAdsState()
    object Preparing : PlayingAdsState()
    data class Playing(val adInfo: AdInfo) : PlayingAdsState()
}
