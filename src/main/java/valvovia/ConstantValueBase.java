package valvovia;

/** Supertype of DoubleValue; callers use no member of it. */
public abstract class ConstantValueBase {
}
