package com.zenrorio.phoenix.ui.screen.deeplink

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.zenrorio.tricoloronline.mobile.R
import io.appmetrica.analytics.AppMetrica
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import valvovia.BackPressHandler
import valvovia.BaseActivity
import valvovia.CommonExtensions
import valvovia.DeepLinkAction
import valvovia.DeepLinkSource
import valvovia.DeepLinkSourceResolver
import valvovia.DeepLinkViewModel
import valvovia.EdgeToEdgeHelper
import valvovia.Failures
import valvovia.InfoIncludeBinding
import valvovia.IntentDebug
import valvovia.IntentOrigin
import valvovia.LayoutLoaderBinding
import valvovia.ParcelableCompat
import valvovia.PushNotification
import valvovia.ViewFinder
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeepLinkActivity: BaseActivity() {
    private val viewModel: DeepLinkViewModel by viewModel()
    private lateinit var viewBinding: InfoIncludeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState.toString()
        // Edge-to-edge is enabled before super.onCreate, so it is in place before the base
        // activity runs its own setup.
        EdgeToEdgeHelper.enable(this)
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, for example after a
        // configuration change, so the app open is reported only on first creation.
        if (savedInstanceState == null) {
            AppMetrica.reportAppOpen(this)
        }
        val view = layoutInflater.inflate(R.layout.activity_deep_link, null, false)
        val root = view as FrameLayout
        val loaderView: View? = ViewFinder.findChildViewById(view, R.id.layoutLoader)
        if (loaderView == null) {
            Failures.throwNpe("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutLoader))
            return
        }
        val loaderLayout = loaderView as FrameLayout
        viewBinding = InfoIncludeBinding(root, LayoutLoaderBinding(loaderLayout, loaderLayout))
        setContentView(root)
        // A different background is used when this activity is the task root, because then no
        // other screen of the app sits beneath it.
        viewBinding.loaderBinding.layoutLoader.setBackgroundColor(getColor(if (isTaskRoot) R.color.black else R.color.black_45))
        viewBinding.loaderBinding.layoutLoader.visibility = View.VISIBLE

        val actions = viewModel.actions
        lifecycleScope.launch(EmptyCoroutineContext) {
            // Actions are collected only while the activity is STARTED. Collection is cancelled on
            // stop and restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                actions.collect { performAction(it) }
            }
        }

        val deepLinkViewModel = viewModel
        val launchIntent = intent
        val deepLinkHandler = deepLinkViewModel.deepLinkHandler
        val viewModelActions = deepLinkViewModel.actions
        IntentDebug.dump(launchIntent, IntentOrigin.Activity)
        launchIntent.data.toString()
        val data = launchIntent.data
        val isDeepLink = data != null && CommonExtensions.isDeepLink(data)
        val sourceData = launchIntent.data
        val source = if (sourceData != null) DeepLinkSourceResolver.resolve(sourceData) else null
        // Before the app is initialized, RestartApp is emitted and the link is still handed to the
        // handler. Push-open tracking is skipped on this path.
        if (!deepLinkViewModel.appState.isInitialized.value) {
            viewModelActions.tryEmit(DeepLinkAction.RestartApp)
            if (isDeepLink) {
                // AppMetrica-sourced links pass only the URI. Every other deep link passes the
                // whole intent.
                if (source == DeepLinkSource.AppMetrica) {
                    deepLinkHandler.onUri(launchIntent.data)
                } else {
                    deepLinkHandler.onIntent(launchIntent)
                }
            }
        } else {
            val pushNotification = ParcelableCompat.getParcelableExtra(launchIntent, "EXTRA_PUSH_NOTIFICATION", PushNotification::class.java)
            if (pushNotification != null) {
                pushNotification.toString()
                deepLinkViewModel.pushTracker.trackOpen(
                    pushNotification.messageId,
                    pushNotification.title,
                    pushNotification.text,
                    pushNotification.action?.type
                )
            }
            if (!isDeepLink) {
                launchIntent.data
                viewModelActions.tryEmit(DeepLinkAction.ReturnToPreviousScreen)
            } else if (deepLinkHandler.isHandling) {
                viewModelActions.tryEmit(DeepLinkAction.ReturnToPreviousScreen)
            } else {
                // Runs in the ViewModel's scope, so handling continues if the activity is
                // recreated. It stops only when the ViewModel is cleared.
                deepLinkViewModel.viewModelScope.launch {
                    if (source == DeepLinkSource.AppMetrica) {
                        deepLinkHandler.onUri(launchIntent.data)
                    } else {
                        deepLinkHandler.onIntent(launchIntent)
                    }
                }
            }
        }
        BackPressHandler.onBackPressed(this) {}
    }

    /**
     * onCreate does not run again here. The new intent is stored for later reads and reported, but
     * it is not handed to the deep link handler.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppMetrica.reportAppOpen(intent)
        setIntent(intent)
    }

    companion object {
        private val TAG = DeepLinkActivity::class.simpleName
    }
}
