/*
 * Packs many unrelated one-argument callbacks into a single Function1, choosing the behaviour by
 * the type code given at construction, while first and second carry the objects that branch needs.
 * Each call casts value, first and second to what its branch expects, so a wrongly built
 * dispatcher fails with ClassCastException. The branches filter request hosts, show an ad-site
 * dialog, complete a future, drain a message queue, update player time, handle ad click-throughs
 * and place an item. Only type 0 returns a Boolean; every other branch returns Unit.
 */
package valvovia

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenrorio.tricoloronline.mobile.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallbackDispatcher4(
    val type: Int,
    val first: Any?,
    val second: Any?
) : LambdaBase(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val request = value as WebRequest
                val uri = Uri.parse(request.url)
                val host = uri?.host
                // A URI with no host skips the allow-list check and falls through to false, so it
                // is never reported as forbidden.
                if (host != null) {
                    // A disallowed host is reported to the loader's callback with code 403 before
                    // true is returned.
                    if (!NetworkClient.isHostAllowed(host, first as List<String>)) {
                        (second as AdLoader).callback.invoke(host, 403, Throwable("Forbidden url: $host - 403"))
                        return true
                    }
                }
                return false
            }
            1 -> {
                val function1 = value as Function1<Any?, Any?>
                val controller = first as AdController
                val dialog = controller.dialog
                // The old dialog is dismissed before the field is replaced, so the controller
                // tracks at most one confirmation dialog.
                dialog?.dismiss()
                // Both buttons forward to the same callback and differ only in the second argument
                // given to DialogButtonListener.
                controller.dialog = AlertDialog.Builder(second as Context)
                    .setTitle(R.string.go_to_ad_site)
                    .setPositiveButton(R.string.ad_dialog_positive, DialogButtonListener(function1, 1))
                    .setNegativeButton(R.string.ad_dialog_negative, DialogButtonListener(function1, 3))
                    .create()
                val alertDialog = controller.dialog
                alertDialog?.show()
                return Unit
            }
            2 -> {
                val th = value as Throwable?
                val completer = first as FutureCompleter
                // A null Throwable means normal completion, so the value is taken from the
                // AsyncResult; any failure other than cancellation goes to setException.
                if (th != null) {
                    if (th is CancellationException) {
                        // Cancels the future without notifying the completer again.
                        completer.attemptedSetting = true
                        val future = completer.future
                        // The fields are cleared only when cancel(true) succeeds; if it returns
                        // false they keep their values, though attemptedSetting stays true.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(th)
                    }
                } else {
                    completer.set((second as AsyncResult).getCompleted())
                }
                return Unit
            }
            3 -> {
                // The URL in second is opened only when the argument is true; false does nothing.
                if (value as Boolean) {
                    ((first as MraidAdView).getMraidSettings() as AdConfig).openUrl.invoke(second as String)
                }
                return Unit
            }
            4 -> {
                // File.name is never null, so a null argument never matches and only an exact name
                // delivers Unit.
                if (value as String? == (first as File).name) {
                    SearchUtil.deliver(Unit, second as CallbackHolder)
                }
                return Unit
            }
            5 -> {
                val th = value as Throwable?
                (first as ScopeCompletionHandler).invoke(th)
                val messageQueue = (second as MessageActor).messageQueue as MessageChannel
                messageQueue.close(th, false)
                // Fails every message still waiting in the queue.
                do {
                    // tryReceive does not suspend, and the loop stops at the first empty result;
                    // each drained ack fails with the cause, or with a new CancellationException
                    // when the cause is null.
                    val message = ChannelResults.getOrNull(messageQueue.tryReceive())
                    val unit = if (message != null) {
                        (message as UpdateMessage).ack.completeExceptionally(
                            th ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        )
                        Unit
                    } else {
                        null
                    }
                } while (unit != null)
                return Unit
            }
            6 -> {
                // Any Number is accepted and widened to Double.
                val doubleValue = (value as Number).toDouble()
                val vastPlayerView = first as VastPlayerView
                val duration = (second as CreativeInfo).duration
                // The update runs on the main dispatcher in a new coroutine, and invoke returns
                // without waiting for it.
                vastPlayerView.launch(Dispatchers.Main) {
                    vastPlayerView.onTimeUpdate(doubleValue, duration)
                }
                return Unit
            }
            7 -> {
                val booleanValue = value as Boolean
                val controlsHandler = first as ControlsHandler
                if (booleanValue) {
                    val uri = second as Uri
                    // Tracking happens before navigation, so it still runs when no activity can
                    // open the URI.
                    for (event in controlsHandler.model.events.filterIsInstance<ClickTracking>()) {
                        controlsHandler.track(event.uri)
                    }
                    for (trackingUri in controlsHandler.model.clickTrackingUris.filterNotNull()) {
                        controlsHandler.track(trackingUri)
                    }
                    val settings = controlsHandler.settings
                    // A configured onClick callback takes precedence over launching a VIEW intent.
                    val function12 = if (settings != null) settings.onClick as Function1<String, Any?>? else null
                    if (function12 != null) {
                        function12.invoke(uri.toString())
                    } else {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = uri
                        // When no activity resolves the intent, the method returns early and skips
                        // both the stop step and onClickThroughDone.
                        if (intent.resolveActivity(controlsHandler.context.packageManager) == null) {
                            return Unit
                        }
                        controlsHandler.context.startActivity(intent)
                    }
                    val stopOnClick = controlsHandler.model.events.filterIsInstance<StopOnClick>().firstOrNull()
                    // Only the first StopOnClick event counts; when it is enabled, adState is set
                    // to 0 and the ad is stopped through JavaScript instead of reporting the
                    // click-through done.
                    if (stopOnClick?.enabled == true) {
                        controlsHandler.adState = 0
                        ResultUtils.evaluateJs(controlsHandler.webView, "window.vpaidAd.stopAd()")
                    } else {
                        controlsHandler.onClickThroughDone()
                    }
                } else {
                    controlsHandler.onClickThroughCancelled()
                }
                return Unit
            }
            8 -> {
                val booleanValue = value as Boolean
                val vpaidAdView = first as VpaidAdView
                if (booleanValue) {
                    val uri2 = second as Uri
                    val context = vpaidAdView.context
                    for (item in vpaidAdView.model.events.filterIsInstance<ClickTrackingUrl>()) {
                        // Each ClickTrackingUrl gets its own coroutine, so navigation does not
                        // wait for tracking.
                        vpaidAdView.launch {
                            vpaidAdView.trackEvent(item)
                        }
                    }
                    val config = vpaidAdView.config
                    val function13 = if (config != null) config.openUrl else null
                    if (function13 != null) {
                        function13.invoke(uri2.toString())
                    } else {
                        val intent2 = Intent()
                        intent2.action = "android.intent.action.VIEW"
                        intent2.data = uri2
                        if (intent2.resolveActivity(context.packageManager) == null) {
                            return Unit
                        }
                        context.startActivity(intent2)
                    }
                    val stopAfterClick = vpaidAdView.model.events.filterIsInstance<StopAfterClick>().firstOrNull()
                    // An enabled StopAfterClick sends an AdStopEvent when config exists, but
                    // stopAd runs even when config is null.
                    if (stopAfterClick?.enabled == true) {
                        val config2 = vpaidAdView.config
                        if (config2 != null) {
                            config2.listener?.onEvent(AdStopEvent(vpaidAdView))
                        }
                        JsBridgeUtils.evaluateJs(vpaidAdView.webView, "window.vpaidAd.stopAd()")
                    } else {
                        vpaidAdView.onClickThroughDone()
                    }
                } else {
                    vpaidAdView.onClickThroughCancelled()
                }
                return Unit
            }
            else -> {
                val placementContext = value as PlacementContext
                val zIndexHolder = second as ZIndexHolder
                val placedItem = first as PlacedItem
                // Every type outside 0 to 8 lands here; the z-index is read before prepare runs,
                // and the item is then placed using its offset correction.
                val zIndex = zIndexHolder.zIndex
                placementContext.prepare(placedItem)
                placedItem.placeAt(OffsetMath.plus(0L, placedItem.offsetCorrection), zIndex, null)
                return Unit
            }
        }
    }
}
