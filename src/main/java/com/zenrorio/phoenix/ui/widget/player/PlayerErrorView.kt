/*
 * Player error panel whose content is inflated as a child in onFinishInflate and filled in by
 * showError. A network timeout or DRM error hides the icon and shows a button that runs the
 * caller's action. Any other error shows its icon and hides the button.
 */
package com.zenrorio.phoenix.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.PlayerErrorViewBinding
import valvovia.DrmError
import valvovia.NetworkTimeout
import valvovia.PlaybackError
import valvovia.resolve

internal class PlayerErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var viewBinding: PlayerErrorViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        val view = LayoutInflater.from(context).inflate(R.layout.player_error_view, this, false)
        addView(view)
        viewBinding = PlayerErrorViewBinding.bind(view)
    }

    fun showError(
        playbackError: PlaybackError,
        action: () -> Unit
    ) {
        val reauthenticateError = playbackError.exception is NetworkTimeout
            || playbackError.exception is DrmError
        viewBinding.apply {
            icon.isVisible = !reauthenticateError
            icon.setImageResource(playbackError.icon)
            // A null explanation clears the text instead of keeping the previous error's.
            errorText.text = playbackError.explanation?.let { resolve(it, context) }
        }
        val onClick: (View) -> Unit = { action() }
        viewBinding.button.apply {
            isVisible = reauthenticateError
            // The listener is replaced on every call, so only the latest action runs, and it stays
            // attached even while the button is hidden.
            setOnClickListener(onClick)
        }
    }
}
