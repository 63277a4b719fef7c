package valvovia;

import androidx.lifecycle.MutableLiveData;

/** androidx's MutableLiveData (its base, ObservableData, is androidx's LiveData). */
public class MainThreadLiveData<T> extends MutableLiveData<T> {
    /** How many values were set (VersionedObserver tells new ones by it). */
    public int version;

    public MainThreadLiveData() {
    }

    public MainThreadLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        // LiveData asserts the main thread and bumps its version, so observers tell this value
        // apart from one they have already received.
        version++;
        super.setValue(value);
    }

    public final void postToMainThread(T value) {
        // Only the latest of several posts made before the main thread runs is delivered.
        postValue(value);
    }
}
