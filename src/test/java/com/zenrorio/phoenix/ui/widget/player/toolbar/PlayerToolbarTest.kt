/*
 * Checks the film player's toolbar and the live player's toolbar as views built in code.
 * PlayerToolbar takes its title line count from an XML attribute and forwards back clicks to a
 * listener set later. TvPlayerToolbar shows season and episode labels and hides the part label
 * when no part is given. Each view is built without inflation, so its onFinishInflate is run by
 * reflection, as inflation would run it.
 */
package com.zenrorio.phoenix.ui.widget.player.toolbar

import android.widget.TextView
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The players' toolbars: the film toolbar's title lines and back listener, the live toolbar's season / episode / part labels. */
@RunWith(RobolectricTestRunner::class)
class PlayerToolbarTest {

    /**
     * Turns pairs of attribute resource id and string value into an AttributeSet, so styled
     * attributes can be tested without a layout file.
     */
    private fun toolbar(vararg attrs: Pair<Int, String>): PlayerToolbar {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        return PlayerToolbar(RuntimeEnvironment.getApplication(), set).also {
            PlayerToolbar::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(it)
        }
    }

    @Test
    fun titleTakesTheConfiguredLinesAndBackReachesTheListener() {
        // With no attribute set, the title defaults to one line.
        assertEquals(1, toolbar().findViewById<TextView>(R.id.tv_title).maxLines)
        val view = toolbar(R.attr.ptTitleMaxLines to "2")
        assertEquals(2, view.findViewById<TextView>(R.id.tv_title).maxLines)
        var backs = 0
        // A click before any listener is set must neither crash nor be counted, which is why two
        // clicks give 1.
        view.findViewById<android.view.View>(R.id.ibtn_back).performClick()
        view.onToolbarIconClickListener = valvovia.ToolbarIconClickListener { backs++ }
        view.findViewById<android.view.View>(R.id.ibtn_back).performClick()
        assertEquals(1, backs)
    }

    @Test
    fun liveToolbarLabelsOnlyTheNumbersItHas() {
        val view = TvPlayerToolbar(RuntimeEnvironment.getApplication(), null).also {
            TvPlayerToolbar::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(it)
        }
        view.setTitle("Evening News")
        // Season 2 and episode 7 get labels, while the null part hides its view.
        view.setSeasonEpisodePart(2, 7, null)
        assertEquals("Evening News", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Сезон 2", view.findViewById<TextView>(R.id.seasonNumber).text.toString())
        assertEquals("Серия 7", view.findViewById<TextView>(R.id.episodeNumber).text.toString())
        assertEquals(android.view.View.GONE, view.findViewById<TextView>(R.id.part).visibility)
    }
}
