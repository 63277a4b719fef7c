/*
 * Serves as one click listener for many unrelated screens. The kind passed to the constructor
 * picks the branch, and target is cast to the type that branch expects, so a mismatched pair
 * throws ClassCastException on the first click. The branches cover player settings and overflow
 * controls, subscription screens, a switch view, a clickable overlay, a TV player toolbar and a
 * default handler.
 */
package valvovia

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment
import com.zenrorio.phoenix.ui.widget.player.toolbar.TvPlayerToolbar
import com.yandex.div.internal.widget.SwitchView

class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
   override fun onClick(view: View) {
      when (this.kind) {
         0 -> {
            val holder = this.target as com.google.android.exoplayer2.ui.h
            holder.o.onSettingViewClicked(holder.adapterPosition)
         }
         1 -> {
            val controlView: StyledPlayerControlView = (this.target as com.google.android.exoplayer2.ui.k).e
            // Track parameters change only when a player is attached and reports command 29 as
            // available; otherwise the click does nothing and the settings window stays open.
            if (controlView.player != null && controlView.player.isCommandAvailable(29)) {
               val parameters: TrackSelectionParameters = controlView.player.trackSelectionParameters
               controlView.player
                  .setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build())
               controlView.settingsWindow.dismiss()
            }
         }
         2 -> {
            val overflow = this.target as com.google.android.exoplayer2.ui.m
            overflow.g()
            // After g() runs, any view id other than the two overflow buttons starts nothing.
            if (view.id == R.id.exo_overflow_show) {
               overflow.q.start()
            } else if (view.id == R.id.exo_overflow_hide) {
               overflow.r.start()
            }
         }
         3 -> {
            val activity = this.target as SubscriptionContentCategoryActivity
            // The exit is tracked with the content name from the screen args, after finish() has
            // been called.
            activity.finish()
            (activity.analytics.value as PaymentAnalyticsViewModel)
               .trackExit(ScreenId.SubscriptionContent, activity.getScreenArgs().contentName)
         }
         4 -> {
            val fragment = this.target as SubscriptionDetailsFragment
            val state = fragment.detailsViewModel.value.benefitsState
            // When there is no current state, a default BenefitsState(7, false, false) is toggled
            // instead.
            val current = state.getCurrent() as BenefitsState? ?: BenefitsState(7, false, false)

            // Both visibility and mode flip, so a hidden CollapsedMode state becomes a visible
            // ExpandedMode state, and the reverse also holds; enabled is carried over unchanged.
            val visible = !current.benefitsVisible
            val mode = when (current.mode) {
               CollapsedMode -> ExpandedMode
               ExpandedMode -> CollapsedMode
               else -> throw NoWhenBranchMatchedException()
            }

            val enabled = current.enabled
            state.setCurrent(BenefitsState(enabled, visible, mode))
            val analytics = fragment.getAnalytics()
            val subscriptionId = fragment.getParams().subscriptionId
            analytics.tracker.track(
               PaymentMethodAction.BenefitsButtonPressed,
               ButtonPressedEvent2(ScreenId.SubscriptionDetails, itemId = subscriptionId)
            )
         }
         5 -> {
            SwitchView.a(this.target as SwitchView, view)
         }
         6 -> {
            val overlay = this.target as ClickableOverlay
            // A fully transparent overlay ignores clicks. When alpha is above zero, the click
            // action runs first and the optional extra action runs after it.
            if (overlay.view.getAlpha() > 0.0F) {
               overlay.clickAction.invoke()
               val extraAction = overlay.extraAction
               if (extraAction != null) {
                  extraAction.invoke()
               }
            }
         }
         7 -> {
            val listener = (this.target as TvPlayerToolbar).onToolbarIconClickListener
            if (listener != null) {
               // The listener must be a DelegatingAdapter whose delegate is a DelegateHolder owned
               // by a TvPlayerOverlayFragment; any other shape throws ClassCastException. A null
               // listener makes the click a no-op.
               val fragment: Fragment =
                  ((listener as DelegatingAdapter).delegate as DelegateHolder).owner as TvPlayerOverlayFragment
               (fragment.L() as TvStreamingActivity).onBackPressedDispatcher.d()
            }
         }
         else -> {
            // Every kind above 7, and any negative kind, ends here and is passed to rb.a along
            // with the clicked view.
            yads.rb.a(this.target as yads.rb, view)
         }
      }
   }
}
