package web

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import common.Resource
import extensions.showError
import com.zenrorio.tricoloronline.mobile.R

/**
 * A screen that first asks its [viewModel] for the address of a web page (a bank's page), showing
 * progress meanwhile, and then opens it ([openUrl]); a refused request shows its error.
 */
abstract class BaseWebFragment : Fragment() {

    abstract val viewModel: BaseWebViewModel

    abstract fun openUrl(url: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.url.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.Success -> {
                    // Opened once: coming back to this screen does not open the page again.
                    viewModel.url.value = null
                    openUrl(state.data!!)
                }
                is Resource.Error -> state.error?.message?.takeIf { it.isNotBlank() }?.let(::showError) ?: showError(R.string.unexpected_error)
                else -> Unit
            }
        }
    }
}
