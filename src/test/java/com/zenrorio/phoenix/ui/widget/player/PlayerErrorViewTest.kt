/*
 * Drives PlayerErrorView.showError twice on the same view and reads the text, icon and button it
 * leaves. A DRM error with a message shows that message and a retry button that calls the
 * callback. A different error with no message shows the icon, hides the button and leaves the text
 * empty. Reusing the view means the second call must undo what the first set.
 */
package com.zenrorio.phoenix.ui.widget.player

import android.view.View
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valvovia.DrmError
import valvovia.PlaybackError
import valvovia.TextErrorMessage

/** The player's error panel: which errors offer the retry button. */
@RunWith(RobolectricTestRunner::class)
class PlayerErrorViewTest {

    /**
     * The view is constructed directly rather than inflated, so its protected onFinishInflate,
     * which the framework calls only after XML inflation, is invoked by reflection.
     * getDeclaredMethod finds it only if PlayerErrorView itself overrides it, and throws
     * otherwise.
     */
    private val view = PlayerErrorView(RuntimeEnvironment.getApplication(), null).also {
        PlayerErrorView::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(it)
    }

    @Test
    fun drmErrorOffersRetryOtherErrorsShowTheIcon() {
        var retried = 0
        // The lambda counts retries, so the button click must call it exactly once.
        view.showError(PlaybackError(DrmError(403), TextErrorMessage("Channel not authorised"))) { retried++ }
        assertEquals("Channel not authorised", view.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.icon).visibility)
        view.findViewById<Button>(R.id.button).performClick()
        assertEquals(1, retried)

        // A null message must clear the earlier text to an empty string, not keep it.
        view.showError(PlaybackError(IllegalStateException(), null)) { retried++ }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.icon).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.button).visibility)
        assertEquals("", view.findViewById<TextView>(R.id.errorText).text.toString())
    }
}
