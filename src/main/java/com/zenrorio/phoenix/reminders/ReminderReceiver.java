/*
 * Turns a reminder broadcast into a notification. It reads the event id, channel id, program name
 * and channel name from the extras, with missing strings becoming "". It builds a PendingIntent
 * that opens LauncherActivity in a fresh task carrying the channel id, and posts it through
 * NotificationUtils on the reminder channel.
 */
package com.zenrorio.phoenix.reminders;

import android.app.PendingIntent;
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrorio.tricoloronline.mobile.R;

import valvovia.NotificationUtils;

public final class ReminderReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // The default is -1 when the extra is absent. The same id serves as the PendingIntent
        // request code and the notification id, so distinct events keep separate notifications and
        // intents.
        int eventId = intent.getIntExtra("notification-reminder-event-id", -1);
        String channelId = intent.getStringExtra("notification-reminder-channel_id");
        String channelIdOrEmpty = (channelId == null) ? "" : channelId;

        Intent resultIntent = new Intent(context, LauncherActivity.class);
        // CLEAR_TASK with NEW_TASK drops whatever task the app had, so tapping starts again from
        // the launcher.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        String eventName = intent.getStringExtra("notification-reminder-program-name");
        String eventNameOrEmpty = (eventName == null) ? "" : eventName;

        String channelName = intent.getStringExtra("notification-reminder-channel-name");
        String channelNameOrEmpty = (channelName == null) ? "" : channelName;

        resultIntent.putExtra("channel-data-notification", channelIdOrEmpty);

        String eventReminderReceiverChannelId = "event-reminder-receiver-channel-id";

        String notificationChannelTitle = context.getString(
                R.string.notification_channel_timers);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. A repeated reminder for the same event id therefore carries the latest
        // channel id.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                eventId,
                resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationUtils.showNotification(
                context,
                eventId,
                eventReminderReceiverChannelId,
                notificationChannelTitle,
                eventNameOrEmpty,
                channelNameOrEmpty,
                pendingIntent,
                null
        );
    }
}
