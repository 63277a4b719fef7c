/*
 * Completion handler for one child of an await group. On normal completion it decrements the
 * group's shared pending counter, and the call that reaches zero gathers each deferred's current
 * value, in array order, and resumes the waiting continuation with that list. On failure it tries
 * to complete the continuation with the cause, and only if that succeeds does it dispose every
 * handler through the disposer.
 */
package valvovia;

import java.util.ArrayList;

public final class ChildCompletion extends ActiveJobBase {
    /**
     * Field offset used to read _disposer$volatile with a volatile Unsafe access.
     */
    public static final long DISPOSER_OFFSET;
    private volatile Object _disposer$volatile;
    public JobHandle handle;
    public final AwaitGroup group;
    public final z21 continuation;

    static {
        try {
            DISPOSER_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(ChildCompletion.class.getDeclaredField("_disposer$volatile"));
        }
        catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public ChildCompletion(AwaitGroup group, z21 continuation) {
        super();
        this.group = group;
        this.continuation = continuation;
    }

    @Override
    public final boolean isCompleting() {
        return false;
    }

    @Override
    public final void onParentCancelled(Throwable cause) {
        z21 continuation = this.continuation;
        if(cause == null) {
            // Only the decrement that lands exactly on zero builds the result list and resumes.
            if(AwaitGroup.pendingUpdater.decrementAndGet(this.group) == 0) {
                PendingValue[] pending = this.group.deferreds;
                ArrayList results = new ArrayList(pending.length);
                for(int index = 0; index < pending.length; ++index) {
                    results.add(pending[index].current());
                }
                IoDispatcher companion = ResultUtils.shared;
                continuation.resumeWith(results);
            }
        }
        else {
            ResumeToken token = continuation.tryComplete(new CompletionState2(cause, false), null);
            // A null token means the continuation was already completed, so nothing is finished or
            // disposed.
            if(token != null) {
                continuation.finishCompletion(token);
                ChildDisposer disposer = (ChildDisposer)UnsafeAccess.unsafe.getObjectVolatile(this, ChildCompletion.DISPOSER_OFFSET);
                if(disposer != null) {
                    disposer.disposeAll();
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
