/*
 * Single-method callback that is passed a Bundle together with a String key.
 */
package valvovia;

import android.os.Bundle;

public interface BundleCallback {
    void deliver(Bundle bundle, String key);
}
