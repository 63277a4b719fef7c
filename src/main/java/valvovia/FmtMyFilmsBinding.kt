/*
 * Binds the my-films layout. bind keeps the given root and looks up the list under the id
 * rvButtons and the toolbar under the id toolbar, which the fields call recyclerView and barBack.
 */
package valvovia

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.tricoloronline.mobile.R

/** fmt_my_films.xml */
class FmtMyFilmsBinding(private val rootView: View, val recyclerView: RecyclerViewWithBottomInset, val barBack: Toolbar) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java code call FmtMyFilmsBinding.bind directly, as it calls the bind of
         * the Java bindings.
         */
        @JvmStatic
        fun bind(view: View) = FmtMyFilmsBinding(view, view.findViewById(R.id.rvButtons), view.findViewById(R.id.toolbar))
    }
}
