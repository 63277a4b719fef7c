/*
 * Shows one FAQ answer: the question appears as a large title, and the answer is rendered as HTML
 * in a WebView. App bar offset callbacks are turned into a callbackFlow, converted to LiveData and
 * observed on the view lifecycle. Each state is passed to renderTitle, which puts the question in
 * the toolbar only while the bar is collapsed.
 */
package com.zenrorio.phoenix.ui.screen.profile.support.faq

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs

import com.google.android.material.appbar.AppBarLayout
import com.zenrorio.phoenix.ui.widget.AppBarStateChangeListener
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFaqAnswerBinding

import kotlin.text.Charsets

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

import valvovia.EdgeToEdge
import valvovia.FaqAnswerFragmentArgs
import valvovia.popBackStack
import valvovia.setNavigationClick
import by.kirich1409.viewbindingdelegate.viewBinding

class FaqAnswerFragment : Fragment(R.layout.fmt_faq_answer) {
    private val args by navArgs<FaqAnswerFragmentArgs>()

    private val viewBinding by viewBinding(FmtFaqAnswerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, true)

        with(viewBinding) {
            setNavigationClick(toolbar, this@FaqAnswerFragment::popBackStack)
            titleView.text = args.question.question

            val appBar = viewBinding.appBarLayout
            // asLiveData collects this flow only while the LiveData has an active observer. When
            // collection is cancelled, awaitClose removes the listener, so the app bar does not
            // keep a reference to a dead collector.
            callbackFlow<AppBarStateChangeListener.State> {
                val listener = object : AppBarStateChangeListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                        // trySend does not suspend, which the synchronous callback requires. It
                        // returns a failure result instead of blocking if the channel cannot take
                        // the value.
                        trySend(state)
                    }
                }
                appBar.addOnOffsetChangedListener(listener)
                awaitClose { appBar.removeOnOffsetChangedListener(listener) }
            }
                .asLiveData()
                .observe(viewLifecycleOwner, this@FaqAnswerFragment::renderTitle)

            // The bar is expanded without animation, so each opening starts with the large title
            // visible and the toolbar title cleared.
            appBarLayout.setExpanded(true, false)

            // A null base URL and a null MIME type make the WebView treat the answer as HTML in a
            // blank origin. UTF-8 is the encoding used to read it.
            webView.loadDataWithBaseURL(
                null,
                args.question.answer,
                null,
                Charsets.UTF_8.name(),
                null
            )
        }
    }

    // The collapsed app bar shows the question in the toolbar instead of the big title.
    private fun renderTitle(state: AppBarStateChangeListener.State) {
        // Any state other than COLLAPSED, including EXPANDED, clears the toolbar title.
        viewBinding.toolbar.title = if (state == AppBarStateChangeListener.State.COLLAPSED) args.question.question else null
    }
}
