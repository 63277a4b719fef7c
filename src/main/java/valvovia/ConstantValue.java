package valvovia;

/** Supertype of DurationValue; callers use no member of it. */
public abstract class ConstantValue {
}
