package valvovia;

/** Supertype of FragmentCallbacks; callers use no member of it. */
public interface Callbacks {
}
