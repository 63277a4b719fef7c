/*
 * Runs the ad overlay that sits on top of the player. The fragment feeds its own view model with
 * ad parameters, ad progress and player state taken from view models shared with the activity.
 * Each UI state that view model produces is drawn by AdViewComponent, and the overlay's buttons
 * are sent back as player commands. Where the ad info block sits is decided once, from the
 * full-screen argument. The last state is drawn again after a configuration change and after the
 * user comes back from the ad's page.
 */
package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.ui.screen.player.infopopup.InfoPopupsViewModel
import com.zenrorio.phoenix.viewmodel.AdsViewModel as PlayerStateFlow
import com.zenrorio.phoenix.viewmodel.player.AdPlayerFragmentViewModel as ViewModelState
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel as PlayerStateViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtAdsPlayerBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdsPlayerFragment : BaseLoadingFragment(R.layout.fmt_ads_player) {

    private val viewBinding: FmtAdsPlayerBinding by viewBinding(FmtAdsPlayerBinding::bind)
    /**
     * Scoped to this fragment, so it does not outlive the overlay; the two view models below are
     * scoped to the activity and shared with the player screen.
     */
    private val adsViewModel: ViewModelState by viewModel()
    private val playerViewModel: PlayerStateFlow by activityViewModel()
    private val playerStateViewModel: PlayerStateViewModel by activityViewModel()
    /**
     * Only its adUrlClickError flow is used here.
     */
    private val lazyState: InfoPopupsViewModel by viewModel()
    private val vm: ViewModelState
        get() = adsViewModel
    /**
     * Assigned in onViewCreated; it must be set before forceUpdate runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adViewComponent: AdViewComponent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The overlay's buttons (skip, the ad's link, sound) go to the screen as the player's UI events.
        val projectionDelegate = { event: UiPlayerEvents -> playerStateViewModel.commands.value = event }
        adViewComponent = AdViewComponent(viewBinding, projectionDelegate)

        // Only a null arguments Bundle gives the default of true; a Bundle without the key gives
        // false from getBoolean.
        vm.fullScreenFlow.value = arguments?.getBoolean("IS_FULL_SCREEN_KEY") ?: true

        vm.resubscribeProgress()

        // LiveData sends states only while the view's lifecycle is active, and a new observer gets
        // the latest state at once.
        vm.uiStateLiveData.observe(viewLifecycleOwner, adViewComponent::processState)

        playerViewModel.adsParams.observe(viewLifecycleOwner, vm::setParams)
        UiUtils.collectWhenStarted(viewLifecycleOwner, playerViewModel.adProgress, vm::setProgress)
        // Player events that are not a VodPlayerState are dropped.
        playerStateViewModel.events.observe(viewLifecycleOwner) { (it as? VodPlayerState)?.let(vm::setPlayerState) }

        // Back from the ad's page (opened from its link): the overlay shows the ad's state again.
        UiUtils.collectWhenStarted(viewLifecycleOwner, playerViewModel.startActivityChannel) { forceUpdate() }

        // True shows the error popup and false removes it (GONE).
        UiUtils.collectWhenStarted(viewLifecycleOwner, lazyState.adUrlClickError, ::showAdUrlClickErrorPopup)

        val adInfoView = viewBinding.adInfo.root
        // The cast assumes adInfo sits directly in a ConstraintLayout; any other parent throws
        // ClassCastException.
        val layoutParams = adInfoView.layoutParams as ConstraintLayout.LayoutParams

        with(viewBinding) {
            with(layoutParams) {
                // Full screen places the block between the two slot images, aligned to the bottom
                // of ivSlotRight; otherwise it spans the root horizontally between the logo and
                // the progress view.
                if (arguments?.getBoolean("IS_FULL_SCREEN_KEY") ?: true) {
                    startToEnd = ivSlotRight.id
                    endToStart = ivSlotLeft.id
                    bottomToBottom = ivSlotRight.id
                } else {
                    topToBottom = ivPartInLogo.id
                    bottomToTop = ivOpaqueProgress.id
                    startToStart = root.id
                    endToEnd = root.id
                }
            }
        }
        // Setting the params again makes the view request a layout with the new constraints.
        adInfoView.layoutParams = layoutParams
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        forceUpdate()
    }

    /** Shows the ad's last state again. */
    private fun forceUpdate() {
        // Does nothing until a first state exists.
        vm.uiStateLiveData.value?.let(adViewComponent::processState)
    }

    private fun showAdUrlClickErrorPopup(visible: Boolean) {
        viewBinding.adUrlClickErrorPopup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        private val TAG_SIMPLE = AdsPlayerFragment::class.simpleName
    }
}
