package valvovia;

import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashSet;

public final class NotificationHelper extends ViewModel
{

    /**
     * These fields are static, so every helper instance, whatever its context, shares them.
     */
    public static io.grpc.ManagedChannel cachedChannel;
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

    /** The notice the player shows over its video (e.g. a blackout text); null while none is shown. */
    public final MutableLiveData<String> playerNotice = new MutableLiveData<>();

    public void showBlackOutNotification(String message) {
        playerNotice.setValue(message);
    }

    public void hide() {
        playerNotice.setValue(null);
    }

    /** The notices as the older live presenter shows them (a text over the player; [tag] null: the player's one notice). */
    public final Notices notifications = new Notices();

    public final class Notices {
        public void show(String tag, com.zenrorio.util.architecture.UiText text) {
            playerNotice.setValue(com.zenrorio.util.architecture.UiTextKt.asString(text, context));
        }

        public void hide(String tag) {
            NotificationHelper.this.hide();
        }
    }
}
