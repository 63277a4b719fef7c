/*
 * Lists the questions of one FAQ category taken from the navigation arguments. Tapping a question
 * navigates to its answer screen and passes the whole question object along. The adapter outlives
 * the view, so it is filled again each time the view is created and detached when the view is
 * destroyed.
 */
package com.zenrorio.phoenix.ui.screen.profile.support.faq

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFaqQuestionsBinding

import valvovia.EdgeToEdge
import valvovia.FaqItem
import valvovia.FaqQuestionFragmentArgs
import valvovia.FaqQuestionsAdapter
import valvovia.OpenFaqQuestion
import valvovia.popBackStack
import valvovia.setNavigationClick
import by.kirich1409.viewbindingdelegate.viewBinding

class FaqQuestionFragment : Fragment(R.layout.fmt_faq_questions) {
    private val binding by viewBinding(FmtFaqQuestionsBinding::bind)
    private val args by navArgs<FaqQuestionFragmentArgs>()

    /**
     * Lives with the fragment; onDestroyView() detaches it from the list so the old view is not held.
     */
    private val faqAdapter: FaqQuestionsAdapter = FaqQuestionsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)
        with(binding) {
            toolbar.apply {
                setNavigationClick(this, this@FaqQuestionFragment::popBackStack)
                title = args.category.title
            }
            titleView.text = args.category.title
            list.adapter = faqAdapter
            // The bar is expanded without animation, so every visit starts with the large category
            // title visible.
            appBarLayout.setExpanded(true, false)
        }

        // The items come only from the arguments, so rebuilding them on each view creation gives
        // the same list.
        setUiData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.list.adapter = null
    }

    private fun setUiData() {
        // Each click lambda captures its own question and looks up the NavController at click
        // time, not when the list is built.
        faqAdapter.items = args.category.faqBlocks.map { item ->
            FaqItem(item.question, redirectAction = { findNavController().navigate(OpenFaqQuestion(item)) })
        }
        // The adapter's list is replaced wholesale, so every row is redrawn.
        faqAdapter.notifyDataSetChanged()
    }
}
