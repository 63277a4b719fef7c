package valvovia;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Callbacks of the fragment bases, picked by type. 18: the result of an activity started through
 * BaseLoadingFragment's launcher (the base starts screens for their side effects and reads no
 * result; subclasses with results register launchers of their own).
 */
public final class NoOpActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public NoOpActivityResultCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
