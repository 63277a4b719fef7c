/*
 * Entry activity that turns launch and notification intents into deep-link navigation and then
 * hosts the Compose navigation root. onCreate sets up the window and logs the intent. On a fresh
 * start it also reports an app-start event and routes the intent. Startup tracking runs on every
 * creation, in the tracker's own scope. onNewIntent sends later intents through the same
 * handleIntent routing, which hands all navigation work to the injected DeepLinkHandler.
 */
package com.zenrorio.phoenix.ui.screen.launch

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.net.toUri
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.launch
import valvovia.AppAnalytics
import valvovia.AppInitializer
import valvovia.AppStartupTracker
import valvovia.DeepLinkHandler
import valvovia.DeepLinkSource
import valvovia.DeepLinkSourceResolver
import valvovia.IntentDebug
import valvovia.IntentKind
import valvovia.applyEdgeToEdge
import valvovia.setup
import org.koin.android.ext.android.inject

class LauncherActivity : ComponentActivity() {

    private val deepLinkHandler: DeepLinkHandler by inject()

    private val startupTracker: AppStartupTracker by inject()
    private val appInitializer: AppInitializer by inject()
    private val analytics: AppAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyEdgeToEdge()
        setup()

        IntentDebug.describeIntent(intent, IntentKind.Activity)

        // Saved state is non-null only when the activity is recreated, so the start event and the
        // intent routing happen once per launch, not again after a rotation or a restore.
        if (savedInstanceState == null) {
            analytics.trackEvent("AppStarted", emptyMap())

            handleIntent(intent)
        }

        // The current intent is read into a local first, so the coroutine works with the intent as
        // it was during this onCreate.
        val launchIntent = intent
        startupTracker.run {
            scope.launch { trackAppStartup(savedInstanceState, launchIntent) }
        }

        setContent {
            NavRoot()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A channel extra takes priority over every other route: once channel navigation is
        // scheduled, the method returns without looking at the notification extras.
        val channelId = intent.getStringExtra("channel-data-notification")
        if (channelId != null) {
            // Cancel a previous channel launch before starting a new one
            deepLinkHandler.run {
                preJob?.cancel()
                mapResult.set(null)
                preJob = scope.launch { navigateToChannel(channelId) }
            }
            return
        }

        val notification = intent.extras
            ?.takeIf { it.getString("action") == "navigate" }
            ?.let { extras ->
                extras
                    .getString("content")
                    ?.takeIf { DeepLinkHandler.isValidDeepLink(it) }
            }?.also { url ->
                if (DeepLinkSourceResolver.resolve(url.toUri()) == DeepLinkSource.AppMetrica) {
                    AppMetrica.reportAppOpen(url)

                    // For AppMetrica links the open is reported, and the activity's data URI, not
                    // the content URL, is passed to the handler; the method stops here.
                    deepLinkHandler.onUri(intent.data)
                    return
                }
            }

        // Otherwise the content URL becomes the data of a copied intent with ACTION_VIEW. With no
        // valid "navigate" notification the method returns without routing anything.
        val targetIntent = notification?.let {
            Intent(intent)
                .setData(it.toUri())
                .setAction(Intent.ACTION_VIEW)
        } ?: return

        deepLinkHandler.onIntent(targetIntent)
    }

    companion object {
        private val TAG = LauncherActivity::class.simpleName
    }
}
