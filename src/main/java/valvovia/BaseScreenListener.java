package valvovia;

/** Supertype of ScreenStateListener; callers use no member of it. */
public interface BaseScreenListener {
}
