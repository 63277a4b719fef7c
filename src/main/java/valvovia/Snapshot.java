/*
 * Abstract holder of a disposed flag, an int handle and a holder.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public abstract class Snapshot
{

    public boolean disposed;
    public int handle;
    public jgbHolder unusedHolder;
}
