package valvovia;

/** Supertype of StatefulListener; callers use no member of it. */
public interface BaseListener {
}
