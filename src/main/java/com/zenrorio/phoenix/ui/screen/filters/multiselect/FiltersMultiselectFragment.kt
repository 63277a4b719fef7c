/*
 * Shows the options of one filter, passed in the navigation args, as two lists, "popular" and
 * "other". The view model is built from args.filterItem. Its LiveData fills the two adapters and
 * toggles the popular section. Option taps and clear buttons go back to the view model, and the
 * changed lists then return through the same observers. Both the system back and the toolbar back
 * navigate up.
 */
package com.zenrorio.phoenix.ui.screen.filters.multiselect

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.protobuf.Value
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFiltersMultiselectBinding

import valvovia.EdgeToEdge
import valvovia.FilterAnalytics
import valvovia.FiltersMultiselectFragmentArgs
import valvovia.MultiselectViewModel
import valvovia.FilterOptionsAdapter
import valvovia.FiltersMultiselectItem
import valvovia.findFilterType
import valvovia.setBackClickListener
import valvovia.toAnalyticsValue
import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FiltersMultiselectFragment : Fragment(R.layout.fmt_filters_multiselect) {

    private val viewBinding: FmtFiltersMultiselectBinding by viewBinding(FmtFiltersMultiselectBinding::bind)
    private val args: FiltersMultiselectFragmentArgs by navArgs()
    /**
     * Koin passes the filter item to the view model's constructor, so each screen works on the
     * filter it was opened for.
     */
    private val filtersViewModel: MultiselectViewModel by viewModel { parametersOf(args.filterItem) }
    private val trackingViewModel: FilterAnalytics by viewModel()

    private var resultLauncher: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, true)
        val filterKey = args.filterItem.filter.code
        with(trackingViewModel) {
            // the screen-shown event is sent only once per tracker
            if (!isScreenShown) {
                isScreenShown = true
                val params = LinkedHashMap<String, Value>()
                // When no filter type matches the code, the event is still sent, with empty
                // params.
                findFilterType(filterKey)?.let {
                    params["filter"] = toAnalyticsValue(it.code)
                }
                analytics.trackEvent("UiSetFilterScreenShown", params)
            }
        }

        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not registered twice when the view is recreated.
        resultLauncher = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().navigateUp() }

        with(filtersViewModel) {
            popularVisibility
                .observe(viewLifecycleOwner, ::onPopularViewsVisibility)
            // distinctUntilChanged skips emissions equal to the previous list, so equal lists
            // cause no redundant adapter updates. Visibility is observed unfiltered.
            popularValues
                .distinctUntilChanged()
                .observe(viewLifecycleOwner, ::onPopularValuesChange)
            otherValues
                .distinctUntilChanged()
                .observe(viewLifecycleOwner, ::onOtherValuesChange)
        }

        with(viewBinding) {
            with(toolbar) {
                // The toolbar back is routed through the activity dispatcher, so it reaches the
                // navigateUp callback registered above, just as the system back does.
                setBackClickListener(backPressDispatcher::onBackPressed)
                title = args.filterItem.filter.label
            }
            with(recyclerViewPopular) {
                adapter = popularAdapter
            }
            with(recyclerViewOther) {
                adapter = otherAdapter
            }
            textClearPopular.setOnClickListener {
                onPopularClearClick()
            }
            textClearOther.setOnClickListener {
                onOtherClearClick()
            }
        }
    }

    /**
     * Lazy, because requireActivity only works once the fragment is attached.
     */
    private val backPressDispatcher by lazy { requireActivity().onBackPressedDispatcher }

    /**
     * These adapters are fragment fields and outlive each view, which is why onDestroyView
     * detaches them.
     */
    private val popularAdapter = FilterOptionsAdapter(::onPopularClicked)
    private val otherAdapter = FilterOptionsAdapter(::onOtherClicked)

    private fun onPopularViewsVisibility(isVisible: Boolean) {
        viewBinding.recyclerViewPopular.isVisible = isVisible
        viewBinding.textClearPopular.isVisible = isVisible
    }

    private fun onPopularValuesChange(values: List<FiltersMultiselectItem>) {
        popularAdapter.update(values)
    }

    private fun onOtherValuesChange(values: List<FiltersMultiselectItem>) {
        otherAdapter.update(values)
    }

    private fun onPopularClearClick() {
        filtersViewModel.clearPopular()
    }

    private fun onOtherClearClick() {
        filtersViewModel.clearOther()
    }

    /**
     * Both lists send taps to the same view model method, and the item itself carries what is
     * needed to tell the options apart.
     */
    private fun onPopularClicked(option: FiltersMultiselectItem) {
        filtersViewModel.onOptionClicked(option)
    }

    private fun onOtherClicked(option: FiltersMultiselectItem) {
        filtersViewModel.onOptionClicked(option)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapters drops their link to the RecyclerViews of the destroyed view,
        // while the adapters stay alive for the next view.
        viewBinding.recyclerViewPopular.adapter = null
        viewBinding.recyclerViewOther.adapter = null
    }

    companion object {
        private val TAG = FiltersMultiselectFragment::class.simpleName
    }

}
