/*
 * Overlay of two stacked icon layers, play and pause, that briefly shows one of them and fades it
 * away. Entering the pause state flashes the play layer, and entering the play state flashes the
 * pause layer. Each time, the other layer is made transparent, and the flashed one starts at full
 * opacity and fades to zero over 300 ms. Only one fade is tracked: starting a new one or hiding
 * first cancels the one running. A call asking for the state already held does nothing, so
 * repeated calls never restart a fade.
 */
package com.zenrorio.phoenix.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import com.zenrorio.tricoloronline.mobile.R
import kotlin.time.Duration.Companion.milliseconds
import valvovia.PlayPauseState

/**
 * Play/pause overlay that fades out the pause or play icon.
 *
 * @property viewState current state of play/pause animation.
 */
class PlayPauseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pauseLayer: ImageView
    private val playLayer: ImageView

    /**
     * The fade now running, or null once it has ended. It is the only animation that hideLayers
     * and fadeOut cancel.
     */
    private var animator: ViewPropertyAnimator? = null
    /**
     * Starts as Hidden, so hideLayers does nothing until a show call has run.
     */
    var viewState: PlayPauseState = PlayPauseState.Hidden
        private set

    init {
        inflate(context, R.layout.view_play_pause, this)
        pauseLayer = findViewById(R.id.vpp_layer_pause)
        playLayer = findViewById(R.id.vpp_layer_play)
    }

    internal fun showPauseButton() {
        if (viewState != PlayPauseState.ShowingPauseButton) {
            viewState = PlayPauseState.ShowingPauseButton
            pauseLayer.alpha = 0f
            fadeOut(playLayer) {
                playLayer.alpha = 0f
            }
        }
    }

    internal fun showPlayButton() {
        if (viewState != PlayPauseState.ShowingPlayButton) {
            viewState = PlayPauseState.ShowingPlayButton
            playLayer.alpha = 0f
            fadeOut(pauseLayer) {
                pauseLayer.alpha = 0f
            }
        }
    }

    internal fun hideLayers() {
        if (viewState != PlayPauseState.Hidden) {
            viewState = PlayPauseState.Hidden
            // the running animator is described before and after it is cancelled
            animator?.let {
                it.toString()
                it.cancel()
                it.toString()
            }
            playLayer.alpha = 0f
            pauseLayer.alpha = 0f
        }
    }

    private fun fadeOut(view: View, onAnimationEnd: () -> Unit) {
        animator?.let {
            it.toString()
            it.cancel()
            it.toString()
        }
        // Reset to full opacity so the fade always starts visible, even if a cancelled fade left
        // this layer partly faded.
        view.alpha = 1f
        animator = view.animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION.inWholeMilliseconds)
            .withEndAction { onAnimationEnd() }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the field here means a later cancel has nothing to stop once this
                    // fade is over.
                    this@PlayPauseView.animator = null
                }
            })
        animator?.apply {
            toString()
            start()
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
        private val TAG = PlayPauseView::class.simpleName
        /**
         * 300 ms, handed to the animator as whole milliseconds.
         */
        private val ANIMATION_DURATION = 300.milliseconds
    }

}
