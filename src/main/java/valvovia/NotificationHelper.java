package valvovia;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper
{

    /**
     * These fields are static, so every helper instance, whatever its context, shares them.
     */
    public static ChannelManager cachedChannel;
    public static String lastChannelId;
    public static final Object channelLock = new Object();
    public static HashSet activeIds = new HashSet();
    public static final Object listenerLock = new Object();
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context)
    {
        this.context = context;
        // "notification" is the notification service name; the cast relies on that.
        notificationManager = (NotificationManager)context.getSystemService("notification");
    }
}
