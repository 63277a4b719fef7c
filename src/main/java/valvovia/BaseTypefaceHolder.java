package valvovia;

/** Supertype of TypefaceItems; callers use no member of it. */
public abstract class BaseTypefaceHolder {
}
