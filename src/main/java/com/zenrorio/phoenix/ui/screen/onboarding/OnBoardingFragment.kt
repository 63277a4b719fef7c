/*
 * Shows the onboarding as swipeable pages in a ViewPager2. Once the view exists it fetches the
 * config from the SessionRepository, builds a page adapter from it, and reports a swipe to the
 * last page to the view model. The close button, a deep-link button and the end of sign-in all go
 * through openMainScreen. That method records the config's id among the shown onboardings, starts
 * MainActivity and finishes the host activity. A missing config goes straight to the main screen,
 * and then no id is recorded.
 */
package com.zenrorio.phoenix.ui.screen.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.zenrorio.phoenix.core.model.onboarding.OnBoardingButtonAction
import com.zenrorio.phoenix.core.model.onboarding.OnboardingPage
import com.zenrorio.phoenix.core.model.onboarding.PageButton
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.viewmodel.OnBoardingViewModel
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import valvovia.MultiResultContract
import valvovia.OnboardingConfig
import valvovia.ParcelableBoolean
import valvovia.SessionRepository
import valvovia.UserDataStore

/**
 * The onboarding of the Mds config (the start's [SessionRepository]): its pages one a swipe, each
 * with its caption, text, images and buttons. Closing it, or a button into the app, stores the
 * config as shown and hands over to the main screen; the sign-in button signs in first.
 */
class OnBoardingFragment : Fragment(R.layout.fmt_onboarding) {

    private val viewModel: OnBoardingViewModel by viewModel()
    /**
     * Stays null until the fetch completes, and openMainScreen records nothing while it is null,
     * for example when close is tapped before the config arrives.
     */
    private var config: OnboardingConfig? = null

    // Whatever the sign-in ends with, the onboarding is done.
    private val signIn = registerForActivityResult(MultiResultContract(3)) { openMainScreen() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.onboarding_close).setOnClickListener {
            viewModel.onCloseButtonPressed()
            openMainScreen()
        }
        val pager = view.findViewById<ViewPager2>(R.id.onboarding_pages)
        // Runs in the view lifecycle scope, so the fetch is cancelled if the view is destroyed
        // before it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = get<SessionRepository>().fetchConfig() ?: return@launch openMainScreen()
            config = loaded
            pager.adapter = PagesAdapter(loaded.pages)
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position > 0 check keeps a single-page onboarding from reporting when
                    // its only page is first shown. For example, with three pages only position 2
                    // reports.
                    if (position > 0 && position == loaded.pages.lastIndex) viewModel.onFinalScreenSwiped()
                }
            })
        }
    }

    private fun onButtonClick(button: PageButton) {
        when (val action = button.action) {
            OnBoardingButtonAction.Authorization -> {
                // The view model hears of the tap before the sign-in activity starts; the result
                // callback then opens the main screen.
                viewModel.onRegistrationButtonPressed()
                signIn.launch(ParcelableBoolean(true))
            }
            is OnBoardingButtonAction.ExternalLink -> startActivity(Intent(Intent.ACTION_VIEW, action.url.toUri()))
            is OnBoardingButtonAction.DeepLink -> openMainScreen()
        }
    }

    private fun openMainScreen() {
        config?.let { shown ->
            val store = get<UserDataStore>()
            // Adds the config's id to the ids already stored rather than replacing them.
            store.setOnboardingShownIds(store.onboardingShownIds + shown.id)
        }
        // Without an attached activity nothing is started, although the id above has already been
        // stored.
        val activity = activity ?: return
        startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    private inner class PagesAdapter(private val pages: List<OnboardingPage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_page, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = pages[position]
            val view = holder.itemView
            view.findViewById<ImageView>(R.id.onboarding_background).load(page.backgroundImageUrl)
            view.findViewById<ImageView>(R.id.onboarding_image).load(page.imageUrl)
            view.findViewById<TextView>(R.id.onboarding_title).text = page.title
            view.findViewById<TextView>(R.id.onboarding_body).text = page.body
            val buttons = view.findViewById<LinearLayout>(R.id.onboarding_buttons)
            // Old buttons are removed because a recycled page view still holds the buttons of the
            // page it showed before.
            buttons.removeAllViews()
            page.buttons.forEach { button ->
                buttons.addView(Button(view.context).apply {
                    text = button.title
                    // Each listener captures its own PageButton, so a click acts on the button it
                    // was created for.
                    setOnClickListener { onButtonClick(button) }
                })
            }
        }
    }

    companion object {
        fun newInstance() = OnBoardingFragment()
    }
}
