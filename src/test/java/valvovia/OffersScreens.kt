package valvovia

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.tricoloronline.mobile.R
import org.robolectric.Shadows.shadowOf

/** The offer rows (those with a price) of the sheet that [offers] shows, once it is shown. */
fun offerRows(offers: OffersActivity): List<View> {
    shadowOf(Looper.getMainLooper()).idle()
    val list = (offers.supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog") as DialogFragment).requireDialog().findViewById<RecyclerView>(R.id.offersList)
    return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.textOfferPrice) != null }
}

/** The titles of the subscriptions list [list]'s rows, laid out phone-sized so that every row is drawn. */
fun subscriptionTitles(list: RecyclerView): List<String> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
}
