/*
 * Decides where a launch intent leads, either Launcher or Main, and sends that choice through a
 * channel. Along the way it reports push-message extras and hands deep links to the handler and to
 * an attribution callback. The handler is marked active as soon as the view model is created.
 */
package com.zenrorio.phoenix.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.zenrorio.util.architecture.BaseViewModel
import valvovia.DeepLinkHandler as ResultExtractor
import extensions.isDeepLinkUri
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import push.PushInteractor

class DeepLinkViewModel(
    private val deepLinkManager: ResultExtractor,
    private val pushInteractor: PushInteractor,
) : BaseViewModel() {

    /**
     * Because the channel is conflated, trySend never suspends, and a newer destination replaces
     * one that has not been received yet.
     */
    val destinationChannel = Channel<Destination>(Channel.CONFLATED)

    init {
        deepLinkManager.setActive(active = true)
    }

    fun clearDeepLinkState() {
        deepLinkManager.clear()
    }

    /**
     * For activities, attribution is the AppsFlyer deep-link call on the activity's own intent.
     */
    fun processActivityIntent(activity: Activity) {
        processDeepLink(activity.intent) {
            AppsFlyerLib.getInstance().performOnDeepLinking(activity.intent, activity)
        }
    }

    fun processDeepLink(
        intent: Intent,
        performOnAppAttribution: () -> Unit
    ) {
        // An intent with no data URI counts as not a deep link.
        val isDeepLink = intent.data?.let(Uri::isDeepLinkUri) ?: false

        // While the handler is disabled, the result is always Launcher and push extras are
        // ignored, though deep links are still passed to attribution.
        if (!deepLinkManager.enabled.value) {
            destinationChannel.trySend(Destination.Launcher)
            if (isDeepLink) {
                performOnAppAttribution.invoke()
            }
            return

        }

        // Push handling runs only when a messageId extra exists; the title and text extras may be
        // null.
        intent.getStringExtra("messageId")?.let { pushMessageId ->
            pushInteractor.handlePush(
                pushMessageId,
                intent.getStringExtra("push-message-title"),
                intent.getStringExtra("push-message-text")
            )
        }

        if (!isDeepLink) {
            destinationChannel.trySend(Destination.Main)
            return
        }

        // Main is sent only after nextDestination returns, while attribution is invoked without
        // waiting for this coroutine.
        viewModelScope.launch {
            deepLinkManager.nextDestination()

            destinationChannel.trySend(Destination.Main)
        }
        performOnAppAttribution.invoke()
    }

    enum class Destination {
        Launcher,
        Main,
    }
}
