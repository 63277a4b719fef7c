/*
 * Runs a fling animation step on the main dispatcher taken from Delays. runOnDispatcher suspends
 * the caller through withContext while an AnimationStep runs, built from the value, this processor
 * and the adapter. scheduleRequest is set by the constructor and stays reassignable.
 */
package valvovia;
import kotlinx.coroutines.BuildersKt;

public final class AnimationProcessor implements Animator2 {

    public final CoroutineDispatcher3 dispatcher;
    public MotionCallback scheduleRequest;

    public AnimationProcessor(MotionCallback motionCallback) {
        CoroutineDispatcher3 mainCoroutineDispatcher = Delays.main;
        this.dispatcher = mainCoroutineDispatcher;
        this.scheduleRequest = motionCallback;
    }

    @Override
    public final Object runOnDispatcher(FlingAnimationAdapter flingAnimationAdapter, float f, Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, new AnimationStep(f, this, flingAnimationAdapter, null), continuation);
    }
}
