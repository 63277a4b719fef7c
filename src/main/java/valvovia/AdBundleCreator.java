/*
 * Turns a Bundle into a Bundleable by passing it to a static method of AdPlaybackState or
 * AdPlaybackState.AdGroup, chosen by the integer type fixed at construction. Alongside this,
 * static helpers return Android BlendMode and AccessibilityAction constants, cast to CloseGuard,
 * test for EchConfigMismatchException or throw IllegalArgumentException. The helpers share no
 * state with the creator instances or with each other.
 */
package valvovia;

import android.graphics.BlendMode;
import android.net.ssl.EchConfigMismatchException;
import android.os.Bundle;
import android.util.CloseGuard;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

public final class AdBundleCreator implements Bundleable.Creator {
    /**
     * Shared instance built with type 0; SECONDARY_CREATOR uses type 1. Neither value is 16, so
     * both take the default branch of fromBundle.
     */
    public static final AdBundleCreator CREATOR = new AdBundleCreator(0);
    public static final AdBundleCreator SECONDARY_CREATOR = new AdBundleCreator(1);

    /**
     * Selects the branch taken in fromBundle and never changes after construction.
     */
    public final int type;

    public AdBundleCreator(int i) {
        this.type = i;
    }

    // Static accessors for platform constants and checks.
    public static BlendMode blendModeClear() {
        return BlendMode.CLEAR;
    }

    /**
     * This is a plain cast. A null argument returns null, and an object of any other type throws
     * ClassCastException.
     */
    public static CloseGuard toCloseGuard(Object o) {
        return (CloseGuard) o;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionPageUp() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
    }

    /**
     * Appends the code i to s as a single char and throws, never returning normally. For example,
     * i = 65 with s = "bad " gives the message "bad A".
     */
    public static void throwIllegalArgument(int i, String s) {
        throw new IllegalArgumentException(new StringBuilder(s).append((char) i).toString());
    }

    /**
     * Returns false for null, since instanceof never matches null.
     */
    public static boolean isEchConfigMismatch(Object o) {
        return o instanceof EchConfigMismatchException;
    }

    public static BlendMode blendModeColorBurn() {
        return BlendMode.COLOR_BURN;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionDragStart() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionPressAndHold() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionImeEnter() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionSetExtendedSelection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_EXTENDED_SELECTION;
    }

    public static BlendMode blendModeSrc() {
        return BlendMode.SRC;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionDragDrop() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP;
    }

    public static BlendMode blendModeHardLight() {
        return BlendMode.HARD_LIGHT;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionDragCancel() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL;
    }

    public static BlendMode blendModeSoftLight() {
        return BlendMode.SOFT_LIGHT;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionShowTextSuggestions() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }

    public static BlendMode blendModeDifference() {
        return BlendMode.DIFFERENCE;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionPageDown() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
    }

    public static BlendMode blendModeExclusion() {
        return BlendMode.EXCLUSION;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionPageLeft() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
    }

    public static BlendMode blendModeMultiply() {
        return BlendMode.MULTIPLY;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionPageRight() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
    }

    public static BlendMode blendModeHue() {
        return BlendMode.HUE;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionShowTooltip() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
    }

    public static AccessibilityNodeInfo.AccessibilityAction actionHideTooltip() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Type 16 hands the bundle to AdPlaybackState.a. Every other type, including 0 and 1,
        // hands it to AdPlaybackState.AdGroup.a, and the result is returned as a Bundleable.
        switch (this.type) {
            case 16:
                return AdPlaybackState.a(bundle);
            default:
                return AdPlaybackState.AdGroup.a(bundle);
        }
    }
}
