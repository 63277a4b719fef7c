/*
 * Shows a PromotionDetailDialog through its static show helper on a plain FragmentActivity and
 * finds it under the "PromotionDetailDialog" tag. The test checks its description text and image
 * visibility, then clicks the clickable area and checks that the fragment is gone. The main looper
 * is idled after each step so that the show and the dismissal transactions commit before the
 * fragment manager is queried.
 */
package valvovia

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A home page promotion's details dialog: its picture and text, closed by a tap outside them. */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailDialogTest {
    @Test
    fun showsThePromotionAndClosesOnATapOutside() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Positional arguments: the description the dialog must show is the eighth, and the image
        // URL points at the loopback address.
        val promotion = HomePagePromotion("p1", "Spring", 0, null, null, "promotion", 0,
            "Two films for the price of one", "", "http://127.0.0.1/p1.png", "")
        PromotionDetailDialog.show(activity.supportFragmentManager, promotion)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PromotionDetailDialog") as PromotionDetailDialog
        val view = dialog.requireView()
        assertEquals("Two films for the price of one", view.findViewById<TextView>(R.id.descriptionText).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.image).visibility)

        // The click dismisses the dialog; the idle below lets the removal commit before the tag
        // lookup returns null.
        view.findViewById<View>(R.id.clickableView).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PromotionDetailDialog"))
    }
}
