package valvovia;

public final class ScopedTask extends BaseViewModel {
    public final JobHandle job;

    public ScopedTask(JobHandle jobHandle) {
        // A null job is rejected at construction.
        jobHandle.getClass();
        this.job = jobHandle;
    }
}
