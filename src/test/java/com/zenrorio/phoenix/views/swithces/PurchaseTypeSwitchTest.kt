/*
 * One Robolectric test of PurchaseTypeSwitch. It records every Side the change listener receives
 * while the side labels are clicked, and then checks that sequence and the left label's colour.
 */
package com.zenrorio.phoenix.views.swithces

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import valvovia.Side

/** The offers' products/subscriptions switch: a tap on a side's label moves it there once, brightening that label. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseTypeSwitchTest {

    @Test
    fun aTapOnTheOtherSideTellsTheListenerOnceAndBrightensItsLabel() {
        val switch = PurchaseTypeSwitch(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        val told = mutableListOf<Side>()
        switch.setOnSwitchChangeListener { told += it }
        val right = switch.findViewById<TextView>(R.id.rightPosition)
        right.performClick()
        // A second click on the side already chosen must not notify again. Without that rule the
        // list would hold Right twice.
        right.performClick()
        switch.findViewById<TextView>(R.id.leftPosition).performClick()
        // Three clicks give two notifications: Right from the first click, and Left from the click
        // on leftPosition.
        assertEquals(listOf(Side.Right, Side.Left), told)
        // 0xFFFFFFFF is opaque white as ARGB. toInt turns that Long literal into the negative Int
        // that currentTextColor returns, so the two compare equal.
        assertEquals(0xFFFFFFFF.toInt(), switch.findViewById<TextView>(R.id.leftPosition).currentTextColor)
    }
}
