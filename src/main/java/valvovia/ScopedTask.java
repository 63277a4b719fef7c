/*
 * View model wrapping one non-null coroutine Job; the constructor throws NullPointerException for
 * null.
 */
package valvovia;

import com.zenrorio.util.architecture.BaseViewModel;

import kotlinx.coroutines.Job;

public final class ScopedTask extends BaseViewModel {
    public final Job job;

    public ScopedTask(Job jobHandle) {
        jobHandle.getClass();
        this.job = jobHandle;
    }
}
