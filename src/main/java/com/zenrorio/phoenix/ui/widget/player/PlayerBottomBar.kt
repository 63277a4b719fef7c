/*
 * Bottom bar of the player whose settings, wide-player and lock buttons forward their clicks to
 * one replaceable listener. The layout is inflated into this view and bound only in
 * onFinishInflate. The binding, and therefore setEnabledSettings, can be used only after
 * inflation, because the lateinit binding is unset before then.
 */
package com.zenrorio.phoenix.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.WidgetPlayerBottomBarBinding
import valvovia.BottomBarIconClickListener
import valvovia.setOnSafeClickListener

class PlayerBottomBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    lateinit var viewBinding: WidgetPlayerBottomBarBinding
        private set

    /** The controls are locked (the lock button shows it). */
    var isLocked = false
    private var settingsEnabled = false

    /**
     * Read at click time, so it can be set or replaced after inflation; while it is null, clicks
     * do nothing.
     */
    var onBottomBarIconClickListener: BottomBarIconClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        LayoutInflater.from(context).inflate(R.layout.widget_player_bottom_bar, this)

        viewBinding = WidgetPlayerBottomBarBinding.bind(this).apply {
            settingsButton.setOnSafeClickListener {
                onBottomBarIconClickListener?.onSettingsClicked()
            }
        }

        viewBinding.wideSwitcher.setOnClickListener { onBottomBarIconClickListener?.onWidePlayerIconClicked() }
        viewBinding.lock.setOnClickListener { onBottomBarIconClickListener?.onLockClicked() }
    }

    fun setEnabledSettings(enabledSettings:Boolean){
        viewBinding.settingsButton.isEnabled = enabledSettings
    }
}
