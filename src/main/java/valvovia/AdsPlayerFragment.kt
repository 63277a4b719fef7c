package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdsPlayerFragment : BaseLoadingFragment(R.layout.fmt_ads_player) {

    private val viewBinding: FmtAdsPlayerBinding by ComposableState.viewBinding(this, FmtAdsPlayerBinding::bind)
    private val adsViewModel: ViewModelState by viewModel()
    private val playerViewModel: PlayerStateFlow by activityViewModel()
    private val playerStateViewModel: PlayerStateViewModel by activityViewModel()
    private val lazyState by lazy(LazyValueFactory(this, 5))
    private val vm: ViewModelState
        get() = adsViewModel
    private lateinit var adViewComponent: AdViewComponent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val projectionDelegate = PidHandler(this, 3)
        adViewComponent = AdViewComponent(viewBinding, projectionDelegate)

        vm.isFullScreen = arguments?.getBoolean("IS_FULL_SCREEN_KEY") ?: true

        vm.initialize()

        vm.adViewState.observe(viewLifecycleOwner, adViewComponent::processState)

        playerViewModel.adParams.observe(viewLifecycleOwner, vm::dispatchAdParametersChanged)
        collectWhenStarted(playerViewModel.adProgress, vm::dispatchAdProgressChanged)
        playerStateViewModel.playerState.observe(viewLifecycleOwner, vm::processPlayerState)

        collectWhenStarted(playerViewModel.playerEvents, PlayerEventCollector(this, null, 3))

        collectWhenStarted(vm.adUrlClickError, ::showAdUrlClickErrorPopup)

        val adInfoView = viewBinding.adInfo.root
        val layoutParams = adInfoView.layoutParams as ConstraintLayout.LayoutParams

        with(viewBinding) {
            with(layoutParams) {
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
        adInfoView.layoutParams = layoutParams
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        forceUpdate()
    }

    companion object {
        private val TAG_SIMPLE = AdsPlayerFragment::class.simpleName
    }
}
