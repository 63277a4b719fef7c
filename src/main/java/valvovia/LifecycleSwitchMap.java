/*
 * Maps LifecycleEvent ordinals to switch case numbers: ON_START, ON_STOP, ON_RESUME and ON_PAUSE
 * get 1 to 4, every other constant 0. Each entry is guarded, so a constant missing at runtime
 * leaves its slot at 0 instead of failing class initialisation.
 */
package valvovia;

public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$valvovia$LifecycleEvent;

    static {
        int[] ordinals = new int[LifecycleEvent.values().length];
        try {
            ordinals[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$valvovia$LifecycleEvent = ordinals;
    }
}
