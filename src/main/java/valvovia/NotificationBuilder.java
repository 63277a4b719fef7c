/*
 * Gathers notification settings for NotificationBuildHelper: plain fields hold content, grouping
 * and progress options, while the platform Notification it owns receives when, sound, defaults and
 * flags directly. build() wraps this builder in a NotificationBuildHelper, lets any style bind to
 * that helper, builds the platform notification from the helper's Notification.Builder and records
 * the style's compat template in its extras. setStyle links builder and style both ways, so after
 * it runs with a non-null style, that style's target is this builder.
 */
package valvovia;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;

public final class NotificationBuilder
{

    public int badgeIconType;

    public boolean foregroundService;
    public int groupAlertBehavior;
    public boolean groupSummary;

    public boolean localOnly;

    public Bundle extras;
    public String shortcutId;
    public int visibility;
    public int color;
    public boolean showWhen;
    public int priority;


    public int progressMax;

    public IconCompat largeIcon;
    public final boolean showBadge;
    public boolean ongoing;
    public CharSequence subText;
    public boolean progressIndeterminate;
    public CharSequence contentTitle;
    public CharSequence contentInfo;
    public PendingIntent contentIntent;

    public boolean silent;

    public int number;

    public String sortKey;
    public long timestamp;
    public String channelId;

    public String groupKey;

    public BasePresenter style;

    public final Notification notification;
    public int progress;

    public final Context context;

    public CharSequence contentText;
    public final ArrayList actions;
    public final ArrayList groupedPeople;
    public final ArrayList people;

    public final ArrayList invisibleActions;


    /**
     * New builders take the current time as the notification's when and -1 as its audio stream
     * type, and show the badge and the time by default.
     */
    public NotificationBuilder(Context context, String channelId)
    {
        this.actions = new ArrayList();
        this.groupedPeople = new ArrayList();
        this.people = new ArrayList();
        this.invisibleActions = new ArrayList();
        this.showBadge = true;
        this.localOnly = false;
        this.color = 0;
        this.badgeIconType = 0;
        this.visibility = 0;
        this.groupAlertBehavior = 0;
        this.showWhen = true;
        this.notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.priority = 0;
    }


    /**
     * Helper method for limiting the length of a CharSequence. Returns null if the parameter is
     * null.
     */
    public static CharSequence limitText(CharSequence charSequence)
    {
        if (charSequence == null)
        {
            return charSequence;
        }
        // MAX_CHARSEQUENCE_LENGTH is 5 * 1024 = 5120, so a 6000-character text comes back as its
        // first 5120 characters; text of 5120 or fewer is returned unchanged.
        int i = MAX_CHARSEQUENCE_LENGTH;
        return charSequence.length() > i ? charSequence.subSequence(0, i) : charSequence;
    }


    public final Notification build()
    {
        final NotificationBuildHelper notificationBuildHelper = new NotificationBuildHelper(this);
        final NotificationBuilder notificationBuilder = (NotificationBuilder) notificationBuildHelper.owner;
        final BasePresenter style = notificationBuilder.style;
        // The style binds to the helper before the platform build, so whatever it sets on the
        // helper's builder is part of the built Notification.
        if (style != null)
        {
            style.bindView(notificationBuildHelper);
        }

        Notification buildInternal = ((Notification.Builder) notificationBuildHelper.builder).build();

        if (style != null)
        {
            notificationBuilder.style.getClass();
        }
        if (style != null)
        {
            BaseBundle extras = buildInternal.extras;
            if (extras != null)
            {
                String template = style.getCompatTemplate();
                // The compat template key is written only when there is a style, the built
                // notification has extras and the style reports a non-null template.
                if (template != null)
                {
                    extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template);
                }
            }
        }
        return buildInternal;
    }


    public final void setDefaults(int defaults)
    {
        notification.defaults = defaults;
        // Requesting DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS; a later call without it does not
        // clear that flag.
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0)
        {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }


    public final void setFlag(int mask, boolean value)
    {
        // Example: flags 0b0110 with mask 0b0100 become 0b0010 for false and stay 0b0110 for true;
        // bits outside the mask are untouched.
        if (value)
        {
            this.notification.flags = mask | this.notification.flags;
        }
        else
        {
            this.notification.flags = ~mask & this.notification.flags;
        }
    }


    public final void setLargeIcon(Bitmap bitmap)
    {
        IconCompat icon;
        // A null bitmap clears the large icon.
        if (bitmap == null)
        {
            icon = null;
        }
        else
        {
            // Older platforms get the bitmap scaled down to the maximum large icon size
            if (Build.VERSION.SDK_INT < 27)
            {
                final Resources resources = this.context.getResources();
                final int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                final int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);

                // Only oversized bitmaps shrink, keeping their aspect ratio: a 200x100 bitmap
                // against a 100x100 limit gets scale min(0.5, 1.0) = 0.5 and becomes 100x50;
                // Math.max(1, ...) keeps each divisor at least 1 and ceil rounds the new sizes up.
                if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)
                {
                    final double scale = Math.min(maxWidth / (double) Math.max(1, bitmap.getWidth()),
                        maxHeight / (double) Math.max(1, bitmap.getHeight()));
                    bitmap =
                        Bitmap.createScaledBitmap(
                            bitmap,
                            (int) Math.ceil(bitmap.getWidth() * scale),
                            (int) Math.ceil(bitmap.getHeight() * scale),
                            true);
                }
            }
            icon = new IconCompat(1);
            icon.b = bitmap;
        }

        this.largeIcon = icon;
    }


    public final void setSound(Uri sound)
    {
        this.notification.sound = sound;
        // Each new sound resets the stream type to -1 and replaces the audio attributes with a
        // fixed content type and usage.
        this.notification.audioStreamType = -1;
        this.notification.audioAttributes = (
            new AudioAttributes.Builder()
            .setContentType(4)
            .setUsage(5)
            .build());
    }


    public final void setStyle(BasePresenter style)
    {
        // Setting the same style again does nothing. For a new style whose target is another
        // builder, the target is repointed and setStyle re-enters once; that call finds this.style
        // == style and returns.
        if (this.style != style)
        {
            this.style = style;
            if (style != null && (NotificationBuilder) style.target != this)
            {
                style.target = this;
                this.setStyle(style);
            }
        }
    }


    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

}
