/*
 * Wraps a platform AccessibilityNodeProvider. The no-argument constructor builds a
 * CompatNodeProvider bound to this object, and the other constructor stores the provider it is
 * given. The lookup, action and extra-data methods are defaults that return null or false, or do
 * nothing.
 */
package valvovia;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityNodeProviderCompat {
    public final AccessibilityNodeProvider mProvider;

    public AccessibilityNodeProviderCompat() {
        this.mProvider = new CompatNodeProvider(this);
    }

    public AccessibilityNodeProviderCompat(AccessibilityNodeProvider provider) {
        this.mProvider = provider;
    }

    public NodeInfoCompat b(int virtualViewId) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public void addExtraData(int viewId, NodeInfoCompat nodeInfoCompat, String extraDataKey, Bundle arguments) {
    }

    public NodeInfoCompat c(int virtualViewId) {
        return null;
    }

}
