package valvovia;

import android.os.Looper;

public class MainThreadLiveData extends ObservableData {
    public MainThreadLiveData() {
    }

    public MainThreadLiveData(Object value) {
        super(value);
    }

    @Override
    public void setValue(Object value) {
        assertMainThread("setValue");
        // The version bump lets observers tell this value apart from one they have already
        // received.
        this.version++;
        this.data = value;
        dispatchingValue(null);
    }

    public final void postToMainThread(Object value) {
        boolean shouldPost;
        // Only a post made while pendingData is NOT_SET schedules the runnable. Later posts just
        // overwrite pendingData, so only the latest value is delivered.
        synchronized (this.dataLock) {
            shouldPost = this.pendingData == ObservableData.NOT_SET;
            this.pendingData = value;
        }
        if (shouldPost) {
            MainThreadChecker mainThreadChecker = MainThreadChecker.getInstance();
            PendingValueRunnable runnable = this.postValueRunnable;
            MainThreadExecutor executor = mainThreadChecker.delegate;
            // The main-thread handler is created lazily with double-checked locking.
            if (executor.handler == null) {
                synchronized (executor.lock) {
                    if (executor.handler == null) {
                        executor.handler = MainThreadExecutor.createAsyncHandler(Looper.getMainLooper());
                    }
                }
            }
            executor.handler.post(runnable);
        }
    }
}
