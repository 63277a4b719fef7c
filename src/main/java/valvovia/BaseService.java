/*
 * Abstract Android service base exposing a zero-valued flags constant.
 */
package valvovia;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
