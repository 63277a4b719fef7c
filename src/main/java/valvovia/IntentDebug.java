/*
 * Turns an Intent into readable text and starts intents from a screen owner. Three static maps
 * link single-bit flag values to Intent constant names. describeIntent picks maps by IntentKind,
 * lists the names whose bit is set in the flags, and appends extras through the recursive
 * appendBundle. getContext and launchIntent handle a BaseActivity or Fragment owner; any other
 * owner yields null or no launch.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class IntentDebug {

    /**
     * Activity flag names on bits 9 to 30; describeIntent adds them for ordinal 0.
     */
    public static final Map activityFlagNames;

    public static final Map grantFlagNames;

    /**
     * Receiver flag names on bits 21 and 27 to 30; describeIntent adds them for ordinal 2.
     */
    public static final Map receiverFlagNames;

    static {
        // The same boxed keys serve the activity and receiver maps, so one bit gets a different
        // name per kind: bit28 reads FLAG_ACTIVITY_NEW_TASK for activities and
        // FLAG_RECEIVER_FOREGROUND for receivers.
        Integer bit30 = 1073741824;
        Integer bit29 = 536870912;
        Integer bit28 = 268435456;
        Integer bit27 = 134217728;
        Integer bit26 = 67108864;
        Integer bit25 = 33554432;
        Integer bit24 = 16777216;
        Integer bit23 = 8388608;
        Integer bit22 = 4194304;
        Integer bit21 = 2097152;
        Integer bit20 = 1048576;
        Integer bit19 = 524288;
        Integer bit18 = 262144;
        Integer bit17 = 131072;
        Integer bit16 = 65536;
        Integer bit15 = 32768;
        Integer bit14 = 16384;
        Integer bit13 = 8192;
        Integer bit12 = 4096;
        Integer bit11 = 2048;
        Integer bit10 = 1024;
        Integer bit9 = 512;
        // bit19 appears in two pairs; mapOf keeps the later one, so that bit is listed only as
        // FLAG_ACTIVITY_NEW_DOCUMENT.
        activityFlagNames = MapsKt.mapOf(new Pair[]{new Pair<>(bit30, "FLAG_ACTIVITY_NO_HISTORY"), new Pair<>(bit29, "FLAG_ACTIVITY_SINGLE_TOP"), new Pair<>(bit28, "FLAG_ACTIVITY_NEW_TASK"), new Pair<>(bit27, "FLAG_ACTIVITY_MULTIPLE_TASK"), new Pair<>(bit26, "FLAG_ACTIVITY_CLEAR_TOP"), new Pair<>(bit25, "FLAG_ACTIVITY_FORWARD_RESULT"), new Pair<>(bit24, "FLAG_ACTIVITY_PREVIOUS_IS_TOP"), new Pair<>(bit23, "FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS"), new Pair<>(bit22, "FLAG_ACTIVITY_BROUGHT_TO_FRONT"), new Pair<>(bit21, "FLAG_ACTIVITY_RESET_TASK_IF_NEEDED"), new Pair<>(bit20, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY"), new Pair<>(bit19, "FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET"), new Pair<>(bit19, "FLAG_ACTIVITY_NEW_DOCUMENT"), new Pair<>(bit18, "FLAG_ACTIVITY_NO_USER_ACTION"), new Pair<>(bit17, "FLAG_ACTIVITY_REORDER_TO_FRONT"), new Pair<>(bit16, "FLAG_ACTIVITY_NO_ANIMATION"), new Pair<>(bit15, "FLAG_ACTIVITY_CLEAR_TASK"), new Pair<>(bit14, "FLAG_ACTIVITY_TASK_ON_HOME"), new Pair<>(bit13, "FLAG_ACTIVITY_RETAIN_IN_RECENTS"), new Pair<>(bit12, "FLAG_ACTIVITY_LAUNCH_ADJACENT"), new Pair<>(bit11, "FLAG_ACTIVITY_MATCH_EXTERNAL"), new Pair<>(bit10, "FLAG_ACTIVITY_REQUIRE_NON_BROWSER"), new Pair<>(bit9, "FLAG_ACTIVITY_REQUIRE_DEFAULT")});
        receiverFlagNames = MapsKt.mapOf(new Pair[]{new Pair<>(bit30, "FLAG_RECEIVER_REGISTERED_ONLY"), new Pair<>(bit29, "FLAG_RECEIVER_REPLACE_PENDING"), new Pair<>(bit28, "FLAG_RECEIVER_FOREGROUND"), new Pair<>(bit27, "FLAG_RECEIVER_NO_ABORT"), new Pair<>(bit21, "FLAG_RECEIVER_VISIBLE_TO_INSTANT_APPS")});
        Integer bit0 = 1;
        Integer bit1 = 2;
        Integer bit2 = 4;
        Integer bit3 = 8;
        Integer bit4 = 16;
        Integer bit5 = 32;
        Integer bit6 = 64;
        Integer bit7 = 128;
        Integer bit8 = 256;
        grantFlagNames = MapsKt.mapOf(new Pair[]{new Pair<>(bit0, "FLAG_GRANT_READ_URI_PERMISSION"), new Pair<>(bit1, "FLAG_GRANT_WRITE_URI_PERMISSION"), new Pair<>(bit2, "FLAG_FROM_BACKGROUND"), new Pair<>(bit3, "FLAG_DEBUG_LOG_RESOLUTION"), new Pair<>(bit4, "FLAG_EXCLUDE_STOPPED_PACKAGES"), new Pair<>(bit5, "FLAG_INCLUDE_STOPPED_PACKAGES"), new Pair<>(bit6, "FLAG_GRANT_PERSISTABLE_URI_PERMISSION"), new Pair<>(bit7, "FLAG_GRANT_PREFIX_URI_PERMISSION"), new Pair<>(bit8, "FLAG_DIRECT_BOOT_AUTO")});
    }

    /**
     * Writes each key on its own line after indent, followed by its value. A nested Bundle
     * recurses with two more spaces, e.g. key a holding {b: 1} at indent two spaces gives a: and
     * then b: 1 on the next line, indented four spaces. Object arrays print through
     * Arrays.toString, and any other value, null included, prints through string concatenation.
     */
    public static final void appendBundle(StringBuilder sb, Bundle bundle, String indent) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            sb.append("\n" + indent + key + ":");
            if (value instanceof Bundle) {
                appendBundle(sb, (Bundle) value, indent.concat("  "));
            } else if (value instanceof Object[]) {
                sb.append(" " + Arrays.toString((Object[]) value));
            } else {
                sb.append(" " + value);
            }
        }
    }

    /**
     * Returns null for any owner that is neither a BaseActivity nor a Fragment, and the Fragment
     * path returns null when the fragment has no context.
     */
    public static final Context getContext(LifecycleOwner screenOwner) {
        if (screenOwner instanceof BaseActivity) {
            return (Context) screenOwner;
        }
        if (screenOwner instanceof Fragment) {
            return ((Fragment) screenOwner).getContext();
        }
        return null;
    }

    public static final void launchIntent(LifecycleOwner screenOwner, Intent intent, AbstractCallback abstractCallback) {
        // A non-null callback receives the intent in place of a launch, so nothing is started.
        if (abstractCallback != null) {
            abstractCallback.onResult(intent);
            return;
        }
        if (screenOwner instanceof BaseActivity) {
            ((BaseActivity) screenOwner).startActivity(intent);
        } else if (screenOwner instanceof Fragment) {
            ((Fragment) screenOwner).startActivity(intent);
        }
    }

    // Builds a readable description of the intent's flags and extras; the text is not handed out.
    public static final void describeIntent(Intent intent, IntentKind intentKind) {
        StringBuilder sb = new StringBuilder();
        sb.append(intent.toString());
        int flags = intent.getFlags();
        int ordinal = intentKind.ordinal();
        Map flagNames = grantFlagNames;
        // Ordinal 0 joins activity and grant names, 1 uses grant names alone, 2 joins receiver and
        // grant names, and any other ordinal throws NoWhenBranchMatchedException; the joined maps
        // have no keys in common, so plus loses no name.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                flagNames = MapsKt.plus(receiverFlagNames, flagNames);
            }
        } else {
            flagNames = MapsKt.plus(activityFlagNames, flagNames);
        }
        ArrayList arrayList = new ArrayList();
        // Names come out in map insertion order, activity or receiver names before grant names;
        // e.g. flags 268435457 (bit28 plus bit0) on ordinal 0 give FLAG_ACTIVITY_NEW_TASK, then
        // FLAG_GRANT_READ_URI_PERMISSION.
        for (Map.Entry entry : (Set<Map.Entry>) flagNames.entrySet()) {
            int flagValue = ((Number) entry.getKey()).intValue();
            String name = (String) entry.getValue();
            if ((flagValue & flags) == 0) {
                name = null;
            }
            if (name != null) {
                arrayList.add(name);
            }
        }
        // The Flags heading is written only when at least one bit matched, and Extras only when
        // the intent carries a non-empty extras bundle.
        if (!arrayList.isEmpty()) {
            sb.append("\nFlags:");
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append("\n  " + ((String) it.next()));
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            appendBundle(sb.append("\nExtras:"), extras, "  ");
        }
    }
}
