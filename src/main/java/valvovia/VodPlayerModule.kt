/*
 * Builds a Koin module for the player overlays. It declares view models for events, errors, the ad
 * and vod fragments, info popups, series navigation, episode switching and subtitles. It adds
 * app-wide singletons for the smoking and age interactors and the PIN session store, and a factory
 * for the settings view model. Three view models take localized strings that are read from the
 * application context when they are created.
 */
package valvovia

import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.player.infopopup.InfoPopupsViewModel
import com.zenrorio.phoenix.viewmodel.player.AdPlayerFragmentViewModel
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.tricoloronline.mobile.R
import ng.AgeInteractor
import ng.SmokingInteractor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The film and episode players' overlays: the screen's link to its overlay (PlayerEventsViewModel), the
 * overlay's view model, its notices and its settings sheet. The sheet (a child of the overlay, which
 * passes itself) shares the overlay's PlayerSettingViewModel.
 */
class VodPlayerModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            viewModel { PlayerEventsViewModel() }
            viewModel { PlayerErrorViewModel() }
            viewModel { AdPlayerFragmentViewModel() }
            // The rewind templates are read once, at creation, so the view model keeps the strings
            // of the locale in effect at that moment.
            viewModel {
                VodPlayerFragmentViewModel(
                    androidContext().getString(R.string.player_rewind_rearward_template),
                    androidContext().getString(R.string.player_rewind_forward_template),
                )
            }
            // A single is created once per Koin container, so every view model asking for it
            // shares one instance.
            single { SmokingInteractor(androidContext()) }
            single { AgeInteractor(androidContext()) }
            viewModel { InfoPopupsViewModel(get(), get()) }
            // params.get() takes the parameter passed where the view model is requested, so asking
            // without one fails.
            viewModel { params -> SeriesNavigationOverlayViewModel(params.get()) }
            viewModel { EpisodeSwitchPresenter() }
            // Bound to the interface type, so callers request PinSessionStore and all of them get
            // the one Impl instance.
            single<PinSessionStore> { PinSessionStoreImpl() }
            viewModel { SubtitleViewModel(androidContext().getString(R.string.player_setting_subtitles_off)) }
            // As a factory, this block runs on every request. With a fragment parameter it returns
            // the parent fragment's stored view model, so the sheet and the overlay share one
            // state; requireParentFragment throws if the sheet has no parent fragment. Without a
            // parameter it builds a new instance that no ViewModelStore keeps.
            factory { params ->
                val sheet = params.getOrNull<Fragment>()
                sheet?.requireParentFragment()?.getViewModel<PlayerSettingViewModel>() ?: PlayerSettingViewModel(androidApplication())
            }
        }
    }
}
