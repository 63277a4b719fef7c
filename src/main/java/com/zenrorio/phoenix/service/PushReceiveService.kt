package com.zenrorio.phoenix.service

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenrorio.phoenix.ui.screen.deeplink.DeepLinkActivity
import com.zenrorio.tricoloronline.mobile.R
import kotlin.coroutines.EmptyCoroutineContext
import valvovia.AppUtils
import valvovia.CollectionUtils
import valvovia.ComponentType
import valvovia.Converter2
import valvovia.CoroutineUtils
import valvovia.DefaultDispatchers
import valvovia.Dispatchers2
import valvovia.HubLink
import valvovia.HubStatusTask
import valvovia.IntentDebug
import valvovia.LoadJob
import valvovia.NotificationHelper
import valvovia.PushNotification
import valvovia.PushServiceInitializer
import valvovia.PushTokenSender
import valvovia.SendPushTokenTask
import valvovia.StringAdapter
import valvovia.StringUtils3
import valvovia.UrlFetchCoroutine
import valvovia.UserDataStoreImpl

/**
 * Turns FCM data or notification messages into system notifications and keeps the push token in
 * sync.
 */
class PushReceiveService : FirebaseMessagingService() {

    private var tokenUpdateJob: LoadJob? = null

    private val userData by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PushServiceInitializer(this, 0))
    private val notificationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PushServiceInitializer(this, 1))
    private val analyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PushServiceInitializer(this, 2))
    private val appsFlyer by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PushServiceInitializer(this, 3))
    private val json by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PushServiceInitializer(this, 4))
    private val dispatcherProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PushServiceInitializer(this, 5))
    /**
     * IO dispatcher with its own job. onDestroy cancels it, along with any token send still
     * running.
     */
    private val serviceScope = run {
        dispatcherProvider as Dispatchers2
        StringUtils3.createScope(DefaultDispatchers.io.plus(CoroutineUtils.createJob()))
    }

    override fun handleIntent(intent: Intent) {
        // Logs the raw intent before FCM's normal dispatch.
        IntentDebug.describeIntent(intent, ComponentType.Service)
        super.handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        StringUtils3.cancelScope(serviceScope, null)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        message.toString()
        super.onMessageReceived(message)

        val data: Map<String, String> = message.data

        for (key in data.keys) {
            val value = data[key]
            StringBuilder().append(key).append(": ").append(value).append(";")
        }

        message.notification
        message.notification

        val converter = json as Converter2
        val notification: PushNotification?
        // AppsFlyer uninstall-tracking pushes are silent and produce no notification
        if (!message.data.containsKey("af-uinstall-tracking")) {
            val messageId = StringUtils3.nullIfBlank(message.data["messageId"])
            if (messageId != null) {
                // A link is kept only for the "navigate" action and only when the content passes
                // the link check.
                val link = if (message.data["action"] == "navigate") {
                    message.data["content"]?.takeIf { CollectionUtils.isValidLink(it) }
                } else {
                    null
                }
                val title: String?
                val body: String?
                val imageUrl: String?
                val hubLink: HubLink?
                val remoteNotification = message.notification
                // With a notification payload, only its title and body are used. The image and hub
                // link come from data-only messages.
                if (remoteNotification != null) {
                    title = StringUtils3.nullIfBlank(remoteNotification.title)
                    body = StringUtils3.nullIfBlank(remoteNotification.body)
                    imageUrl = null
                    hubLink = null
                } else {
                    title = StringUtils3.nullIfBlank(message.data["title"])
                    body = StringUtils3.nullIfBlank(message.data["message"])
                    imageUrl = message.data["image"]
                    val hubLinkJson = message.data["hub_link"]
                    hubLink = if (hubLinkJson != null) {
                        // A malformed hub_link is dropped, and the push is still shown.
                        runCatching {
                            converter.decode(hubLinkJson, HubLink.serializer()) as HubLink
                        }.getOrNull()
                    } else {
                        null
                    }
                }
                notification = if (title != null || body != null) {
                    PushNotification(messageId, title, body, link, imageUrl, hubLink)
                } else {
                    null
                }
            } else {
                notification = null
            }
        } else {
            notification = null
        }

        if (notification != null) {
            notification.toString()
            val notificationImageUrl = notification.imageUrl
            val image: Bitmap? = if (notificationImageUrl != null) {
                // Blocks this thread until the image download ends. onMessageReceived already runs
                // off the main thread.
                AppUtils.runBlocking(
                    EmptyCoroutineContext,
                    UrlFetchCoroutine(notificationImageUrl, this, null, 0)
                ) as Bitmap?
            } else {
                null
            }

            notification.toString()
            val intent = Intent(this, DeepLinkActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            // Required because the activity is started from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val notificationLink = notification.link
            intent.data = if (notificationLink != null) Uri.parse(notificationLink) else null
            intent.putExtra("EXTRA_PUSH_NOTIFICATION", notification)
            val context = applicationContext
            // Each push gets a new id, so it does not replace earlier ones. The value wraps once
            // uptime passes Int.MAX_VALUE ms, about 24.8 days.
            val notificationId = SystemClock.uptimeMillis().toInt()
            val channelId = getString(R.string.notification_push_channel_id)
            val channelName = getString(R.string.notification_channel_info)
            val notificationTitle = notification.title
            val notificationBody = notification.body
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent with an equal
            // intent is reused, and its extras are replaced. FLAG_IMMUTABLE is required on Android
            // 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            NotificationHelper.showNotification(
                context,
                notificationId,
                channelId,
                channelName,
                notificationTitle,
                notificationBody,
                pendingIntent,
                image
            )

            val hubLinkAck = StringUtils3.nullIfBlank(notification.hubLink?.id)
            // The "ack" status is sent only when the hub link has a non-blank id.
            if (hubLinkAck != null) {
                val repository = notificationRepository as PushTokenSender
                CoroutineUtils.launch(repository.scope, null, null, HubStatusTask(repository, hubLinkAck, "ack", null), 3)
            }
        }
    }

    override fun onNewToken(token: String) {
        (appsFlyer as AppsFlyerLib).updateServerUninstallToken(applicationContext, token)
        val deviceId = (userData as UserDataStoreImpl).getDeviceId()
        val prefsHolder = (userData as UserDataStoreImpl).prefs
        val editor = prefsHolder.getPreferences("user-data").edit()
        var encodedToken = ""
        try {
            // The token is stored JSON-encoded. If encoding fails, an empty string is stored
            // instead.
            encodedToken = prefsHolder.json.encode(CollectionUtils.serializerOf(StringAdapter.instance), token)
        } catch (e: Exception) {
        }
        if (editor != null) {
            // commit writes synchronously, so the token is on disk before it is sent.
            editor.putString("push-token", encodedToken).commit()
        }
        // Cancels the previous send so only the newest token reaches the server.
        tokenUpdateJob?.cancel(null)
        tokenUpdateJob = CoroutineUtils.launch(serviceScope, null, null, SendPushTokenTask(this, deviceId, token, null, 2), 3)
    }

    companion object {
        private val TAG = PushReceiveService::class.simpleName
    }
}
