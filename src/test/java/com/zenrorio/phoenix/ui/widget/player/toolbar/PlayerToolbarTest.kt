package com.zenrorio.phoenix.ui.widget.player.toolbar

import android.widget.TextView
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's toolbar: the title's line limit from its XML attribute, the back button's listener. */
@RunWith(RobolectricTestRunner::class)
class PlayerToolbarTest {

    private fun toolbar(vararg attrs: Pair<Int, String>): PlayerToolbar {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        return PlayerToolbar(RuntimeEnvironment.getApplication(), set).also {
            PlayerToolbar::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(it)
        }
    }

    @Test
    fun titleTakesTheConfiguredLinesAndBackReachesTheListener() {
        assertEquals(1, toolbar().findViewById<TextView>(R.id.tv_title).maxLines)
        val view = toolbar(R.attr.ptTitleMaxLines to "2")
        assertEquals(2, view.findViewById<TextView>(R.id.tv_title).maxLines)
        var backs = 0
        view.findViewById<android.view.View>(R.id.ibtn_back).performClick()
        view.onToolbarIconClickListener = valvovia.ToolbarIconClickListener { backs++ }
        view.findViewById<android.view.View>(R.id.ibtn_back).performClick()
        assertEquals(1, backs)
    }
}
