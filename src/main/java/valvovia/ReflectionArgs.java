/*
 * Shared constants: a parameter-type array with a single Bundle entry, and an ArrayMapHolder
 * created with 0.
 */
package valvovia;

import android.os.Bundle;

public abstract class ReflectionArgs {
    public static final Class[] bundleParamTypes = {Bundle.class};
    public static final ArrayMapHolder emptyCache = new ArrayMapHolder(0);
}
