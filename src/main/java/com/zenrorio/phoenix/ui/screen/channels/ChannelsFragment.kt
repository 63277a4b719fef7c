/*
 * Hosts the channels screen: a toolbar with layout, favourites and search buttons above a
 * container that switches between a channel-categories child fragment and a favourite-channels
 * child fragment. The fragment-scoped view model holds the layout mode and, in contentState, which
 * list is shown. Observing contentState swaps the child fragment, updates the favourites toggle
 * and enables the back callback while favourites are shown. Layout changes go to both the
 * fragment-scoped and the activity-scoped view model. A logout dialog raised by dialogState is
 * answered through EventBus, which the fragment listens to only between onResume and onPause.
 */
package com.zenrorio.phoenix.ui.screen.channels

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtChannelsBinding
import valvovia.AppToolbarMenuItem
import valvovia.BackCallback
import valvovia.BaseSessionActivity
import valvovia.DialogActionEvent
import valvovia.DrawerBaseFragment
import valvovia.EdgeToEdge
import org.greenrobot.eventbus.EventBus
import valvovia.FavouriteContent
import valvovia.LayoutMode
import valvovia.LayoutModeState
import valvovia.AllChannelsContent
import valvovia.ChannelCategoriesFragment
import valvovia.ChannelsContent
import valvovia.FavoriteChannelsFragment
import org.greenrobot.eventbus.Subscribe
import valvovia.collectWithLifecycle
import valvovia.actionDialog
import android.widget.Checkable
import androidx.fragment.app.commitNow
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelsFragment : DrawerBaseFragment(R.layout.fmt_channels) {

    private val viewBinding: FmtChannelsBinding by viewBinding(FmtChannelsBinding::bind)
    private val drmHolder: DrmManager by inject()
    private val sharedViewModel: LayoutModeState by sharedViewModel()
    /**
     * Same type as sharedViewModel but scoped to this fragment; contentState is read and written
     * only on this instance.
     */
    private val channelsViewModel: LayoutModeState by viewModel()

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so a dialog result posted while the screen is paused does
        // not reach onDialogAction.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only the positive button of the dialog with LOGOUT_REQUEST_CODE acts; any other dialog
        // or button is ignored.
        if (action.requestCode == LOGOUT_REQUEST_CODE && action.resultCode == DialogInterface.BUTTON_POSITIVE) {
            (requireActivity() as BaseSessionActivity).sendChangeEvent(false)
        }
    }

    private fun showActionDialog(
        requestCode: Int,
        title: String,
        positiveText: String?,
        negativeText: String? = null
    ) {
        // Shown through childFragmentManager, so the dialog belongs to this fragment rather than
        // to the activity.
        val dialog = actionDialog(requestCode, title) { positiveButtonText = positiveText }
        dialog.show(childFragmentManager, "ActionDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The drawer's favourite channels section opens this screen on its favourites list.
        if (savedInstanceState == null && arguments?.getBoolean(ARG_FAVOURITES) == true) {
            // Only on first creation, so a restored screen does not force favourites again over
            // the user's later choice.
            channelsViewModel.contentState.value = FavouriteContent
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)
        setToolbarTitle(R.string.navigation_channels)

        // An identity check against the Grid object; the layout toggle starts checked in grid
        // mode.
        val isGridLayout = channelsViewModel.get() === LayoutMode.Grid

        // The checked states reflect the view model when the view is created; later favourites
        // changes reach the toggle through onFavouriteChecked, which finds it by its tag.
        viewBinding.appToolbar.setMenu(
            listOf(
                AppToolbarMenuItem(
                    R.drawable.v_ic_action_banner_view,
                    R.drawable.v_ic_action_logo_view,
                    isChecked = isGridLayout,
                    onCLick = this::changeViewMode
                ),
                AppToolbarMenuItem(
                    R.drawable.v_ic_favorite,
                    R.drawable.v_ic_favorite_selected,
                    isChecked = channelsViewModel.contentState.value is FavouriteContent,
                    tag = "favorite-button-tag",
                    onCLick = this::changeFavouriteMode
                ),
                AppToolbarMenuItem(
                    R.drawable.v_ic_action_search,
                    onCLick = {
                        openSearch()
                    })
            )
        )

        // Any dialogState emission shows the logout dialog; the emitted value itself is not read.
        channelsViewModel.dialogState.observe(viewLifecycleOwner) {
            showActionDialog(
                LOGOUT_REQUEST_CODE,
                getString(R.string.logout_message),
                getString(R.string.button_logout)
            )
        }

        // The progress placeholder is visible exactly while loggedInState is true.
        collectWithLifecycle(drmHolder.loggedInState) { isLoggedIn ->
            viewBinding.progressPlaceholder.root.isVisible = isLoggedIn
        }

        // LiveData gives a new observer the current value, so after a view is recreated the
        // matching child list is shown again if contentState holds one.
        channelsViewModel.contentState.observe(viewLifecycleOwner) { onFavouriteChecked(it) }

        val backCallback = BackCallback(this)
        // Registered with viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        channelsViewModel.contentState.observe(viewLifecycleOwner) {
            // Back is intercepted only while the favourites list is shown.
            backCallback.isEnabled = it is FavouriteContent
        }
    }

    /** The toolbar's layout toggle: grid of logos or detailed rows, for every channel list. */
    private fun changeViewMode(item: AppToolbarMenuItem) {
        // Flips between the two modes; any value other than Grid becomes Grid.
        val mode = if (channelsViewModel.get() == LayoutMode.Grid) LayoutMode.Detailed else LayoutMode.Grid
        channelsViewModel.modeLiveData.value = mode
        // Written to both view models; the second one is activity-scoped, so it lives beyond this
        // fragment.
        sharedViewModel.modeLiveData.value = mode
    }

    /** The toolbar's favourites toggle: the favourite channels, or all channels again. */
    private fun changeFavouriteMode(item: AppToolbarMenuItem) {
        // The item argument is not read; the new value reaches onFavouriteChecked through the
        // contentState observer.
        channelsViewModel.contentState.value =
            if (channelsViewModel.contentState.value is FavouriteContent) AllChannelsContent else FavouriteContent
    }

    fun showAllChannels() {
        // Same effect as switching the favourites toggle off.
        channelsViewModel.contentState.value = AllChannelsContent
    }

    /** Shows the list [content] names (each list is made once, then hidden and shown) and checks the toggle to match. */
    private fun onFavouriteChecked(content: ChannelsContent) {
        val favourites = content is FavouriteContent
        (viewBinding.appToolbar.findViewWithTag<View>("favorite-button-tag") as? Checkable)?.isChecked = favourites
        // The tag chosen here decides which child stays visible and which one is created if it is
        // missing.
        val shown = if (favourites) FAVOURITES_TAG else CATEGORIES_TAG
        // commitNow applies the hide, show and add before it returns, so the next switch finds the
        // added list by its tag.
        childFragmentManager.commitNow {
            // Hides every child fragment whose tag differs from the target.
            childFragmentManager.fragments.filter { it.tag != shown }.forEach { hide(it) }
            // Reuses the list if it exists and creates it otherwise; e.g. the first switch to
            // favourites adds FavoriteChannelsFragment, and later switches only show it again.
            childFragmentManager.findFragmentByTag(shown)?.let { show(it) }
                ?: add(R.id.channels_container, if (favourites) FavoriteChannelsFragment() else ChannelCategoriesFragment(), shown)
        }
    }

    companion object {
        private const val CATEGORIES_TAG = "channel-categories"
        private const val FAVOURITES_TAG = "favorite-channels"

        /** The main graph's argument of the favourite channels section. */
        private const val ARG_FAVOURITES = "favourites"

        private const val LOGOUT_REQUEST_CODE = 418

        private val TAG = ChannelsFragment::class.simpleName
    }
}
