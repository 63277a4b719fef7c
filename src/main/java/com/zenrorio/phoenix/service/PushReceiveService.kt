/*
 * Turns Firebase Cloud Messaging pushes into system notifications and keeps the push token
 * registered. onMessageReceived reads either the message's notification payload or its data keys
 * into a PushNotification and downloads the image if there is one. It then posts the notification
 * through showNotification, with a PendingIntent that opens DeepLinkActivity carrying the push and
 * its deep link. A hub link id is afterwards acknowledged on the PushTokenManager's scope.
 * onNewToken passes each new token to AppsFlyer, stores it JSON-encoded in the "user-data"
 * preferences, and sends it with the device id, keeping only the latest send running.
 */
package com.zenrorio.phoenix.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.deeplink.DeepLinkActivity
import com.zenrorio.tricoloronline.mobile.R
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import valvovia.DeepLinkHandler
import valvovia.HubLink
import valvovia.IntentDebug
import valvovia.IntentKind
import valvovia.PushNotification
import valvovia.PushTokenManager
import valvovia.UserDataStore

class PushReceiveService : FirebaseMessagingService() {

    private var tokenUpdateJob: Job? = null

    private val userData: UserDataStore by inject()
    private val notificationRepository: PushTokenManager by inject()
    private val appsFlyer: AppsFlyerLib by inject()
    private val json = Json { ignoreUnknownKeys = true }

    override fun handleIntent(intent: Intent) {
        // Each incoming intent is handed to IntentDebug before Firebase's own dispatch, which
        // calls onMessageReceived or onNewToken.
        IntentDebug.describeIntent(intent, IntentKind.Service)
        super.handleIntent(intent)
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

        val notification: PushNotification?
        // AppsFlyer uninstall-tracking pushes are silent and produce no notification
        if (!message.data.containsKey("af-uinstall-tracking")) {
            // A missing or blank messageId drops the push without posting a notification.
            val messageId = message.data["messageId"]?.takeIf { it.isNotBlank() }
            if (messageId != null) {
                // The deep link is kept only when action is "navigate" and DeepLinkHandler accepts
                // the content. Any other push opens without a link.
                val link = if (message.data["action"] == "navigate") {
                    message.data["content"]?.takeIf { DeepLinkHandler.isValidDeepLink(it) }
                } else {
                    null
                }
                val title: String?
                val body: String?
                val imageUrl: String?
                val hubLink: HubLink?
                val remoteNotification = message.notification
                // A notification payload supplies only the title and body. The image and hub link
                // come only from the data keys "image" and "hub_link".
                if (remoteNotification != null) {
                    title = remoteNotification.title?.takeIf { it.isNotBlank() }
                    body = remoteNotification.body?.takeIf { it.isNotBlank() }
                    imageUrl = null
                    hubLink = null
                } else {
                    title = message.data["title"]?.takeIf { it.isNotBlank() }
                    body = message.data["message"]?.takeIf { it.isNotBlank() }
                    imageUrl = message.data["image"]
                    val hubLinkJson = message.data["hub_link"]
                    hubLink = if (hubLinkJson != null) {
                        // Malformed hub_link JSON gives a null hub link instead of failing the
                        // push. The json instance ignores unknown keys.
                        runCatching {
                            json.decodeFromString(HubLink.serializer(), hubLinkJson)
                        }.getOrNull()
                    } else {
                        null
                    }
                }
                // At least one of title and body is needed. For example, messageId "42" with a
                // blank title and body "Hi" still posts, with a null title.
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
                // runBlocking holds onMessageReceived until the download ends, so the notification
                // is posted only afterwards.
                runBlocking(Dispatchers.IO) {
                    // A failed download shows the notification without the image.
                    runCatching { URL(notificationImageUrl).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                }
            } else {
                null
            }

            notification.toString()
            val intent = Intent(this, DeepLinkActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            // NEW_TASK is required to start an activity from a service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val notificationLink = notification.deepLink
            intent.data = if (notificationLink != null) Uri.parse(notificationLink) else null
            intent.putExtra("EXTRA_PUSH_NOTIFICATION", notification)
            val context = applicationContext
            // The id is the uptime in milliseconds truncated to Int. For example, 3,000,000,000 ms
            // becomes -1,294,967,296, which is still a valid id and request code.
            val notificationId = SystemClock.uptimeMillis().toInt()
            val channelId = getString(R.string.notification_push_channel_id)
            val channelName = getString(R.string.notification_channel_info)
            val notificationTitle = notification.title
            val notificationBody = notification.text
            // The request code is the notification id, so each push keeps its own PendingIntent
            // and extras. FLAG_IMMUTABLE is required on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            showNotification(
                context,
                notificationId,
                channelId,
                channelName,
                notificationTitle,
                notificationBody,
                pendingIntent,
                image
            )

            // Only a non-blank hub link id is acknowledged, after the notification is posted. The
            // call runs on the repository's scope and is not awaited here.
            val hubLinkAck = notification.hubLink?.id?.takeIf { it.isNotBlank() }
            if (hubLinkAck != null) {
                val repository = notificationRepository
                repository.scope.launch { repository.fetchAction(hubLinkAck, "ack") }
            }
        }
    }

    override fun onNewToken(token: String) {
        // AppsFlyer receives every new token for its uninstall tracking.
        appsFlyer.updateServerUninstallToken(applicationContext, token)
        val deviceId = DrmManager.getDeviceId()
        val prefsHolder = userData.prefsHolder
        val editor = prefsHolder.getPreferences("user-data").edit()
        var encodedToken = ""
        try {
            // The token is stored as a JSON string literal, so abc is saved with its quotes as
            // "abc". If encoding throws, an empty string is saved.
            encodedToken = json.encodeToString(String.serializer(), token)
        } catch (e: Exception) {
        }
        if (editor != null) {
            // commit writes synchronously, so the token is on disk before the send starts.
            editor.putString("push-token", encodedToken).commit()
        }
        // Cancelling the previous send leaves only the latest token's upload running.
        tokenUpdateJob?.cancel(null)
        tokenUpdateJob = notificationRepository.scope.launch { notificationRepository.sendPushToken(deviceId, token) }
    }

    /**
     * Posts the push on its channel (created on first use), opening [pendingIntent] on tap and
     * closing itself then; [image] is shown large when the push has one.
     */
    private fun showNotification(
        context: Context,
        notificationId: Int,
        channelId: String,
        channelName: String,
        title: String?,
        body: String?,
        pendingIntent: PendingIntent,
        image: Bitmap?,
    ) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // This runs on every push. Recreating an existing channel keeps any settings the user has
        // changed.
        manager.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT))
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // An image replaces the big-text style, so the expanded notification shows the picture
        // instead of the full body.
        if (image != null) {
            builder.setLargeIcon(image)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        }
        manager.notify(notificationId, builder.build())
    }

    companion object {
        private val TAG = PushReceiveService::class.simpleName
    }
}
