package valvovia

import android.view.View
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtAdsPlayerBinding
import pg.AdUiState

/**
 * The ads overlay's views (AdsPlayerFragment): the ad's number in its block and its time left, the
 * skip button (its countdown until skipping is allowed), the ad's link and the sound button. Their
 * presses go to [onEvent] as the player's UI events.
 */
class AdViewComponent(private val binding: FmtAdsPlayerBinding, private val onEvent: (UiPlayerEvents) -> Unit) {

    init {
        binding.adInfo.btnSkip.setOnClickListener { onEvent(SkipAdEvent) }
        binding.ivSlotLeft.setOnClickListener { onEvent(AdLinkClickedEvent) }
        binding.ivSlotRight.setOnClickListener { onEvent(ToggleMuteEvent) }
    }

    fun processState(state: AdUiState.Data) {
        val context = binding.root.context
        binding.adInfo.tvAdCounter.text = if (state.count > 1) {
            context.getString(R.string.ads_counter, state.index, state.count)
        } else {
            context.getString(R.string.ads_label)
        }
        binding.adInfo.tvTimeLeft.text = seconds(state.durationLeftMs)
        val skip = binding.adInfo.btnSkip
        skip.visibility = if (state.isSkipVisible) View.VISIBLE else View.GONE
        skip.isEnabled = state.isSkipEnabled
        skip.text = if (state.isSkipEnabled) {
            context.getString(R.string.ads_skip)
        } else {
            context.getString(R.string.ads_skip_in, seconds(state.skipLeftMs))
        }
        binding.ivSlotLeft.visibility = if (state.clickUrl != null) View.VISIBLE else View.GONE
    }

    /** m:ss of [ms], rounded up to a whole second. */
    private fun seconds(ms: Long): String {
        val total = (ms + 999) / 1000
        return "%d:%02d".format(total / 60, total % 60)
    }
}
