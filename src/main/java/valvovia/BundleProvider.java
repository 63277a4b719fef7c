/*
 * Contract for objects that can express their state as an Android Bundle.
 */
package valvovia;

import android.os.Bundle;

public interface BundleProvider {
    Bundle toBundle();
}
