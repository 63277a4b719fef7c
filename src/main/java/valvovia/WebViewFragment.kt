/*
 * Hosts a WebView that loads a subclass-supplied url with JavaScript enabled. Its client receives
 * a callback that hides the progress bar, the subclass's onSetup, and the optional errorHandler.
 * The WebView is paused and resumed with the fragment and stopped and destroyed with its view.
 * While the fragment is resumed it is registered on EventBus, so a positive answer to the dialog
 * with request code 3225 navigates up. DialogResultListener also routes that dialog's result to
 * popBackStack, and the Back button navigates up.
 */
package valvovia

import android.content.DialogInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import org.greenrobot.eventbus.ThreadMode
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.tricoloronline.mobile.databinding.LayoutWebViewBinding

/**
 * Subclasses supply url and onSetup (the bank's page has handed back, CallbackWebViewClient); errorHandler stays null unless a subclass overrides it.
 */
abstract class WebViewFragment : Fragment(R.layout.layout_web_view) {

    /**
     * Valid only while the fragment's view exists; every use here falls between onViewCreated and
     * onDestroyView.
     */
    val viewBinding: LayoutWebViewBinding by viewBinding(LayoutWebViewBinding::bind)

    abstract val url: String

    /**
     * setupWebView reads this once, so an override must return its handler by the time the view is
     * created.
     */
    open val errorHandler: ((String) -> Unit)?
        get() = null

    abstract fun onSetup()

    override fun onResume() {
        super.onResume()

        viewBinding.webView.onResume()
        // Registration covers only the resumed state, so dialog events posted while the fragment
        // is paused are not delivered to onDialogAction.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()

        viewBinding.webView.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupWebView()

        navigateUpOnBackPress()

        // Request code 3225 identifies the web error dialog
        DialogResultListener.register(3225, this, this::popBackStack)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Hands any configuration change delivered here to restartFragment, instead of adapting
        // the current WebView.
        restartFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(dialogActionEvent: DialogActionEvent) {
        // -1 is the positive button of the web error dialog
        if (dialogActionEvent.resultCode == DialogInterface.BUTTON_POSITIVE && dialogActionEvent.requestCode == 3225) {
            navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The WebView goes with the view; a recreated view builds its client again and reloads url
        // in setupWebView.
        viewBinding.webView.apply {
            stopLoading()
            destroy()
        }
    }

    private fun setupWindowInsets() {
        EdgeToEdge.applyFragmentInsets(this, true)
    }

    private fun setupWebView() {
        viewBinding.webView.apply {
            setBackgroundColor(ThemeUtils.resolveColor(context, R.attr.colorFading100, R.color.fading100))
            settings.javaScriptEnabled = true
            // onSetup and errorHandler are captured when the view is created, so later changes to
            // errorHandler have no effect on this client.
            webViewClient = CallbackWebViewClient(
                { hideProgressBar() },
                ::onSetup,
                errorHandler
            )
            // Loads the page last, so that the settings and the client are already in place for
            // the first request.
            loadUrl(this@WebViewFragment.url)
        }
    }

    private fun navigateUpOnBackPress() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view and is not added
        // twice after the view is recreated.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { navigateUp() }
    }

    private fun hideProgressBar() {
        viewBinding.progressView.isVisible = false
    }
}
