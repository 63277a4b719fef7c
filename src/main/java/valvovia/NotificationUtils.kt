package valvovia

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.zenrorio.tricoloronline.mobile.R

/**
 * AppUtils2.showNotification (that class is an R8 merge of library internals and stays out of the
 * build) on the public NotificationCompat calls.
 */
object NotificationUtils {

    @JvmStatic
    fun showNotification(
        context: Context,
        id: Int,
        channelId: String,
        channelName: String,
        title: String?,
        text: String?,
        contentIntent: PendingIntent,
        picture: Bitmap?,
    ) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: error("Required value was null.")
        // Android ignores later vibration, badge and sound changes for a channel id that already exists.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        channel.setSound(null, null)
        manager.createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.v_ic_notification_logo)
            .setContentText(text)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_VIBRATE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVibrate(LongArray(0))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        // Without a picture the notification has only the title and text.
        if (picture != null) {
            builder.setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        }
        manager.notify(id, builder.build())
    }
}
