/*
 * Base for player screens: onCreate builds an AdsPlayer whose ads request controller calls the
 * subclass's ad hooks, then asks the subclass for its PlayerManager. The lifecycle drives
 * playback. onResume attaches the views, resumes the manager and starts watching for a cellular
 * default network. onPause pauses and stops that watch. onStart and onStop register the display
 * listener, and onDestroy tears down the ad player, DRM, the player scopes and the manager, in
 * that order. Dialogs opened here carry request codes, and onDialogAction matches on those codes
 * to act on the user's answer.
 */
package com.zenrorio.phoenix.ui.screen.details

import valvovia.FlowCollectors
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.hardware.display.DisplayManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import java.util.Date
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import valvovia.AdPlayer
import valvovia.AdsController
import valvovia.AdsPlayer
import valvovia.AdsSdkManager
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import valvovia.AdvertisementMarker
import valvovia.AnalyticsTracker
import valvovia.BaseSessionActivity
import valvovia.ViewExtensions
import valvovia.actionDialog
import valvovia.ConfigProvider
import valvovia.NetworkStatusProvider
import valvovia.ContentEvent
import com.zenrorio.walle.DeviceInfo
import valvovia.DialogActionEvent
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import valvovia.FocusViewModel
import valvovia.FragmentDialogs
import valvovia.Logger
import valvovia.ParentalConfirmDialog
import valvovia.ParentalControlResetDialog
import valvovia.PlaybackEventsTracker
import valvovia.PlaybackState
import valvovia.PlaybackViewModel
import valvovia.PlayerAdUrlClick
import valvovia.PlayerBinding
import valvovia.PlayerCallbacks
import valvovia.PlayerConfig
import valvovia.PlayerLifecycle
import valvovia.PlayerManager
import valvovia.PlayerType
import valvovia.PlayerSettings
import adplayback.PlayingAdsState
import valvovia.AdsRequestController
import kotlinx.coroutines.cancel
import valvovia.ResumePlaybackCommand
import valvovia.StreamInfo
import valvovia.TvisView
import valvovia.UserSession
import valvovia.VideoPlayer
import valvovia.ViewportRect
import valvovia.WalleDrmDecryptor
import valvovia.WideScreenState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseDetailsActivity : BaseSessionActivity() {

   private var scopeJob = Job()

   val binding: PlayerBinding by viewBinding(PlayerBinding::bind, R.id.rootPlayer)

   val playbackViewModel: PlaybackViewModel by viewModel()
   val focusViewModel: FocusViewModel by viewModel()
   val adsViewModel: AdsViewModel by viewModel()
   private val networkMonitor: NetworkStatusProvider by inject()
   private val userSession: UserSession by inject()
   val drmManager: DrmManager by inject()
   /**
    * With replay 5 and DROP_OLDEST, emitting never suspends. A new collector receives at most the
    * last five states.
    */
   private val streamEvents = MutableSharedFlow<PlaybackState>(5, 1, BufferOverflow.DROP_OLDEST)
   private var startTimeSeconds: Long = Date().time / 1000L

   private val adsSdkManager: AdsSdkManager by inject()
   private val playerSettings: PlayerSettings by inject()
   private val profileRepository: ConfigProvider by inject()
   private val analyticsTracker: AnalyticsTracker by inject()

   /**
    * Created on first use around the shared stream flow.
    */
   val playbackEvents: PlaybackEventsTracker by lazy { PlaybackEventsTracker(streamEvents) }

   private val deviceInfo: DeviceInfo by inject()

   abstract fun getAdsController(): AdsController
   abstract fun getPlayerLifecycle(): PlayerLifecycle
   abstract fun getPlayerType(): PlayerType
   abstract fun getPlayerConfig(): PlayerConfig

   private lateinit var player: AdsPlayer
   /**
    * Reading this before onCreate has built the player throws, because the backing property is
    * lateinit.
    */
   val videoPlayer: VideoPlayer get() = player

   private var lastConnectedAt: Long = 0
   private var connectivityJob: Job? = null

   /**
    * Assigned only in onCreate, after the player is built.
    */
   lateinit var manager: PlayerManager

   /**
    * Holds the layout that suspendPlayback replaced, until resumePlayback restores it.
    */
   private var savedPosition: WideScreenState? = null
   private lateinit var tvisView: FrameLayout

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.ac_player)
      val context = applicationContext
      val crashlytics = FirebaseCrashlytics.getInstance()

      val logger = { error: Throwable -> crashlytics.recordException(error) }
      val drmSource = WalleDrmDecryptor(this)
      val settings = playerSettings
      val config = profileRepository.config
      // A user agent is passed only if a config exists, userAgentEnabled is exactly true and the
      // agent is not blank. For example, userAgentEnabled = null gives null.
      val userAgent =
         if (config == null || config.userAgentEnabled != true || config.userAgent.isNullOrBlank()) null else config.userAgent
      val adsPlayer = AdsPlayer(context, logger, drmSource, settings, userAgent).apply {
         callbacks = PlayerCallbacks({}, {}, {}, {}, {})
         lifecycleOwner = this@BaseDetailsActivity
         activity = this@BaseDetailsActivity
         controller = AdsRequestController(
            adsSdkManager,
            getAdsController(),
            getPlayerLifecycle(),
            this@BaseDetailsActivity::manager,
            this@BaseDetailsActivity::onAdMarkersReceive,
            this@BaseDetailsActivity::onPlayingAdsStateChanged,
            this@BaseDetailsActivity::onAdProgressChanged,
            this@BaseDetailsActivity::onAdUrlClicked
         )

         drmScheme = getPlayerConfig().drmScheme
         decoderType = getPlayerConfig().decoderType
         cryptoType = getPlayerConfig().cryptoType

         val primarySubtitleStyleViewPadding =
            this@BaseDetailsActivity.resources.getDimensionPixelSize(R.dimen.subtitle_padding)

         // Padding is reapplied only when the dimension differs from the player's current padding.
         if (primarySubtitleStyleViewPadding != subtitleStyleViewPadding) {
            subtitleStyleViewPadding = primarySubtitleStyleViewPadding
            primarySubtitleStyleView?.setPadding(
               primarySubtitleStyleViewPadding,
               primarySubtitleStyleViewPadding,
               primarySubtitleStyleViewPadding,
               primarySubtitleStyleViewPadding,
            )
         }
      }
      player = adsPlayer

      // The wrapper starts hidden; its TvisView covers the full viewport, with a rect from 0 to 1
      // on both axes, and the wrapper is handed to the player in attachPlayerViews.
      tvisView = FrameLayout(this).apply {
         visibility = View.GONE

         addView(TvisView(this@BaseDetailsActivity, null).apply {
            viewport = ViewportRect(0f, 0f, 1f, 1f)
            id = R.id.tvis_view
         }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
      }
      binding.tvisContainer.addView(tvisView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

      // Runs after the player and tvisView exist, so a subclass's createManager can already use
      // videoPlayer.
      manager = createManager()

      val progressDrawable = binding.progressBar.indeterminateDrawable
      progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
         getColor(ViewExtensions.resolveColorRes(this, R.attr.colorLighten100, R.color.lighten100)),
         BlendModeCompat.SRC_IN
      )

      // Keeps the video out of screenshots and screen recordings.
      binding.surfaceView.setSecure(true)

      // Extends the same protection to the whole window, including the controls drawn over the
      // video.
      window.setFlags(
         WindowManager.LayoutParams.FLAG_SECURE,
         WindowManager.LayoutParams.FLAG_SECURE
      )

      val focusState = focusViewModel.controlsVisibility
      val progressBar = binding.progressBar
      // Sends the spinner's visibility after every layout pass, and only the latest value is kept.
      // The listener is removed when collection stops.
      val loaderVisible = callbackFlow {
         val listener = ViewTreeObserver.OnGlobalLayoutListener { trySend(progressBar.visibility) }
         progressBar.viewTreeObserver.addOnGlobalLayoutListener(listener)
         awaitClose { progressBar.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
      }.conflate()
      // Controls count as visible only when focus says so and the spinner is not VISIBLE. For
      // example, true with a VISIBLE spinner gives false. Nothing is emitted until the first
      // layout pass.
      val controlsVisible = combine(focusState, loaderVisible) { visible, childViewVisibility ->
         visible && childViewVisibility != View.VISIBLE
      }
      lifecycleScope.launch(Dispatchers.Main) {
         repeatOnLifecycle(Lifecycle.State.STARTED) {
            controlsVisible.collect { playbackViewModel.onControlsVisible(it) }
         }
      }
      FlowCollectors.collectWithLifecycle(this, adsViewModel.adUrlClickChannel, ::showAdUrlClickConfirmationDialog)
      FlowCollectors.collectWithLifecycle(this, player.stateChanges) { logState(it) }
      FlowCollectors.collectWithLifecycle(this, eventFlow) { }
   }

   abstract fun createManager(): PlayerManager

   /**
    * Teardown order: the ad player is reset and its scope cancelled, then DRM is released. A
    * release failure is logged and not rethrown, so the scopes and the manager are still shut
    * down. super runs last.
    */
   override fun onDestroy() {
      val adsPlayer = player
      val adPlayer = adsPlayer.adPlayer
      Logger.d(AdPlayer.TAG, "release() called")
      adPlayer.reset()
      adPlayer.scope.cancel()
      val releaseError = runCatching { adsPlayer.mediaDrm?.release() }.exceptionOrNull()
      if (releaseError != null) {
         Logger.error(adsPlayer.logTag, "releaseMediaDrm() failed", releaseError)
      }
      adsPlayer.mediaDrm = null
      adsPlayer.mainScope.cancel()
      adsPlayer.ioScope.cancel()
      manager.onDestroy()
      super.onDestroy()
   }

   override fun onDialogAction(event: DialogActionEvent) {
      super.onDialogAction(event)
      when (event.requestCode) {
         -4 -> {
            onCancelAction()
            manager.stop()
         }
         666 -> {
            event.toString()
            val urlClick = adsViewModel.adUrlClick
            // The pending click is cleared on any answer, so a dismissed dialog leaves no stale
            // click behind.
            adsViewModel.adUrlClick = null
            if (event.resultCode == DialogInterface.BUTTON_POSITIVE && urlClick != null) {
               urlClick.toString()
               // Playback resumes for clicks from the main player; clicks from tvis skip this.
               // Either way, the URL is opened.
               if (!urlClick.fromTvis) playbackViewModel.commands.postValue(ResumePlaybackCommand)
               val viewModel = adsViewModel
               val url = urlClick.url
               this.toString()
               viewModel.startActivityOnAdUrlClick(url, this)
            }
         }
      }
   }

   open fun onCancelAction() = Unit

   open fun logState(state: PlaybackState) {
      state.name
   }

   fun handleContentEvent(event: ContentEvent) {
      playbackEvents.onPlayerStateChanged(event.state)
   }

   abstract fun onPlayingAdsStateChanged(state: PlayingAdsState)

   abstract fun onAdUrlClicked(click: PlayerAdUrlClick)

   abstract fun onAdMarkersReceive(markers: List<AdvertisementMarker>)

   /** The playing ad's time played, for the ads overlay. */
   open fun onAdProgressChanged(duration: Duration) = adsViewModel.setAdProgress(duration)

   fun onStreamChanged(info: StreamInfo) {
      playbackEvents.setStream(info.stream)
   }

   override fun onPause() {
      super.onPause()
      pausePlayback()
      // Stops the network watch started in onResume, so only one callback is registered per
      // resumed period.
      connectivityJob?.cancel()
   }

   override fun onResume() {
      super.onResume()
      attachPlayerViews()

      // Each resumed period starts from zero.
      lastConnectedAt = 0
      val systemService: Any = applicationContext.getSystemService("connectivity")
      val connectivityManager = systemService as ConnectivityManager
      // Reports, on each capability change of the default network, whether it uses cellular
      // transport. The callback is unregistered when the flow is cancelled.
      val mobileNetwork = callbackFlow {
         val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
               trySend(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            }
         }
         connectivityManager.registerDefaultNetworkCallback(callback)
         awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
      }
      // distinctUntilChanged shows or dismisses the dialog only on a change between cellular and
      // non-cellular. Emissions are ignored while the screen is finishing.
      connectivityJob = mobileNetwork
         .distinctUntilChanged()
         .filter { !isFinishing }
         .onEach { isMobile ->
            if (isMobile) showMobileCastInfoDialog() else dismissMobileInternetDialog()
         }
         .launchIn(lifecycleScope)
   }

   override fun onStart() {
      super.onStart()
      // With a null handler, display callbacks arrive on the calling thread's looper. Here that is
      // the main thread.
      getSystemService(DisplayManager::class.java).registerDisplayListener(displayListener, null)
   }

   override fun onStop() {
      super.onStop()
      getSystemService(DisplayManager::class.java).unregisterDisplayListener(displayListener)
      onStopBase()
   }

   /** The base's part of onStop: the manager stops with the screen. */
   open fun onStopBase() = manager.onStop()

   /** The display changed (it turned or was folded); the screen may lay itself out again. */
   open fun onDisplayChanged() = Unit

   /** Hands display changes on to [onDisplayChanged] while the screen is started. */
   private val displayListener = object : DisplayManager.DisplayListener {
      override fun onDisplayAdded(displayId: Int) = Unit
      override fun onDisplayRemoved(displayId: Int) = Unit
      override fun onDisplayChanged(displayId: Int) = this@BaseDetailsActivity.onDisplayChanged()
   }

   /**
    * Final, so every subclass keeps this behaviour: on gaining focus, true is posted and any
    * running focusJob is cancelled and replaced. Losing focus changes nothing here.
    */
   final override fun onWindowFocusChanged(hasFocus: Boolean) {
      super.onWindowFocusChanged(hasFocus)
      if (hasFocus) {
         val viewModel = focusViewModel
         viewModel.windowFocus.postValue(true)
         viewModel.focusJob?.cancel()
         viewModel.focusJob = viewModel.viewModelScope.launch { }
      }
   }

   open fun pausePlayback() {
      // Default pause is the same manager.onStop call that onStopBase makes.
      manager.onStop()
   }

   open fun attachPlayerViews() {
      val playerBinding = binding
      // Runs on every resume, binding the player to this screen's views before the manager
      // resumes.
      player.attachViews(
         playerBinding.playerContainer,
         playerBinding.surfaceView,
         playerBinding.progressBar,
         playerBinding.shutterImage,
         tvisView
      )
      manager.resume()
   }

   fun suspendPlayback() {
      // Only the first suspend saves: suspend, suspend, resume restores the state from before the
      // first suspend.
      savedPosition = savedPosition ?: manager.getPlayerSettings()
      savedPosition.toString()
      manager.setPlayerSettings(WideScreenState.DEFAULT)
   }

   fun resumePlayback() {
      savedPosition?.let {
         it.toString()
         manager.setPlayerSettings(it)
      }
      // Cleared after restoring, so the next suspend saves afresh.
      savedPosition = null
   }

   fun showParentPinDialogs(force: Boolean) {
      // A forced call closes both PIN dialogs first and passes null for the skip list. Otherwise
      // both PIN dialog tags go along with the show call.
      if (force) dismissParentPinDialogs()
      val fragmentManager = supportFragmentManager
      val playerType = getPlayerType()
      val skipIfShown = if (force) null
      else listOf("PlayerParentPinConfirmationDialogFragment", "PlayerParentPinResetDialogFragment")
      FragmentDialogs.show(
         fragmentManager,
         { ParentalConfirmDialog.newInstance(playerType) },
         "PlayerParentPinConfirmationDialogFragment",
         skipIfShown,
      )
   }

   fun showParentPinResetDialog() {
      FragmentDialogs.show(
         supportFragmentManager,
         { ParentalControlResetDialog() },
         "PlayerParentPinResetDialogFragment",
         null,
      )
   }

   fun dismissMobileInternetDialog() {
      FragmentDialogs.dismiss(supportFragmentManager, TAG_MOBILE_INTERNET)
   }

   fun dismissParentPinDialogs() {
      FragmentDialogs.dismiss(supportFragmentManager, "PlayerParentPinConfirmationDialogFragment")
      FragmentDialogs.dismiss(supportFragmentManager, "PlayerParentPinResetDialogFragment")
   }

   fun showMobileCastInfoDialog() {
      // Once playerSettings marks this info as shown, nothing is displayed.
      if (playerSettings.mobileCastInfoShown) return

      val message = getString(R.string.onairtv_info_ott_mobilecast)
      // Shown under TAG_MOBILE_INTERNET so that dismissMobileInternetDialog can find it.
      actionDialog(1024, message) {}.show(supportFragmentManager, TAG_MOBILE_INTERNET)
   }

   fun showInfoDialog(message: String) {
      actionDialog(-3, message) {}.show(supportFragmentManager, "ActionDialogFragment")
   }

   fun showErrorDialog(message: String) {
      // Request code -4 brings the answer back to onDialogAction's -4 branch.
      actionDialog(-4, message) {}.show(supportFragmentManager, "ActionDialogFragment")
   }

   private fun showAdUrlClickConfirmationDialog(confirmation: AdsViewModel.AdUrlClick) {
      // Request code 666 brings the answer back to onDialogAction, where the pending click is read
      // from adsViewModel.
      actionDialog(666, confirmation.url) {}.show(supportFragmentManager, "ActionDialogFragment")
   }

   private companion object {
      const val TAG_MOBILE_INTERNET = "MOBILE_INTERNET"
      private val TAG = BaseDetailsActivity::class.simpleName
   }
}
