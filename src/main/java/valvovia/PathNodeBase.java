package valvovia;

/** Supertype of PathDataHolder; callers use no member of it. */
public abstract class PathNodeBase {
}
