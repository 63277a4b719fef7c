/*
 * Routes an incoming link or push launch to the right screen, showing a full-screen loader while
 * it does. onCreate builds the view by hand, starts collecting the view model's actions flow while
 * started, then emits one DeepLinkType from the app's foreground state and the link's validity,
 * and also passes valid links to the deep link handler. performAction turns each emitted type into
 * navigation and always finishes the activity. Back presses are swallowed, so the screen only
 * closes through performAction.
 */
package com.zenrorio.phoenix.ui.screen.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.tricoloronline.mobile.databinding.ActivityDeepLinkBinding
import com.zenrorio.tricoloronline.mobile.databinding.LayoutLoaderBinding
import io.appmetrica.analytics.AppMetrica
import java.util.Objects
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import androidx.activity.addCallback
import valvovia.BaseActivity
import valvovia.DeepLinkHandler
import valvovia.DeepLinkSource
import valvovia.DeepLinkSourceResolver
import valvovia.DeepLinkType
import valvovia.DeepLinkViewModel
import valvovia.IntentDebug
import valvovia.IntentKind
import valvovia.PushNotification
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeepLinkActivity: BaseActivity() {
    private val viewModel: DeepLinkViewModel by viewModel()
    private lateinit var viewBinding: ActivityDeepLinkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState.toString()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A saved state means the activity is being recreated, so the app open is reported only on
        // the first creation.
        if (savedInstanceState == null) {
            AppMetrica.reportAppOpen(this)
        }
        // The binding is built by hand, and a layout without the loader child fails here with an
        // exception rather than later.
        val view = layoutInflater.inflate(R.layout.activity_deep_link, null, false)
        val root = view as FrameLayout
        val loaderView: View? = ViewBindings.findChildViewById(view, R.id.layoutLoader)
        if (loaderView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutLoader))
            return
        }
        val loaderLayout = loaderView as FrameLayout
        viewBinding = ActivityDeepLinkBinding(root, LayoutLoaderBinding(loaderLayout, loaderLayout))
        setContentView(root)
        // With no screen beneath in the task, the loader uses the black background; otherwise it
        // uses black_45 over the screen below.
        viewBinding.loaderBinding.layoutLoader.setBackgroundColor(getColor(if (isTaskRoot) R.color.black else R.color.black_45))
        viewBinding.loaderBinding.layoutLoader.visibility = View.VISIBLE

        val actions = viewModel.actions
        // Actions are handled only between onStart and onStop, and collection restarts after each
        // restart of the screen.
        lifecycleScope.launch(EmptyCoroutineContext) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                actions.collect { performAction(it) }
            }
        }

        val deepLinkViewModel = viewModel
        val launchIntent = intent
        val deepLinkHandler = deepLinkViewModel.deepLinkHandler
        val viewModelActions = deepLinkViewModel.actions
        IntentDebug.describeIntent(launchIntent, IntentKind.Activity)
        launchIntent.data?.toString()
        val data = launchIntent.data
        // A link counts only when the intent has data and the handler accepts its text, so a
        // launch without data is never a deep link.
        val isDeepLink = data != null && DeepLinkHandler.isValidDeepLink(data.toString())
        val sourceData = launchIntent.data
        // The source is null when there is no data, so the AppMetrica branches below require data.
        val source = if (sourceData != null) DeepLinkSourceResolver.resolve(sourceData) else null
        // When the app is not in its foreground state, NO_TOKEN restarts through the launcher. A
        // valid link is still handed to the handler: as a bare URI for AppMetrica links, and as
        // the whole intent otherwise.
        if (!deepLinkViewModel.app.foregroundState.value) {
            viewModelActions.tryEmit(DeepLinkType.NO_TOKEN)
            if (isDeepLink) {
                if (source == DeepLinkSource.AppMetrica) {
                    deepLinkHandler.onUri(launchIntent.data)
                } else {
                    deepLinkHandler.onIntent(launchIntent)
                }
            }
        } else {
            // A push tap is reported before routing, whether or not it also carries a link.
            val pushNotification = IntentCompat.getParcelableExtra(launchIntent, "EXTRA_PUSH_NOTIFICATION", PushNotification::class.java)
            if (pushNotification != null) {
                pushNotification.toString()
                deepLinkViewModel.pushTracker.onNotificationPressed(
                    pushNotification.messageId,
                    pushNotification.title,
                    pushNotification.text,
                    pushNotification.hubLink?.link
                )
            }
            if (!isDeepLink) {
                launchIntent.data
                viewModelActions.tryEmit(DeepLinkType.HOME_PAGE)
            } else if (deepLinkHandler.isHandling) {
                viewModelActions.tryEmit(DeepLinkType.HOME_PAGE)
            } else {
                // Handling runs in the view model's scope, so the same steps run for a link from
                // AppMetrica as in the branch above. HOME_PAGE is emitted only after flushJobs
                // returns.
                deepLinkViewModel.viewModelScope.launch {
                    if (source == DeepLinkSource.AppMetrica) {
                        deepLinkHandler.onUri(launchIntent.data)
                    } else {
                        deepLinkHandler.onIntent(launchIntent)
                    }
                    // Once the link is resolved, the main screen below (or a new one) opens it.
                    deepLinkHandler.flushJobs()
                    viewModelActions.tryEmit(DeepLinkType.HOME_PAGE)
                }
            }
        }
        // The empty callback consumes Back, so the user cannot leave before routing ends.
        onBackPressedDispatcher.addCallback(this) {}
    }

    /**
     * Restarts the app through the launcher (handing it the link's extras), opens the main screen,
     * or returns to the screen below, then closes this activity.
     */
    fun performAction(type: DeepLinkType) {
        Objects.toString(type)
        when (type) {
            DeepLinkType.NO_TOKEN -> {
                val extras = intent.extras
                val intent = Intent(this, LauncherActivity::class.java)
                // The launcher starts a fresh task with every existing screen cleared, and
                // receives this launch's extras, including any push notification.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (extras != null) {
                    intent.putExtras(extras)
                }
                startActivity(intent)
            }

            DeepLinkType.NO_PROFILE -> {
                // CLEAR_TOP brings an existing main screen forward and closes the screens above
                // it.
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }

            DeepLinkType.HOME_PAGE -> {
                // When a screen sits below this one, finishing alone returns to it; only a lone
                // task needs the main screen started.
                if (isTaskRoot) {
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }
        }
        // Each of the three cases ends here.
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later reads such as performAction's extras use the newest
        // launch. The routing in onCreate does not run again.
        AppMetrica.reportAppOpen(intent)
        setIntent(intent)
    }

    companion object {
        private val TAG = DeepLinkActivity::class.simpleName
    }
}
