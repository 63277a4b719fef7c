package com.zenrorio.phoenix.ui.screen.profile.support.faq.category

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import valvovia.FaqAdapter
import valvovia.FaqCategoryViewModel
import valvovia.FmtFaqCategoryBinding
import valvovia.State
import valvovia.collectWithLifecycle
import valvovia.onClick
import valvovia.popBackStack
import valvovia.statusBarColor
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The adapter is dropped in onDestroyView while this fragment lives on, so a later view gets a
 * fresh RecyclerView.
 */
class FaqCategoryFragment : Fragment(R.layout.fmt_faq_category) {

    private val binding by viewBinding(FmtFaqCategoryBinding::bind)
    private val viewModel: FaqCategoryViewModel by viewModel()
    private val faqAdapter = FaqAdapter(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusBarColor(darkTextColor = false)
        binding.btnSupportBack.onClick(this::popBackStack)
        collectWithLifecycle(viewModel.viewState, ::initUiState)
    }

    private fun initUiState(state: State<*>) {
        // Only Loading shows the progress overlay; Data and Error both hide it and change nothing
        // else.
        setProgressVisible(state is State.Loading)
    }

    private fun setProgressVisible(isProgressVisible: Boolean) {
        binding.progressLayout.root.isVisible = isProgressVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooking the adapter stops it from keeping the destroyed view's RecyclerView reachable.
        binding.recyclerView.adapter = null
    }
}
