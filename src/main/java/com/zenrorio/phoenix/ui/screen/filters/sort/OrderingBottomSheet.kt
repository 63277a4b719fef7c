/*
 * A bottom sheet listing the ordering choices supplied by OrderingViewModel, which is built from
 * the fragment's arguments. Tapping an option stores it and dismisses the sheet. Every dismissal
 * (close button, back press or a tap) posts a fragment result under "ORDERING_REQUEST_KEY". The
 * result carries the stored configuration, or null when none is stored. The screen analytics event
 * is sent once per tracking view model.
 */
package com.zenrorio.phoenix.ui.screen.filters.sort

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResult

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.tricoloronline.mobile.R

import valvovia.BottomSheetFragment
import valvovia.DlgSortingOptionsBinding
import valvovia.FilterAnalytics
import valvovia.ScreenName
import valvovia.SortingOptionsAdapter
import valvovia.ViewExtensions

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderingBottomSheet : BottomSheetFragment() {

    private val backPressDispatcher by lazy { requireActivity().onBackPressedDispatcher }
    private val optionsAdapter = SortingOptionsAdapter(::onItemClick)
    private var orderingConfiguration: OrderingConfiguration? = null

    private val sortViewModel: OrderingViewModel by viewModel { parametersOf(arguments) }
    private val trackingViewModel: FilterAnalytics by viewModel()

    private fun onItemClick(configuration: OrderingConfiguration) {
        // A configuration equal to the one already stored is replaced by null, so the result then
        // carries no selection.
        orderingConfiguration = configuration.takeIf { it != orderingConfiguration }
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(trackingViewModel) {
            if (!isScreenShown) {
                isScreenShown = true
                analytics.trackScreen(ScreenName.SortingScreen, null)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            val dispatcher = onBackPressedDispatcher
            // A back press on the dialog's own dispatcher dismisses the sheet, so it also passes
            // through onDismiss and posts the result.
            dispatcher.addCallback {
                this@OrderingBottomSheet.dismiss()
            }
        }
    }

    /**
     * Uses the dimension resource when a context exists, otherwise MATCH_PARENT.
     */
    override val portraitWidth: Int get() =
        context?.resources?.getDimension(R.dimen.offers_bottom_sheet_width)?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT

    override val layoutId = R.layout.dlg_sorting_options
    override val rootViewId = R.id.transparentRoot

    override fun bindViews(view: View) = with(DlgSortingOptionsBinding.bind(view)) {
        closeButton.setOnClickListener { dismiss() }
        sortingOptions.adapter = optionsAdapter

        val context = requireContext()
        layoutLoader.root.setBackgroundColor(
            context.getColor(ViewExtensions.resolveColorRes(context, R.attr.colorBackgroundLevel2, R.color.backgroundLevel2))
        )

        // Each emitted ordering state replaces the adapter's contents.
        sortViewModel.getOrderingState().observe(viewLifecycleOwner) {
            with(optionsAdapter) {
                update(it)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, so listeners always get a result, even when the bundle's
        // value is null.
        setFragmentResult(
            "ORDERING_REQUEST_KEY",
            Bundle().apply { putParcelable("SELECTED_ORDERING_KEY", orderingConfiguration) },
        )
    }

    companion object {
        const val defaultValue = 0

        private val TAG = OrderingBottomSheet::class.simpleName
    }

}
