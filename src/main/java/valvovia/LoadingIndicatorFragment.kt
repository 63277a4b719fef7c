package valvovia

import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R

/** The full-screen progress overlay that [BaseLoadingFragment] lays over the content. */
class LoadingIndicatorFragment : Fragment(R.layout.layout_loader) {
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        view.visibility = android.view.View.VISIBLE
    }
}
