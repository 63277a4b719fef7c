/*
 * Rating dialog that logs being shown, collects a whole-star rating through a RatingBarListener,
 * and holds analytics, no-mail and vibration helpers. The listener is given this fragment.
 * onCreateDialog sends the shown event with the open code from the navigation args, inflates the
 * view and wraps it in a non-cancelable AlertDialog whose negative button dismisses it.
 * trackRatingEvent, showNoMailAccount, vibrator and vibrationEffect are public members open to
 * other callers.
 */
package com.zenrorio.phoenix.ui.screen.main.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.google.protobuf.Value
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgRateAppBinding
import valvovia.AnalyticsTracker
import valvovia.RateAppAnalytics
import valvovia.RateAppDialogFragmentArgs
import valvovia.RatingBarListener
import valvovia.RatingEventSource
import valvovia.refresh
import valvovia.toAnalyticsValue
import valvovia.vibrationDuration
import org.koin.android.ext.android.inject

class RateAppDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        eventsHandler.trackEvent(
            "UiRatingAppScreenShown",
            mapOf("condition" to args.rateAppOpenCode.code.toAnalyticsValue())
        )

        val binding = DlgRateAppBinding.inflate(layoutInflater)

        val ratingBar = binding.ratingBar
        // Fix for the half stars
        ratingBar.stepSize = 1f

        ratingBar.onRatingBarChangeListener = RatingBarListener(this)

        // The builder's setCancelable(false) applies to the AlertDialog. Dismissing while allowing
        // state loss avoids an exception if the button is pressed after state has been saved.
        return AlertDialog.Builder(requireContext(), R.style.RateAppDialogStyle)
            .setMessage(R.string.rate_app_text)
            .setNegativeButton(R.string.rate_app_late) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(false)
            .setView(binding.root)
            .create()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        refresh(this)
    }

    fun trackRatingEvent(event: RatingEventSource, rating: Int?) {
        val name = event.eventName
        // Insertion order puts source before rating. Source is always 2, and rating is added only
        // when given: rating 4 gives {source=2, rating=4}, and null gives just {source=2}.
        val params = LinkedHashMap<String, Value>()
        params["source"] = 2.toAnalyticsValue()
        if (rating != null) {
            params["rating"] = rating.toAnalyticsValue()
        }
        eventsHandler.trackEvent(name, params)
    }

    /** No mail app took the message: says so in a dialog (ActionDialogFragment 123). */
    fun showNoMailAccount() {
        AlertDialog.Builder(requireActivity()).setMessage(R.string.email_no_account_text)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    private val args by navArgs<RateAppDialogFragmentArgs>()

    private val analytics: AnalyticsTracker by inject()

    val eventsHandler: RateAppAnalytics by inject()

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The fragment-level flag keeps back presses and outside touches from cancelling the
        // dialog the fragment shows.
        isCancelable = false
    }

    /**
     * Lazy, so the system service is looked up on first use, when a context is attached;
     * requireContext would throw before attachment.
     */
    val vibrator by lazy { requireContext().getSystemService(Vibrator::class.java) }

    val vibrationEffect by lazy { createVibrationEffect() }

    companion object {
        private val TAG = RateAppDialogFragment::class.simpleName

        const val DEFAULT_INDEX = 0

        /**
         * From API 29 (Q) the predefined click effect is used. Older versions get a one-shot pulse
         * lasting vibrationDuration at the default amplitude.
         */
        fun createVibrationEffect(): VibrationEffect =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            } else {
                VibrationEffect.createOneShot(
                    vibrationDuration.inWholeMilliseconds,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            }
    }


}
