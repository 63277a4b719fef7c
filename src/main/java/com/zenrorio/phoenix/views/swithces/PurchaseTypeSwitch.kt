/*
 * A two-option switch view that inflates its own layout, labels its left and right options from
 * XML attributes, and moves a thumb guideline between two constraint snapshots to show the chosen
 * side. Both snapshots are taken from the inflated layout in init and the right one is then
 * edited, so applyPosition only has to apply one set and recolour the two labels. Label clicks are
 * handed to SwitchClickListener with 0 for left and 1 for right. The chosen side is saved as an
 * integer and restored through the private position property, which applies it without animation
 * or listener call.
 */
package com.zenrorio.phoenix.views.swithces

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.zenrorio.tricoloronline.mobile.R
import valvovia.Side
import valvovia.SwitchChangeListener
import valvovia.SwitchClickListener
import valvovia.SwitchSavedState
import valvovia.inflate
import valvovia.ViewExtensions.resolveColorRes as resolveColorResId

class PurchaseTypeSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {
    private var switchChangeListener: SwitchChangeListener? = null
    private val leftPositionTextView: TextView
    private val rightPositionTextView: TextView
    private val switchLayout: ConstraintLayout
    private val leftConstraintsSet = ConstraintSet()
    private val rightConstraintsSet = ConstraintSet()
    /**
     * Starts at Left, so a first applyPosition(Side.Left, ...) returns early and neither applies
     * constraints nor sets label colours.
     */
    private var currentPosition: Side = Side.Left

    /**
     * Setting this never animates and never notifies the listener, which is what state restoration
     * needs.
     */
    private var position: Side
        get() = currentPosition
        set(value) = applyPosition(value, false, false)

    init {
        addView(inflate(R.layout.view_purchase_type_switch))
        leftPositionTextView = findViewById(R.id.leftPosition)
        rightPositionTextView = findViewById(R.id.rightPosition)
        switchLayout = findViewById(R.id.switchRoot)

        // Label texts come from styleable indices 0 and 1, and an unset attribute gives null text;
        // recycle in finally releases the TypedArray even if reading throws.
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.PurchaseTypeSwitch, 0, 0).run {
                try {
                    leftPositionTextView.text = getString(0)
                    rightPositionTextView.text = getString(1)
                } finally {
                    recycle()
                }
            }

        // Both sets are copied from the layout as inflated, and the left set is kept unchanged, so
        // it holds the inflated placement of the thumb.
        leftConstraintsSet.clone(switchLayout)
        rightConstraintsSet.clone(switchLayout)

        // In the right state the thumb guideline is pinned to the end of the switch
        rightConstraintsSet.getConstraint(R.id.thumbGuideline).layout.guidePercent = 1f
        // Begin and end offsets are cleared so they cannot override the percent, leaving the
        // guideline at 100% of the width.
        rightConstraintsSet.getConstraint(R.id.thumbGuideline).layout.guideBegin =
            ConstraintSet.UNSET
        rightConstraintsSet.getConstraint(R.id.thumbGuideline).layout.guideEnd = ConstraintSet.UNSET

        leftPositionTextView.setOnClickListener(SwitchClickListener(this, 0))
        rightPositionTextView.setOnClickListener(SwitchClickListener(this, 1))
        // Lets the framework call onSaveInstanceState; it only saves view state for views that
        // have an id.
        isSaveEnabled = true
    }


    fun applyPosition(filterType: Side, withAnimation: Boolean, needToCall: Boolean) {
        // Repeat calls with the current side do nothing, not even the listener call.
        if (currentPosition == filterType) return
        // Must run before applyTo so the transition records the old constraints and animates to
        // the new ones; null means the default transition.
        if (withAnimation) TransitionManager.beginDelayedTransition(switchLayout, null)
            when (filterType) {
                Side.Left -> {
                    // The selected side's label gets the lighten100 colour and the other label
                    // lighten60; the helper is given a theme attribute and a colour resource id,
                    // and getColor turns its result into a colour.
                    leftConstraintsSet.applyTo(switchLayout)
                    leftPositionTextView.setTextColor(
                        context.getColor(
                            resolveColorResId(
                                context,
                                R.attr.colorLighten100,
                                R.color.lighten100
                            )
                        )
                    )
                    rightPositionTextView
                        .setTextColor(
                            context.getColor(
                                resolveColorResId(
                                    context,
                                    R.attr.colorLighten60,
                                    R.color.lighten60
                                )
                            )
                        )
                }
                Side.Right -> {
                    rightConstraintsSet.applyTo(switchLayout)
                    rightPositionTextView.setTextColor(
                        context.getColor(
                            resolveColorResId(
                                context,
                                R.attr.colorLighten100,
                                R.color.lighten100
                            )
                        )
                    )
                    leftPositionTextView
                        .setTextColor(
                            context.getColor(
                                resolveColorResId(
                                    context,
                                    R.attr.colorLighten60,
                                    R.color.lighten60
                                )
                            )
                        )
                }
            }
        // Updated only after constraints and colours are applied, and the listener fires after
        // that, only when needToCall is true.
        currentPosition = filterType
        if (needToCall) switchChangeListener?.onChange(filterType)
        }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SwitchSavedState -> {
                // 0 maps to Left and any other stored number to Right; this runs before super
                // restores the rest of the state.
                position = if (state.position == 0) Side.Left else Side.Right
                super.onRestoreInstanceState(state.superState)
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Wraps the superclass state with the side's ordinal, which onRestoreInstanceState reads
        // back as 0 or non-zero.
        return SwitchSavedState(
            super.onSaveInstanceState(),
            currentPosition.ordinal
        )
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnSwitchChangeListener(listener: SwitchChangeListener) {
        switchChangeListener = listener
    }
}
