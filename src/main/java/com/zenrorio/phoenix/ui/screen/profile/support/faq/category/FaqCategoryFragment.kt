/*
 * Lists FAQ categories from FaqCategoryViewModel's view state and opens the questions of a chosen
 * category. onViewCreated wires the back button and the adapter, then collects viewState for the
 * view's lifecycle. Each state goes through initUiState, which toggles the progress overlay and,
 * for Data, rebuilds the adapter's items.
 */
package com.zenrorio.phoenix.ui.screen.profile.support.faq.category

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.core.model.api.esb.FaqCategory
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFaqCategoryBinding
import valvovia.FaqAdapter
import valvovia.FaqCategoryViewModel
import valvovia.FaqItem
import valvovia.OpenFaqCategory
import valvovia.State
import valvovia.collectWithLifecycle
import valvovia.onClick
import valvovia.popBackStack
import valvovia.statusBarColor
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqCategoryFragment : Fragment(R.layout.fmt_faq_category) {

    private val binding by viewBinding(FmtFaqCategoryBinding::bind)
    private val viewModel: FaqCategoryViewModel by viewModel()
    /**
     * The adapter is created once per fragment instance and outlives its views, so onDestroyView
     * detaches it from the RecyclerView.
     */
    private val faqAdapter = FaqAdapter(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusBarColor(darkTextColor = false)
        binding.btnSupportBack.onClick(this::popBackStack)
        binding.recyclerView.adapter = faqAdapter
        collectWithLifecycle(viewModel.viewState, ::initUiState)
    }

    private fun initUiState(state: State<*>) {
        // Only Loading shows the progress overlay; Data and Error both hide it, and Data lists
        // the categories.
        setProgressVisible(state is State.Loading)
        if (state is State.Data) setCategories(state.content as List<FaqCategory>)
    }

    // A tap on a category opens its questions.
    private fun setCategories(categories: List<FaqCategory>) {
        // Each item's click lambda captures its own category, so a tap navigates with exactly that
        // category.
        faqAdapter.items = categories.map { FaqItem(it.title) { findNavController().navigate(OpenFaqCategory(it)) } }
        // The whole list is replaced rather than diffed, so every row is rebound.
        faqAdapter.notifyDataSetChanged()
    }

    private fun setProgressVisible(isProgressVisible: Boolean) {
        binding.progressLayout.root.isVisible = isProgressVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.adapter = null
    }
}
